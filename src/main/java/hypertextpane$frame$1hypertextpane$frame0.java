/*
 * Defines four zero-argument procedures, fn1 to fn4 (selectors 1 to 4), that share this closure
 * frame and act on the enclosing frame reached through staticLink. staticLink must be set before
 * any of them runs. A call first goes through match0, which accepts these selectors, and then
 * through apply0, which dispatches by selector to the matching instance method. Two of the
 * procedures print the frame's track$Mnundoable$Mnedits value. One turns link tracking off and
 * sets break$Mnlink, and the other turns tracking back on and clears it.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.lists.LList;
import gnu.mapping.CallContext;
import gnu.mapping.Values;

import kawa.lib.ports;

public class hypertextpane$frame$1hypertextpane$frame0 extends ModuleBody {
    Object pos;
    hypertextpane$frame staticLink;
    final ModuleMethod fn1;
    final ModuleMethod fn2;
    final ModuleMethod fn3;
    final ModuleMethod fn4;

    public hypertextpane$frame$1hypertextpane$frame0() {
        // The selector (1 here) is the number that match0 and apply0 switch on. In Kawa's argument
        // encoding, the count 0 means a minimum and maximum of zero arguments.
        ModuleMethod moduleMethod = new ModuleMethod(this, 1, null, 0);
        moduleMethod.setProperty("source-location", "/home/user/Documents/Projects/hypedyn/src/common/hypertextpane.scm:636");
        this.fn1 = moduleMethod;
        ModuleMethod moduleMethod2 = new ModuleMethod(this, 2, null, 0);
        moduleMethod2.setProperty("source-location", "/home/user/Documents/Projects/hypedyn/src/common/hypertextpane.scm:639");
        this.fn2 = moduleMethod2;
        ModuleMethod moduleMethod3 = new ModuleMethod(this, 3, null, 0);
        moduleMethod3.setProperty("source-location", "/home/user/Documents/Projects/hypedyn/src/common/hypertextpane.scm:652");
        this.fn3 = moduleMethod3;
        ModuleMethod moduleMethod4 = new ModuleMethod(this, 4, null, 0);
        moduleMethod4.setProperty("source-location", "/home/user/Documents/Projects/hypedyn/src/common/hypertextpane.scm:656");
        this.fn4 = moduleMethod4;
    }

    /**
     * Prints "track?1 ", the frame's current track$Mnundoable$Mnedits value and a newline to the
     * current output port. The "1" prefix tells this reading apart from the "track?2 " one printed
     * by displayUndoTrackAfter.
     */
    void displayUndoTrackBefore() {
        ports.display("track?1 ");
        ports.display(this.staticLink.track$Mnundoable$Mnedits);
        ports.newline();
    }

    /**
     * Turns tracking off through the frame's setter before setting break$Mnlink to true, so both
     * flags say "not tracking" when this returns.
     */
    void disableTrackLinks() {
        this.staticLink.lambda1setTrackLinks$Ex(Boolean.FALSE);
        this.staticLink.break$Mnlink = Boolean.TRUE;
    }

    void displayUndoTrackAfter() {
        ports.display("track?2 ");
        ports.display(this.staticLink.track$Mnundoable$Mnedits);
        ports.newline();
    }

    /**
     * Turns tracking back on and clears break$Mnlink. The links are not adjusted again here: the
     * "Shift link" edits posted in the same group are redone with it.
     */
    LList enableTrackLinks() {
        this.staticLink.lambda1setTrackLinks$Ex(Boolean.TRUE);
        this.staticLink.break$Mnlink = Boolean.FALSE;
        // Returns the empty list rather than Values.empty, so case 4 of apply0 passes that list
        // straight back to the caller.
        return LList.Empty;
    }

    /**
     * Accepts a zero-argument call for selectors 1 to 4 by storing the procedure in the context
     * and resetting pc to 0; returning 0 signals a match. Any other selector is left to
     * ModuleBody's handling.
     */
    public int match0(ModuleMethod moduleMethod, CallContext callContext) {
        switch (moduleMethod.selector) {
            case 1:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 2:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 3:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 4:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            default:
                return super.match0(moduleMethod, callContext);
        }
    }

    /**
     * The generic entry point always raises an error through applyError, so calls must arrive
     * through match0 and apply0.
     */
    public void apply(CallContext callContext) {
        ModuleMethod.applyError();
    }

    /**
     * Cases 1 to 3 produce no value (Values.empty), and case 4 yields the empty list returned by
     * enableTrackLinks.
     */
    public Object apply0(ModuleMethod moduleMethod) {
        switch (moduleMethod.selector) {
            case 1:
                displayUndoTrackBefore();
                return Values.empty;
            case 2:
                disableTrackLinks();
                return Values.empty;
            case 3:
                displayUndoTrackAfter();
                return Values.empty;
            case 4:
                return enableTrackLinks();
            default:
                return super.apply0(moduleMethod);
        }
    }
}
