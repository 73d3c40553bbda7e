/*
 * Checks the strings module's procedures through their apply methods: searching, replacing,
 * contains and suffix tests, number and URL conversion, the numeric and double checks, and the
 * errors bad arguments raise.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import gnu.mapping.WrongType;
import gnu.math.IntNum;
import java.net.MalformedURLException;
import org.junit.jupiter.api.Test;

class StringsTest {
  @Test
  void stringsAreSearchedAndRewritten() {
    // the search goes on after the inserted text, so a replacement holding the target is kept
    assertEquals("aaXaa", strings.string$Mnreplace$Mnall.apply3("a", "aa", "aXa").toString());
    // Characters 0 up to 1 of hello, the h, are replaced by J.
    assertEquals("Jello", strings.string$Mnreplace.apply4("hello", "J", IntNum.make(0), IntNum.make(1)).toString());
    assertEquals(1, strings.string$Mnindexof.apply2("abcb", "b"));
    // Starting at index 2 skips the b at 1 and finds the one at 3; the start may be a Java int or
    // an exact IntNum.
    assertEquals(3, strings.string$Mnindexof.apply3("abcb", "b", 2));
    assertEquals(3, strings.string$Mnindexof.apply3("abcb", "b", IntNum.make(2)));
    assertEquals(3, strings.string$Mnlastindexof.apply2("abcb", "b"));
    assertSame(Boolean.TRUE, strings.string$Mncontains.apply2("story.css", "."));
    assertSame(Boolean.TRUE, strings.string$Mnends$Mnwith$Qu.apply2("story.css", ".css"));
    assertEquals("42", strings.number$Mn$Grjava$Mnstring.apply1(IntNum.make(42)));
    assertEquals("http://x.org/a", strings.URL$Mn$Grstring.apply1(strings.string$Mn$GrURL.apply1("http://x.org/a")));
  }

  @Test
  void onlyDigitsWithAtMostOneInnerDotMakeADouble() {
    // A leading minus is allowed and a dot is not required.
    for (String s : new String[] { "12.34", "-3.25", "12" })
      assertSame(Boolean.TRUE, strings.string$Mnis$Mndouble$Qu.apply1(s), s);
    // A dot at either end, a second dot or a letter gives false.
    for (String s : new String[] { "12.", ".5", "1.2.3", "12a" })
      assertSame(Boolean.FALSE, strings.string$Mnis$Mndouble$Qu.apply1(s), s);
    // The empty string is not numeric; leading zeros are allowed.
    assertSame(Boolean.FALSE, strings.string$Mnis$Mnnumeric$Qu.apply1(""));
    assertSame(Boolean.TRUE, strings.string$Mnis$Mnnumeric$Qu.apply1("0123"));
  }

  @Test
  void badArgumentsAreReported() {
    // an empty target would match forever: the text comes back as it was
    assertEquals("abc", strings.stringReplaceAll("", "x", "abc"));
    assertThrows(WrongType.class, () -> strings.string$Mncontains.apply2(IntNum.make(1), "a"));
    // Called directly, string$To$URL throws MalformedURLException for text that is not a URL.
    assertThrows(MalformedURLException.class, () -> strings.string$To$URL("no url"));
  }
}
