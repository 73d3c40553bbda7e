/*
 * Acts as a predicate over list entries. matchesId compares the car of an entry with the captured
 * ID using IsEqual. The one-argument procedure lambda$Fn106 (selector 104) returns the outcome as
 * a Scheme boolean. ID must be set before the predicate is applied.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.IsEqual;
import gnu.mapping.CallContext;

import kawa.lib.lists;

public class graph$Mneditor$frame17$1graph$Mneditor$frame18 extends ModuleBody {
    Object ID;
    graph$Mneditor$frame17 staticLink;

    boolean matchesId(Object entry) {
        // The entry must be a pair, because lists.car is applied to it directly.
        return IsEqual.apply(lists.car.apply1(entry), this.ID);
    }

    public int match1(ModuleMethod moduleMethod, Object arg1, CallContext callContext) {
        // Only selector 104 is accepted as a one-argument call, and its argument is parked in
        // value1.
        if (moduleMethod.selector != 104) {
            return super.match1(moduleMethod, arg1, callContext);
        }
        callContext.value1 = arg1;
        callContext.proc = moduleMethod;
        callContext.pc = 1;
        return 0;
    }

    public void apply(CallContext callContext) {
        ModuleMethod.applyError();
    }

    public Object apply1(ModuleMethod moduleMethod, Object arg1) {
        if (moduleMethod.selector == 104) {
            // Converts the Java boolean to Boolean.TRUE or Boolean.FALSE, so Scheme callers see #t
            // or #f.
            return matchesId(arg1) ? Boolean.TRUE : Boolean.FALSE;
        }
        return super.apply1(moduleMethod, arg1);
    }

    public  graph$Mneditor$frame17$1graph$Mneditor$frame18() {
        // Selector 104 must match the checks in match1 and apply1.
        ModuleMethod moduleMethod = new ModuleMethod(this, 104, null, 4097);
        moduleMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:1394");
        lambda$Fn106 = moduleMethod;
    }

    final ModuleMethod lambda$Fn106;
}
