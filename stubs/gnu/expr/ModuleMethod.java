// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package gnu.expr;

import gnu.mapping.Procedure;

/**
 * A procedure of a module: calls go to the module's apply0..4/applyN with this method, which
 * tells them its selector. The arity code is min + max*4096, or negative for "min or more".
 */
public class ModuleMethod extends Procedure {
  public final ModuleBody module;
  public final int selector;

  public ModuleMethod(ModuleBody module, int selector, Object name, int numArgs) {
    this.module = module;
    this.selector = selector;
    if (name != null) setName(name);
  }

  public Object apply0() {
    return module.apply0(this);
  }

  public Object apply1(Object a) {
    return module.apply1(this, a);
  }

  public Object apply2(Object a, Object b) {
    return module.apply2(this, a, b);
  }

  public Object apply3(Object a, Object b, Object c) {
    return module.apply3(this, a, b, c);
  }

  public Object apply4(Object a, Object b, Object c, Object d) {
    return module.apply4(this, a, b, c, d);
  }

  public Object applyN(Object[] args) {
    if (args.length <= 4) return Procedure.apply(this, args);
    return module.applyN(this, args);
  }

  public static void applyError() {
    throw new IllegalStateException("internal error: no procedure for this call");
  }
}
