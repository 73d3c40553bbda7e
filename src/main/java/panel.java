/*
 * Exposes two Swing helpers to Kawa Scheme as procedures: make-panel returns a new empty JPanel,
 * and clear-panel removes every child from any AWT Container. The static initializer interns the
 * two procedure names, creates the single module instance and binds one ModuleMethod per procedure
 * to it with a selector number. A call first goes through match0 or match1, which force and check
 * the argument and record it in the CallContext. It then goes through apply0 or apply1, which
 * switch on the same selector to run the Java method.
 */
import gnu.expr.ApplicationMainSupport;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.expr.RunnableModule;
import gnu.mapping.CallContext;
import gnu.mapping.Promise;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

import kawa.standard.Scheme;

/**
 * panel methods
 *
 */
public class panel extends ModuleBody implements Runnable, RunnableModule
{

	/**
	 * make-panel
	 */
	public static javax.swing.JPanel makePanel()
	{
		return new javax.swing.JPanel();
	}
	public static final ModuleMethod make$Mnpanel;
	static final SimpleSymbol MAKE_PANEL_SYMBOL;

	/**
	 * clear-panel
	 */
	public static void clearPanel(java.awt.Container container)
	{
		// Any Container is accepted, not only a panel from make-panel, so the same procedure
		// empties frames and other containers too.
		container.removeAll();
	}
	public static final ModuleMethod clear$Mnpanel;
	static final SimpleSymbol CLEAR_PANEL_SYMBOL;

  // get the one and only instance of this module

  public static panel $instance;
  /**
   * Running the module does nothing, so requiring it has only the effect of the static
   * initializer.
   */
  public final void run(CallContext ctx)
  {

  }
  public static void main(String[] args)
  {
          ApplicationMainSupport.processArgs(args);
          ModuleBody.runAsMain($instance);
  }
  public panel()
  {
          ModuleInfo.register(this);
  }

  // make a module out of our methods.

  static 
  {
          Scheme.registerEnvironment(); 
          CLEAR_PANEL_SYMBOL = ((SimpleSymbol)new SimpleSymbol("clear-panel").readResolve());
          MAKE_PANEL_SYMBOL = ((SimpleSymbol)new SimpleSymbol("make-panel").readResolve());
          // The instance has to exist before the ModuleMethods below, which take it as the module
          // that dispatches their calls.
          $instance = new panel();

          panel module = $instance;
          // Selectors 2 and 1 must agree with the case labels in the match and apply switches. The
          // codes 4097 and 0 are the arity values passed to the library, here paired with
          // one-argument clear-panel and zero-argument make-panel.
          clear$Mnpanel = new ModuleMethod(module, 2, CLEAR_PANEL_SYMBOL, 4097);
          make$Mnpanel = new ModuleMethod(module, 1, MAKE_PANEL_SYMBOL, 0);
 
  }

  public int match0 (ModuleMethod proc, CallContext ctx)
  {
          switch (proc.selector)
          {
                  // make-panel
                  case 1:
                  ctx.proc = proc;
                  ctx.pc = 0;
                  return 0;

                  default:
                  return super.match0 (proc, ctx);
          }
  }

  public int match1 (ModuleMethod proc, Object arg1, CallContext ctx)
  {
          switch (proc.selector)
          {
                  // clear-panel
                  case 2:
                  Object forced = Promise.force(arg1);
                  // A value that is not a Container is refused here with a negative code rather
                  // than an exception, so no apply step runs for it.
                  if (!(forced instanceof java.awt.Container))
                          return -786431;

                  ctx.value1 = forced;
                  ctx.proc = proc;
                  ctx.pc = 1;
                  return 0;

                  default:
                  return super.match1 (proc, arg1, ctx);
          }
  }

  public void apply(CallContext ctx)
  {
          ModuleMethod.applyError();
  }

  public Object apply0 (ModuleMethod proc)
  {
          switch (proc.selector)
          {
                  // make-panel
                  case 1:
                  return makePanel();

                  default:
                  return super.apply0 (proc);
          }
  }

  public Object apply1 (ModuleMethod proc, Object arg1)
  {
          switch (proc.selector)
          {
                  // clear-panel
                  case 2:
                  Object forced = Promise.force(arg1);
                  java.awt.Container container;  
                   try {
                          // The cast repeats the check from match1; if it fails, the WrongType
                          // names clear-panel and position 1 and keeps the caller's original
                          // argument.
                          container = (java.awt.Container) forced;
                  } catch (ClassCastException exception) {
                                  throw  new WrongType(exception, "clear-panel", 1, arg1);
                  }

                  clearPanel (container);
                  // clear-panel hands back no values rather than the emptied container.
                  return Values.empty;

                  default:
                  return super.apply1 (proc, arg1);
          }
  }

};
