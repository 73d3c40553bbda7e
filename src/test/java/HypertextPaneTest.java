/*
 * Tests the hypertext pane over a node whose text holds one link. It checks underlining, the
 * select, delete and newlink callbacks, link bounds kept in step with typing and deleting, and
 * undo through the program's shared compoundundomanager. Before each test a fresh node and link
 * take new IDs, and a pane is built, given the undo manager and loaded with the node. The callback
 * log is then cleared, all on the event thread. The helpers read the link's bounds back from the
 * data table and act out caret typing, clicks and ctrl-space.
 */
import static org.junit.jupiter.api.Assertions.*;

import gnu.mapping.Procedure;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Values;
import gnu.math.IntNum;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTextPane;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The hypertext pane on a node "Go to the castle now" whose link covers "castle" (10..16). */
class HypertextPaneTest {
  /**
   * Two IDs are taken per test and the counter only grows, so no test reuses a node or link ID
   * made earlier in the run.
   */
  static int nextID = 9000;
  /**
   * Each callback appends its tag and argument list, e.g. "select[false]".
   */
  final List<String> calls = new ArrayList<>();
  Object pane;
  JTextPane editor;
  StyledDocument doc;
  IntNum linkID;
  compoundundomanager mgr;

  static SimpleSymbol sym(String s) {
    return (SimpleSymbol) new SimpleSymbol(s).readResolve();
  }

  static Object ask(Object obj, String msg, Object... args) {
    return objects.ask$V(obj, sym(msg), args);
  }

  Procedure callback(String tag) {
    return new Procedure() {
      public Object applyN(Object[] args) {
        calls.add(tag + Arrays.asList(args));
        return Values.empty;
      }
    };
  }

  @BeforeAll
  static void start() {
    // Runs the program's main once before any test; setUp then reads the undo manager and actions
    // from hypedyn$Mnundo.
    hteditor.main(new String[0]);
  }

  /** The pane is given the program's undo manager and actions, as nodeeditor gives them. */
  @BeforeEach
  void setUp() throws Exception {
    EditorTest.edt(this::loadNode);
  }

  void loadNode() {
    IntNum nodeID = IntNum.make(nextID++);
    linkID = IntNum.make(nextID++);
    datastructure.createNode("start", "Go to the castle now", 0, 0, Boolean.FALSE, nodeID);
    // The link runs from the node to itself and covers indexes 10 to 16, the word "castle".
    datastructure.createLink("to castle", nodeID, nodeID, IntNum.make(10), IntNum.make(16), linkID);
    pane = hypertextpane.makeHypertextpane(IntNum.make(300), IntNum.make(100), sym("nodes"),
        sym("links"), sym("content"), callback("select"), callback("delete"), callback("newlink"));
    ask(pane, "init");
    mgr = (compoundundomanager) hypedyn$Mnundo.undo$Mnmanager;
    // Clearing the shared manager keeps earlier tests' edits out of this test's undo steps.
    mgr.discardAllEdits();
    ask(pane, "set-undo-manager", mgr, hypedyn$Mnundo.undo$Mnaction, hypedyn$Mnundo.redo$Mnaction, Boolean.FALSE);
    ask(pane, "loadnode", datatable.get(sym("nodes"), nodeID));
    editor = (JTextPane) ask(pane, "get-component");
    doc = editor.getStyledDocument();
    // Giving the pane a size lets modelToView map text positions to points for click().
    editor.setSize(300, 100);
    // Drops callback calls made during loading, so last() and contains() see only the test's own
    // calls.
    calls.clear();
  }

  /**
   * Returns "start..end" of the stored link, "10..16" at first.
   */
  String bounds() {
    Object link = datatable.get(sym("links"), linkID);
    return ask(link, "start-index") + ".." + ask(link, "end-index");
  }

  /**
   * Link text is recognised by the underline attribute on the character at pos.
   */
  boolean linked(int pos) {
    return StyleConstants.isUnderline(doc.getCharacterElement(pos).getAttributes());
  }

  String last() {
    return calls.get(calls.size() - 1);
  }

  void type(int pos, String s) {
    editor.setCaretPosition(pos);
    editor.replaceSelection(s);
  }

  /**
   * Aims 2 px right of the character's left edge, halfway down its line, so the hit lands on that
   * character.
   */
  void click(int pos) throws Exception {
    Rectangle r = editor.modelToView(pos);
    editor.dispatchEvent(new MouseEvent(editor, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 2, r.y + r.height / 2, 1, false, MouseEvent.BUTTON1));
  }

  /**
   * Calls each key listener directly with a ctrl-space press instead of posting the event to the
   * queue.
   */
  void ctrlSpace() {
    KeyEvent e = new KeyEvent(editor, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_SPACE, ' ');
    for (java.awt.event.KeyListener l : editor.getKeyListeners()) l.keyPressed(e);
  }

  @Test
  void editsLinksAndUndoesThroughTheManager() throws Exception {
    EditorTest.edt(() -> {
      assertEquals("Go to the castle now", ask(pane, "gettext"));
      assertTrue(linked(10) && linked(15));
      assertFalse(linked(9) || linked(16));

      // 0..5 touches no link, so newlink reports true; 8..12 overlaps "castle", so it reports
      // false.
      editor.select(0, 5);
      assertEquals("newlink[true]", last());
      editor.select(8, 12);
      assertEquals("newlink[false]", last());
      // A click at 12, inside the link, selects it by ID; the click at 1 reports false.
      click(12);
      assertEquals("select[" + linkID + "]", last());
      click(1);
      assertEquals("select[false]", last());

      // Typing inside the link at 13 grows its end from 16 to 17.
      type(13, "x");
      assertEquals("Go to the casxtle now", ask(pane, "gettext"));
      assertEquals("10..17", bounds());
      assertEquals("Undo Typing", mgr.getUndoPresentationName());
      // One undo reverts both the text and the bounds, so the bounds change belongs to the same
      // undoable edit as the typing.
      mgr.undo();
      assertEquals("Go to the castle now", ask(pane, "gettext"));
      assertEquals("10..16", bounds());
      mgr.redo();
      assertEquals("Go to the casxtle now", ask(pane, "gettext"));
      assertEquals("10..17", bounds());
      assertTrue(linked(13));

      editor.setCaretPosition(17);
      // Ctrl-space at the link end 17 inserts an unlinked space as its own edit, "End Linktext
      // Extend", so y typed at 18 lands outside the link.
      ctrlSpace();
      type(18, "y");
      assertEquals("Go to the casxtle y now", ask(pane, "gettext"));
      assertEquals("10..17", bounds());
      assertFalse(linked(17) || linked(18));
      assertEquals("Undo Typing", mgr.getUndoPresentationName());
      // Undo steps back one edit at a time: first the y, then the space; redo brings back only the
      // space, leaving two spaces.
      mgr.undo();
      assertEquals("Undo End Linktext Extend", mgr.getUndoPresentationName());
      mgr.undo();
      assertEquals("Go to the casxtle now", ask(pane, "gettext"));
      mgr.redo();
      assertEquals("Go to the casxtle  now", ask(pane, "gettext"));
      assertEquals("10..17", bounds());

      // Removing 9 characters from 9 takes " casxtle " and with it all the link's text, so delete
      // fires with the link's ID.
      doc.remove(9, 9);
      assertTrue(calls.contains("delete[" + linkID + "]"));
      // Undo brings back both the text and the underline over the seven linked characters, 10 to
      // 16.
      mgr.undo();
      assertEquals("Go to the casxtle  now", ask(pane, "gettext"));
      assertTrue(linked(10) && linked(16));
    });
  }

  @Test
  void insertMovesTheBoundariesThatFollow() throws Exception {
    EditorTest.edt(() -> {
      // An insert before the link shifts both ends by 2, from 10..16 to 12..18.
      type(3, "ab");
      assertEquals("12..18", bounds());
      // An insert exactly at the start pushes the link right, and the new text stays unlinked.
      type(12, "ab");
      assertEquals("14..20", bounds());
      assertFalse(linked(12));
      type(15, "x");
      assertEquals("14..21", bounds());
      assertTrue(linked(15));
      // Typing at the end index 21 joins the link and grows it to 22, unlike typing at the start.
      type(21, "s");
      assertEquals("14..22", bounds());
      assertTrue(linked(21));
      // At 23, past the end, the bounds stay as they are.
      type(23, "z");
      assertEquals("14..22", bounds());
    });
  }

  @Test
  void deleteAcrossABoundaryCutsTheLink() throws Exception {
    EditorTest.edt(() -> {
      // Cutting 8..12 across the start moves the start back to 8, and the end drops by 4, from 16
      // to 12.
      doc.remove(8, 4);
      assertEquals("8..12", bounds());
      // Cutting 11..14 across the end clips the end to 11.
      doc.remove(11, 3);
      assertEquals("8..11", bounds());
      // A cut inside shrinks the link by one.
      doc.remove(9, 1);
      assertEquals("8..10", bounds());
      // A cut before the link shifts both ends back by 2.
      doc.remove(0, 2);
      assertEquals("6..8", bounds());
      assertEquals(" to thslow", ask(pane, "gettext"));
      assertTrue(linked(6) && linked(7) && !linked(8));
      assertTrue(calls.stream().noneMatch(c -> c.startsWith("delete")));
    });
  }

  @Test
  void deletingAllOfALinksTextDeletesTheLink() throws Exception {
    EditorTest.edt(() -> {
      // Removing 10..15 leaves one linked character at 10, so the link survives.
      doc.remove(10, 5);
      assertTrue(calls.stream().noneMatch(c -> c.startsWith("delete")));
      // Removing that last character empties the link, which fires delete.
      doc.remove(10, 1);
      assertTrue(calls.contains("delete[" + linkID + "]"));
    });
  }
}
