/*
 * Exposes the compoundundomanager and the Undo and Redo actions to Scheme code. Edits built from
 * an undo thunk and a redo thunk are posted to the manager, and the two actions are linked so each
 * can refresh the other. The save-point calls let the manager track how far the history sits from
 * the saved state. Three manager operations are also callable as ModuleMethods, dispatched by
 * selector through the match and apply methods. savePointTrackingInit must run before setDirty or
 * clearDirty, which call the thunks it stored.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.expr.RunnableModule;
import gnu.mapping.CallContext;
import gnu.mapping.Procedure;
import gnu.mapping.Promise;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Values;
import gnu.math.IntNum;
import gnu.text.Char;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

import kawa.standard.Scheme;

/**
 * The undo module: the compound undo manager, the Undo and Redo actions, undoable edits made from
 * an undo and a redo thunk, and the save point that says whether the story differs from the saved
 * one.
 */
public class undo extends ModuleBody implements Runnable, RunnableModule {
  public static undo $instance;
  /** Accelerator keys of Undo and Redo; upper case, since the key code of a letter is its capital. */
  public static final Char Lit0;
  public static final Char Lit1;
  public static final ModuleMethod compoundundomanager$Mnpostedit;
  public static final ModuleMethod compoundundomanager$Mnbeginupdate;
  public static final ModuleMethod compoundundomanager$Mnendupdate;
  /** The thunks given to save-point-tracking-init; #f until then. */
  static Object set$Mndirty$Mnproc = Boolean.FALSE;
  static Object clear$Mndirty$Mnproc = Boolean.FALSE;

  static {
    Scheme.registerEnvironment();
    Lit0 = Char.make('Z');
    Lit1 = Char.make('Y');
    $instance = new undo();
    // The selectors set here must match the ones the match and apply methods test: 1 for postedit
    // with two arguments, 2 for beginupdate with one, and 3 for endupdate with three.
    compoundundomanager$Mnpostedit = new ModuleMethod($instance, 1, new SimpleSymbol("compoundundomanager-postedit").readResolve(), 8194);
    compoundundomanager$Mnbeginupdate = new ModuleMethod($instance, 2, new SimpleSymbol("compoundundomanager-beginupdate").readResolve(), 4097);
    compoundundomanager$Mnendupdate = new ModuleMethod($instance, 3, new SimpleSymbol("compoundundomanager-endupdate").readResolve(), 12291);
  }

  public undo() {
    ModuleInfo.register(this);
  }

  public final void run(CallContext $ctx) {
  }

  /** An edit whose undo and redo call the thunks it was made with. */
  static final class Edit extends AbstractUndoableEdit {
    final String label;
    final Object undoThunk, redoThunk;

    Edit(String label, Object undoThunk, Object redoThunk) {
      this.label = label;
      this.undoThunk = undoThunk;
      this.redoThunk = redoThunk;
    }

    /**
     * The manager builds its Undo and Redo presentation names from this label, and undoAction
     * shows the undo name as its own name.
     */
    public String getPresentationName() {
      return label;
    }

    public void undo() {
      // super.undo checks and flips the edit's state first, so an edit that cannot be undone
      // throws CannotUndoException before its thunk runs.
      super.undo();
      ((Procedure) Promise.force(undoThunk)).apply0();
    }

    public void redo() {
      // redo keeps the same order: the state check comes before the redo thunk.
      super.redo();
      ((Procedure) Promise.force(redoThunk)).apply0();
    }
  }

  public static compoundundomanager makeCompoundundomanager() {
    return new compoundundomanager();
  }

  public static undoAction makeUndoAction(UndoManager mgr) {
    return new undoAction(mgr);
  }

  public static redoAction makeRedoAction(UndoManager mgr) {
    return new redoAction(mgr);
  }

  public static void setAssociatedRedoaction$Ex(undoAction action, redoAction redo) {
    // undoAction refreshes its linked redo action after each undo attempt, so this link keeps the
    // Redo action's name and enabled state in step.
    action.setRedoAction(redo);
  }

  public static void setAssociatedUndoaction$Ex(redoAction action, undoAction undo) {
    action.setUndoAction(undo);
  }

  public static UndoableEdit makeUndoableEdit(String label, Object undoThunk, Object redoThunk) {
    return new Edit(label, undoThunk, redoThunk);
  }

  public static boolean isUndoableEdit(Object e) {
    return e instanceof UndoableEdit;
  }

  public static boolean isCompoundundomanagerLocked(compoundundomanager mgr) {
    return mgr.getLock();
  }

  public static void compoundundomanagerPostedit(compoundundomanager mgr, UndoableEdit edit) {
    mgr.postEdit(edit);
  }

  public static void compoundundomanagerBeginupdate(compoundundomanager mgr) {
    mgr.beginUpdate();
  }

  /** The manager refreshes the actions it holds, which are the ones its callers pass. */
  public static void compoundundomanagerEndupdate(compoundundomanager mgr, Object undoAction, Object redoAction) {
    mgr.endUpdate();
  }

  public static Object compoundundomanagerUpdatelevel(compoundundomanager mgr) {
    return mgr.getUpdateLevel();
  }

  /** set-dirty and clear-dirty are thunks called as the history moves off and back onto the save point. */
  public static void savePointTrackingInit(Object setDirty, Object clearDirty) {
    set$Mndirty$Mnproc = setDirty;
    clear$Mndirty$Mnproc = clearDirty;
  }

  /**
   * Calls the set-dirty thunk stored by savePointTrackingInit; before that call the field still
   * holds #f.
   */
  public static void setDirty$Ex() {
    ((Procedure) set$Mndirty$Mnproc).apply0();
  }

  public static void clearDirty$Ex() {
    ((Procedure) clear$Mndirty$Mnproc).apply0();
  }

  public static Object savePointReset(Object mgr) {
    ((compoundundomanager) Promise.force(mgr)).savePointReset();
    return Values.empty;
  }

  /**
   * Called by undoAction after a successful undo; the manager must be a compoundundomanager for
   * the cast to succeed.
   */
  public static void savePointUndo(UndoManager mgr) {
    ((compoundundomanager) mgr).savePointUndo();
  }

  public static void savePointRedo(UndoManager mgr) {
    ((compoundundomanager) mgr).savePointRedo();
  }

  public static IntNum getSavePointOffset(Object mgr) {
    // Wrapped as an IntNum so Scheme code gets an exact integer.
    return IntNum.make(((compoundundomanager) Promise.force(mgr)).getSavePointOffset());
  }

  public static void updateUndoAction(undoAction action) {
    action.update();
  }

  public static void updateRedoAction(redoAction action) {
    action.update();
  }

  public int match1(ModuleMethod proc, Object a, CallContext ctx) {
    // Only selector 2 takes a single argument; every other one goes to the superclass.
    if (proc.selector != 2) return super.match1(proc, a, ctx);
    ctx.value1 = a;
    ctx.proc = proc;
    ctx.pc = 1;
    return 0;
  }

  public int match2(ModuleMethod proc, Object a, Object b, CallContext ctx) {
    if (proc.selector != 1) return super.match2(proc, a, b, ctx);
    ctx.value1 = a;
    ctx.value2 = b;
    ctx.proc = proc;
    ctx.pc = 2;
    return 0;
  }

  public int match3(ModuleMethod proc, Object a, Object b, Object c, CallContext ctx) {
    if (proc.selector != 3) return super.match3(proc, a, b, c, ctx);
    ctx.value1 = a;
    ctx.value2 = b;
    ctx.value3 = c;
    ctx.proc = proc;
    ctx.pc = 3;
    return 0;
  }

  public Object apply1(ModuleMethod proc, Object a) {
    if (proc.selector != 2) return super.apply1(proc, a);
    // Arguments may be promises, so each is forced before its cast.
    compoundundomanagerBeginupdate((compoundundomanager) Promise.force(a));
    return Values.empty;
  }

  public Object apply2(ModuleMethod proc, Object a, Object b) {
    if (proc.selector != 1) return super.apply2(proc, a, b);
    compoundundomanagerPostedit((compoundundomanager) Promise.force(a), (UndoableEdit) Promise.force(b));
    return Values.empty;
  }

  public Object apply3(ModuleMethod proc, Object a, Object b, Object c) {
    if (proc.selector != 3) return super.apply3(proc, a, b, c);
    compoundundomanagerEndupdate((compoundundomanager) Promise.force(a), b, c);
    return Values.empty;
  }
}
