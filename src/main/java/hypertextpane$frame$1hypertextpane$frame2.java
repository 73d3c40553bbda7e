/*
 * Defines two zero-argument procedures over one captured edit. fn7 (selector 7) calls the
 * enclosing frame's removeUndo routine, and fn8 (selector 8) calls its insertUndo routine. Both
 * pass eventOffset, eventString and eventLen, which must be set together with staticLink before
 * either runs.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Values;

public class hypertextpane$frame$1hypertextpane$frame2 extends ModuleBody {
    /**
     * These three fields describe a single edit and reach both routines unchanged, in offset,
     * string, length order.
     */
    Object eventLen;
    Object eventString;
    Object eventOffset;
    hypertextpane$frame staticLink;
    final ModuleMethod fn7;
    final ModuleMethod fn8;

    public hypertextpane$frame$1hypertextpane$frame2() {
        ModuleMethod moduleMethod = new ModuleMethod(this, 7, null, 0);
        moduleMethod.setProperty("source-location", "/home/user/Documents/Projects/hypedyn/src/common/hypertextpane.scm:935");
        this.fn7 = moduleMethod;
        ModuleMethod moduleMethod2 = new ModuleMethod(this, 8, null, 0);
        moduleMethod2.setProperty("source-location", "/home/user/Documents/Projects/hypedyn/src/common/hypertextpane.scm:938");
        this.fn8 = moduleMethod2;
    }

    void removeUndoEvent() {
        this.staticLink.lambda26removeUndo(this.eventOffset, this.eventString, this.eventLen);
    }

    void insertUndoEvent() {
        this.staticLink.lambda25insertUndo(this.eventOffset, this.eventString, this.eventLen);
    }

    /**
     * Matches zero-argument calls for selectors 7 and 8 by recording the procedure and resetting
     * pc; other selectors fall through to ModuleBody.
     */
    public int match0(ModuleMethod moduleMethod, CallContext callContext) {
        switch (moduleMethod.selector) {
            case 7:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 8:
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
     * Selector 7 removes and selector 8 inserts, and both return Values.empty rather than the
     * routine's result.
     */
    public Object apply0(ModuleMethod moduleMethod) {
        switch (moduleMethod.selector) {
            case 7:
                removeUndoEvent();
                return Values.empty;
            case 8:
                insertUndoEvent();
                return Values.empty;
            default:
                return super.apply0(moduleMethod);
        }
    }
}
