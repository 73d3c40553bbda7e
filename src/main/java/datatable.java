import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.RunnableModule;
import gnu.mapping.CallContext;
import gnu.mapping.SimpleSymbol;

import kawa.lib.kawa.hashtable;
import kawa.standard.Scheme;

/**
 * Tables of data by ID. make-table makes an object holding named tables, with the methods
 * get-list, get, put and del, each taken as (self table-name ...). The program's story is one such
 * object, with the tables nodes, links, rules, actions and conditions, reached through get, put,
 * del and get-list here; a table is empty until something is put in it. The dirty flag says the
 * story has changed since it was last saved.
 */
public class datatable extends ModuleBody implements Runnable, RunnableModule {
  public static datatable $instance;
  static final SimpleSymbol Lit0;
  static final SimpleSymbol Lit1;
  static final SimpleSymbol Lit2;
  static final SimpleSymbol Lit3;
  static hashtable.HashTable the$Mndata;
  static Object dirty = Boolean.FALSE;

  static {
    Scheme.registerEnvironment();
    Lit0 = (SimpleSymbol) new SimpleSymbol("get-list").readResolve();
    Lit1 = (SimpleSymbol) new SimpleSymbol("get").readResolve();
    Lit2 = (SimpleSymbol) new SimpleSymbol("put").readResolve();
    Lit3 = (SimpleSymbol) new SimpleSymbol("del").readResolve();
    $instance = new datatable();
    the$Mndata = makeTable();
  }

  public datatable() {
    ModuleInfo.register(this);
  }

  public final void run(CallContext $ctx) {
  }

  public static hashtable.HashTable makeTable() {
    datatable$frame frame = new datatable$frame();
    hashtable.HashTable table = objects.newMakeNamedObject("table");
    objects.objPut(table, Lit0, frame.getListMethod);
    objects.objPut(table, Lit1, frame.getMethod);
    objects.objPut(table, Lit2, frame.putMethod);
    objects.objPut(table, Lit3, frame.delMethod);
    return table;
  }

  /** The list of (id . data) of a table of the story. */
  public static Object getList(Object table) {
    return objects.ask$V(the$Mndata, Lit0, new Object[] {table});
  }

  /** The data under id, or #f. */
  public static Object get(Object table, Object id) {
    return objects.ask$V(the$Mndata, Lit1, new Object[] {table, id});
  }

  public static Object put(Object table, Object id, Object data) {
    return objects.ask$V(the$Mndata, Lit2, new Object[] {table, id, data});
  }

  public static Object del(Object table, Object id) {
    return objects.ask$V(the$Mndata, Lit3, new Object[] {table, id});
  }

  public static void setDirty$Ex() {
    dirty = Boolean.TRUE;
  }

  public static void clearDirty$Ex() {
    dirty = Boolean.FALSE;
  }

  /** For update-dirty-state: #t while the story has unsaved changes. */
  public static Object isDirty() {
    return dirty;
  }
}
