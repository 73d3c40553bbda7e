/*
 * Defines two zero-argument procedures, fn5 (selector 5) and fn6 (selector 6), that replay one
 * text edit against the enclosing frame. fn5 calls the frame's insertUndo routine and fn6 calls
 * its removeUndo routine. Both pass the same captured offset, string and length. staticLink and
 * the three event fields must be filled in before either procedure runs.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Values;

public class hypertextpane$frame$1hypertextpane$frame1 extends ModuleBody {
    /**
     * These three fields describe a single edit and are passed on unchanged, always in offset,
     * string, length order.
     */
    Object eventLen;
    Object eventString;
    Object eventOffset;
    hypertextpane$frame staticLink;
    final ModuleMethod fn5;
    final ModuleMethod fn6;

    public hypertextpane$frame$1hypertextpane$frame1() {
        ModuleMethod moduleMethod = new ModuleMethod(this, 5, null, 0);
        moduleMethod.setProperty("source-location", "/home/user/Documents/Projects/hypedyn/src/common/hypertextpane.scm:887");
        this.fn5 = moduleMethod;
        ModuleMethod moduleMethod2 = new ModuleMethod(this, 6, null, 0);
        moduleMethod2.setProperty("source-location", "/home/user/Documents/Projects/hypedyn/src/common/hypertextpane.scm:889");
        this.fn6 = moduleMethod2;
    }

    void insertUndoEvent() {
        this.staticLink.lambda25insertUndo(this.eventOffset, this.eventString, this.eventLen);
    }

    void removeUndoEvent() {
        this.staticLink.lambda26removeUndo(this.eventOffset, this.eventString, this.eventLen);
    }

    /**
     * Matches zero-argument calls for selectors 5 and 6 only; anything else goes to the ModuleBody
     * default.
     */
    public int match0(ModuleMethod moduleMethod, CallContext callContext) {
        switch (moduleMethod.selector) {
            case 5:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 6:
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
     * Both cases ignore the routine's outcome and return Values.empty, so callers get no value
     * back.
     */
    public Object apply0(ModuleMethod moduleMethod) {
        switch (moduleMethod.selector) {
            case 5:
                insertUndoEvent();
                return Values.empty;
            case 6:
                removeUndoEvent();
                return Values.empty;
            default:
                return super.apply0(moduleMethod);
        }
    }
}
