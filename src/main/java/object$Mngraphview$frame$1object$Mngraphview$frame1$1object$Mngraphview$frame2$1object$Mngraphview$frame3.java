/*
 * Asks the destination node for its position and begins drawing one edge. askDstPosition asks
 * staticLink's dst$Mnnode with Lit54. callSource takes two coordinates, x then y, and stores them
 * in a new inner frame. There call-with-values fetches the source size before the innermost frame
 * fetches the destination size and draws. Selectors 7 and 8 route to the two methods.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.expr.SourceName;
import gnu.mapping.CallContext;

import kawa.standard.call_with_values;

public class object$Mngraphview$frame$1object$Mngraphview$frame1$1object$Mngraphview$frame2$1object$Mngraphview$frame3
      extends ModuleBody {
   /**
    * drawArrow reads these two links down: x$1 as the source x and x as the source y. Nothing in
    * this class sets them, so whoever creates the frame must fill them before callSource runs.
    */
   Object x;
   @SourceName(
      name = "x"
   )
   Object x$1;
   object$Mngraphview$frame$1object$Mngraphview$frame1$1object$Mngraphview$frame2 staticLink;

   final ModuleMethod lambda$Fn34 =
         new ModuleMethod(this, 7, null, 0);
   final ModuleMethod lambda$Fn35 =
         new ModuleMethod(this, 8, null, 8194);


   Object askDstPosition() {
      return objects.ask$V(this.staticLink.dst$Mnnode, object$Mngraphview.Lit54, new Object[0]);
   }


   /**
    * dstX and dstY are stored as x$1 and x in a new child frame, in that order. The source node
    * is then asked and the result is handed to callDraw.
    */
   Object callSource(Object dstX, Object dstY) {
      object$Mngraphview$frame$1object$Mngraphview$frame1$1object$Mngraphview$frame2$1object$Mngraphview$frame3$1object$Mngraphview$frame4 frame = new object$Mngraphview$frame$1object$Mngraphview$frame1$1object$Mngraphview$frame2$1object$Mngraphview$frame3$1object$Mngraphview$frame4();
      frame.staticLink = this;
      frame.x$1 = dstX;
      frame.x = dstY;
      // Returns the inner chain's result unchanged.
      return call_with_values.callWithValues(frame.lambda$Fn36, frame.lambda$Fn37);
   }


   public int match0(ModuleMethod proc, CallContext context) {
      if (proc.selector == 7) {
         context.proc = proc;
         context.pc = 0;
         return 0;
      } else {
         return super.match0(proc, context);
      }
   }


   public int match2(ModuleMethod proc, Object value1, Object value2, CallContext context) {
      if (proc.selector == 8) {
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
      return method.selector == 7 ? this.askDstPosition() : super.apply0(method);
   }


   public Object apply2(ModuleMethod method, Object first, Object second) {
      return method.selector == 8 ? this.callSource(first, second) : super.apply2(method, first, second);
   }
}
