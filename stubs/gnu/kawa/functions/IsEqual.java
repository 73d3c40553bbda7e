// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package gnu.kawa.functions;

import gnu.lists.FVector;
import gnu.lists.Pair;
import gnu.text.Char;
import kawa.standard.Scheme;

/** equal?: lists, vectors and strings by their contents, numbers and characters as eqv?. */
public class IsEqual {
  public static boolean apply(Object a, Object b) {
    for (; a instanceof Pair && b instanceof Pair; a = ((Pair) a).getCdr(), b = ((Pair) b).getCdr())
      if (!apply(((Pair) a).getCar(), ((Pair) b).getCar())) return false;
    if (a == b) return true;
    if (a == null || b == null) return false;
    if (a instanceof CharSequence && b instanceof CharSequence) return a.toString().equals(b.toString());
    if (a instanceof Number || a instanceof Char) return Scheme.isEqv.apply2(a, b) != Boolean.FALSE;
    if (a instanceof FVector && b instanceof FVector) {
      FVector v = (FVector) a, w = (FVector) b;
      if (v.size() != w.size()) return false;
      for (int i = 0; i < v.size(); i++) if (!apply(v.get(i), w.get(i))) return false;
      return true;
    }
    return a.equals(b);
  }
}
