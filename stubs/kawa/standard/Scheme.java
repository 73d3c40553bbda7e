// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package kawa.standard;

import gnu.kawa.lispexpr.LangObjType;
import gnu.lists.Pair;
import gnu.mapping.Procedure;
import gnu.math.IntNum;
import gnu.math.RealNum;
import gnu.text.Char;
import java.util.ArrayList;
import java.util.Arrays;

/** The Scheme language's procedures that compiled code refers to directly. */
public class Scheme {
  public static final Procedure applyToArgs = new Proc("apply-to-args", -1), apply = new Proc("apply", -2),
      isEqv = new Proc("eqv?", -3), numEqu = new Proc("=", 2), numLss = new Proc("<", 1),
      numLEq = new Proc("<=", 3), numGrt = new Proc(">", 4), numGEq = new Proc(">=", 6);

  /** The procedures above are ready once the class is loaded, so there is nothing more to set up. */
  public static void registerEnvironment() {
  }

  /** A negative kind names a procedure; 1..7 is a comparison: bit 1 less, 2 equal, 4 greater holds. */
  private static class Proc extends Procedure {
    private final int kind;

    Proc(String name, int kind) {
      this.kind = kind;
      setName(name);
    }

    public Object applyN(Object[] args) {
      int n = args.length;
      if (kind == -1) return Procedure.apply((Procedure) args[0], Arrays.copyOfRange(args, 1, n));
      if (kind == -2) {
        // (apply proc a ... list): the last argument's elements follow the others
        ArrayList<Object> all = new ArrayList<>(Arrays.asList(args).subList(1, n - 1));
        for (Object l = args[n - 1]; l instanceof Pair; l = ((Pair) l).getCdr()) all.add(((Pair) l).getCar());
        return Procedure.apply((Procedure) args[0], all.toArray());
      }
      if (kind == -3) return eqv(args[0], args[1]) ? Boolean.TRUE : Boolean.FALSE;
      for (int i = 1; i < n; i++) if ((kind & 1 << compare(args[i - 1], args[i]) + 1) == 0) return Boolean.FALSE;
      return Boolean.TRUE;
    }
  }

  /** Numbers of one exactness by value, characters by value, anything else by identity. */
  private static boolean eqv(Object a, Object b) {
    if (a == b) return true;
    if (a instanceof Number && b instanceof Number) {
      try {
        return LangObjType.coerceRealNum(a).equals(LangObjType.coerceRealNum(b));
      } catch (ClassCastException e) {
        return a.equals(b);
      }
    }
    return a instanceof Char && a.equals(b);
  }

  /** -1, 0 or 1 as a is less than, equal to or greater than b; 2 when unordered (NaN). */
  private static int compare(Object a, Object b) {
    RealNum x = LangObjType.coerceRealNum(a), y = LangObjType.coerceRealNum(b);
    if (x instanceof IntNum && y instanceof IntNum) return Long.compare(((IntNum) x).value, ((IntNum) y).value);
    double d = x.doubleValue(), e = y.doubleValue();
    return d < e ? -1 : d > e ? 1 : d == e ? 0 : 2;
  }
}
