/*
 * Holds the running height for a pass over nodes: lambda$Fn191, created in the constructor with
 * selector 141, takes a key and a node, and bindNode gives each node its own frame34 linked back
 * here. The frame35 under each frame34 raises height to cover that node, so once every node has
 * been passed in, height is the largest value seen, starting from whatever it held before.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;

import kawa.standard.call_with_values;

public class graph$Mneditor$frame17$1graph$Mneditor$frame33
    extends ModuleBody
{
  Object height;
  final ModuleMethod lambda$Fn191;

  /**
   * key is ignored; only node is stored on the new frame.
   */
  Object bindNode (Object key, Object node)
  {
    graph$Mneditor$frame17$1graph$Mneditor$frame33$1graph$Mneditor$frame34 frame = new graph$Mneditor$frame17$1graph$Mneditor$frame33$1graph$Mneditor$frame34();
    frame.staticLink = this;
    frame.node = node;
    return call_with_values.callWithValues(frame.askProc, frame.bindProc);
  }

  public int match2 (ModuleMethod proc, Object arg1, Object arg2,
		     CallContext ctx)
  {
    if (proc.selector == 141)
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
    if (proc.selector == 141)
      return bindNode(arg1, arg2);
    return super.apply2(proc, arg1, arg2);
  }

  public graph$Mneditor$frame17$1graph$Mneditor$frame33 ()
  {
    ModuleMethod moduleMethod = new ModuleMethod(this, 141, null, 8194);
    moduleMethod.setProperty("source-location", "/home/developer/Documents/Projects/hypedyn/src/common/graph-editor.scm:1461");
    this.lambda$Fn191=moduleMethod;
  }
}
