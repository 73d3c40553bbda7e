import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.RunnableModule;
import gnu.mapping.CallContext;

import java.io.File;

import kawa.standard.Scheme;

/** Where the story's files go: the last directory saved to, the user's home at first. */
public class fileio extends ModuleBody implements Runnable, RunnableModule {
  public static fileio $instance;
  static Object last$Mnsaved$Mndir;

  static {
    Scheme.registerEnvironment();
    $instance = new fileio();
  }

  public fileio() {
    ModuleInfo.register(this);
  }

  public final void run(CallContext $ctx) {
    last$Mnsaved$Mndir = new File(System.getProperty("user.home"));
  }

  public static Object getLastSavedDir() {
    return last$Mnsaved$Mndir;
  }
}
