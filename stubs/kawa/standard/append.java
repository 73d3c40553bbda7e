// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package kawa.standard;

import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.WrongType;

/** append: a new list of the elements of all args; the last arg is shared, not copied. */
public class append {
  public static Object append$V(Object[] args) {
    if (args.length == 0) return LList.Empty;
    Pair head = new Pair(null, LList.Empty), tail = head;
    for (int i = 0; i < args.length - 1; i++) {
      Object l = args[i];
      for (; l instanceof Pair; l = ((Pair) l).cdr) tail = LList.chain1(tail, ((Pair) l).car);
      if (l != LList.Empty) throw new WrongType("append", i + 1, args[i], "list");
    }
    tail.cdr = args[args.length - 1];
    return head.cdr;
  }
}
