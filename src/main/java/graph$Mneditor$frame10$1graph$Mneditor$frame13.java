/*
 * Holds the state of a tab lookup. lambda$Fn86 takes a key and a tab and hands them to checkTab.
 * checkTab copies the tab into tab$Mnto$Mnreturn when the tab's Lit73 answer equals tabname.
 * Matches overwrite one another in call order, and when nothing matches the field stays untouched.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.IsEqual;
import gnu.mapping.CallContext;
import gnu.mapping.Values;

public class graph$Mneditor$frame10$1graph$Mneditor$frame13 extends ModuleBody {
    Object tabname;
    Object tab$Mnto$Mnreturn;
    graph$Mneditor$frame10 staticLink;

    /**
     * Only the tab is inspected and the key is unused. The comparison is IsEqual, not identity.
     */
    void checkTab(Object key, Object tab) {
        if (!IsEqual.apply(objects.ask$V(tab, graph$Mneditor.Lit73, new Object[0]), this.tabname)) {
            return;
        }
        this.tab$Mnto$Mnreturn = tab;
    }

    public int match2(ModuleMethod moduleMethod, Object arg1, Object arg2, CallContext callContext) {
        // Any selector other than 57 falls through to the superclass, which keeps this frame from
        // claiming other procedures' calls.
        if (moduleMethod.selector != 57) {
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

    public Object apply2(ModuleMethod moduleMethod, Object arg1, Object arg2) {
        if (moduleMethod.selector == 57) {
            checkTab(arg1, arg2);
            // Nothing is returned to the caller, because the effect is the field update.
            return Values.empty;
        }
        return super.apply2(moduleMethod, arg1, arg2);
    }

    public  graph$Mneditor$frame10$1graph$Mneditor$frame13() {
        // The number 57 must match the checks in match2 and apply2, or calls will fall through to
        // the superclass.
        ModuleMethod moduleMethod = new ModuleMethod(this, 57, null, 8194);
        moduleMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:905");
        lambda$Fn86 = moduleMethod;
    }

    final ModuleMethod lambda$Fn86;
}
