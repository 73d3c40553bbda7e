/*
 * Handles the target end of an edge label. lambda46 asks the target for its Lit54 values, and
 * call_with_values hands them to lambda47. lambda47 stores them in a new frame7 linked back to
 * this frame and runs that frame's measure-then-draw pair. x$1 and x hold the source coordinates
 * set by frame2.lambda45, and frame7 reads them through staticLink.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.expr.SourceName;
import gnu.mapping.CallContext;

import kawa.standard.call_with_values;

public class object$Mngraphview$frame$1object$Mngraphview$frame1$1object$Mngraphview$frame2$1object$Mngraphview$frame6
  extends ModuleBody
{
  Object x;
  

  object$Mngraphview$frame$1object$Mngraphview$frame1$1object$Mngraphview$frame2 staticLink;
  final ModuleMethod lambda$Fn42 = new ModuleMethod(this, 11, null, 0);
  @SourceName(name="x")
  Object x$1;
  /**
   * Selector 12 takes exactly two arguments, so the producer must yield two values, which are
   * taken as the target's x and y.
   */
  final ModuleMethod lambda$Fn43 = new ModuleMethod(this, 12, null, 8194);
  
  Object lambda46() {
    return objects.ask$V(this.staticLink.target, object$Mngraphview.Lit54, new Object[0]);
  }
  

  Object lambda47(Object targetX, Object targetY) {
    object$Mngraphview$frame$1object$Mngraphview$frame1$1object$Mngraphview$frame2$1object$Mngraphview$frame6$1object$Mngraphview$frame7 labelFrame = new object$Mngraphview$frame$1object$Mngraphview$frame1$1object$Mngraphview$frame2$1object$Mngraphview$frame6$1object$Mngraphview$frame7();
    // This link must be set before callWithValues, because frame7 reaches source coordinates, dc
    // and data through it.
    labelFrame.staticLink = this;
    labelFrame.x$1 = targetX;
    labelFrame.x = targetY;
    return call_with_values.callWithValues(labelFrame.lambda$Fn44, labelFrame.lambda$Fn45);
  }
  
  public int match0(ModuleMethod proc, CallContext context) {
    if (proc.selector == 11) {
      context.proc = proc;
      context.pc = 0;
      return 0;
    }
    return super.match0(proc, context);
  }
  
  /**
   * For selector 12, both arguments are stored in the context with pc 2; other selectors go to
   * ModuleBody.
   */
  public int match2(ModuleMethod proc, Object value1, Object value2, CallContext context) {
    if (proc.selector == 12) {
      context.value1 = value1;
      context.value2 = value2;
      context.proc = proc;
      context.pc = 2;
      return 0;
    }
    return super.match2(proc, value1, value2, context);
  }
  
  public void apply(CallContext context) {
    ModuleMethod.applyError();
  }
  
  public Object apply0(ModuleMethod method) { if (method.selector == 11)
      return lambda46();
    return super.apply0(method);
  }
  
  public Object apply2(ModuleMethod method, Object arg1, Object arg2) { if (method.selector == 12)
      return lambda47(arg1, arg2);
    return super.apply2(method, arg1, arg2);
  }
}
