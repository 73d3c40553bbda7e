/*
 * Handles nodes one call at a time: lambda$Fn186, built in the constructor with selector 136, is a
 * two-argument procedure that match2 and apply2 route to bindNode. bindNode wraps the node in a
 * new frame31, which asks for the node's position and consumes it. Each call makes its own
 * frame31, so nodes never share position state.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;

import kawa.standard.call_with_values;

public class graph$Mneditor$frame17$1graph$Mneditor$frame30 extends ModuleBody
{
  Object width;
  final ModuleMethod lambda$Fn186;

  /**
   * Only node is kept. The node is stored before callWithValues because askProc reads it.
   */
  Object bindNode (Object key, Object node)
  {
    graph$Mneditor$frame17$1graph$Mneditor$frame30$1graph$Mneditor$frame31 frame = new graph$Mneditor$frame17$1graph$Mneditor$frame30$1graph$Mneditor$frame31();
    frame.staticLink = this;
    frame.node = node;
    // The result of frame31.bindPosition is returned unchanged.
    return call_with_values.callWithValues(frame.askProc, frame.bindProc);
  }

  public int match2 (ModuleMethod proc, Object arg1, Object arg2,
		     CallContext ctx)
  {
    if (proc.selector == 136)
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

  public Object apply2 (ModuleMethod proc, Object arg1, Object arg2)
  {
    if (proc.selector == 136)
      return bindNode(arg1, arg2);
    return super.apply2(proc, arg1, arg2);
  }

  public graph$Mneditor$frame17$1graph$Mneditor$frame30 ()
  {
    // Selector 136 is the value match2 and apply2 test, so it must stay in step with them.
    ModuleMethod moduleMethod = new ModuleMethod(this, 136, null, 8194);
    moduleMethod.setProperty("source-location", "/home/developer/Documents/Projects/hypedyn/src/common/graph-editor.scm:1449");
    this.lambda$Fn186=moduleMethod;
  }
}
