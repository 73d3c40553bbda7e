import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.RunnableModule;
import gnu.mapping.CallContext;
import gnu.math.IntNum;

import kawa.standard.Scheme;

/**
 * Module of the combo box classes; only its literals are read by them: Lit0 is the first index
 * and Lit1 the answer of setSelectedData when no item holds the data.
 */
public class combobox extends ModuleBody implements Runnable, RunnableModule {
  static { Scheme.registerEnvironment(); }
  public static final IntNum Lit0 = IntNum.make(0);
  public static final IntNum Lit1 = IntNum.make(-1);
  public static combobox $instance = new combobox();

  public final void run(CallContext $ctx) {
  }

  public combobox() {
    ModuleInfo.register(this);
  }
}
