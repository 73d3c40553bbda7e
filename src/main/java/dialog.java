import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.expr.RunnableModule;
import gnu.mapping.CallContext;
import gnu.mapping.Promise;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Values;

import java.awt.Container;
import java.awt.Frame;

import javax.swing.JDialog;

import kawa.standard.Scheme;

public class dialog extends ModuleBody implements Runnable, RunnableModule {
  static {
    Scheme.registerEnvironment();
  }

  public static dialog $instance = new dialog();
  static final SimpleSymbol Lit0 = (SimpleSymbol) new SimpleSymbol("make-dialog").readResolve();
  static final SimpleSymbol Lit1 = (SimpleSymbol) new SimpleSymbol("set-dialog-resizable").readResolve();
  static final SimpleSymbol Lit2 = (SimpleSymbol) new SimpleSymbol("get-dialog-content-pane").readResolve();
  public static final ModuleMethod make$Mndialog = new ModuleMethod($instance, 1, Lit0, 12291);
  public static final ModuleMethod set$Mndialog$Mnresizable = new ModuleMethod($instance, 2, Lit1, 8194);
  public static final ModuleMethod get$Mndialog$Mncontent$Mnpane = new ModuleMethod($instance, 3, Lit2, 4097);

  public dialog() {
    ModuleInfo.register(this);
  }

  /**
   * A dialog owned by parent; a modal one blocks its caller while it is shown.
   */
  public static JDialog makeDialog(Frame parent, String title, boolean modal) {
    return new JDialog(parent, title, modal);
  }

  public static void setDialogResizable(JDialog d, boolean resizable) {
    d.setResizable(resizable);
  }

  public static Container getDialogContentPane(JDialog d) {
    return d.getContentPane();
  }

  public void run(CallContext $ctx) {
  }

  public int matchN(ModuleMethod proc, Object[] args, CallContext ctx) {
    ctx.values = args;
    ctx.proc = proc;
    ctx.pc = 5;
    return 0;
  }

  public Object applyN(ModuleMethod proc, Object[] args) {
    switch (proc.selector) {
    case 1:
      return makeDialog((Frame) Promise.force(args[0]), Promise.force(args[1]).toString(), Promise.force(args[2]) != Boolean.FALSE);
    case 2:
      setDialogResizable((JDialog) Promise.force(args[0]), Promise.force(args[1]) != Boolean.FALSE);
      return Values.empty;
    case 3:
      return getDialogContentPane((JDialog) Promise.force(args[0]));
    }
    return super.applyN(proc, args);
  }
}
