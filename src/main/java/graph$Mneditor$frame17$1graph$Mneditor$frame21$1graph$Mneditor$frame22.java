/*
 * Scrolls the canvas so a node's box becomes visible. getSize (selector 116) asks staticLink.node
 * for Lit143. scrollRect (selector 117) builds a rectangle from startX, startY and the width and
 * height it is given. It maps each coordinate through the outer frame's lambda125graph$To$Canvas
 * and hands the rectangle to scrollRectToVisible on glcanvas. startX, startY and a two-level
 * staticLink chain must be set before either procedure runs.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.expr.SourceName;
import gnu.kawa.functions.AddOp;
import gnu.kawa.functions.DivideOp;
import gnu.mapping.CallContext;
import gnu.mapping.Promise;
import gnu.mapping.Values;

import javax.swing.JComponent;

public class graph$Mneditor$frame17$1graph$Mneditor$frame21$1graph$Mneditor$frame22 extends ModuleBody {
    Object startY;
    /**
     * SourceName records x as the name this field carries on the Scheme side.
     */
    @SourceName(name = "x")
    Object startX;
    graph$Mneditor$frame17$1graph$Mneditor$frame21 staticLink;

    Object getSize() {
        return objects.ask$V(this.staticLink.node, graph$Mneditor.Lit143, new Object[0]);
    }

    /**
     * Left is startX - width/Lit32 and top is startY - height/Lit32 - Lit4. The size is width by
     * height + Lit236. glcanvas is forced first and cast to JComponent, so any other type throws
     * ClassCastException.
     */
    void scrollRect(Object width, Object height) {
        scrollpane.scrollRectToVisible((JComponent) Promise.force(this.staticLink.staticLink.glcanvas), graphics$Mnkawa.makeRectangle(this.staticLink.staticLink.lambda125graph$To$Canvas(AddOp.$Mn.apply2(this.startX, DivideOp.$Sl.apply2(width, graph$Mneditor.Lit32))), this.staticLink.staticLink.lambda125graph$To$Canvas(AddOp.$Mn.apply2(AddOp.$Mn.apply2(this.startY, DivideOp.$Sl.apply2(height, graph$Mneditor.Lit32)), graph$Mneditor.Lit4)), this.staticLink.staticLink.lambda125graph$To$Canvas(width), this.staticLink.staticLink.lambda125graph$To$Canvas(AddOp.$Pl.apply2(height, graph$Mneditor.Lit236))));
    }

    public int match0(ModuleMethod moduleMethod, CallContext callContext) {
        if (moduleMethod.selector != 116) {
            return super.match0(moduleMethod, callContext);
        }
        callContext.proc = moduleMethod;
        callContext.pc = 0;
        return 0;
    }

    public int match2(ModuleMethod moduleMethod, Object arg1, Object arg2, CallContext callContext) {
        if (moduleMethod.selector != 117) {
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
        if (moduleMethod.selector == 116) {
            return getSize();
        }
        return super.apply0(moduleMethod);
    }

    public Object apply2(ModuleMethod moduleMethod, Object arg1, Object arg2) {
        if (moduleMethod.selector == 117) {
            scrollRect(arg1, arg2);
            // Returns no values, because scrolling is the only effect.
            return Values.empty;
        }
        return super.apply2(moduleMethod, arg1, arg2);
    }

    public  graph$Mneditor$frame17$1graph$Mneditor$frame21$1graph$Mneditor$frame22() {
        // These two fields are the pair that frame21.scrollTo passes to call-with-values, so both
        // are created in the constructor.
        getSizeMethod = new ModuleMethod(this, 116, null, 0);
        scrollRectMethod = new ModuleMethod(this, 117, null, 8194);
    }

    final ModuleMethod getSizeMethod;
    final ModuleMethod scrollRectMethod;
}
