import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.expr.SourceName;
import gnu.mapping.CallContext;

import kawa.standard.call_with_values;

/**
 * Closure for one step of drawing a line. staticLink is the enclosing line frame, which lets
 * askTargetPosition reach that frame's target.
 */
public class graph$Mneditor$frame$1graph$Mneditor$frame3$1graph$Mneditor$frame5 extends ModuleBody
{
  Object x;
  @SourceName(name="x")
  Object x$1;
  graph$Mneditor$frame$1graph$Mneditor$frame3 staticLink;
  /**
   * Selectors 11 and 12 must match the cases in match0/match2 and apply0/apply2, or calls fall
   * through to the superclass.
   */
  final ModuleMethod askTargetPosition = new ModuleMethod(this, 11, null, 0);
  final ModuleMethod labelToTarget = new ModuleMethod(this, 12, null, 8194);

  Object askTargetPosition()
  {
    return objects.ask$V(this.staticLink.target, graph$Mneditor.Lit25, new Object[0]);
  }

  Object labelToTarget(Object x, Object y)
  {
    // The first value goes into x and the second into y. The inner lambdas read them under those
    // fields, so swapping the assignments swaps their meaning.
    graph$Mneditor$frame$1graph$Mneditor$frame3$1graph$Mneditor$frame5$1graph$Mneditor$frame6 innerFrame = new graph$Mneditor$frame$1graph$Mneditor$frame3$1graph$Mneditor$frame5$1graph$Mneditor$frame6();
    innerFrame.staticLink = this;
    innerFrame.x = x;
    innerFrame.y = y;
    // The values produced by textExtentProc are passed as the arguments of drawLabelProc.
    return call_with_values.callWithValues(innerFrame.textExtentProc, innerFrame.drawLabelProc);
  }

  public int match0(ModuleMethod proc, CallContext context)
  {
    if (proc.selector == 11)
    {
      context.proc = proc;
      context.pc = 0;
      return 0;
    }
    return super.match0(proc, context);
  }

  public int match2(ModuleMethod proc, Object value1, Object value2, CallContext context)
  {
    if (proc.selector == 12)
    {
      context.value1 = value1;
      context.value2 = value2;
      context.proc = proc;
      context.pc = 2;
      return 0;
    }
    return super.match2(proc, value1, value2, context);
  }

  /**
   * No call is dispatched here. Every call goes through apply0/apply2, so this always raises
   * applyError.
   */
  public void apply(CallContext context)
  {
    ModuleMethod.applyError();
  }

  public Object apply0(ModuleMethod method)
  {
    if (method.selector == 11)
      return askTargetPosition();
    return super.apply0(method);
  }

  public Object apply2(ModuleMethod method, Object arg1, Object arg2)
  {
    if (method.selector == 12)
      return labelToTarget(arg1, arg2);
    return super.apply2(method, arg1, arg2);
  }
}
