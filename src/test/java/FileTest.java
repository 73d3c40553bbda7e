/*
 * Checks the file module: writing, appending and reading text, making and listing directories,
 * finding and copying files and whole trees, deleting, adding extensions, and the open and save
 * dialogs. The dialog tests start the blocking dialog call on another thread, wait for a showing
 * JFileChooser, work it on the event thread, and then take the call's answer. Everything is
 * written under a JUnit temporary directory.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gnu.lists.LList;
import gnu.lists.Pair;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicFileChooserUI;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileTest {
  @TempDir
  Path tmp;

  static List<String> names(Object list) {
    List<String> out = new ArrayList<>();
    // Walks the Scheme list pair by pair to collect file names, which are sorted because listing
    // order is not fixed.
    for (Object l = list; l != LList.Empty; l = ((Pair) l).getCdr()) out.add(((File) ((Pair) l).getCar()).getName());
    out.sort(null);
    return out;
  }

  @Test
  void filesAndTreesAreWrittenReadListedFoundCopiedAndDeleted() {
    File src = new File(tmp.toFile(), "src");
    assertSame(Boolean.TRUE, file.make$Mndirectory.apply1(src.getPath()));
    assertSame(Boolean.TRUE, file.make$Mndirectory.apply1(new File(src, "sub").getPath()));
    File notes = file.makeFile(new File(src, "notes.txt").getPath());
    assertTrue(file.createNewFile(notes));
    file.set$Mnfile$Mndata.apply2(notes, "a\nb");
    file.append$Mnfile$Mndata.apply2(notes, "c");
    // every line comes back with a newline after it
    assertEquals("a\nbc\n", file.get$Mnfile$Mndata.apply1(notes).toString());
    file.setFileData(notes, "line\n".repeat(100000));
    // Each of the 100000 lines is five characters, "line" plus its newline, so 500000 come back.
    assertEquals(500000, file.getFileData(notes).toString().length());
    file.setFileData(notes, "a\nbc");
    File deep = new File(src, "sub/notes.txt");
    file.copyFileNio(notes, deep);
    assertEquals(List.of("notes.txt", "sub"), names(file.getDirectoryListing(src)));
    // The search goes into subdirectories, so it finds both copies.
    assertEquals(List.of("notes.txt", "notes.txt"), names(file.getFileFromDirectory("notes.txt", src)));

    File dest = new File(tmp.toFile(), "dest");
    file.recursivelyCopyDirectory(src, dest);
    assertEquals("a\nbc\n", file.getFileData(new File(dest, "sub/notes.txt")).toString());

    file.deleteDir(dest);
    assertFalse(dest.exists());
    // delete-dir also removes a plain file, and the copy in sub stays.
    file.delete$Mndir.apply1(notes);
    assertFalse(notes.exists());
    assertTrue(deep.exists());
  }

  @Test
  void existingFilesAndMissingDirectoriesAreReportedNotOverwritten() {
    File f = new File(tmp.toFile(), "x.txt");
    assertTrue(file.createNewFile(f));
    assertFalse(file.createNewFile(f));
    // The parent "no" does not exist, so the nested directory is not made and the answer is #f.
    assertSame(Boolean.FALSE, file.make$Mndirectory.apply1(new File(tmp.toFile(), "no/such").getPath()));
    assertSame(LList.Empty, file.getDirectoryListing(new File(tmp.toFile(), "missing")));
    // Listing a plain file gives the empty list, just as a missing directory does.
    assertSame(LList.Empty, file.getDirectoryListing(f));
  }

  @Test
  void theExtensionIsAddedOnlyToNamesWithoutOne() {
    assertEquals("story.txt", file.filenameExtensionCheck("story", "txt").toString());
    assertEquals("story.txt", file.filenameExtensionCheck("story", ".txt").toString());
    // A leading dot alone does not count as an extension, so ".bashrc" gets one.
    assertEquals(".bashrc.txt", file.filenameExtensionCheck(".bashrc", "txt").toString());
    // A name that already has an extension is left alone, even when it differs from the default.
    assertEquals("story.css", file.filenameExtensionCheck("story.css", "txt").toString());
  }

  /** Runs the dialog call off the event thread, then drives the chooser it shows. */
  static Object withChooser(java.util.concurrent.Callable<Object> call, Consumer<JFileChooser> drive) throws Exception {
    // The dialog call blocks until the chooser closes, so it runs on a pool thread while this
    // thread finds and drives the chooser.
    CompletableFuture<Object> result = CompletableFuture.supplyAsync(() -> {
      try {
        return call.call();
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    });
    JFileChooser[] found = new JFileChooser[1];
    // Polls up to 200 times at 50 ms, about ten seconds, for a showing window that holds a
    // JFileChooser.
    for (int i = 0; i < 200 && found[0] == null; i++) {
      Thread.sleep(50);
      SwingUtilities.invokeAndWait(() -> {
        for (Window w : Window.getWindows())
          if (w.isShowing() && find(w) != null) found[0] = find(w);
      });
    }
    SwingUtilities.invokeAndWait(() -> drive.accept(found[0]));
    // After driving, waits at most ten seconds for the call's answer.
    return result.get(10, TimeUnit.SECONDS);
  }

  static JFileChooser find(Component c) {
    if (c instanceof JFileChooser) return (JFileChooser) c;
    if (c instanceof Container)
      for (Component k : ((Container) c).getComponents())
        if (find(k) != null) return find(k);
    return null;
  }

  static void clickButton(Component c, String text) {
    // Clicks every button with this text anywhere in the tree, searching depth first.
    if (c instanceof JButton && text.equals(((JButton) c).getText())) ((JButton) c).doClick();
    else if (c instanceof Container)
      for (Component k : ((Container) c).getComponents()) clickButton(k, text);
  }

  @Test
  void theOpenDialogShowsOnlyTheSuffixesAskedForAndNamesTheChosenFile() throws Exception {
    File dir = tmp.toFile();
    File css = new File(dir, "look.css");
    css.createNewFile();
    Object chosen = withChooser(() -> file.get$Mnfile$Mnto$Mnopen.apply3(dir, Boolean.FALSE, LList.list1(".css")), chooser -> {
      assertTrue(chooser.getFileFilter().accept(css));
      assertFalse(chooser.getFileFilter().accept(new File(dir, "look.txt")));
      // Directories pass the filter as well as .css files.
      assertTrue(chooser.getFileFilter().accept(dir));
      chooser.setSelectedFile(css);
      // the name field shows the last part of the chosen path
      assertEquals("look.css", ((BasicFileChooserUI) chooser.getUI()).getFileName());
      chooser.approveSelection();
    });
    assertEquals(css, chosen);
  }

  @Test
  void theSaveDialogStartsWithTheDefaultNameAndAddsTheDefaultExtension() throws Exception {
    File dir = tmp.toFile();
    Object chosen = withChooser(() -> file.get$Mnfile$Mnto$Mnsave.applyN(new Object[] { dir, Boolean.FALSE, LList.list1(".txt"), "story", "txt" }), chooser -> {
      // The name field starts with the default name without its extension, and approving adds
      // "txt" to give story.txt.
      assertEquals("story", ((BasicFileChooserUI) chooser.getUI()).getFileName());
      clickButton(chooser, chooser.getUI().getApproveButtonText(chooser));
    });
    assertEquals(new File(dir, "story.txt"), chosen);
  }

  @Test
  void aCancelledDirectoryDialogAnswersFalse() throws Exception {
    Object chosen = withChooser(() -> file.getFileToOpen(tmp.toFile(), Boolean.TRUE, LList.Empty), chooser -> {
      // Asking for a directory sets directories-only mode with no all-files filter, and cancelling
      // answers #f.
      assertEquals(JFileChooser.DIRECTORIES_ONLY, chooser.getFileSelectionMode());
      assertFalse(chooser.isAcceptAllFileFilterUsed());
      chooser.cancelSelection();
    });
    assertSame(Boolean.FALSE, chosen);
  }
}
