/*
 * Frame used to measure one node and grow a running width. askSize sends Lit143 to the node of the
 * enclosing frame, and updateWidth takes two values and raises the width field held two frames up.
 * x$1 and x are this node's two captured values and, with staticLink, must be set before either
 * method runs.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.expr.SourceName;
import gnu.kawa.functions.AddOp;
import gnu.kawa.functions.MultiplyOp;
import gnu.mapping.CallContext;
import gnu.mapping.Values;

import kawa.lib.numbers;

public class graph$Mneditor$frame17$1graph$Mneditor$frame30$1graph$Mneditor$frame31$1graph$Mneditor$frame32
  extends ModuleBody
{
  Object x;
  @SourceName(name="x")
  Object x$1;
  graph$Mneditor$frame17$1graph$Mneditor$frame30$1graph$Mneditor$frame31 staticLink;
  final ModuleMethod lambda$Fn189 = new ModuleMethod(this, 132, null, 0);
  final ModuleMethod lambda$Fn190 = new ModuleMethod(this, 133, null, 8194);
  
  Object askSize()
  {
    return objects.ask$V(this.staticLink.node, graph$Mneditor.Lit143, new Object[0]);
  }
  
  /**
   * Width only ever grows. It becomes the larger of its current value and x$1 plus the parameter width
   * times Lit295, stored on the frame two links up.
   */
  void updateWidth(Object width, Object height)
  {
    // numbers.max follows Scheme max, so if either operand is inexact, the stored width is inexact
    // too.
    this.staticLink.staticLink.width = 
      numbers.max(new Object[] { this.staticLink.staticLink.width, 
      AddOp.$Pl.apply2(this.x$1, MultiplyOp.$St.apply2(width, graph$Mneditor.Lit295)) });
  }
  
  public int match0(ModuleMethod proc, CallContext context)
  {
    if (proc.selector == 132)
    {
      context.proc = proc;context.pc = 0;return 0;
    }
    return super.match0(proc, context);
  }
  
  public int match2(ModuleMethod proc, Object value1, Object value2, CallContext context)
  {
    if (proc.selector == 133)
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
    if (method.selector == 132) {
      return askSize();
    }
    return super.apply0(method);
  }
  
  public Object apply2(ModuleMethod method, Object value1, Object value2)
  {
    // updateWidth returns nothing, so the dispatcher hands back Values.empty as the result for
    // selector 133.
    if (method.selector == 133)
    {
      updateWidth(value1, value2);return Values.empty;
    }
    return super.apply2(method, value1, value2);
  }
}
