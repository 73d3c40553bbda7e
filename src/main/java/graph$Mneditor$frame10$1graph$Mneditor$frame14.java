/*
 * Hit-tests one node at the point (cx, cy). The fields self, type, cx and cy are set on this
 * frame. staticLink supplies the node position x, y and the tab tables tab$Mnin and tab$Mnout.
 * getSize (selector 58, lambda$Fn96) asks self for Lit143. findAt (selector 59, lambda$Fn97) takes
 * a width and height and returns self, the first tab answer that is not #f, or #f.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.AddOp;
import gnu.kawa.functions.MultiplyOp;
import gnu.mapping.CallContext;
import gnu.mapping.Promise;
import gnu.math.IntNum;

import kawa.lib.rnrs.hashtables;
import kawa.standard.Scheme;

public class graph$Mneditor$frame10$1graph$Mneditor$frame14 extends ModuleBody {
    Object cy;
    Object cx;
    Object type;
    Object self;
    graph$Mneditor$frame10 staticLink;

    Object getSize() {
        // Sends Lit143 to self with no arguments and returns the answer unchanged.
        return objects.ask$V(this.self, graph$Mneditor.Lit143, new Object[0]);
    }

    /**
     * Returns self when (cx, cy) lies in the box around the node position, whose half-extents are
     * width and height scaled by the literal factors. Otherwise the tabs are asked, and #f comes back when
     * none answers.
     */
    Object findAt(Object width, Object height) {
        // Both bounds are inclusive because numLEq checks x - width*Lit159 <= cx <= x +
        // width*Lit160 as a single chained comparison. The result is forced before it is compared
        // with #f.
        boolean inX = Promise.force(Scheme.numLEq.apply3(AddOp.$Mn.apply2(this.staticLink.x, MultiplyOp.$St.apply2(width, graph$Mneditor.Lit159)), this.cx, AddOp.$Pl.apply2(this.staticLink.x, MultiplyOp.$St.apply2(width, graph$Mneditor.Lit160)))) != Boolean.FALSE;
        // When inX is false the condition is true at once and y is never tested. When inX is true,
        // a y value outside its range also leads into the tab search.
        if (inX ? Scheme.numLEq.apply3(AddOp.$Mn.apply2(this.staticLink.y, MultiplyOp.$St.apply2(height, graph$Mneditor.Lit161)), this.cy, AddOp.$Pl.apply2(this.staticLink.y, MultiplyOp.$St.apply2(height, graph$Mneditor.Lit162))) == Boolean.FALSE : !inX) {
            // Point lies outside the node body: ask each in-tab, then each out-tab, until one answers
            Object found = Boolean.FALSE;
            // Table sizes are read once, before either loop runs.
            int inCount = hashtables.hashtableSize(this.staticLink.tab$Mnin);
            int outCount = hashtables.hashtableSize(this.staticLink.tab$Mnout);
            IntNum i = graph$Mneditor.Lit114;
            // Keys are integers counted up from Lit114. The loop stops at the first answer that is
            // not #f, or when the index reaches the table size.
            while (found == Boolean.FALSE && IntNum.compare(i, inCount) != 0) {
                // Each tab is asked Lit22 with type, cx and cy. The out-tab loop below also tests
                // found, so a hit here skips it.
                found = objects.ask$V(myhashtable.hashTableGet$V(this.staticLink.tab$Mnin, i, new Object[]{Boolean.FALSE}), graph$Mneditor.Lit22, new Object[]{this.type, this.cx, this.cy});
                i = IntNum.add(i, 1);
            }
            IntNum j = graph$Mneditor.Lit114;
            // Out-tabs are asked only if no in-tab answered, which gives in-tabs priority.
            while (found == Boolean.FALSE && IntNum.compare(j, outCount) != 0) {
                found = objects.ask$V(myhashtable.hashTableGet$V(this.staticLink.tab$Mnout, j, new Object[]{Boolean.FALSE}), graph$Mneditor.Lit22, new Object[]{this.type, this.cx, this.cy});
                j = IntNum.add(j, 1);
            }
            return found;
        }
        return this.self;
    }

    public int match0(ModuleMethod moduleMethod, CallContext callContext) {
        if (moduleMethod.selector != 58) {
            return super.match0(moduleMethod, callContext);
        }
        callContext.proc = moduleMethod;
        callContext.pc = 0;
        return 0;
    }

    public int match2(ModuleMethod moduleMethod, Object arg1, Object arg2, CallContext callContext) {
        if (moduleMethod.selector != 59) {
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
        if (moduleMethod.selector == 58) {
            return getSize();
        }
        return super.apply0(moduleMethod);
    }

    public Object apply2(ModuleMethod moduleMethod, Object arg1, Object arg2) {
        if (moduleMethod.selector == 59) {
            return findAt(arg1, arg2);
        }
        return super.apply2(moduleMethod, arg1, arg2);
    }

    final ModuleMethod lambda$Fn96 =
        new ModuleMethod(this, 58, null, 0);
    final ModuleMethod lambda$Fn97 =
        new ModuleMethod(this, 59, null, 8194);
}
