/*
 * Supplies the other pair of compound-edit callbacks for a node. startOfUndo turns undo tracking
 * off and reopens the node in undo$MnnodeID, and endOfRedo turns tracking back on. Calls arrive
 * through match0 and apply0 by selector, and staticLink must point at the owning frame first.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.Format;
import gnu.mapping.CallContext;
import gnu.mapping.Values;

public class hypertextpane$frame$1hypertextpane$frame9 extends ModuleBody {
  Object undo$MnnodeID;

  Object startOfUndo() {
    Format.formatToWriter(
        null,
        "compound-undoable-edit start of undo~%~!",
        new Object[0]);
    {
      staticLink.lambda3setTrackUndoableEdits$Ex(Boolean.FALSE);
    }
    // Unlike the other callbacks, this one passes on whatever reEditNode returns instead of
    // Values.empty.
    return staticLink.lambda35reEditNode(undo$MnnodeID);
  }

  hypertextpane$frame staticLink;
  final ModuleMethod lambda$Fn55;

  void endOfRedo() {
    Format.formatToWriter(
        null, "compound-undoable-edit end of redo~%~!", new Object[0]);
    {
      staticLink.lambda3setTrackUndoableEdits$Ex(Boolean.TRUE);
    }
  }

  final ModuleMethod lambda$Fn56;

  public hypertextpane$frame$1hypertextpane$frame9() {
    ModuleMethod method;
    // Selector 19 leads apply0 to startOfUndo and 20 to endOfRedo; both take no arguments.
    method = new ModuleMethod(this, 19, null, 0);
    method.setProperty(
        "source-location",
        "/home/user/Documents/Projects/hypedyn/src/common/hypertextpane.scm:1120");
    lambda$Fn55 = method;
    method = new ModuleMethod(this, 20, null, 0);
    method.setProperty(
        "source-location",
        "/home/user/Documents/Projects/hypedyn/src/common/hypertextpane.scm:1127");
    lambda$Fn56 = method;
  }

  public int match0(ModuleMethod moduleMethod, CallContext $ctx) {
    switch (moduleMethod.selector) {
      case 19:
        $ctx.proc = moduleMethod;
        $ctx.pc = 0;
        return 0;
      case 20:
        $ctx.proc = moduleMethod;
        $ctx.pc = 0;
        return 0;
    }
    return super.match0(moduleMethod, $ctx);
  }

  public void apply(CallContext $ctx) {
    ModuleMethod.applyError();
  }

  public Object apply0(ModuleMethod moduleMethod) {
    switch (moduleMethod.selector) {
      case 19:
        return startOfUndo();
      case 20:
        endOfRedo();
        return Values.empty;
    }
    return super.apply0(moduleMethod);
  }
}
