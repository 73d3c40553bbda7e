import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.math.IntNum;

import kawa.standard.call_with_values;

/**
 * Per-cell frame. scan sets j and bnode before any closure here runs, and layoutCell reads both
 * through staticLink.
 */
public class graph$Mneditor$frame17$1graph$Mneditor$frame25$1graph$Mneditor$frame26$1graph$Mneditor$frame28
  extends ModuleBody
{
  IntNum j;
  Object bnode;
  graph$Mneditor$frame17$1graph$Mneditor$frame25$1graph$Mneditor$frame26$1graph$Mneditor$frame27 staticLink;
  final ModuleMethod lambda$Fn180 = new ModuleMethod(this, 126, null, 0);
  final ModuleMethod lambda$Fn181 = new ModuleMethod(this, 127, null, 8194);
  
  Object askBnodePosition()
  {
    return objects.ask$V(this.bnode, graph$Mneditor.Lit25, new Object[0]);
  }
  
  /**
   * The two values from askBnodePosition arrive here. The first is stored in x$1 and the second in x,
   * which is the order layoutCell expects for sx and sy.
   */
  Object openCell(Object x, Object y)
  {
    graph$Mneditor$frame17$1graph$Mneditor$frame25$1graph$Mneditor$frame26$1graph$Mneditor$frame28$1graph$Mneditor$frame29
      checkFrame = new graph$Mneditor$frame17$1graph$Mneditor$frame25$1graph$Mneditor$frame26$1graph$Mneditor$frame28$1graph$Mneditor$frame29();
    checkFrame.staticLink = this;
    checkFrame.x$1 = x;
    checkFrame.x = y;
    
    // askBnodePosition must yield exactly two values. Any other count fails match2 for selector 127 and
    // falls through to the superclass.
    return call_with_values.callWithValues(checkFrame.lambda$Fn182, checkFrame.lambda$Fn183);
  }
  
  public int match0(ModuleMethod proc, CallContext context)
  {
    if (proc.selector == 126)
    {
      context.proc = proc;context.pc = 0;return 0;
    }
    return super.match0(proc, context);
  }
  
  public int match2(ModuleMethod proc, Object value1, Object value2, CallContext context)
  {
    if (proc.selector == 127)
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
    if (method.selector == 126) {
      return askBnodePosition();
    }
    return super.apply0(method);
  }
  
  public Object apply2(ModuleMethod method, Object value1, Object value2)
  {
    if (method.selector == 127) {
      return openCell(value1, value2);
    }
    return super.apply2(method, value1, value2);
  }
}
