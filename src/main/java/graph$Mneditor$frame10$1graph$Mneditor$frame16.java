/*
 * Measures and sizes a label. measureText (selector 61, lambda$Fn104) asks graphics$Mnkawa for the
 * extent of staticLink.name on dc at text$Mnheight. layoutHeight (selector 62, lambda$Fn105) turns
 * four extent values into a height that never falls below staticLink.emph$Mnheight. The dc field
 * must be set before measureText is called.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.AddOp;
import gnu.mapping.CallContext;

import kawa.lib.numbers;

public class graph$Mneditor$frame10$1graph$Mneditor$frame16 extends ModuleBody {
    Object dc;
    graph$Mneditor$frame10 staticLink;

    /**
     * Reads the name from the enclosing frame on every call, so a change there shows up on the
     * next call.
     */
    Object measureText() {
        return graphics$Mnkawa.getTextExtent(this.dc, this.staticLink.name, graph$Mneditor.text$Mnheight);
    }

    /**
     * The result is the larger of emph$Mnheight and Lit171 + leading + descent + height; width
     * is not summed. For example, height 15, descent 3 and leading 2 give Lit171 + 20.
     */
    Object layoutHeight(Object width, Object height, Object descent, Object leading) {
        // numbers.max takes the array as its argument list. Under Scheme rules, if any operand is
        // inexact the result is inexact too.
        return numbers.max(new Object[]{this.staticLink.emph$Mnheight, AddOp.$Pl.apply2(AddOp.$Pl.apply2(AddOp.$Pl.apply2(graph$Mneditor.Lit171, leading), descent), height)});
    }

    public int match0(ModuleMethod moduleMethod, CallContext callContext) {
        // The only zero-argument procedure here is selector 61. Other selectors fall through to
        // the superclass.
        if (moduleMethod.selector != 61) {
            return super.match0(moduleMethod, callContext);
        }
        callContext.proc = moduleMethod;
        callContext.pc = 0;
        return 0;
    }

    public int match4(ModuleMethod moduleMethod, Object arg1, Object arg2, Object arg3, Object arg4, CallContext callContext) {
        if (moduleMethod.selector != 62) {
            return super.match4(moduleMethod, arg1, arg2, arg3, arg4, callContext);
        }
        // The four arguments are stored in value1 to value4 in call order, and pc 4 records the
        // count.
        callContext.value1 = arg1;
        callContext.value2 = arg2;
        callContext.value3 = arg3;
        callContext.value4 = arg4;
        callContext.proc = moduleMethod;
        callContext.pc = 4;
        return 0;
    }

    public void apply(CallContext callContext) {
        ModuleMethod.applyError();
    }

    public Object apply0(ModuleMethod moduleMethod) {
        if (moduleMethod.selector == 61) {
            return measureText();
        }
        return super.apply0(moduleMethod);
    }

    /**
     * Arguments reach layoutHeight in width, height, descent, leading order. The order matters
     * because width is the one value left out of the sum.
     */
    public Object apply4(ModuleMethod moduleMethod, Object arg1, Object arg2, Object arg3, Object arg4) {
        if (moduleMethod.selector == 62) {
            return layoutHeight(arg1, arg2, arg3, arg4);
        }
        return super.apply4(moduleMethod, arg1, arg2, arg3, arg4);
    }

    public  graph$Mneditor$frame10$1graph$Mneditor$frame16() {
        lambda$Fn104 = new ModuleMethod(this, 61, null, 0);
        // Selector 62 must agree with match4 and apply4. Using distinct numbers lets a single
        // frame serve both procedures.
        lambda$Fn105 = new ModuleMethod(this, 62, null, 16388);
    }

    final ModuleMethod lambda$Fn104;
    final ModuleMethod lambda$Fn105;
}
