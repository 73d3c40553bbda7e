/*
 * Starts the whole editor once through hteditor.main, then drives it as a user would: new nodes
 * and links, deleting, typing, undo and redo, the properties dialog, rule edits and autosave. All
 * tests share one main window, node graph and node editor, so each makes its own nodes. Results
 * are read back through the data tables, the graph editor, the link list box and the text pane's
 * underline styles. Steps that touch Swing run on the event thread through edt, which passes back
 * whatever they throw, and each new ID is read from hteditor.last$MnID right after the call that
 * made it.
 */
import static org.junit.jupiter.api.Assertions.*;

import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.SimpleSymbol;
import gnu.math.IntNum;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

/** The editor's jobs, driven through its own start (hteditor's main) and its parts' procedures. */
class EditorTest {
  @TempDir static Path dir;
  static JFrame frame;

  @BeforeAll
  static void start() throws Exception {
    hteditor.main(new String[0]);
    // Points the last saved directory at the temporary directory, so autosave writes there, where
    // the undo test looks for autosave.dyn.
    fileio.last$Mnsaved$Mndir = dir.toFile();
    frame = (JFrame) main$Mnui.getMainUiFrame();
  }

  static Object sym(String name) {
    return new SimpleSymbol(name).readResolve();
  }

  static Object ask(Object obj, String msg, Object... args) {
    return objects.ask$V(obj, sym(msg), args);
  }

  /** Runs the steps on the event thread, as the program does, and throws what they throw. */
  static void edt(Executable steps) throws Exception {
    // A one-slot array carries the throwable out, since the lambda can only write through an
    // effectively final variable.
    Throwable[] thrown = new Throwable[1];
    SwingUtilities.invokeAndWait(() -> {
      try {
        steps.execute();
      } catch (Throwable t) {
        thrown[0] = t;
      }
    });
    // Errors and exceptions are rethrown as they are, so an assertion that fails inside the steps
    // fails the test with its own message.
    if (thrown[0] instanceof Error) throw (Error) thrown[0];
    if (thrown[0] != null) throw (Exception) thrown[0];
  }

  static Object newNode() throws Exception {
    edt(() -> hteditor.new$Mnnode.apply1(null));
    return hteditor.last$MnID;
  }

  static JTextPane pane() {
    return (JTextPane) ask(nodeeditor.node$Mneditor, "get-component");
  }

  /** Opens the node, puts text in its pane and makes a link over [start, end) to the node to. */
  static Object newLink(Object nodeID, String text, int start, int end, Object to) throws Exception {
    // The destination is chosen by selecting it in the graph before the text range is selected and
    // new-link runs.
    edt(() -> {
      nodeeditor.editNode(nodeID);
      pane().replaceSelection(text);
      hteditor.selectNode(to);
      pane().select(start, end);
      nodeeditor.new$Mnlink.apply1(null);
    });
    return hteditor.last$MnID;
  }

  static Action undoAction() {
    return (Action) hypedyn$Mnundo.undo$Mnaction;
  }

  static void undo() throws Exception {
    edt(() -> undoAction().actionPerformed(null));
  }

  static void redo() throws Exception {
    edt(() -> ((Action) hypedyn$Mnundo.redo$Mnaction).actionPerformed(null));
  }

  static Object graphLine(Object linkID) {
    return ask(ask(hteditor.node$Mngraph, "get-graph-editor"), "get-line-by-ID", linkID);
  }

  static void assertList(Object expected, Object actual) {
    assertEquals(expected.toString(), actual.toString());
  }

  static boolean linkStyled(int pos) {
    // Link text is recognised by the underline attribute of the character at that position.
    return StyleConstants.isUnderline(pane().getStyledDocument().getCharacterElement(pos).getAttributes());
  }

  @Test
  void startOpensMainWindowWithMenusGraphAndEditor() {
    assertTrue(frame.isShowing());
    assertTrue(frame.getTitle().startsWith("Story Editor"));
    JMenu edit = frame.getJMenuBar().getMenu(0);
    assertEquals("Edit", edit.getText());
    assertEquals(KeyStroke.getKeyStroke('Z', java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()),
        edit.getItem(0).getAccelerator());
    assertEquals("Redo", ((Action) hypedyn$Mnundo.redo$Mnaction).getValue(Action.NAME).toString().substring(0, 4));
    assertTrue(SwingUtilities.isDescendingFrom((JComponent) ask(hteditor.node$Mngraph, "get-component"), frame));
    assertTrue(SwingUtilities.isDescendingFrom(pane(), frame));
  }

  @Test
  void newNodeShowsInGraphAndDoubleClickOpensIt() throws Exception {
    Object id = newNode();
    assertEquals("Node " + id, ask(datatable.get(sym("nodes"), id), "name"));
    Object graphNode = ask(ask(hteditor.node$Mngraph, "get-graph-editor"), "node-get-by-data", id);
    assertNotEquals(Boolean.FALSE, graphNode);
    assertTrue(frame.getTitle().endsWith("*"));
    edt(() -> {
      hteditor.selectNode(id);
      JComponent canvas = (JComponent) ask(hteditor.node$Mngraph, "get-component");
      // A click count of 2 makes this a double click, which opens the selected node in the node
      // editor.
      hteditor.graph$Mnmouse.apply1(LList.list4(sym("clicked"), 1, 1,
          new MouseEvent(canvas, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 2, false)));
    });
    assertEquals(id, nodeeditor.edited$MnnodeID);
  }

  @Test
  void newLinkShowsInTextListAndGraphAndTypingMovesIt() throws Exception {
    Object a = newNode(), b = newNode();
    // Range [10, 16) of "Go to the forest" is "forest", so position 12 is inside the link and
    // position 5 is not.
    Object link = newLink(a, "Go to the forest", 10, 16, b);
    Object l = datatable.get(sym("links"), link);
    assertEquals("forest", ask(l, "name").toString());
    assertEquals(b, ask(l, "destination"));
    assertTrue(linkStyled(12));
    assertFalse(linkStyled(5));
    assertNotEquals(Boolean.FALSE, graphLine(link));
    mylistbox box = (mylistbox) nodeeditor.link$Mnlistbox;
    assertEquals(link, listbox.getListboxDataAtIndex(box, IntNum.make(0)));
    assertFalse(((JComponent) nodeeditor.newlink$Mnbutton).isEnabled());
    edt(() -> {
      // Typing four characters at the start shifts the link's start from 10 to 14.
      pane().setCaretPosition(0);
      pane().replaceSelection("So, ");
    });
    assertEquals(IntNum.make(14), ask(l, "start-index"));
    assertEquals("So, Go to the forest", ask(datatable.get(sym("nodes"), a), "content"));
  }

  @Test
  void deleteLinkLeavesEverywhereAndUndoBringsItBack() throws Exception {
    Object a = newNode();
    // Range [2, 6) of "A door" is "door", and position 3 lies inside it.
    Object link = newLink(a, "A door", 2, 6, a);
    edt(() -> {
      nodeeditor.selectLink(link);
      assertTrue(((JComponent) nodeeditor.deletelink$Mnbutton).isEnabled());
      nodeeditor.delete$Mnlink.apply1(null);
    });
    assertEquals(Boolean.FALSE, datatable.get(sym("links"), link));
    assertEquals(LList.Empty, ask(datatable.get(sym("nodes"), a), "links"));
    assertEquals(Boolean.FALSE, graphLine(link));
    assertFalse(linkStyled(3));
    assertEquals(0, listbox.getListboxSize((mylistbox) nodeeditor.link$Mnlistbox));
    assertEquals("Undo Delete Link", undoAction().getValue(Action.NAME));
    undo();
    assertNotEquals(Boolean.FALSE, datatable.get(sym("links"), link));
    assertList(LList.list1(link), ask(datatable.get(sym("nodes"), a), "links"));
    assertNotEquals(Boolean.FALSE, graphLine(link));
    assertTrue(linkStyled(3));
    assertEquals(1, listbox.getListboxSize((mylistbox) nodeeditor.link$Mnlistbox));
  }

  @Test
  void undoRedoNameEditsDirtyMarkFollowsAndTenthEditAutosaves() throws Exception {
    Object a = newNode();
    edt(() -> nodeeditor.editNode(a));
    // The dirty mark is cleared first so that the title starts without the trailing "*".
    edt(() -> hypedyn$Mnundo.clearDirtyMethod.apply0());
    assertEquals("Story Editor", frame.getTitle());
    edt(() -> pane().replaceSelection("x"));
    assertEquals("Undo Typing", undoAction().getValue(Action.NAME));
    assertEquals("Story Editor *", frame.getTitle());
    undo();
    assertEquals("", pane().getText());
    assertEquals("Story Editor", frame.getTitle());
    redo();
    assertEquals("x", pane().getText());
    assertEquals("Story Editor *", frame.getTitle());
    File save = new File(dir.toFile(), "autosave.dyn");
    save.delete();
    int typed = 0;
    // Types one character per edit, stopping as soon as the autosave file appears or after ten
    // edits.
    while (!save.exists() && typed < 10) {
      edt(() -> pane().replaceSelection("y"));
      typed++;
    }
    assertTrue(save.exists());
    // A save-point offset that is a multiple of 10 shows that the save came on a tenth edit.
    assertEquals(0, undo.getSavePointOffset(hypedyn$Mnundo.undo$Mnmanager).intValue() % 10);
    // The file holds the node's create-node sexpr with its whole text: "x" followed by every "y"
    // typed.
    assertTrue(Files.readString(save.toPath()).contains("(create-node \"Node " + a + "\" \"x" + "y".repeat(typed) + "\""));
  }

  @Test
  void propertiesDialogAppliesOkAsOneUndoableEditAndCancelLeavesThem() throws Exception {
    Object author = config$Mnoptions.getAuthorName();
    // The dialog is queued with invokeLater rather than edt, so this thread stays free to poll
    // until the dialog is showing.
    SwingUtilities.invokeLater(properties$Mnui::showProperties);
    while (!(properties$Mnui.propertiesDialog instanceof JDialog && ((JDialog) properties$Mnui.propertiesDialog).isShowing()))
      Thread.sleep(50);
    edt(() -> {
      text.setText(properties$Mnui.authorNameTf, "Ann");
      ((javax.swing.JRadioButton) properties$Mnui.fancyRadio).doClick();
      ((javax.swing.JButton) properties$Mnui.confirmButton).doClick();
    });
    assertEquals("Ann", config$Mnoptions.getAuthorName());
    assertEquals(sym("fancy"), config$Mnoptions.getCssType());
    assertEquals("Undo Edit Properties", undoAction().getValue(Action.NAME));
    undo();
    assertEquals(author, config$Mnoptions.getAuthorName());
    // With a custom CSS type and location set, the confirm button must be enabled when the dialog
    // opens again.
    config$Mnoptions.setCssType$Ex(sym("custom"));
    config$Mnoptions.setCustomCssLocation$Ex("/tmp/reader.css");
    SwingUtilities.invokeLater(properties$Mnui::showProperties);
    while (!((JDialog) properties$Mnui.propertiesDialog).isShowing())
      Thread.sleep(50);
    assertTrue(((javax.swing.JButton) properties$Mnui.confirmButton).isEnabled());
    edt(() -> {
      text.setText(properties$Mnui.authorNameTf, "Bob");
      // Hiding the dialog this way leaves the typed "Bob" unapplied.
      properties$Mnui.hidePropertiesMethod.apply1(null);
    });
    assertEquals(author, config$Mnoptions.getAuthorName());
  }

  @Test
  void ruleEditUndoAndRedoRestoreTheRuleAndItsActions() throws Exception {
    Object a = newNode(), b = newNode();
    Object link = newLink(a, "Run", 0, 3, b);
    Object rule = hteditor.newID(), first = hteditor.newID(), second = hteditor.newID();
    datastructure.createRule("on click", sym("link"), sym("and"), link, rule);
    datastructure.createAction(sym("follow-link"), "(goto 1)", rule, first);
    // beforeEditRule and afterEditRule bracket the change, and postEditRuleUndoableEvent registers
    // it as one undoable "Edit Rule"; undo then takes the second action out of the rule and out of
    // the actions table.
    hypedyn$Mnundo.beforeEditRule(rule);
    datastructure.createAction(sym("show-popup"), "(popup 2)", rule, second);
    hypedyn$Mnundo.afterEditRule(rule);
    hypedyn$Mnundo.postEditRuleUndoableEvent(sym("link"), link, rule);
    assertEquals("Undo Edit Rule", undoAction().getValue(Action.NAME));
    undo();
    assertList(LList.list1(first), ask(datatable.get(sym("rules"), rule), "actions"));
    assertEquals(Boolean.FALSE, datatable.get(sym("actions"), second));
    assertList(LList.list1(rule), ask(datatable.get(sym("links"), link), "rule-lst"));
    assertNotEquals(Boolean.FALSE, graphLine(link));
    redo();
    assertList(LList.list2(first, second), ask(datatable.get(sym("rules"), rule), "actions"));
    assertEquals("(popup 2)", ask(datatable.get(sym("actions"), second), "expr").toString());
    assertList(LList.list1(rule), ask(datatable.get(sym("links"), link), "rule-lst"));

    // a rule on a node: its owner is in the nodes table
    Object nodeRule = hteditor.newID(), third = hteditor.newID();
    // The owner here is a node, so undo and redo must look the owner up in the nodes table rather
    // than in links.
    datastructure.createRule("on enter", sym("node"), sym("and"), a, nodeRule);
    hypedyn$Mnundo.beforeEditRule(nodeRule);
    datastructure.createAction(sym("show-popup"), "(popup 3)", nodeRule, third);
    hypedyn$Mnundo.afterEditRule(nodeRule);
    hypedyn$Mnundo.postEditRuleUndoableEvent(sym("node"), a, nodeRule);
    undo();
    assertList(LList.Empty, ask(datatable.get(sym("rules"), nodeRule), "actions"));
    assertList(LList.list1(nodeRule), ask(datatable.get(sym("nodes"), a), "rule-lst"));
    redo();
    assertList(LList.list1(third), ask(datatable.get(sym("rules"), nodeRule), "actions"));
    assertList(LList.list1(nodeRule), ask(datatable.get(sym("nodes"), a), "rule-lst"));
  }

  @Test
  void ctrlSpaceAtALinksEndTypesOutsideItAndUndoKeepsLaterLinkStyles() throws Exception {
    Object a = newNode();
    String story = "Once upon a time there was a door and a window.";
    // [29, 33) is "door", and the second link is made over [41, 47) of the same text.
    newLink(a, story, 29, 33, a);
    Object window = newLink(a, "", 41, 47, a);
    edt(() -> {
      // Position 33 is just past "door"; the key listeners are called directly with a ctrl+space
      // press so the pane's own handlers see it.
      pane().setCaretPosition(33);
      KeyEvent e = new KeyEvent(pane(), KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_SPACE, ' ');
      for (KeyListener l : pane().getKeyListeners()) l.keyPressed(e);
      pane().replaceSelection("!");
      pane().replaceSelection("!");
    });
    // Three characters now follow "door": the ctrl+space press gives the space and the two calls
    // give "!!", all outside the link, while the second link moves by 3, from 41 to 44.
    assertEquals("Once upon a time there was a door !! and a window.", pane().getText());
    assertTrue(linkStyled(32) && !linkStyled(33) && !linkStyled(35) && linkStyled(44) && linkStyled(49));
    // Each of the three insertions is one undoable edit, so three undos bring back the original
    // text along with the second link's start and styling.
    for (int i = 0; i < 3; i++) undo();
    assertEquals(story, pane().getText());
    assertEquals("41", ask(datatable.get(sym("links"), window), "start-index").toString());
    assertTrue(!linkStyled(40) && linkStyled(41) && linkStyled(46) && !linkStyled(47));
    for (int i = 0; i < 3; i++) redo();
    assertEquals("Once upon a time there was a door !! and a window.", pane().getText());
    assertEquals("44", ask(datatable.get(sym("links"), window), "start-index").toString());
    assertTrue(!linkStyled(43) && linkStyled(44) && linkStyled(49) && !linkStyled(50));
  }
}
