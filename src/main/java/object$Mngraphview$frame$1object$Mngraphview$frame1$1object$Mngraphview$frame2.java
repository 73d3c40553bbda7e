/*
 * Holds the state for drawing one edge: the drawing context, the source and target, the data text,
 * and the nodes derived from both ends. Two producer/consumer pairs run on this state. lambda36
 * asks the source node for its Lit54 values and lambda37 passes them into a new frame3. lambda44
 * asks the source itself, and lambda45 passes its values into a new frame6 that goes on to draw
 * the label. frame6 and frame7 read dc and data back through staticLink, so these fields must be
 * filled before either pair runs.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;

import kawa.standard.call_with_values;

public class object$Mngraphview$frame$1object$Mngraphview$frame1$1object$Mngraphview$frame2
  extends ModuleBody
{
  Object data;
  Object target;
  Object source;
  Object dc;
  Object show$Qu;
  Object dst$Mnnode;
  /**
   * The result of asking source for Lit53, set by frame1.lambda35lineDraw and read by lambda36.
   */
  Object src$Mnnode;
  object$Mngraphview$frame$1object$Mngraphview$frame1 staticLink;
  final ModuleMethod lambda$Fn32 = new ModuleMethod(this, 13, null, 0);
  final ModuleMethod lambda$Fn33 = new ModuleMethod(this, 14, null, 8194);
  final ModuleMethod lambda$Fn40 = new ModuleMethod(this, 15, null, 0);
  final ModuleMethod lambda$Fn41 = new ModuleMethod(this, 16, null, 8194);
  
  /**
   * Unlike lambda44, this asks the node derived from source rather than source itself.
   */
  Object lambda36() {
    return objects.ask$V(this.src$Mnnode, object$Mngraphview.Lit54, new Object[0]);
  }
  

  Object lambda37(Object srcX, Object srcY) {
    object$Mngraphview$frame$1object$Mngraphview$frame1$1object$Mngraphview$frame2$1object$Mngraphview$frame3 lineFrame = new object$Mngraphview$frame$1object$Mngraphview$frame1$1object$Mngraphview$frame2$1object$Mngraphview$frame3();
    lineFrame.staticLink = this;
    lineFrame.x$1 = srcX;
    lineFrame.x = srcY;
    return call_with_values.callWithValues(lineFrame.lambda$Fn34, lineFrame.lambda$Fn35);
  }
  

  Object lambda44()
  {
    return objects.ask$V(this.source, object$Mngraphview.Lit54, new Object[0]);
  }
  

  Object lambda45(Object sourceX, Object sourceY) {
    object$Mngraphview$frame$1object$Mngraphview$frame1$1object$Mngraphview$frame2$1object$Mngraphview$frame6 labelFrame = new object$Mngraphview$frame$1object$Mngraphview$frame1$1object$Mngraphview$frame2$1object$Mngraphview$frame6();
    labelFrame.staticLink = this;
    labelFrame.x$1 = sourceX;
    labelFrame.x = sourceY;
    return call_with_values.callWithValues(labelFrame.lambda$Fn42, labelFrame.lambda$Fn43);
  }
  
  /**
   * Selectors 13 and 15 are the two zero-argument producers; each only records the procedure with
   * pc 0.
   */
  public int match0(ModuleMethod proc, CallContext context) {
    switch (proc.selector) {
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
  
  public int match2(ModuleMethod proc, Object value1, Object value2, CallContext context) {
    switch (proc.selector) {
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
  
  public void apply(CallContext context) {
    ModuleMethod.applyError();
  }
  
  public Object apply0(ModuleMethod method) {
    switch (method.selector) {
    case 13: 
      return lambda36();
    case 15: 
      return lambda44();
    }
    return super.apply0(method);
  }
  
  /**
   * Selector 14 forwards to lambda37 and selector 16 to lambda45; any other selector goes to
   * ModuleBody.
   */
  public Object apply2(ModuleMethod method, Object arg1, Object arg2) {
    switch (method.selector) {
    case 14: 
      return lambda37(arg1, arg2);
    case 16: 
      return lambda45(arg1, arg2);
    }
    return super.apply2(method, arg1, arg2);
  }
}
