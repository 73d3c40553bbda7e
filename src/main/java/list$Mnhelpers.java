import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.RunnableModule;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.CallContext;
import gnu.mapping.Promise;

import kawa.standard.Scheme;

public class list$Mnhelpers extends ModuleBody implements Runnable, RunnableModule {
  static {
    Scheme.registerEnvironment();
  }

  public static list$Mnhelpers $instance = new list$Mnhelpers();

  public list$Mnhelpers() {
    ModuleInfo.register(this);
  }

  /**
   * A new list like lst with the element at index replaced by value; lst is left as it was.
   * For example (a b c), 1, x gives (a x c).
   */
  public static Object listReplace(Object lst, Object index, Object value) {
    int n = ((Number) Promise.force(index)).intValue();
    Object result = LList.Empty;
    for (Object rest = Promise.force(lst); rest != LList.Empty; n--) {
      Pair pair = (Pair) rest;
      result = Pair.make(n == 0 ? value : pair.getCar(), result);
      rest = Promise.force(pair.getCdr());
    }
    return LList.reverseInPlace(result);
  }

  public void run(CallContext $ctx) {
  }
}
