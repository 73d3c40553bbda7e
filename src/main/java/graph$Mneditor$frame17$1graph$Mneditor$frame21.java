/*
 * Scrolls the view to one node. getPosition (selector 118, lambda$Fn123) asks node for Lit25.
 * scrollTo (selector 119, lambda$Fn124) takes a start point and builds a fresh frame22 linked back
 * to this frame. It then lets that frame size the node and scroll. Each call gets its own frame22,
 * so separate calls share no start point. node must be set first.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;

import kawa.standard.call_with_values;

public class graph$Mneditor$frame17$1graph$Mneditor$frame21 extends ModuleBody {
    Object node;
    graph$Mneditor$frame17 staticLink;

    /**
     * Asks the node for Lit25; frame22's getSize asks the same node for Lit143.
     */
    Object getPosition() {
        return objects.ask$V(this.node, graph$Mneditor.Lit25, new Object[0]);
    }

    Object scrollTo(Object startX, Object startY) {
        // staticLink is assigned before call-with-values runs, because frame22 reaches node and
        // glcanvas through it.
        graph$Mneditor$frame17$1graph$Mneditor$frame21$1graph$Mneditor$frame22 frame = new graph$Mneditor$frame17$1graph$Mneditor$frame21$1graph$Mneditor$frame22();
        frame.staticLink = this;
        frame.startX = startX;
        frame.startY = startY;
        // Runs getSizeMethod, whose answer is the node's Lit143 values, then passes those values
        // to scrollRect as (width, height). Lit143 must therefore produce exactly two values.
        return call_with_values.callWithValues(frame.getSizeMethod, frame.scrollRectMethod);
    }

    public int match0(ModuleMethod moduleMethod, CallContext callContext) {
        // Only selector 118 is a zero-argument procedure in this frame. Other selectors fall
        // through to the superclass.
        if (moduleMethod.selector != 118) {
            return super.match0(moduleMethod, callContext);
        }
        callContext.proc = moduleMethod;
        callContext.pc = 0;
        return 0;
    }

    public int match2(ModuleMethod moduleMethod, Object arg1, Object arg2, CallContext callContext) {
        if (moduleMethod.selector != 119) {
            return super.match2(moduleMethod, arg1, arg2, callContext);
        }
        callContext.value1 = arg1;
        callContext.value2 = arg2;
        callContext.proc = moduleMethod;
        callContext.pc = 2;
        return 0;
    }

    public void apply(CallContext callContext) {
        ModuleMethod.applyError();
    }

    public Object apply0(ModuleMethod moduleMethod) {
        if (moduleMethod.selector == 118) {
            return getPosition();
        }
        return super.apply0(moduleMethod);
    }

    public Object apply2(ModuleMethod moduleMethod, Object arg1, Object arg2) {
        if (moduleMethod.selector == 119) {
            // Returns whatever call-with-values yields. For scrollRect that is no values.
            return scrollTo(arg1, arg2);
        }
        return super.apply2(moduleMethod, arg1, arg2);
    }

    public  graph$Mneditor$frame17$1graph$Mneditor$frame21() {
        // Selectors 118 and 119 must match the dispatch methods above.
        lambda$Fn123 = new ModuleMethod(this, 118, null, 0);
        lambda$Fn124 = new ModuleMethod(this, 119, null, 8194);
    }

    final ModuleMethod lambda$Fn123;
    final ModuleMethod lambda$Fn124;
}
