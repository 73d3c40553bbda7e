import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.RunnableModule;
import gnu.mapping.CallContext;
import gnu.mapping.Values;

import java.awt.Component;

import kawa.standard.Scheme;

/** The rules manager of the edited link: a window, #f while there is none. */
public class rules$Mnmanager extends ModuleBody implements Runnable, RunnableModule {
  public static rules$Mnmanager $instance;
  static Object rmgr$Mnwindow;

  static {
    Scheme.registerEnvironment();
    $instance = new rules$Mnmanager();
  }

  public rules$Mnmanager() {
    ModuleInfo.register(this);
  }

  public final void run(CallContext $ctx) {
    rmgr$Mnwindow = Boolean.FALSE;
  }

  /** Closes the rules manager, if it is open. */
  public static Object rmgrClose() {
    if (rmgr$Mnwindow != Boolean.FALSE) component.setComponentVisible((Component) rmgr$Mnwindow, false);
    return Values.empty;
  }
}
