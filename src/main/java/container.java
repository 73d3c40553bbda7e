import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.expr.RunnableModule;
import gnu.mapping.CallContext;
import gnu.mapping.Promise;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Values;

import java.awt.Container;
import java.awt.FlowLayout;

import javax.swing.BoxLayout;

import kawa.standard.Scheme;

public class container extends ModuleBody implements Runnable, RunnableModule {
  static {
    Scheme.registerEnvironment();
  }

  public static container $instance = new container();
  static final SimpleSymbol Lit0 = (SimpleSymbol) new SimpleSymbol("set-container-layout").readResolve();
  static final SimpleSymbol Lit1 = (SimpleSymbol) new SimpleSymbol("vertical").readResolve();
  static final SimpleSymbol Lit2 = (SimpleSymbol) new SimpleSymbol("horizontal").readResolve();
  static final SimpleSymbol Lit3 = (SimpleSymbol) new SimpleSymbol("flow").readResolve();
  static final SimpleSymbol Lit4 = (SimpleSymbol) new SimpleSymbol("left").readResolve();
  public static final ModuleMethod set$Mncontainer$Mnlayout = new ModuleMethod($instance, 1, Lit0, -4094);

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

  public int matchN(ModuleMethod proc, Object[] args, CallContext ctx) {
    ctx.values = args;
    ctx.proc = proc;
    ctx.pc = 5;
    return 0;
  }

  public Object applyN(ModuleMethod proc, Object[] args) {
    if (proc.selector != 1) return super.applyN(proc, args);
    Object[] rest = new Object[args.length - 2];
    System.arraycopy(args, 2, rest, 0, rest.length);
    setContainerLayout$V((Container) Promise.force(args[0]), args[1], rest);
    return Values.empty;
  }
}
