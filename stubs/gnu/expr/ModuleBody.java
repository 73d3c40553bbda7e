// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package gnu.expr;

import gnu.mapping.CallContext;
import gnu.mapping.Procedure;

/**
 * A compiled module or closure frame. Its procedures are ModuleMethods that call back into
 * match0..4/matchN and apply0..4/applyN with their selector. The fixed-arity defaults hand on to
 * matchN/applyN, where the variable-arity procedures are served.
 */
public abstract class ModuleBody extends Procedure {
  /** Answer of a match that found no such procedure or arity. */
  public static final int NO_MATCH = -1;

  private boolean ran;

  /** Runs the module's body once; later calls do nothing. */
  public void run() {
    if (ran) return;
    ran = true;
    if (this instanceof RunnableModule) ((RunnableModule) this).run(CallContext.getInstance());
  }

  public static void runAsMain(ModuleBody module) {
    module.run();
  }

  public Object applyN(Object[] args) {
    throw new IllegalArgumentException("a module body is not a procedure");
  }

  public int match0(ModuleMethod proc, CallContext ctx) {
    return matchN(proc, new Object[0], ctx);
  }

  public int match1(ModuleMethod proc, Object a, CallContext ctx) {
    return matchN(proc, new Object[] {a}, ctx);
  }

  public int match2(ModuleMethod proc, Object a, Object b, CallContext ctx) {
    return matchN(proc, new Object[] {a, b}, ctx);
  }

  public int match3(ModuleMethod proc, Object a, Object b, Object c, CallContext ctx) {
    return matchN(proc, new Object[] {a, b, c}, ctx);
  }

  public int match4(ModuleMethod proc, Object a, Object b, Object c, Object d, CallContext ctx) {
    return matchN(proc, new Object[] {a, b, c, d}, ctx);
  }

  public int matchN(ModuleMethod proc, Object[] args, CallContext ctx) {
    return NO_MATCH;
  }

  public void apply(CallContext ctx) {
    ModuleMethod.applyError();
  }

  public Object apply0(ModuleMethod proc) {
    return applyN(proc, new Object[0]);
  }

  public Object apply1(ModuleMethod proc, Object a) {
    return applyN(proc, new Object[] {a});
  }

  public Object apply2(ModuleMethod proc, Object a, Object b) {
    return applyN(proc, new Object[] {a, b});
  }

  public Object apply3(ModuleMethod proc, Object a, Object b, Object c) {
    return applyN(proc, new Object[] {a, b, c});
  }

  public Object apply4(ModuleMethod proc, Object a, Object b, Object c, Object d) {
    return applyN(proc, new Object[] {a, b, c, d});
  }

  /** Reached when no override serves the selector with this many arguments. */
  public Object applyN(ModuleMethod proc, Object[] args) {
    throw new IllegalArgumentException("call to '" + proc.getName() + "' with " + args.length
        + " argument(s): wrong number of arguments");
  }
}
