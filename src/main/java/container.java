import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.RunnableModule;
import gnu.mapping.CallContext;
import gnu.mapping.Promise;
import gnu.mapping.SimpleSymbol;

import java.awt.Container;
import java.awt.FlowLayout;

import javax.swing.BoxLayout;

import kawa.standard.Scheme;

public class container extends ModuleBody implements Runnable, RunnableModule {
  static {
    Scheme.registerEnvironment();
  }

  public static container $instance = new container();
  static final SimpleSymbol Lit1 = (SimpleSymbol) new SimpleSymbol("vertical").readResolve();
  static final SimpleSymbol Lit2 = (SimpleSymbol) new SimpleSymbol("horizontal").readResolve();
  static final SimpleSymbol Lit3 = (SimpleSymbol) new SimpleSymbol("flow").readResolve();
  static final SimpleSymbol Lit4 = (SimpleSymbol) new SimpleSymbol("left").readResolve();

  public container() {
    ModuleInfo.register(this);
  }

  /**
   * 'vertical and 'horizontal stack the children in a box; 'flow lines them up in rows, centred,
   * or from the left when the optional argument is 'left. Any other layout name is ignored.
   */
  public static void setContainerLayout$V(Container c, Object layout, Object[] argsArray) {
    Object kind = Promise.force(layout);
    if (kind == Lit1) c.setLayout(new BoxLayout(c, BoxLayout.Y_AXIS));
    else if (kind == Lit2) c.setLayout(new BoxLayout(c, BoxLayout.X_AXIS));
    else if (kind == Lit3)
      c.setLayout(new FlowLayout(argsArray.length > 0 && Promise.force(argsArray[0]) == Lit4 ? FlowLayout.LEFT : FlowLayout.CENTER));
  }

  public void run(CallContext $ctx) {
  }
}
