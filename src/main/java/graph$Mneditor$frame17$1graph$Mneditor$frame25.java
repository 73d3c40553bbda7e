/*
 * Outer frame of the pairwise scan for one node: id is its index, anode the node itself, n the
 * count of indices to walk, and staticLink the frame holding the node table. askAnodePosition
 * sends Lit25 to anode, and enter consumes two of its values. enter opens a row frame and drives
 * that frame's own pair the same way, so each level is a producer and consumer run through
 * call_with_values. id, anode, n and staticLink must be set before lambda$Fn176 runs.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.math.IntNum;

import kawa.standard.call_with_values;

public class graph$Mneditor$frame17$1graph$Mneditor$frame25
  extends ModuleBody
{
  Object id;
  Object anode;
  IntNum n;
  graph$Mneditor$frame17 staticLink;
  /**
   * Selector 130 takes no arguments, and selector 131, with code 8194, takes exactly two.
   * apply(CallContext) rejects any other route.
   */
  final ModuleMethod lambda$Fn176 = new ModuleMethod(this, 130, null, 0);
  final ModuleMethod lambda$Fn177 = new ModuleMethod(this, 131, null, 8194);
  
  Object askAnodePosition()
  {
    return objects.ask$V(this.anode, graph$Mneditor.Lit25, new Object[0]);
  }
  
  /**
   * Receives the two values from askAnodePosition. The first goes to x$1 and the second to x in the new
   * row frame.
   */
  Object enter(Object x, Object y)
  {
    graph$Mneditor$frame17$1graph$Mneditor$frame25$1graph$Mneditor$frame26
      rowFrame = new graph$Mneditor$frame17$1graph$Mneditor$frame25$1graph$Mneditor$frame26();
    rowFrame.staticLink = this;
    rowFrame.x$1 = x;
    rowFrame.x = y;
    
    // askAnodePosition must yield exactly two values, or dispatch for selector 131 falls through to the
    // superclass.
    return call_with_values.callWithValues(rowFrame.lambda$Fn178, rowFrame.lambda$Fn179);
  }
  
  public int match0(ModuleMethod proc, CallContext context)
  {
    if (proc.selector == 130)
    {
      context.proc = proc;context.pc = 0;return 0;
    }
    return super.match0(proc, context);
  }
  
  public int match2(ModuleMethod proc, Object value1, Object value2, CallContext context)
  {
    if (proc.selector == 131)
    {
      context.value1 = value1;context.value2 = value2;context.proc = proc;context.pc = 2;return 0;
    }
    return super.match2(proc, value1, value2, context);
  }
  
  public void apply(CallContext context)
  {
    ModuleMethod.applyError();
  }
  
  public Object apply0(ModuleMethod method)
  {
    if (method.selector == 130) {
      return askAnodePosition();
    }
    return super.apply0(method);
  }
  
  public Object apply2(ModuleMethod method, Object value1, Object value2)
  {
    if (method.selector == 131) {
      return enter(value1, value2);
    }
    return super.apply2(method, value1, value2);
  }
}
