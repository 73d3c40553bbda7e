import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.RunnableModule;
import gnu.mapping.CallContext;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Values;

import kawa.standard.Scheme;

/**
 * The story graph's mouse handling, after the graph editor's own (which selects on a press and
 * moves the pressed node on a drag): a press on a node followed by a drag is a move, and on the
 * release the view stores the positions of its nodes (the moved one and any it pushed aside) in
 * the story.
 */
public class hypedyn$Mngraphed$Mnmouse extends ModuleBody implements Runnable, RunnableModule {
  public static hypedyn$Mngraphed$Mnmouse $instance;
  static final SimpleSymbol Lit0 = (SimpleSymbol) new SimpleSymbol("pressed").readResolve();
  static final SimpleSymbol Lit1 = (SimpleSymbol) new SimpleSymbol("dragged").readResolve();
  static final SimpleSymbol Lit2 = (SimpleSymbol) new SimpleSymbol("released").readResolve();
  static final SimpleSymbol Lit3 = (SimpleSymbol) new SimpleSymbol("get-kind").readResolve();
  static final SimpleSymbol Lit4 = (SimpleSymbol) new SimpleSymbol("line").readResolve();
  static final SimpleSymbol Lit5 = (SimpleSymbol) new SimpleSymbol("tab").readResolve();
  static final SimpleSymbol Lit6 = (SimpleSymbol) new SimpleSymbol("store-node-positions").readResolve();
  /** The node pressed, or #f; and whether it has been dragged since. */
  static Object pressed$Mnnode = Boolean.FALSE;
  static Object moved$Qu = Boolean.FALSE;

  static {
    Scheme.registerEnvironment();
    $instance = new hypedyn$Mngraphed$Mnmouse();
  }

  public hypedyn$Mngraphed$Mnmouse() {
    ModuleInfo.register(this);
  }

  public final void run(CallContext $ctx) {
  }

  /** view: the object-graphview; type, x, y and obj: the editor's event and the object hit. */
  public static Object graphedMouseEvent(Object view, Object type, Object x, Object y, Object obj) {
    if (type == Lit0) {
      Object kind = obj != Boolean.FALSE ? objects.ask$V(obj, Lit3, new Object[0]) : Lit4;
      pressed$Mnnode = kind == Lit4 || kind == Lit5 ? Boolean.FALSE : obj;
      moved$Qu = Boolean.FALSE;
    } else if (type == Lit1 && pressed$Mnnode != Boolean.FALSE) {
      moved$Qu = Boolean.TRUE;
    } else if (type == Lit2 && moved$Qu != Boolean.FALSE) {
      pressed$Mnnode = moved$Qu = Boolean.FALSE;
      return objects.ask$V(view, Lit6, new Object[0]);
    }
    return Values.empty;
  }
}
