/*
 * Exposes JDialog construction and two dialog accessors as static methods for Scheme callers. The
 * module instance registers itself when the class loads.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.RunnableModule;
import gnu.mapping.CallContext;

import java.awt.Container;
import java.awt.Frame;

import javax.swing.JDialog;

import kawa.standard.Scheme;

public class dialog extends ModuleBody implements Runnable, RunnableModule {
  static {
    Scheme.registerEnvironment();
  }

  public static dialog $instance = new dialog();

  public dialog() {
    ModuleInfo.register(this);
  }

  /**
   * A dialog owned by parent; a modal one blocks its caller while it is shown.
   */
  public static JDialog makeDialog(Frame parent, String title, boolean modal) {
    // The new dialog starts hidden and unsized; the caller has to fill it, size it and make it
    // visible.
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
}
