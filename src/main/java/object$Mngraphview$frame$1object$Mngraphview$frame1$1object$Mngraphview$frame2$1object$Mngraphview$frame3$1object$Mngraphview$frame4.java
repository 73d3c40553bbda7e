/*
 * Carries the destination position and supplies the source node's size for drawing one edge.
 * callSource in the enclosing frame stores the destination x and y here. call-with-values then
 * runs askSrcSize and passes its two results to callDraw. callDraw builds the innermost frame,
 * which fetches the destination size and paints the edge. Selectors 5 and 6 map to those two
 * methods.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.expr.SourceName;
import gnu.mapping.CallContext;

import kawa.standard.call_with_values;

public class object$Mngraphview$frame$1object$Mngraphview$frame1$1object$Mngraphview$frame2$1object$Mngraphview$frame3$1object$Mngraphview$frame4
      extends ModuleBody {
   /**
    * drawArrow reads x$1 as the destination x and x as the destination y.
    */
   Object x;
   @SourceName(
      name = "x"
   )
   Object x$1;
   object$Mngraphview$frame$1object$Mngraphview$frame1$1object$Mngraphview$frame2$1object$Mngraphview$frame3 staticLink;

   final ModuleMethod lambda$Fn36 =
         new ModuleMethod(this, 5, null, 0);
   final ModuleMethod lambda$Fn37 =
         new ModuleMethod(this, 6, null, 8194);


   /**
    * This walks two links up to src$Mnnode. callDraw is matched only with two arguments, so the
    * Lit19 answer must be two values.
    */
   Object askSrcSize() {
      return objects.ask$V(this.staticLink.staticLink.src$Mnnode, object$Mngraphview.Lit19, new Object[0]);
   }


   /**
    * A fresh frame is made per call, so nested draws do not share coordinates. srcWidth goes to x$1
    * and srcHeight to x, which drawArrow reads as width and height. Swapping them swaps the axes.
    */
   Object callDraw(Object srcWidth, Object srcHeight) {
      object$Mngraphview$frame$1object$Mngraphview$frame1$1object$Mngraphview$frame2$1object$Mngraphview$frame3$1object$Mngraphview$frame4$1object$Mngraphview$frame5 frame = new object$Mngraphview$frame$1object$Mngraphview$frame1$1object$Mngraphview$frame2$1object$Mngraphview$frame3$1object$Mngraphview$frame4$1object$Mngraphview$frame5();
      frame.staticLink = this;
      frame.x$1 = srcWidth;
      frame.x = srcHeight;
      // The result is whatever the drawArrow consumer returns.
      return call_with_values.callWithValues(frame.lambda$Fn38, frame.lambda$Fn39);
   }


   public int match0(ModuleMethod proc, CallContext context) {
      if (proc.selector == 5) {
         context.proc = proc;
         context.pc = 0;
         return 0;
      } else {
         return super.match0(proc, context);
      }
   }


   public int match2(ModuleMethod proc, Object value1, Object value2, CallContext context) {
      if (proc.selector == 6) {
         context.value1 = value1;
         context.value2 = value2;
         context.proc = proc;
         context.pc = 2;
         return 0;
      } else {
         return super.match2(proc, value1, value2, context);
      }
   }


   public void apply(CallContext context) {
      switch (context.pc) {
         default:
            ModuleMethod.applyError();

      }
   }


   public Object apply0(ModuleMethod method) {
      return method.selector == 5 ? this.askSrcSize() : super.apply0(method);
   }


   public Object apply2(ModuleMethod method, Object first, Object second) {
      // Unlike the setTabs and drawArrow dispatch, callDraw's result is passed back rather than
      // replaced by Values.empty.
      return method.selector == 6 ? this.callDraw(first, second) : super.apply2(method, first, second);
   }
}
