/*
 * Positions custom$Mnnode from its own size. getSize (selector 105, lambda$Fn108) asks the node
 * for Lit143. setPosition (selector 106, lambda$Fn109) takes a width and height and may send Lit57
 * and Lit58 to the node. The captured x and y decide only which axes change, and their values are
 * never sent.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.AddOp;
import gnu.kawa.functions.MultiplyOp;
import gnu.mapping.CallContext;
import gnu.mapping.Values;

import kawa.standard.Scheme;

public class graph$Mneditor$frame17$1graph$Mneditor$frame19 extends ModuleBody {
    Object y;
    Object x;
    Object custom$Mnnode;
    graph$Mneditor$frame17 staticLink;

    Object getSize() {
        // Returns the node's Lit143 answer as is, with no arguments.
        return objects.ask$V(this.custom$Mnnode, graph$Mneditor.Lit143, new Object[0]);
    }

    /**
     * Each axis is updated only when the captured field (this.x or this.y), not the argument, is
     * below Lit114. The x update sends width * Lit217; the y update sends Lit218 * (height + Lit4 + Lit4).
     */
    Object setPosition(Object width, Object height) {
        // numLss returns a Scheme boolean, so it is tested against Boolean.FALSE rather than used
        // as a Java boolean.
        if (Scheme.numLss.apply2(this.x, graph$Mneditor.Lit114) != Boolean.FALSE) {
            // The answer to the x message is discarded. Only the y branch can supply the return
            // value.
            objects.ask$V(this.custom$Mnnode, graph$Mneditor.Lit57, new Object[]{MultiplyOp.$St.apply2(width, graph$Mneditor.Lit217)});
        }
        // If y is not below Lit114 the result is Values.empty, even when the x update ran. Lit4 is
        // added twice before the multiply, so both additions are also scaled by Lit218.
        return Scheme.numLss.apply2(this.y, graph$Mneditor.Lit114) != Boolean.FALSE ? objects.ask$V(this.custom$Mnnode, graph$Mneditor.Lit58, new Object[]{MultiplyOp.$St.apply2(graph$Mneditor.Lit218, AddOp.$Pl.apply2(AddOp.$Pl.apply2(height, graph$Mneditor.Lit4), graph$Mneditor.Lit4))}) : Values.empty;
    }

    public int match0(ModuleMethod moduleMethod, CallContext callContext) {
        if (moduleMethod.selector != 105) {
            return super.match0(moduleMethod, callContext);
        }
        callContext.proc = moduleMethod;
        callContext.pc = 0;
        return 0;
    }

    public int match2(ModuleMethod moduleMethod, Object arg1, Object arg2, CallContext callContext) {
        if (moduleMethod.selector != 106) {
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
        if (moduleMethod.selector == 105) {
            return getSize();
        }
        return super.apply0(moduleMethod);
    }

    public Object apply2(ModuleMethod moduleMethod, Object arg1, Object arg2) {
        if (moduleMethod.selector == 106) {
            return setPosition(arg1, arg2);
        }
        return super.apply2(moduleMethod, arg1, arg2);
    }

    public  graph$Mneditor$frame17$1graph$Mneditor$frame19() {
        lambda$Fn108 = new ModuleMethod(this, 105, null, 0);
        // Selectors 105 and 106 must stay in step with match0/apply0 and match2/apply2.
        lambda$Fn109 = new ModuleMethod(this, 106, null, 8194);
    }

    final ModuleMethod lambda$Fn108;
    final ModuleMethod lambda$Fn109;
}
