/*
 * Wraps one rule id in a one-argument procedure, matcher, that answers true when its argument is
 * numerically equal (Scheme =) to that id. The caller fills ruleId and staticLink, then passes
 * matcher to list-index. apply1 only compares for selector 2 and hands every other selector to
 * ModuleBody.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Promise;

import kawa.standard.Scheme;

public class datastructure$frame$1datastructure$frame1 extends ModuleBody {
  Object ruleId;
  datastructure$frame staticLink;
  final ModuleMethod matcher;

  public datastructure$frame$1datastructure$frame1() {
    ModuleMethod method = new ModuleMethod(this, 2, null, 4097);
    method.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/hypedyn/datastructure.scm:106");
    this.matcher = method;
  }

  boolean matchesRuleId(Object rule) {
    // The operands are in the opposite order from the remover's matcher; = gives the same answer
    // either way, e.g. 7 and 7.0 match.
    return Promise.force(Scheme.numEqu.apply2(this.ruleId, rule)) != Boolean.FALSE;
  }

  public int match1(ModuleMethod proc, Object value1, CallContext context) {
    switch (proc.selector) {
      case 2:
        context.value1 = value1;
        context.proc = proc;
        context.pc = 1;
        return 0;
      default:
        return super.match1(proc, value1, context);
    }
  }

  public void apply(CallContext context) {
    ModuleMethod.applyError();
  }

  public Object apply1(ModuleMethod method, Object arg) {
    return method.selector == 2 ? (this.matchesRuleId(arg) ? Boolean.TRUE : Boolean.FALSE) : super.apply1(method, arg);
  }
}
