/*
 * Defines one single-argument procedure, fn50 (selector 15), that works as a predicate over link
 * ids. Given an id, it reports whether that link's span overlaps the captured selection from
 * selStart to selEnd. Because it takes an argument, calls go through match1 and apply1 instead of
 * the zero-argument pair.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Promise;

import kawa.standard.Scheme;

public class hypertextpane$frame$1hypertextpane$frame6 extends ModuleBody {
    /**
     * selStart and selEnd must be set before fn50 is used. They stay fixed while the predicate is
     * applied to many ids.
     */
    Object selEnd;
    Object selStart;
    hypertextpane$frame staticLink;
    final ModuleMethod fn50;

    public hypertextpane$frame$1hypertextpane$frame6() {
        // The argument encoding 4097 means a minimum and maximum of exactly one argument.
        ModuleMethod moduleMethod = new ModuleMethod(this, 15, null, 4097);
        moduleMethod.setProperty("source-location", "/home/user/Documents/Projects/hypedyn/src/common/hypertextpane.scm:563");
        this.fn50 = moduleMethod;
    }

    Object overlapsSelection(Object linkId) {
        Object thisLink = datatable.get(hypertextpane.Lit42, linkId);
        boolean overlaps;
        // A lookup result of #f means there is no such link. The answer is then false, and no
        // bounds are read.
        if (thisLink != Boolean.FALSE) {
            Object linkStart = objects.ask$V(thisLink, hypertextpane.Lit21, new Object[0]);
            // Example with a selection from 5 to 10: a link from 10 to 14 fails because 10 <= 10,
            // and a link from 1 to 5 fails because 5 <= 5. A link from 3 to 6 overlaps, so ranges
            // that only touch the selection do not count.
            Object linkEnd = objects.ask$V(thisLink, hypertextpane.Lit22, new Object[0]);
            // the link overlaps unless it lies wholly after or wholly before the selection
            overlaps = !(Promise.force(Scheme.numLEq.apply2(this.selEnd, linkStart)) != Boolean.FALSE
                    || Promise.force(Scheme.numLEq.apply2(linkEnd, this.selStart)) != Boolean.FALSE);
        } else {
            overlaps = false;
        }
        // Returns a boxed Boolean so that Scheme code receives #t or #f.
        return overlaps ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * Stores the single argument in value1 and sets pc to 1 before signalling a match with 0.
     */
    public int match1(ModuleMethod moduleMethod, Object obj, CallContext callContext) {
        if (moduleMethod.selector != 15) {
            return super.match1(moduleMethod, obj, callContext);
        }
        callContext.value1 = obj;
        callContext.proc = moduleMethod;
        callContext.pc = 1;
        return 0;
    }

    public void apply(CallContext callContext) {
        ModuleMethod.applyError();
    }

    public Object apply1(ModuleMethod moduleMethod, Object obj) {
        return moduleMethod.selector != 15 ? super.apply1(moduleMethod, obj) : overlapsSelection(obj);
    }
}
