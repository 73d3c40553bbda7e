import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.RunnableModule;
import gnu.mapping.CallContext;

import kawa.standard.Scheme;

public class inspector extends ModuleBody implements Runnable, RunnableModule {
  static {
    Scheme.registerEnvironment();
  }

  public static inspector $instance = new inspector();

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
}
