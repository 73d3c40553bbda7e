import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.expr.RunnableModule;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.CallContext;
import gnu.mapping.Promise;
import gnu.mapping.SimpleSymbol;

import kawa.standard.Scheme;

/**
 * Java arrays as Scheme lists.
 */
public class arrays extends ModuleBody implements Runnable, RunnableModule {
  static {
    Scheme.registerEnvironment();
  }

  public static arrays $instance = new arrays();
  static final SimpleSymbol Lit0 = (SimpleSymbol) new SimpleSymbol("array-to-list").readResolve();
  static final SimpleSymbol Lit1 = (SimpleSymbol) new SimpleSymbol("array-to-list2").readResolve();
  public static final ModuleMethod array$Mnto$Mnlist = new ModuleMethod($instance, 1, Lit0, 8194);
  public static final ModuleMethod array$Mnto$Mnlist2 = new ModuleMethod($instance, 2, Lit1, 4097);

  public arrays() {
    ModuleInfo.register(this);
  }

  /**
   * The first len elements of arr, in order.
   */
  public static LList arrayToList(Object[] arr, int len) {
    LList result = LList.Empty;
    for (int i = len - 1; i >= 0; i--) result = Pair.make(arr[i], result);
    return result;
  }

  public static LList arrayToList2(String[] arr) {
    return arrayToList(arr, arr.length);
  }

  public void run(CallContext $ctx) {
  }

  public int matchN(ModuleMethod proc, Object[] args, CallContext ctx) {
    ctx.values = args;
    ctx.proc = proc;
    ctx.pc = 5;
    return 0;
  }

  public Object applyN(ModuleMethod proc, Object[] args) {
    switch (proc.selector) {
    case 1:
      return arrayToList((Object[]) Promise.force(args[0]), ((Number) Promise.force(args[1])).intValue());
    case 2:
      return arrayToList2((String[]) Promise.force(args[0]));
    }
    return super.applyN(proc, args);
  }
}
