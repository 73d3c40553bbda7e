/*
 * Reads one node's position and passes it on: askPosition asks the node with Lit25 and no
 * arguments, and bindPosition receives the two results, stores them in a fresh frame32 and runs
 * that frame's procedure pair through callWithValues. The matchN methods accept selector 134 with
 * no arguments and 135 with two, and applyN sends them to askPosition and bindPosition.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;

import kawa.standard.call_with_values;

/**
 * Frame holding one node. askProc asks the node for its values, and bindProc receives exactly two
 * of them for bindPosition.
 */
public class graph$Mneditor$frame17$1graph$Mneditor$frame30$1graph$Mneditor$frame31
    extends ModuleBody
{
  Object node;
  graph$Mneditor$frame17$1graph$Mneditor$frame30 staticLink;
  final ModuleMethod askProc = new ModuleMethod(this, 134, null, 0);
  final ModuleMethod bindProc = new ModuleMethod(this, 135, null, 8194);

  Object askPosition ()
  {
    return objects.ask$V(this.node, graph$Mneditor.Lit25, new Object[] {});
  }

  Object bindPosition (Object x, Object y)
  {
    graph$Mneditor$frame17$1graph$Mneditor$frame30$1graph$Mneditor$frame31$1graph$Mneditor$frame32 frame = new graph$Mneditor$frame17$1graph$Mneditor$frame30$1graph$Mneditor$frame31$1graph$Mneditor$frame32();
    frame.staticLink = this;
    // The first value lands in x$1 and the second in x, so x ends up holding the second
    // coordinate.
    frame.x$1 = x;
    frame.x = y;
    // Both fields are set first because callWithValues runs lambda$Fn189 at once and passes its
    // values to lambda$Fn190, whose result is returned here.
    return call_with_values.callWithValues(frame.lambda$Fn189, frame.lambda$Fn190);
  }

  public int match0 (ModuleMethod proc, CallContext ctx)
  {
    if (proc.selector == 134)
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
    if (proc.selector == 135)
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
    if (proc.selector == 134)
      return askPosition();
    return super.apply0(proc);
  }

  public Object apply2 (ModuleMethod proc, Object arg1, Object arg2)
  {
    if (proc.selector == 135)
      return bindPosition(arg1, arg2);
    return super.apply2(proc, arg1, arg2);
  }
}
