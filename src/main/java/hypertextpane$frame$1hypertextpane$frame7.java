/*
 * Defines one zero-argument procedure, fn51 (selector 16), that restyles text in the enclosing
 * frame's document. It first applies the no-link style over the range of len characters starting
 * at start. It then walks deletedLinkBound and reapplies the link style to each non-empty bound,
 * printing trace lines as it goes. Because the plain style goes on first, every range listed in
 * deletedLinkBound ends with the link style, even where it falls inside the cleared span.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.AddOp;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.CallContext;
import gnu.mapping.Promise;
import gnu.mapping.Values;

import javax.swing.text.DefaultStyledDocument;

import kawa.lib.lists;
import kawa.lib.ports;

public class hypertextpane$frame$1hypertextpane$frame7 extends ModuleBody {
    Object deletedLinkBound;
    Object len;
    Object start;
    hypertextpane$frame staticLink;
    final ModuleMethod fn51;

    public hypertextpane$frame$1hypertextpane$frame7() {
        ModuleMethod moduleMethod = new ModuleMethod(this, 16, null, 0);
        moduleMethod.setProperty("source-location", "/home/user/Documents/Projects/hypedyn/src/common/hypertextpane.scm:378");
        this.fn51 = moduleMethod;
    }

    LList formatLinkText() {
        ports.display("link text formating ");
        ports.newline();
        // the$Mndoc is forced, since it may be a lazy value, and cast to DefaultStyledDocument
        // before styling.
        text.setTextStyle((DefaultStyledDocument) Promise.force(this.staticLink.the$Mndoc), links.style$Mnnolink, this.start, this.len, Boolean.TRUE);
        Object result = LList.Empty;
        // deletedLinkBound must be a proper list. Each element is either empty or a list whose
        // first two items are a range's start and end.
        Object rest = this.deletedLinkBound;
        // An empty deletedLinkBound skips the loop, so only the no-link styling happens and the
        // empty list is returned.
        while (rest != LList.Empty) {
            Pair pair = (Pair) Promise.force(rest);
            Object bound = pair.getCar();
            ports.display("   bound-lst ");
            ports.display(bound);
            ports.newline();
            // Empty bounds are printed but left unstyled.
            if (!lists.isNull(bound)) {
                // The length is the bound's second item minus its first. For example, the bound (4
                // 9) restyles 5 characters starting at offset 4.
                text.setTextStyle((DefaultStyledDocument) Promise.force(this.staticLink.the$Mndoc), links.style$Mnlink, lists.car.apply1(bound), AddOp.$Mn.apply2(lists.cadr.apply1(bound), lists.car.apply1(bound)), Boolean.TRUE);
            }
            // One Values.empty is collected per element, whether or not it was styled. After
            // reverseInPlace, the result is as long as deletedLinkBound; two bounds, for instance,
            // give a two-element list.
            result = Pair.make(Values.empty, result);
            rest = pair.getCdr();
        }
        return LList.reverseInPlace(result);
    }

    static Boolean falseValue() {
        return Boolean.FALSE;
    }

    /**
     * Matches zero-argument calls for selector 16 only.
     */
    public int match0(ModuleMethod moduleMethod, CallContext callContext) {
        if (moduleMethod.selector != 16) {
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
        return moduleMethod.selector != 16 ? super.apply0(moduleMethod) : formatLinkText();
    }
}
