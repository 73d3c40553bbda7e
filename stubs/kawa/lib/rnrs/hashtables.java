// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package kawa.lib.rnrs;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.Promise;
import gnu.mapping.Values;
import gnu.mapping.WrongType;
import kawa.lib.kawa.hashtable;

/** The r6rs hash-table procedures. */
public class hashtables extends ModuleBody {
  public static final hashtables $instance = new hashtables();
  public static final ModuleMethod hashtable$Mnset$Ex = new ModuleMethod($instance, 1, "hashtable-set!", 12291);
  public static final ModuleMethod hashtable$Mndelete$Ex = new ModuleMethod($instance, 2, "hashtable-delete!", 8194);
  public static final ModuleMethod hashtable$Mnsize = new ModuleMethod($instance, 3, "hashtable-size", 4097);

  private static hashtable.HashTable table(Object x, String proc) {
    Object v = Promise.force(x);
    try {
      return (hashtable.HashTable) v;
    } catch (ClassCastException e) {
      throw new WrongType(e, proc, 1, v);
    }
  }

  /**
   * This stub puts the entry without any check. Kawa's hashtable-set! first checks that the table
   * is mutable and raises an error for an immutable one.
   */
  public static void hashtableSet$Ex(hashtable.HashTable table, Object key, Object value) {
    table.put(key, value);
  }

  public static void hashtableDelete$Ex(hashtable.HashTable table, Object key) {
    table.remove(key);
  }

  public static int hashtableSize(hashtable.HashTable table) {
    return table.size();
  }

  public Object apply1(ModuleMethod proc, Object a) {
    if (proc.selector == 3) return hashtableSize(table(a, "hashtable-size"));
    return super.apply1(proc, a);
  }

  public Object apply2(ModuleMethod proc, Object a, Object b) {
    if (proc.selector != 2) return super.apply2(proc, a, b);
    hashtableDelete$Ex(table(a, "hashtable-delete!"), b);
    return Values.empty;
  }

  public Object apply3(ModuleMethod proc, Object a, Object b, Object c) {
    if (proc.selector != 1) return super.apply3(proc, a, b, c);
    hashtableSet$Ex(table(a, "hashtable-set!"), b, c);
    return Values.empty;
  }
}
