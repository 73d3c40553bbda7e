/*
 * Defines one zero-argument procedure, fn48 (selector 14), that reapplies the clickable span of a
 * link. It fetches the link by linkId and asks it for its Lit21 and Lit22 values. It then passes
 * linkId, the first value and the difference between the two to the enclosing frame's setClickback
 * routine.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.AddOp;
import gnu.mapping.CallContext;
import gnu.mapping.Values;

public class hypertextpane$frame$1hypertextpane$frame5 extends ModuleBody {
    Object linkId;
    hypertextpane$frame staticLink;
    final ModuleMethod fn48;

    public hypertextpane$frame$1hypertextpane$frame5() {
        ModuleMethod moduleMethod = new ModuleMethod(this, 14, null, 0);
        moduleMethod.setProperty("source-location", "/home/user/Documents/Projects/hypedyn/src/common/hypertextpane.scm:341");
        this.fn48 = moduleMethod;
    }

    void applyClickback() {
        // The link is looked up at call time, so the current start and end are used rather than
        // values captured earlier.
        Object thisLink = datatable.get(hypertextpane.Lit42, this.linkId);
        Object start = objects.ask$V(thisLink, hypertextpane.Lit21, new Object[0]);
        Object end = objects.ask$V(thisLink, hypertextpane.Lit22, new Object[0]);
        // Length is end minus start, computed with Scheme subtraction. For example, start 10 and
        // end 25 give a length of 15.
        Object len = AddOp.$Mn.apply2(end, start);
        this.staticLink.lambda7setClickback(this.linkId, start, len);
    }

    static Boolean falseValue() {
        return Boolean.FALSE;
    }

    public int match0(ModuleMethod moduleMethod, CallContext callContext) {
        if (moduleMethod.selector != 14) {
            return super.match0(moduleMethod, callContext);
        }
        callContext.proc = moduleMethod;
        callContext.pc = 0;
        return 0;
    }

    public void apply(CallContext callContext) {
        ModuleMethod.applyError();
    }

    /**
     * setClickback's result is discarded, and Values.empty is returned for selector 14.
     */
    public Object apply0(ModuleMethod moduleMethod) {
        if (moduleMethod.selector != 14) {
            return super.apply0(moduleMethod);
        }
        applyClickback();
        return Values.empty;
    }
}
