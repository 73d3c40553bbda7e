// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package gnu.kawa.slib;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.Procedure;
import gnu.mapping.Promise;
import gnu.mapping.Values;
import gnu.mapping.WrongType;
import kawa.lib.kawa.hashtable;

/** The srfi-69 hash-table procedures. */
public class srfi69 extends ModuleBody {
  public static final srfi69 $instance = new srfi69();
  public static final ModuleMethod hash$Mntable$Mnwalk = new ModuleMethod($instance, 1, "hash-table-walk", 8194);
  private static final Object MISSING = new Object();

  /** The value of key; an error when there is none. */
  public static Object hashTableRef(hashtable.HashTable table, Object key) {
    Object v = table.get(key, MISSING);
    if (v == MISSING) throw new RuntimeException("hash-table-ref: no value associated with " + key);
    return v;
  }

  /** The value of key, or the result of calling thunk when there is none. */
  public static Object hashTableRef(hashtable.HashTable table, Object key, Object thunk) {
    Object v = table.get(key, MISSING);
    return v != MISSING ? v : ((Procedure) thunk).apply0();
  }

  /** Calls proc with each key and its value. */
  public static void hashTableWalk(hashtable.HashTable table, Procedure proc) {
    for (Object[] e : table.entries()) proc.apply2(e[0], e[1]);
  }

  public Object apply2(ModuleMethod proc, Object a, Object b) {
    if (proc.selector != 1) return super.apply2(proc, a, b);
    Object t = Promise.force(a), p = Promise.force(b);
    if (!(t instanceof hashtable.HashTable)) throw new WrongType("hash-table-walk", 1, t, "hash-table");
    if (!(p instanceof Procedure)) throw new WrongType("hash-table-walk", 2, p, "procedure");
    hashTableWalk((hashtable.HashTable) t, (Procedure) p);
    return Values.empty;
  }
}
