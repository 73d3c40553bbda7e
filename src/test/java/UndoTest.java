/*
 * Exercises the program's compound undo manager and its Undo and Redo actions. Each test starts
 * the editor through hteditor.main to reach the global manager, then empties it and marks it
 * clean. Edits built by makeUndoableEdit append "undo label" or "redo label" to log, so the list
 * records the order of calls.
 */
import static org.junit.jupiter.api.Assertions.*;

import gnu.mapping.Procedure;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import org.junit.jupiter.api.Test;

class UndoTest {
  final ArrayList<String> log = new ArrayList<>();

  Procedure thunk(Runnable r) {
    return new Procedure() {
      public Object applyN(Object[] args) {
        r.run();
        return Boolean.TRUE;
      }
    };
  }

  /** An edit that logs "undo label" and "redo label". */
  javax.swing.undo.UndoableEdit edit(String label) {
    return undo.makeUndoableEdit(label, thunk(() -> log.add("undo " + label)), thunk(() -> log.add("redo " + label)));
  }

  /**
   * The program's manager and actions, joined by init-undo-system at its start, emptied and at
   * the save point.
   */
  compoundundomanager init() {
    // The manager is a global that outlives a test, hence the emptying and save-point reset below.
    hteditor.main(new String[0]);
    compoundundomanager mgr = (compoundundomanager) hypedyn$Mnundo.undo$Mnmanager;
    mgr.discardAllEdits();
    hypedyn$Mnundo.clearDirtyMethod.apply0();
    mgr.updateActions();
    return mgr;
  }

  @Test
  void editsUndoAndRedoThroughTheActionsAndTheSavePointTracksDirty() {
    compoundundomanager mgr = init();
    undoAction ua = mgr.getUndoAction();
    redoAction ra = mgr.getRedoAction();
    assertFalse(ua.isEnabled());
    assertEquals("Undo", ua.getValue("Name"));

    // Typing is posted alone; A and B are posted at update level 1, and endUpdate joins them into
    // one edit named after B and refreshes both actions.
    undo.compoundundomanagerPostedit(mgr, edit("Typing"));
    undo.compoundundomanagerBeginupdate(mgr);
    undo.compoundundomanagerPostedit(mgr, edit("A"));
    undo.compoundundomanagerPostedit(mgr, edit("B"));
    assertEquals(1, undo.compoundundomanagerUpdatelevel(mgr));
    undo.compoundundomanagerEndupdate(mgr, ua, ra);
    // Offset 2: Typing and the A-B group lie between the history's end and the save point.
    assertEquals(gnu.math.IntNum.make(2), undo.getSavePointOffset(mgr));
    assertEquals(Boolean.TRUE, datatable.isDirty());
    assertTrue(ua.isEnabled());
    assertEquals("Undo B", ua.getValue("Name"));

    // The group's edits are undone in reverse, B then A.
    ua.actionPerformed(null);
    assertEquals(java.util.List.of("undo B", "undo A"), log);
    assertEquals("Undo Typing", ua.getValue("Name"));
    assertEquals("Redo B", ra.getValue("Name"));
    // The second undo reaches the save point, so the table is clean and nothing is left to undo.
    ua.actionPerformed(null);
    assertEquals(Boolean.FALSE, datatable.isDirty());
    assertFalse(ua.isEnabled());

    ra.actionPerformed(null);
    assertEquals("redo Typing", log.get(3));
    assertEquals(Boolean.TRUE, datatable.isDirty());
    assertEquals("Undo Typing", ua.getValue("Name"));
    assertTrue(ra.isEnabled());
  }

  @Test
  void editsPostedWhileUndoingAreDropped() {
    compoundundomanager mgr = init();
    // The undo thunk posts echo while undoing; it is dropped, leaving nothing to undo and Nested
    // as the redo.
    undo.compoundundomanagerPostedit(mgr, undo.makeUndoableEdit("Nested",
        thunk(() -> undo.compoundundomanagerPostedit(mgr, edit("echo"))), thunk(() -> {})));
    mgr.undo();
    assertFalse(undo.isCompoundundomanagerLocked(mgr));
    assertFalse(mgr.canUndo());
    assertEquals("Redo Nested", mgr.getRedoPresentationName());
  }

  @Test
  void aFailedRedoIsReportedUnderTheRedoNameAndAFailedUndoOrRedoLeavesNoLock() {
    compoundundomanager mgr = init();
    assertThrows(javax.swing.undo.CannotUndoException.class, mgr::undo);
    assertFalse(undo.isCompoundundomanagerLocked(mgr));
    undo.compoundundomanagerPostedit(mgr, edit("Typing"));
    PrintStream out = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    // The failed redo is printed rather than thrown, so System.out is captured and restored in
    // finally.
    System.setOut(new PrintStream(buf));
    try {
      mgr.getRedoAction().actionPerformed(null);
    } finally {
      System.setOut(out);
    }
    assertTrue(buf.toString().contains("\nRedo [redo failed]"), buf.toString());
    // The save-point offset stays at 1, and posting still works afterwards.
    assertEquals(gnu.math.IntNum.make(1), undo.getSavePointOffset(mgr));
    assertFalse(undo.isCompoundundomanagerLocked(mgr));
    undo.compoundundomanagerPostedit(mgr, edit("Again"));
    assertEquals("Undo Again", mgr.getUndoPresentationName());
  }
}
