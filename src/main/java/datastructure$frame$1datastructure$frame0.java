/*
 * Wraps one rule id in a one-argument procedure, matcher, that answers true when its argument is
 * numerically equal (Scheme =) to that id. The caller sets ruleId and staticLink after
 * construction, then passes matcher to a list function. Each call reaches apply1, which checks for
 * selector 1 before comparing.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Promise;

import kawa.standard.Scheme;

public class datastructure$frame$1datastructure$frame0 extends ModuleBody {
  Object ruleId;
  datastructure$frame staticLink;
  final ModuleMethod matcher;

  public datastructure$frame$1datastructure$frame0() {
    ModuleMethod method = new ModuleMethod(this, 1, null, 4097);
    method.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/hypedyn/datastructure.scm:102");
    this.matcher = method;
  }

  boolean matchesRuleId(Object rule) {
    // Any result other than #f counts as a match, so with ruleId 7 an argument of 7.0 also matches
    // under =.
    return Promise.force(Scheme.numEqu.apply2(rule, this.ruleId)) != Boolean.FALSE;
  }

  /**
   * Accepts a one-argument call for selector 1 by storing the argument and procedure in the
   * context; other selectors fall through to ModuleBody.
   */
  public int match1(ModuleMethod proc, Object value1, CallContext context) {
    switch (proc.selector) {
      case 1:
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
    return method.selector == 1 ? (this.matchesRuleId(arg) ? Boolean.TRUE : Boolean.FALSE) : super.apply1(method, arg);
  }
}
