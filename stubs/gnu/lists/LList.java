// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package gnu.lists;

/** A Scheme list: LList.Empty, or a chain of Pairs. */
public class LList {
  public static final LList Empty = new LList();

  protected LList() {
  }

  public static Pair list1(Object a) {
    return new Pair(a, Empty);
  }

  public static Pair list2(Object a, Object b) {
    return new Pair(a, new Pair(b, Empty));
  }

  public static Pair list3(Object a, Object b, Object c) {
    return new Pair(a, new Pair(b, new Pair(c, Empty)));
  }

  public static Pair list4(Object a, Object b, Object c, Object d) {
    return new Pair(a, new Pair(b, new Pair(c, new Pair(d, Empty))));
  }

  /** Hangs a new pair holding a after tail and gives that pair, for building lists front to back. */
  public static Pair chain1(Pair tail, Object a) {
    Pair p = new Pair(a, Empty);
    tail.cdr = p;
    return p;
  }

  public static Pair chain4(Pair tail, Object a, Object b, Object c, Object d) {
    return chain1(chain1(chain1(chain1(tail, a), b), c), d);
  }

  /** The list of args from offset on. */
  public static LList makeList(Object[] args, int offset) {
    LList result = Empty;
    for (int i = args.length; --i >= offset; ) result = new Pair(args[i], result);
    return result;
  }

  /** Reverses a proper list by turning its pairs round, and gives the new head. */
  public static LList reverseInPlace(Object list) {
    LList result = Empty;
    while (list instanceof Pair) {
      Pair p = (Pair) list;
      list = p.cdr;
      p.cdr = result;
      result = p;
    }
    return result;
  }

  public int size() {
    int n = 0;
    for (Object l = this; l instanceof Pair; l = ((Pair) l).cdr) n++;
    return n;
  }

  public String toString() {
    return kawa.lib.ports.writeToString(this, false);
  }
}
