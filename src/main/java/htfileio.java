/*
 * Collects the save s-expression of every stored object, table by table, and writes them as one
 * list with the Scheme writer to a fixed file name in the last saved directory. run must load
 * objects, datatable and fileio before hdAutosave is called, since it uses all three.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.RunnableModule;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.CallContext;
import gnu.mapping.OutPort;
import gnu.mapping.Promise;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Values;
import gnu.text.Path;

import java.io.File;

import kawa.lib.ports;
import kawa.standard.Scheme;
import kawa.standard.require;

/**
 * The story's autosave: the save s-expressions of every object in its tables, as one list written
 * with the writer to autosave.dyn in the last saved directory.
 */
public class htfileio extends ModuleBody implements Runnable, RunnableModule {
  public static htfileio $instance;
  static final SimpleSymbol[] TABLES = new SimpleSymbol[5];
  static final SimpleSymbol TO_SAVE_SEXPR = (SimpleSymbol) new SimpleSymbol("to-save-sexpr").readResolve();

  static {
    Scheme.registerEnvironment();
    // This order fixes the file's layout: all nodes come first, then links, rules, actions and
    // conditions.
    String[] names = {"nodes", "links", "rules", "actions", "conditions"};
    for (int i = 0; i < 5; i++) TABLES[i] = (SimpleSymbol) new SimpleSymbol(names[i]).readResolve();
    $instance = new htfileio();
  }

  public htfileio() {
    ModuleInfo.register(this);
  }

  public final void run(CallContext $ctx) {
    for (String name : new String[] {"objects", "datatable", "fileio"})
      ((Runnable) Promise.force(require.find(name))).run();
  }

  public static Object hdAutosave() {
    // head is a placeholder pair that is never written; tail always points at the last pair so
    // each append is constant time, and head.getCdr() is the empty list when every table is empty.
    Pair head = new Pair(null, LList.Empty), tail = head;
    for (SimpleSymbol table : TABLES)
      for (Object l = datatable.getList(table); l instanceof Pair; l = ((Pair) l).getCdr())
        tail = LList.chain1(tail, objects.ask$V(((Pair) ((Pair) l).getCar()).getCdr(), TO_SAVE_SEXPR, new Object[0]));
    OutPort port = ports.openOutputFile(Path.valueOf(new File((File) fileio.getLastSavedDir(), "autosave.dyn")));
    ports.write(head.getCdr(), port);
    ports.closeOutputPort(port);
    return Values.empty;
  }
}
