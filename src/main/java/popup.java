/*
 * Wraps Swing popups for Kawa Scheme as three procedures: make-popup asks the shared PopupFactory
 * for a Popup that shows one component over an owner at given coordinates, and show-popup and
 * hide-popup display and remove it. The intended order is make-popup, then show-popup and later
 * hide-popup on the returned object. Static setup interns the names, creates the single module
 * instance and registers selectors 1 to 3 on it. Each call passes through a match method, which
 * forces lazy arguments and checks the Component and Popup types, and then an apply method, which
 * converts the arguments and calls the static helper chosen by the selector.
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

import javax.swing.PopupFactory;

import kawa.standard.Scheme;

/**
 * popup methods
 *
 */
public class popup extends ModuleBody implements Runnable, RunnableModule
{

	/**
	 * popup-factory
	 */
	static PopupFactory getPopupFactory()
	{
		// Every popup comes from the one shared factory, so a factory installed with
		// PopupFactory.setSharedInstance is the one used here.
		return PopupFactory.getSharedInstance();
	}


	/**
	 * make-popup
	 */
	public static javax.swing.Popup makePopup(java.awt.Component owner, java.awt.Component contents, int x, int y)
	{
		// x and y place the popup's top-left corner in screen coordinates, not relative to the
		// owner.
		return getPopupFactory().getPopup(owner, contents, x, y);
	}
	public static final ModuleMethod make$Mnpopup;
	static final SimpleSymbol MAKE_POPUP_SYMBOL;

	/**
	 * show-popup
	 */
	public static void showPopup(javax.swing.Popup popup)
	{
		popup.show();
	}
	public static final ModuleMethod show$Mnpopup;
	static final SimpleSymbol SHOW_POPUP_SYMBOL;

	/**
	 * hide-popup
	 */
	public static void hidePopup(javax.swing.Popup popup)
	{
		popup.hide();
	}
	public static final ModuleMethod hide$Mnpopup;
	static final SimpleSymbol HIDE_POPUP_SYMBOL;

  // get the one and only instance of this module

  public static popup $instance;
  public final void run(CallContext ctx)
  {

  }
  public static void main(String[] args)
  {
          ApplicationMainSupport.processArgs(args);
          ModuleBody.runAsMain($instance);
  }
  public popup()
  {
          ModuleInfo.register(this);
  }

  // make a module out of our methods.

  static 
  {
          Scheme.registerEnvironment(); 
          HIDE_POPUP_SYMBOL = ((SimpleSymbol)new SimpleSymbol("hide-popup").readResolve());
          SHOW_POPUP_SYMBOL = ((SimpleSymbol)new SimpleSymbol("show-popup").readResolve());
          MAKE_POPUP_SYMBOL = ((SimpleSymbol)new SimpleSymbol("make-popup").readResolve());
          $instance = new popup();

          popup module = $instance;
          // Selectors 1, 2 and 3 are the case labels used in match1, match4, apply1 and apply4;
          // changing one here needs the same change in each switch.
          make$Mnpopup = new ModuleMethod(module, 1, MAKE_POPUP_SYMBOL, 16388);
          show$Mnpopup = new ModuleMethod(module, 2, SHOW_POPUP_SYMBOL, 4097);
          hide$Mnpopup = new ModuleMethod(module, 3, HIDE_POPUP_SYMBOL, 4097);
 
  }

  public int match1 (ModuleMethod proc, Object arg1, CallContext ctx)
  {
          switch (proc.selector)
          {
                  // show-popup
                  case 2:
                  Object forced = Promise.force(arg1);
                  // A non-Popup argument is refused with a negative code rather than an exception.
                  // When the check passes, the forced value goes into value1 and pc records one
                  // stored argument.
                  if (!(forced instanceof javax.swing.Popup))
                          return -786431;

                  ctx.value1 = forced;
                  ctx.proc = proc;
                  ctx.pc = 1;
                  return 0;

                  // hide-popup
                  case 3:
                  // forced was declared in case 2. The switch body is one scope, so this
                  // branch reuses it, and wrapping case 2 in braces would break this line.
                  forced = Promise.force(arg1);
                  // hide-popup keeps exactly the same check and stored state as show-popup; only
                  // the selector differs when apply1 runs.
                  if (!(forced instanceof javax.swing.Popup))
                          return -786431;

                  ctx.value1 = forced;
                  ctx.proc = proc;
                  ctx.pc = 1;
                  return 0;

                  default:
                  return super.match1 (proc, arg1, ctx);
          }
  }

  public int match4 (ModuleMethod proc, Object arg1, Object arg2, Object arg3, Object arg4, CallContext ctx)
  {
          switch (proc.selector)
          {
                  // make-popup
                  case 1:
                  // Only the two Component arguments are checked at this stage. The refusal codes
                  // differ by one so the position shows: -786431 for the owner and -786430 for the
                  // contents.
                  Object forced = Promise.force(arg1);
                  if (!(forced instanceof java.awt.Component))
                          return -786431;

                  ctx.value1 = forced;
                  forced = Promise.force(arg2);
                  if (!(forced instanceof java.awt.Component))
                          return -786430;

                  ctx.value2 = forced;
                  // The coordinates are only forced, not type-checked, so a non-number passes
                  // matching and fails later in apply4 with a WrongType for position 3 or 4.
                  ctx.value3 = Promise.force(arg3);
                  ctx.value4 = Promise.force(arg4);
                  ctx.proc = proc;
                  // pc records that four argument slots of the context were filled.
                  ctx.pc = 4;
                  return 0;

                  default:
                  return super.match4 (proc, arg1, arg2, arg3, arg4, ctx);
          }
  }

  public void apply(CallContext ctx)
  {
          ModuleMethod.applyError();
  }

  public Object apply1 (ModuleMethod proc, Object arg1)
  {
          switch (proc.selector)
          {
                  // show-popup
                  case 2:
                  // Forcing again here means a promise passed straight to apply1 still arrives as
                  // the Popup it yields.
                  Object forced = Promise.force(arg1);
                  javax.swing.Popup swingPopup;
                   try {
                          swingPopup = (javax.swing.Popup) forced;
                  } catch (ClassCastException exception) {
                                  throw  new WrongType(exception, "show-popup", 1, arg1);
                  }

                  showPopup (swingPopup);
                  return Values.empty;

                  // hide-popup
                  case 3:
                  forced = Promise.force(arg1);
                   try {
                          swingPopup = (javax.swing.Popup) forced;
                  } catch (ClassCastException exception) {
                                  throw  new WrongType(exception, "hide-popup", 1, arg1);
                  }

                  hidePopup (swingPopup);
                  return Values.empty;

                  default:
                  return super.apply1 (proc, arg1);
          }
  }

  public Object apply4 (ModuleMethod proc, Object arg1, Object arg2, Object arg3, Object arg4)
  {
          switch (proc.selector)
          {
                  // make-popup
                  case 1:
                  Object forced = Promise.force(arg1);
                  java.awt.Component owner;  
                   try {
                          owner = (java.awt.Component) forced;
                  } catch (ClassCastException exception) {
                                  throw  new WrongType(exception, "make-popup", 1, arg1);
                  }

                  forced = Promise.force(arg2);
                  java.awt.Component contents;  
                   try {
                          contents = (java.awt.Component) forced;
                  } catch (ClassCastException exception) {
                                  throw  new WrongType(exception, "make-popup", 2, arg2);
                  }

                  forced = Promise.force(arg3);
                  int x;
                   try {
                          // Any Number is accepted and converted with intValue, so a fractional
                          // value such as 12.7 is passed as 12; only a non-Number raises
                          // WrongType.
                          x = ((Number) forced).intValue();
                  } catch (ClassCastException exception) {
                                  throw  new WrongType(exception, "make-popup", 3, arg3);
                  }

                  forced = Promise.force(arg4);
                  int y;
                   try {
                          y = ((Number) forced).intValue();
                  } catch (ClassCastException exception) {
                                  throw  new WrongType(exception, "make-popup", 4, arg4);
                  }

                  // The new Popup comes back unshown; show-popup has to be called on it before it
                  // appears.
                  return makePopup (owner, contents, x, y);

                  default:
                  return super.apply4 (proc, arg1, arg2, arg3, arg4);
          }
  }

};
