// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package kawa.lib;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.IsEqual;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.Promise;
import gnu.mapping.WrongType;

/** Pairs and lists: car, cdr and friends as procedures, the rest as static methods. */
public class lists extends ModuleBody {
  public static final lists $instance = new lists();
  public static final ModuleMethod car = new ModuleMethod($instance, 1, "car", 4097);
  public static final ModuleMethod cdr = new ModuleMethod($instance, 2, "cdr", 4097);
  public static final ModuleMethod cadr = new ModuleMethod($instance, 3, "cadr", 4097);
  public static final ModuleMethod caddr = new ModuleMethod($instance, 4, "caddr", 4097);
  public static final ModuleMethod cadddr = new ModuleMethod($instance, 5, "cadddr", 4097);

  private static Pair pair(Object x, String proc) {
    Object v = Promise.force(x);
    try {
      return (Pair) v;
    } catch (ClassCastException e) {
      throw new WrongType(e, proc, 1, v);
    }
  }

  /** The cdr taken n times, then the car. */
  private static Object nth(Object x, int n, String proc) {
    Object l = x;
    for (int i = 0; i < n; i++) l = pair(l, proc).cdr;
    return pair(l, proc).car;
  }

  public Object apply1(ModuleMethod proc, Object x) {
    switch (proc.selector) {
      case 1: return pair(x, "car").car;
      case 2: return pair(x, "cdr").cdr;
      case 3: return nth(x, 1, "cadr");
      case 4: return nth(x, 2, "caddr");
      case 5: return nth(x, 3, "cadddr");
    }
    return super.apply1(proc, x);
  }

  public static Pair cons(Object car, Object cdr) {
    return new Pair(car, cdr);
  }

  public static boolean isNull(Object x) {
    return x == LList.Empty;
  }

  public static boolean isPair(Object x) {
    return x instanceof Pair;
  }

  public static int length(LList list) {
    return list.size();
  }

  public static Object listRef(Object list, int k) {
    return nth(list, k, "list-ref");
  }

  /** The first tail of list whose car is equal? to x, or #f. */
  public static Object member(Object x, Object list) {
    for (Object l = list; l instanceof Pair; l = ((Pair) l).cdr)
      if (IsEqual.apply(x, ((Pair) l).car)) return l;
    return Boolean.FALSE;
  }

  public static void setCdr$Ex(Pair pair, Object cdr) {
    pair.cdr = cdr;
  }
}
