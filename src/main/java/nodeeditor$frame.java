import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;

/**
 * The undo and redo of one new or deleted link (nodeeditor.linkEdit): delete goes through
 * hypedyn-undo's delete-link-action, restore through delete-link-undo, each in the link's node,
 * which is opened in the editor first if another one is there.
 */
public class nodeeditor$frame extends ModuleBody {
  Object linkID, nodeID, sexpr, del$Mnin$Mnnodeeditor;
  final ModuleMethod delete = new ModuleMethod(this, 1, null, 0);
  final ModuleMethod restore$Mnlink = new ModuleMethod(this, 2, null, 0);

  Object delete() {
    nodeeditor.reeditNode(nodeID);
    return hypedyn$Mnundo.deleteLinkAction(linkID, nodeID, del$Mnin$Mnnodeeditor, hteditor.update$Mnnode$Mnstyle);
  }

  Object restore() {
    nodeeditor.reeditNode(nodeID);
    return hypedyn$Mnundo.deleteLinkUndo(sexpr, linkID, nodeID, hteditor.update$Mnnode$Mnstyle, del$Mnin$Mnnodeeditor);
  }

  public int match0(ModuleMethod proc, CallContext ctx) {
    ctx.proc = proc;
    ctx.pc = 0;
    return 0;
  }

  public void apply(CallContext ctx) {
    ModuleMethod.applyError();
  }

  public Object apply0(ModuleMethod proc) {
    return proc.selector == 1 ? delete() : restore();
  }
}
