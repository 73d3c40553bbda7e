/*
 * Holds one line's drawing state (dc, source, target, selection flag, data) and offers four
 * procedures that are chained in pairs with call-with-values. askSourceTabPoint's values go to
 * drawLineFromSource, which passes them on to a frame4. askSourcePosition's values go to
 * labelFromSource, which builds a frame5 whose staticLink points back here, so target is read from
 * this frame. The match and apply methods route each call to its procedure by selector number, 13
 * to 16.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;

import kawa.standard.call_with_values;

public class graph$Mneditor$frame$1graph$Mneditor$frame3 extends ModuleBody
{
  Object dc;
  Object source;
  Object target;
  Boolean selected$Qu;
  Object data;
  /**
   * The selector number links each ModuleMethod to its case in the match and apply switches. The
   * arity value 0 goes with match0/apply0, and 8194 goes with match2/apply2.
   */
  final ModuleMethod askSourceTabPoint = new ModuleMethod(this, 13, null, 0);
  final ModuleMethod drawLineFromSource = new ModuleMethod(this, 14, null, 8194);
  final ModuleMethod askSourcePosition = new ModuleMethod(this, 15, null, 0);
  final ModuleMethod labelFromSource = new ModuleMethod(this, 16, null, 8194);

  /**
   * Producer for the line pass. It asks source for the Lit37 message, and callWithValues spreads
   * whatever values come back over drawLineFromSource's two parameters.
   */
  Object askSourceTabPoint()
  {
    return objects.ask$V(this.source, graph$Mneditor.Lit37, new Object[0]);
  }

  /**
   * Receives the two values produced by askSourceTabPoint and keeps them in a frame4 for that frame's
   * two lambdas.
   */
  Object drawLineFromSource(Object x, Object y)
  {
    graph$Mneditor$frame$1graph$Mneditor$frame3$1graph$Mneditor$frame4 innerFrame = new graph$Mneditor$frame$1graph$Mneditor$frame3$1graph$Mneditor$frame4();
    innerFrame.staticLink = this;
    innerFrame.x = x;
    innerFrame.y = y;
    // When drawLineProc runs, it can reach both the source values stored above and the values
    // produced by getTargetTabPointProc.
    return call_with_values.callWithValues(innerFrame.getTargetTabPointProc, innerFrame.drawLineProc);
  }

  /**
   * Sends the same message (Lit25) to source that askTargetPosition later sends to target.
   */
  Object askSourcePosition()
  {
    return objects.ask$V(this.source, graph$Mneditor.Lit25, new Object[0]);
  }

  /**
   * The source's two values are stored in the frame5 first. Target is then asked, and its results
   * go to labelToTarget, so source and target values are both in scope there.
   */
  Object labelFromSource(Object x, Object y)
  {
    graph$Mneditor$frame$1graph$Mneditor$frame3$1graph$Mneditor$frame5 innerFrame = new graph$Mneditor$frame$1graph$Mneditor$frame3$1graph$Mneditor$frame5();
    innerFrame.staticLink = this;
    // The first value goes into x$1 and the second into x. frame5's inner code reads them under
    // those names, so swapping the two assignments swaps their meaning.
    innerFrame.x$1 = x;
    innerFrame.x = y;
    return call_with_values.callWithValues(innerFrame.askTargetPosition, innerFrame.labelToTarget);
  }

  public int match0(ModuleMethod proc, CallContext context)
  {
    // Returning 0 accepts the call. pc is set to the number of values stored in the context, 0
    // here and 2 in match2. Unknown selectors fall through to ModuleBody.
    switch (proc.selector)
    {
    case 13:
      context.proc = proc;
      context.pc = 0;
      return 0;
    case 15:
      context.proc = proc;
      context.pc = 0;
      return 0;
    }
    return super.match0(proc, context);
  }

  public int match2(ModuleMethod proc, Object value1, Object value2, CallContext context)
  {
    switch (proc.selector)
    {
    case 14:
      context.value1 = value1;
      context.value2 = value2;
      context.proc = proc;
      context.pc = 2;
      return 0;
    case 16:
      context.value1 = value1;
      context.value2 = value2;
      context.proc = proc;
      context.pc = 2;
      return 0;
    }
    return super.match2(proc, value1, value2, context);
  }

  public void apply(CallContext context)
  {
    // A call that reaches the generic CallContext entry raises an error. These procedures are
    // served by apply0 and apply2 below.
    ModuleMethod.applyError();
  }

  public Object apply0(ModuleMethod method)
  {
    switch (method.selector)
    {
    case 13:
      return askSourceTabPoint();
    case 15:
      return askSourcePosition();
    }
    return super.apply0(method);
  }

  public Object apply2(ModuleMethod method, Object arg1, Object arg2)
  {
    switch (method.selector)
    {
    case 14:
      return drawLineFromSource(arg1, arg2);
    case 16:
      return labelFromSource(arg1, arg2);
    }
    return super.apply2(method, arg1, arg2);
  }
}
