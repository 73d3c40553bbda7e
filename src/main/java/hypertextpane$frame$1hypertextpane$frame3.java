/*
 * Defines one zero-argument procedure, fn43 (selector 9), that handles a click on one link. It
 * prints trace lines with the captured linkId and then hands linkId to the enclosing frame's
 * selectlink$Mncallback when that field holds a procedure.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Values;

import kawa.lib.misc;
import kawa.lib.ports;
import kawa.standard.Scheme;

public class hypertextpane$frame$1hypertextpane$frame3 extends ModuleBody {
    /**
     * Must be set before fn43 runs, because it is both printed and the only argument given to the
     * callback.
     */
    Object linkId;
    hypertextpane$frame staticLink;
    final ModuleMethod fn43;

    public hypertextpane$frame$1hypertextpane$frame3() {
        ModuleMethod moduleMethod = new ModuleMethod(this, 9, null, 0);
        moduleMethod.setProperty("source-location", "/home/user/Documents/Projects/hypedyn/src/common/hypertextpane.scm:230");
        this.fn43 = moduleMethod;
    }

    Object clickback() {
        ports.display("clickback ***********");
        ports.display(this.linkId);
        ports.newline();
        ports.display("clickback in hypertext pane ");
        ports.newline();
        // When the callback field is not a procedure (for example #f), nothing is called and
        // Values.empty is returned. Otherwise the callback's own result is returned.
        return misc.isProcedure(this.staticLink.selectlink$Mncallback) ? Scheme.applyToArgs.apply2(this.staticLink.selectlink$Mncallback, this.linkId) : Values.empty;
    }

    public int match0(ModuleMethod moduleMethod, CallContext callContext) {
        // Only selector 9 belongs to this frame, so every other selector is passed to ModuleBody.
        if (moduleMethod.selector != 9) {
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
        // Selector 9 returns clickback's result directly, which can be the callback's value.
        return moduleMethod.selector != 9 ? super.apply0(moduleMethod) : clickback();
    }
}
