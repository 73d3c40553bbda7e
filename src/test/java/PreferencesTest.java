/*
 * Tests the preferences module against the real ./myprefs in the working directory. Before all
 * tests, setAside moves any existing file aside and runs the module body; afterwards, putBack
 * deletes what the tests wrote and restores the saved file. The @Order(1) test runs before the
 * unannotated one and starts from no file.
 */
import static org.junit.jupiter.api.Assertions.*;

import gnu.mapping.Procedure;
import gnu.mapping.SimpleSymbol;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** preferences reads and writes ./myprefs; one there before the tests is put back after them. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PreferencesTest {
  static final File PREFS = new File("./myprefs"), SAVED = new File("myprefs.PreferencesTest");
  /**
   * readResolve gives the interned symbols, the same objects a Scheme 'lang or 'width would be.
   */
  static final Object LANG = new SimpleSymbol("lang").readResolve(), WIDTH = new SimpleSymbol("width").readResolve();

  @BeforeAll
  static void setAside() throws Exception {
    // REPLACE_EXISTING overwrites a side file left by an aborted run instead of failing the move.
    if (PREFS.exists()) Files.move(PREFS.toPath(), SAVED.toPath(), StandardCopyOption.REPLACE_EXISTING);
    preferences.$instance.run();
  }

  @AfterAll
  static void putBack() throws Exception {
    Files.deleteIfExists(PREFS.toPath());
    if (SAVED.exists()) Files.move(SAVED.toPath(), PREFS.toPath());
  }

  static Object call(Object proc, Object... args) {
    return Procedure.apply((Procedure) proc, args);
  }

  @Test
  @Order(1)
  void prefsAreWrittenToMyprefsAndReadBack() throws Exception {
    PREFS.delete();
    preferences.putprefs();
    assertFalse(PREFS.exists(), "nothing is written before init-prefs");

    preferences.getprefs();
    // With no file to read, the preference list is empty.
    assertEquals(gnu.lists.LList.Empty, call(preferences.get$Mnpref$Mnlist));
    call(preferences.put$Mnpref$Ex, LANG, "en");
    call(preferences.put$Mnpref$Ex, WIDTH, gnu.math.IntNum.make(640));
    preferences.putprefs();
    assertTrue(PREFS.exists());
    assertEquals(PREFS, preferences.prefFile, "the file made is kept for the next putprefs");

    preferences.getprefs();
    assertEquals("en", preferences.getPrefLanguageinfo());
    assertEquals(gnu.math.IntNum.make(640), call(preferences.get$Mnpref, WIDTH));
    call(preferences.del$Mnpref$Ex, WIDTH);
    assertEquals(Boolean.FALSE, call(preferences.get$Mnpref, WIDTH));
    preferences.putprefs();
    // After width is deleted only lang remains, written as a one-entry association list.
    assertEquals("((lang . \"en\"))", Files.readString(PREFS.toPath()).trim());
  }

  @Test
  void aMalformedFileKeepsTheEntriesReadBeforeTheFault() throws Exception {
    // The dotted tail oops ends the list improperly, yet the entry read before it is kept, so the
    // list has size 1.
    Files.writeString(PREFS.toPath(), "((lang . \"fr\") . oops)");
    preferences.getprefs();
    assertEquals("fr", preferences.getPrefLanguageinfo());
    assertEquals(1, ((gnu.lists.LList) call(preferences.get$Mnpref$Mnlist)).size());
  }
}
