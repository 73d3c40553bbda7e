/*
 * Draws one edge. lambda35lineDraw is exposed through line$Mndraw$Fn31 as a six-argument
 * procedure. It stores its arguments in a new frame2, derives the source and target nodes, and
 * runs frame2's two producer/consumer pairs in order. The second pair measures and draws the
 * label.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;

import kawa.standard.call_with_values;

public class object$Mngraphview$frame$1object$Mngraphview$frame1
  extends ModuleBody
{
  Boolean line$Mndashed$Qu;
  
  public Object lambda35lineDraw(Object dc, Object source, Object target, Object selected, Object show, Object data)
  {
    object$Mngraphview$frame$1object$Mngraphview$frame1$1object$Mngraphview$frame2 edgeFrame = new object$Mngraphview$frame$1object$Mngraphview$frame1$1object$Mngraphview$frame2();
    edgeFrame.staticLink = this;
    edgeFrame.dc = dc;
    edgeFrame.source = source;
    edgeFrame.target = target;
    edgeFrame.show$Qu = show;
    edgeFrame.data = data;
    // Both nodes are derived before any drawing, because lambda36 reads src$Mnnode.
    edgeFrame.src$Mnnode = objects.ask$V(edgeFrame.source, object$Mngraphview.Lit53, new Object[0]);
    edgeFrame.dst$Mnnode = objects.ask$V(edgeFrame.target, object$Mngraphview.Lit53, new Object[0]);
    call_with_values.callWithValues(edgeFrame.lambda$Fn32, edgeFrame.lambda$Fn33);
    // The label pair runs after the first, so its filled box and text are painted over whatever
    // the first pair drew; only the label pair's result is returned.
    return call_with_values.callWithValues(edgeFrame.lambda$Fn40, edgeFrame.lambda$Fn41);
  }
  

  final ModuleMethod line$Mndraw$Fn31 = new ModuleMethod(this, 17, object$Mngraphview.Lit78, 24582);
  
  public int matchN(ModuleMethod proc, Object[] values, CallContext context) {
    if (proc.selector == 17) {
      context.values = values;
      context.proc = proc;
      context.pc = 5;
      return 0; }
    return super.matchN(proc, values, context);
  }
  
  public void apply(CallContext context) {
    ModuleMethod.applyError();
  }
  
  /**
   * The arguments are taken by position as dc, source, target, selected, show and data.
   */
  public Object applyN(ModuleMethod method, Object[] args) { if (method.selector == 17) {
      return lambda35lineDraw(args[0], args[1], args[2], args[3], args[4], args[5]);
    }
    return super.applyN(method, args);
  }
}
