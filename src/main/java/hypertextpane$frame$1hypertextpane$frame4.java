/*
 * Defines four zero-argument procedures, fn44 to fn47 (selectors 10 to 13), that each change one
 * bound of a link. Each one looks up the link in a datatable by linkId and sends it a single
 * message carrying one stored value. The Lit44 message goes with oldStart or newVal, and the Lit46
 * message goes with oldEnd or newVal. This lets one procedure set a bound back to its old value
 * and another set it to newVal. The lookup is repeated on every call, so each call acts on the
 * table's current entry for linkId.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;

public class hypertextpane$frame$1hypertextpane$frame4 extends ModuleBody {
    /**
     * oldStart and oldEnd each serve one procedure. newVal is shared by fn45 and fn47, so both
     * send the same value.
     */
    Object oldEnd;
    Object newVal;
    Object oldStart;
    Object linkId;
    /**
     * Overwritten by every call with the fresh lookup, so it holds the link fetched most recently,
     * not a lasting cache.
     */
    Object thisLink;
    hypertextpane$frame staticLink;
    final ModuleMethod fn44;
    final ModuleMethod fn45;
    final ModuleMethod fn46;
    final ModuleMethod fn47;

    public hypertextpane$frame$1hypertextpane$frame4() {
        ModuleMethod moduleMethod = new ModuleMethod(this, 10, null, 0);
        moduleMethod.setProperty("source-location", "/home/user/Documents/Projects/hypedyn/src/common/hypertextpane.scm:296");
        this.fn44 = moduleMethod;
        ModuleMethod moduleMethod2 = new ModuleMethod(this, 11, null, 0);
        moduleMethod2.setProperty("source-location", "/home/user/Documents/Projects/hypedyn/src/common/hypertextpane.scm:304");
        this.fn45 = moduleMethod2;
        ModuleMethod moduleMethod3 = new ModuleMethod(this, 12, null, 0);
        moduleMethod3.setProperty("source-location", "/home/user/Documents/Projects/hypedyn/src/common/hypertextpane.scm:318");
        this.fn46 = moduleMethod3;
        ModuleMethod moduleMethod4 = new ModuleMethod(this, 13, null, 0);
        moduleMethod4.setProperty("source-location", "/home/user/Documents/Projects/hypedyn/src/common/hypertextpane.scm:324");
        this.fn47 = moduleMethod4;
    }

    Object setStartFromOldStart() {
        // Fetching the link again here picks up any replacement made in the table since the frame
        // was filled. The message is sent with a one-element argument array.
        this.thisLink = datatable.get(hypertextpane.Lit42, this.linkId);
        return objects.ask$V(this.thisLink, hypertextpane.Lit44, new Object[]{this.oldStart});
    }

    Object setStartFromNewVal() {
        // Same lookup as above, but sends newVal with the Lit44 message instead of oldStart.
        this.thisLink = datatable.get(hypertextpane.Lit42, this.linkId);
        return objects.ask$V(this.thisLink, hypertextpane.Lit44, new Object[]{this.newVal});
    }

    Object setEndFromOldEnd() {
        // Uses the Lit46 message, with oldEnd as its only argument.
        this.thisLink = datatable.get(hypertextpane.Lit42, this.linkId);
        return objects.ask$V(this.thisLink, hypertextpane.Lit46, new Object[]{this.oldEnd});
    }

    Object setEndFromNewVal() {
        this.thisLink = datatable.get(hypertextpane.Lit42, this.linkId);
        return objects.ask$V(this.thisLink, hypertextpane.Lit46, new Object[]{this.newVal});
    }

    /**
     * Matches zero-argument calls for selectors 10 to 13; other selectors are handled by
     * ModuleBody.
     */
    public int match0(ModuleMethod moduleMethod, CallContext callContext) {
        switch (moduleMethod.selector) {
            case 10:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 11:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 12:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 13:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            default:
                return super.match0(moduleMethod, callContext);
        }
    }

    public void apply(CallContext callContext) {
        ModuleMethod.applyError();
    }

    /**
     * Each case returns whatever the link gives back for the message, unchanged.
     */
    public Object apply0(ModuleMethod moduleMethod) {
        switch (moduleMethod.selector) {
            case 10:
                return setStartFromOldStart();
            case 11:
                return setStartFromNewVal();
            case 12:
                return setEndFromOldEnd();
            case 13:
                return setEndFromNewVal();
            default:
                return super.apply0(moduleMethod);
        }
    }
}
