/*
 * Holds one map from table names to id-to-data hashtables and serves four operations on it as
 * ModuleMethods with selectors 1 to 4. The match methods send each selector down its arity path,
 * and the apply methods call get-list, get, del or put. Every operation reaches its table through
 * table(). Each method takes the calling object first and does not use it.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.CallContext;
import gnu.mapping.Values;

import kawa.lib.kawa.hashtable;

/** The closure of make-table: named tables of id -> data, and the four methods on them. */
public class datatable$frame extends ModuleBody {
  /**
   * There is one frame per make-table call, so each table object has its own set of named tables.
   */
  final hashtable.HashTable tables = new hashtable.HashTable();
  final ModuleMethod getListMethod = new ModuleMethod(this, 1, null, 8194);
  final ModuleMethod getMethod = new ModuleMethod(this, 2, null, 12291);
  final ModuleMethod putMethod = new ModuleMethod(this, 3, null, 16388);
  final ModuleMethod delMethod = new ModuleMethod(this, 4, null, 12291);

  /** The named table, made empty when first asked for. */
  hashtable.HashTable table(Object name) {
    // Boolean.FALSE marks a name with no table yet. Because get-list, get and del all go through
    // here too, they also create an empty table for an unknown name.
    Object t = tables.get(name, Boolean.FALSE);
    if (t == Boolean.FALSE) {
      t = new hashtable.HashTable();
      tables.put(name, t);
    }
    return (hashtable.HashTable) t;
  }

  /** The entries as a list of (id . data), in the order they were first put. */
  Object getList(Object self, Object name) {
    // A dummy head lets chain1 append at the tail with no special case for the first entry; its
    // cdr is the result, which is the empty list for an empty table.
    Pair head = new Pair(null, LList.Empty), tail = head;
    for (Object[] e : table(name).entries())
      tail = LList.chain1(tail, new Pair(e[0], e[1]));
    return head.getCdr();
  }

  Object get(Object self, Object name, Object id) {
    // Answers #f for an unknown id, so data stored as #f looks the same as absent data.
    return table(name).get(id, Boolean.FALSE);
  }

  void put(Object self, Object name, Object id, Object data) {
    // Replaces any data already under id.
    table(name).put(id, data);
  }

  void del(Object self, Object name, Object id) {
    table(name).remove(id);
  }

  public int match2(ModuleMethod proc, Object a, Object b, CallContext ctx) {
    if (proc.selector != 1) return super.match2(proc, a, b, ctx);
    ctx.value1 = a;
    ctx.value2 = b;
    ctx.proc = proc;
    ctx.pc = 2;
    return 0;
  }

  public int match3(ModuleMethod proc, Object a, Object b, Object c, CallContext ctx) {
    // get and del both take (self name id), so they share the three-argument path.
    if (proc.selector != 2 && proc.selector != 4) return super.match3(proc, a, b, c, ctx);
    ctx.value1 = a;
    ctx.value2 = b;
    ctx.value3 = c;
    ctx.proc = proc;
    ctx.pc = 3;
    return 0;
  }

  public int match4(ModuleMethod proc, Object a, Object b, Object c, Object d, CallContext ctx) {
    if (proc.selector != 3) return super.match4(proc, a, b, c, d, ctx);
    ctx.value1 = a;
    ctx.value2 = b;
    ctx.value3 = c;
    ctx.value4 = d;
    ctx.proc = proc;
    ctx.pc = 4;
    return 0;
  }

  public Object apply2(ModuleMethod proc, Object a, Object b) {
    return proc.selector == 1 ? getList(a, b) : super.apply2(proc, a, b);
  }

  public Object apply3(ModuleMethod proc, Object a, Object b, Object c) {
    switch (proc.selector) {
      case 2:
        return get(a, b, c);
      case 4:
        del(a, b, c);
        return Values.empty;
      default:
        return super.apply3(proc, a, b, c);
    }
  }

  public Object apply4(ModuleMethod proc, Object a, Object b, Object c, Object d) {
    if (proc.selector != 3) return super.apply4(proc, a, b, c, d);
    put(a, b, c, d);
    return Values.empty;
  }
}
