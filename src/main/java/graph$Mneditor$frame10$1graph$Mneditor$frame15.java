import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.AddOp;
import gnu.mapping.CallContext;

import kawa.lib.numbers;

public class graph$Mneditor$frame10$1graph$Mneditor$frame15 extends ModuleBody {
    Object dc;
    graph$Mneditor$frame10 staticLink;

    /**
     * Measures staticLink.name in dc at the text-height setting.
     */
    Object measureText() {
        return graphics$Mnkawa.getTextExtent(this.dc, this.staticLink.name, graph$Mneditor.text$Mnheight);
    }

    /**
     * The result is the larger of Lit169 and Lit170 + width. Height, descent and leading do not
     * affect it.
     */
    static Object layoutWidth(Object width, Object height, Object descent, Object leading) {
        return numbers.max(new Object[]{graph$Mneditor.Lit169, AddOp.$Pl.apply2(graph$Mneditor.Lit170, width)});
    }

    public int match0(ModuleMethod moduleMethod, CallContext callContext) {
        if (moduleMethod.selector != 60) {
            return super.match0(moduleMethod, callContext);
        }
        callContext.proc = moduleMethod;
        callContext.pc = 0;
        return 0;
    }

    public void apply(CallContext callContext) {
        ModuleMethod.applyError();
    }

    public Object apply0(ModuleMethod moduleMethod) {
        if (moduleMethod.selector == 60) {
            return measureText();
        }
        return super.apply0(moduleMethod);
    }

    /**
     * Only measureText is registered as a procedure (selector 60); layoutWidth is called
     * directly.
     */
    public  graph$Mneditor$frame10$1graph$Mneditor$frame15() {
        lambda$Fn102 = new ModuleMethod(this, 60, null, 0);
    }

    final ModuleMethod lambda$Fn102;
}
