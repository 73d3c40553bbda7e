import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.RunnableModule;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.CallContext;
import gnu.mapping.Procedure;
import gnu.mapping.Promise;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.WrongType;

import kawa.lib.kawa.hashtable;
import kawa.standard.Scheme;

/**
 * Objects as hash tables from message symbols to methods. A method is called with the object
 * itself first, then the message's arguments. A message the object lacks is looked up in its
 * parents, in order and depth first, so objects inherit their parents' methods.
 */
public class objects extends ModuleBody implements Runnable, RunnableModule {
  public static objects $instance;
  /** Keys of the parent list and the name; not message names. */
  static final SimpleSymbol Lit0;
  static final SimpleSymbol Lit1;
  static final Object NONE = new Object();

  static {
    Scheme.registerEnvironment();
    Lit0 = (SimpleSymbol) new SimpleSymbol("%parents").readResolve();
    Lit1 = (SimpleSymbol) new SimpleSymbol("%name").readResolve();
    $instance = new objects();
  }

  public objects() {
    ModuleInfo.register(this);
  }

  public final void run(CallContext $ctx) {
  }

  public static hashtable.HashTable newObject$V(Object[] parents) {
    hashtable.HashTable obj = new hashtable.HashTable();
    obj.put(Lit0, LList.makeList(parents, 0));
    return obj;
  }

  /** A root object carrying a name, which error reports give. */
  public static hashtable.HashTable newMakeNamedObject(String name) {
    hashtable.HashTable obj = newObject$V(new Object[0]);
    obj.put(Lit1, name);
    return obj;
  }

  static hashtable.HashTable asObject(Object obj, String proc) {
    Object forced = Promise.force(obj);
    try {
      return (hashtable.HashTable) forced;
    } catch (ClassCastException ex) {
      throw new WrongType(ex, proc, 1, forced);
    }
  }

  public static void objPut(Object obj, Object sym, Object proc) {
    asObject(obj, "obj-put").put(sym, proc);
  }

  /** The method for sym, the object's own or the first found in its parents; #f if none. */
  public static Object objGet(Object obj, Object sym) {
    Object found = lookup(asObject(obj, "obj-get"), sym);
    return found == NONE ? Boolean.FALSE : found;
  }

  static Object lookup(hashtable.HashTable obj, Object sym) {
    Object found = obj.get(sym, NONE);
    for (Object p = obj.get(Lit0, LList.Empty); found == NONE && p instanceof Pair; p = ((Pair) p).getCdr())
      found = lookup((hashtable.HashTable) ((Pair) p).getCar(), sym);
    return found;
  }

  /**
   * Applies the method for msg to (obj . args) and gives back whatever values it returns. A
   * procedure given as msg is itself the method.
   */
  public static Object ask$V(Object obj, Object msg, Object[] args) {
    hashtable.HashTable self = asObject(obj, "ask");
    Object method = msg instanceof Procedure ? msg : lookup(self, msg);
    if (method == NONE)
      throw new RuntimeException("ask: " + (lookup(self, Lit1) == NONE ? "object" : lookup(self, Lit1)) + " has no method " + msg);
    Object[] all = new Object[args.length + 1];
    all[0] = obj;
    System.arraycopy(args, 0, all, 1, args.length);
    return Procedure.apply((Procedure) method, all);
  }
}
