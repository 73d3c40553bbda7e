/*
 * Starts the per-node pass that measures a node after locating it. askPosition and bindPosition
 * are exposed as askProc (selector 139, no arguments) and bindProc (selector 140, two arguments),
 * and the enclosing bindNode runs them as a pair through callWithValues. bindPosition then opens a
 * second callWithValues round in frame35, whose result comes back through this frame unchanged.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;

import kawa.standard.call_with_values;

/**
 * Per-node frame. askPosition asks with Lit25 and passes two results to bindPosition, which builds the
 * frame35 frame.
 */
public class graph$Mneditor$frame17$1graph$Mneditor$frame33$1graph$Mneditor$frame34
    extends ModuleBody
{
  Object node;
  graph$Mneditor$frame17$1graph$Mneditor$frame33 staticLink;
  final ModuleMethod askProc = new ModuleMethod(this, 139, null, 0);
  final ModuleMethod bindProc = new ModuleMethod(this, 140, null, 8194);

  Object askPosition ()
  {
    return objects.ask$V(this.node, graph$Mneditor.Lit25, new Object[] {});
  }

  /**
   * x goes into x$1 and y into x. The inner askSize then asks this same node again, with Lit143.
   */
  Object bindPosition (Object x, Object y)
  {
    graph$Mneditor$frame17$1graph$Mneditor$frame33$1graph$Mneditor$frame34$1graph$Mneditor$frame35 frame = new graph$Mneditor$frame17$1graph$Mneditor$frame33$1graph$Mneditor$frame34$1graph$Mneditor$frame35();
    // staticLink must be set before the call because askSize reads the node through it and
    // applyHeight reaches the height field through it.
    frame.staticLink = this;
    frame.x$1 = x;
    frame.x = y;
    // Returns what frame35's bindProc returns, which is Values.empty after the height update.
    return call_with_values.callWithValues(frame.askProc, frame.bindProc);
  }

  public int match0 (ModuleMethod proc, CallContext ctx)
  {
    if (proc.selector == 139)
      {
	ctx.proc = proc;
	ctx.pc = 0;
	return 0;
      }
    return super.match0(proc, ctx);
  }

  public int match2 (ModuleMethod proc, Object arg1, Object arg2,
		     CallContext ctx)
  {
    if (proc.selector == 140)
      {
	ctx.value1 = arg1;
	ctx.value2 = arg2;
	ctx.proc = proc;
	ctx.pc = 2;
	return 0;
      }
    return super.match2(proc, arg1, arg2, ctx);
  }

  public void apply (CallContext $ctx)
  {
    ModuleMethod.applyError();
  }

  public Object apply0 (ModuleMethod proc)
  {
    if (proc.selector == 139)
      return askPosition();
    return super.apply0(proc);
  }

  public Object apply2 (ModuleMethod proc, Object arg1, Object arg2)
  {
    if (proc.selector == 140)
      return bindPosition(arg1, arg2);
    return super.apply2(proc, arg1, arg2);
  }
}
