// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package gnu.kawa.slib;

import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.Procedure;
import gnu.math.IntNum;

/** The srfi-1 list procedures. */
public class srfi1 {
  /** #t for the empty list, #f for a pair, an error for anything else. */
  public static Object isNullList(Object x) {
    if (x instanceof Pair) return Boolean.FALSE;
    if (x == LList.Empty) return Boolean.TRUE;
    throw new IllegalArgumentException("null-list?: argument out of domain: " + x);
  }

  /** A fresh spine with the same elements (and the same final cdr). */
  public static LList listCopy(LList list) {
    Pair head = new Pair(null, LList.Empty), tail = head;
    Object l = list;
    for (; l instanceof Pair; l = ((Pair) l).cdr) tail = LList.chain1(tail, ((Pair) l).car);
    tail.cdr = l;
    return (LList) head.cdr;
  }

  private static Object drop(Object list, int k) {
    for (int i = 0; i < k; i++) list = ((Pair) list).cdr;
    return list;
  }

  /** The last k elements: the list's own tail. */
  public static Object takeRight(Object list, IntNum k) {
    Object lag = list;
    for (Object lead = drop(list, k.intValue()); lead instanceof Pair; lead = ((Pair) lead).cdr)
      lag = ((Pair) lag).cdr;
    return lag;
  }

  /** A new list of all but the last k elements. */
  public static Object dropRight(Object list, IntNum k) {
    Pair head = new Pair(null, LList.Empty), tail = head;
    Object lag = list;
    for (Object lead = drop(list, k.intValue()); lead instanceof Pair; lead = ((Pair) lead).cdr) {
      tail = LList.chain1(tail, ((Pair) lag).car);
      lag = ((Pair) lag).cdr;
    }
    return head.cdr;
  }

  /** The list without the elements pred accepts; the tail after the last removed one is shared. */
  public static Object remove(Procedure pred, Object list) {
    Pair head = new Pair(null, LList.Empty), tail = head;
    Object kept = list;
    for (Object l = list; l instanceof Pair; l = ((Pair) l).cdr) {
      if (pred.apply1(((Pair) l).car) == Boolean.FALSE) continue;
      for (; kept != l; kept = ((Pair) kept).cdr) tail = LList.chain1(tail, ((Pair) kept).car);
      kept = ((Pair) l).cdr;
    }
    tail.cdr = kept;
    return head.cdr;
  }

  /** The cars of the lists at one position, or null when one of them has ended. */
  private static Object[] heads(Object[] lists) {
    Object[] args = new Object[lists.length];
    for (int i = 0; i < lists.length; i++) {
      if (!(lists[i] instanceof Pair)) return null;
      args[i] = ((Pair) lists[i]).car;
      lists[i] = ((Pair) lists[i]).cdr;
    }
    return args;
  }

  private static Object[] all(Object list, Object[] more) {
    Object[] lists = new Object[more.length + 1];
    lists[0] = list;
    System.arraycopy(more, 0, lists, 1, more.length);
    return lists;
  }

  /** The first true answer of pred over the lists' elements taken side by side, or #f. */
  public static Object any$V(Procedure pred, Object list, Object[] more) {
    Object[] lists = all(list, more);
    for (Object[] args; (args = heads(lists)) != null; ) {
      Object r = Procedure.apply(pred, args);
      if (r != Boolean.FALSE) return r;
    }
    return Boolean.FALSE;
  }

  /** The index of the first position where pred is true, or #f. */
  public static Object listIndex$V(Procedure pred, Object list, Object[] more) {
    Object[] lists = all(list, more);
    for (int i = 0; ; i++) {
      Object[] args = heads(lists);
      if (args == null) return Boolean.FALSE;
      if (Procedure.apply(pred, args) != Boolean.FALSE) return IntNum.make(i);
    }
  }
}
