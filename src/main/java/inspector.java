import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.expr.RunnableModule;
import gnu.mapping.CallContext;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Values;

import kawa.standard.Scheme;

public class inspector extends ModuleBody implements Runnable, RunnableModule {
  static {
    Scheme.registerEnvironment();
  }

  public static inspector $instance = new inspector();
  static final SimpleSymbol Lit0 = (SimpleSymbol) new SimpleSymbol("update-inspectors").readResolve();
  public static final ModuleMethod update$Mninspectors = new ModuleMethod($instance, 1, Lit0, 0);

  public inspector() {
    ModuleInfo.register(this);
  }

  /**
   * Hook that runcode calls after each top-level expression, so that open inspector views can
   * show the values it changed. This program opens no inspector views, so there is nothing to
   * bring up to date.
   */
  public static void updateInspectors() {
  }

  public void run(CallContext $ctx) {
  }

  public int match0(ModuleMethod proc, CallContext ctx) {
    ctx.proc = proc;
    ctx.pc = 0;
    return 0;
  }

  public Object apply0(ModuleMethod proc) {
    if (proc.selector != 1) return super.apply0(proc);
    updateInspectors();
    return Values.empty;
  }
}
