/*
 * Exposes anode as a get/set pair. getPosition (selector 120, lambda$Fn129) asks the node for
 * Lit25. setPosition (selector 121, lambda$Fn130) sends Lit57 with x and then Lit58 with y. It
 * returns the node's answer to the second message. anode must be set before either procedure runs.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;

public class graph$Mneditor$frame17$1graph$Mneditor$frame23 extends ModuleBody {
    Object anode;
    graph$Mneditor$frame17 staticLink;

    Object getPosition() {
        return objects.ask$V(this.anode, graph$Mneditor.Lit25, new Object[0]);
    }

    Object setPosition(Object x, Object y) {
        // The answer to the x message is dropped. x is sent first, so its effect is already in
        // place when the y message runs.
        objects.ask$V(this.anode, graph$Mneditor.Lit57, new Object[]{x});
        return objects.ask$V(this.anode, graph$Mneditor.Lit58, new Object[]{y});
    }

    public int match0(ModuleMethod moduleMethod, CallContext callContext) {
        // Any selector other than 120 falls through to the superclass.
        if (moduleMethod.selector != 120) {
            return super.match0(moduleMethod, callContext);
        }
        callContext.proc = moduleMethod;
        callContext.pc = 0;
        return 0;
    }

    public int match2(ModuleMethod moduleMethod, Object arg1, Object arg2, CallContext callContext) {
        if (moduleMethod.selector != 121) {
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
        if (moduleMethod.selector == 120) {
            return getPosition();
        }
        return super.apply0(moduleMethod);
    }

    public Object apply2(ModuleMethod moduleMethod, Object arg1, Object arg2) {
        if (moduleMethod.selector == 121) {
            // Both axes are always updated here, with the arguments used exactly as given.
            return setPosition(arg1, arg2);
        }
        return super.apply2(moduleMethod, arg1, arg2);
    }

    public  graph$Mneditor$frame17$1graph$Mneditor$frame23() {
        lambda$Fn129 = new ModuleMethod(this, 120, null, 0);
        lambda$Fn130 = new ModuleMethod(this, 121, null, 8194);
    }

    final ModuleMethod lambda$Fn129;
    final ModuleMethod lambda$Fn130;
}
