/*
 * Holds one node and an x, y point for two Kawa procedures, each picked by selector number through
 * the match and apply overrides. Selector 1 runs askNodeSize, which asks the node with Lit19 and
 * nothing else. Selector 2 runs setTabs, which makes two asks of the same node and stores the
 * results in loc$tab$Mnin and loc$tab$Mnout. Both methods read the fields, so new$Mnnode, x, y and
 * staticLink must be set before either procedure runs.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Values;

/**
 * Closure frame over one node and a point. Selector 1 runs askNodeSize with no arguments; selector
 * 2 runs setTabs with two arguments.
 */
public class object$Mngraphview$frame$1object$Mngraphview$frame0 extends ModuleBody {
   Object y;
   Object x;
   Object new$Mnnode;
   object$Mngraphview$frame staticLink;

   final ModuleMethod lambda$Fn9 =
         new ModuleMethod(this, 1, null, 0);
   final ModuleMethod lambda$Fn10 =
         new ModuleMethod(this, 2, null, 8194);


   Object askNodeSize() {
      return objects.ask$V(this.new$Mnnode, object$Mngraphview.Lit19, new Object[0]);
   }


   void setTabs(Object width, Object height) {
      // tab-in is set before tab-out. The two asks differ only in Lit21 versus Lit22, and both
      // pass the stored point and the enclosing frame's custom$Mntab$Mndraw.
      object$Mngraphview.loc$tab$Mnin
            .set(objects.ask$V(this.new$Mnnode, object$Mngraphview.Lit20, new Object[]{this.x, this.y,
                  object$Mngraphview.Lit21, this.staticLink.custom$Mntab$Mndraw}));
      object$Mngraphview.loc$tab$Mnout
            .set(objects.ask$V(this.new$Mnnode, object$Mngraphview.Lit20, new Object[]{this.x, this.y,
                  object$Mngraphview.Lit22, this.staticLink.custom$Mntab$Mndraw}));
   }


   public int match0(ModuleMethod proc, CallContext context) {
      if (proc.selector == 1) {
         context.proc = proc;
         context.pc = 0;
         return 0;
      } else {
         return super.match0(proc, context);
      }
   }


   public int match2(ModuleMethod proc, Object value1, Object value2, CallContext context) {
      if (proc.selector == 2) {
         context.value1 = value1;
         context.value2 = value2;
         context.proc = proc;
         context.pc = 2;
         return 0;
      } else {
         return super.match2(proc, value1, value2, context);
      }
   }


   /**
    * The switch has no case labels, so every pc value reaches applyError.
    */
   public void apply(CallContext context) {
      switch (context.pc) {
         default:
            ModuleMethod.applyError();

      }
   }


   public Object apply0(ModuleMethod method) {
      return method.selector == 1 ? this.askNodeSize() : super.apply0(method);
   }


   /**
    * setTabs produces no value, so Values.empty is returned as the procedure's result.
    */
   public Object apply2(ModuleMethod method, Object first, Object second) {
      if (method.selector == 2) {
         this.setTabs(first, second);
         return Values.empty;
      } else {
         return super.apply2(method, first, second);
      }
   }
}
