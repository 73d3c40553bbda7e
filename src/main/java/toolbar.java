/*
 * Exposes JToolBar creation and settings as Kawa Scheme procedures: make-toolbar,
 * set-toolbar-floatable, set-toolbar-rollover and add-toolbar-separator. The four ModuleMethod
 * fields, built in the last static block with selectors 1 to 4, route calls to match1/apply1 or
 * match2/apply2 by argument count. Those methods check or convert the arguments and call the
 * static methods. The boolean settings follow Scheme truth: only #f, as Boolean.FALSE, turns a
 * flag off.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.expr.RunnableModule;
import gnu.mapping.CallContext;
import gnu.mapping.Promise;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

import javax.swing.JToolBar;

import kawa.standard.Scheme;

/**
 * Primitivelibrary for JToolBar support.
 */
public class toolbar extends ModuleBody implements Runnable, RunnableModule {

  /**
   * Empty: the module has no top-level actions.
   */
  @Override
  public final void run(CallContext $ctx) {
  }

  /**
   * Registers this instance with ModuleInfo; the static block that sets $instance creates the one
   * instance.
   */
  public toolbar() {
      ModuleInfo.register(this);
  }

  static {
      // Sets up the Scheme environment at class load, before $instance is created further down.
      Scheme.registerEnvironment();
  }

  /**
   * Creates a toolbar component with an optional title parameter.
   * @param name an optional toolbar name.
   */
  public static javax.swing.JToolBar makeToolbar(String name) {
    // The name becomes the toolbar's component name; apply1 passes null through when the Scheme
    // argument is null.
    return new javax.swing.JToolBar(name);
  }
  
  /**
   * Allow or disallow the user to drag the JToolBar to a different place on the container.
   * @param inToolbar JToolBar to set the property on
   * @param inFlag flag (true or false)
   */
  public static void setToolbarFloatable(javax.swing.JToolBar inToolbar, Object inFlag)
  {
    // Forces a possible Promise, then compares by identity with Boolean.FALSE, so every value
    // except #f enables floating; 0, for example, counts as true.
    inToolbar.setFloatable((gnu.mapping.Promise.force(inFlag)!=Boolean.FALSE));
  }
  
  /**
   * Setting this property to true makes the borders of the buttons in this JToolBar 
   * appear only while the mouse pointer hovers over them.
   * @param inToolbar JToolBar to set the property on
   * @param inFlag flag (true or false)
   */
  public static void setToolbarRollover(javax.swing.JToolBar inToolbar, Object inFlag)
  {
    // Same truth rule as set-toolbar-floatable: only Boolean.FALSE turns rollover off.
    inToolbar.setRollover((gnu.mapping.Promise.force(inFlag)!=Boolean.FALSE));
  }
  
  /**
   * Appends a separator of a default size to the end of this toolbar.
   * @param inToolbar JToolBar to set the property on
   */
  public static void addToolbarSeparator(javax.swing.JToolBar inToolbar)
  {
    // Adds a separator of default size after the existing items.
    inToolbar.addSeparator();
  }
  
  /**
   * Scheme procedure objects, all bound to $instance in the last static block.
   */
  public static final ModuleMethod make$Mntoolbar;

  public static final ModuleMethod set$Mntoolbar$Mnfloatable;

  public static final ModuleMethod set$Mntoolbar$Mnrollover;

  public static final ModuleMethod add$Mntoolbar$Mnseparator;

  /**
   * Rejects any call through this generic entry; the procedures work only through the match1,
   * match2, apply1 and apply2 overrides.
   */
  public void apply(CallContext $ctx) {
      ModuleMethod.applyError();
  }

  @Override
  public int match1(ModuleMethod $moduleMethod, Object arg0, CallContext $ctx) {
      switch ($moduleMethod.selector) {
          case 1:
              // make-toolbar accepts any value as the name: it is forced and stored without a type
              // check, and apply1 turns it into a String.
              $ctx.value1 = gnu.mapping.Promise.force(arg0);
              $ctx.proc = $moduleMethod;
              $ctx.pc = 1;
              return 0;
          case 4:
              // For add-toolbar-separator, do { } while (false) lets break reach the return of
              // -786431 when the argument is not a JToolBar.
              do {
                          {
                              Object forced = Promise.force(arg0);
                              if (!(forced instanceof JToolBar)) break;
                              $ctx.value1 = forced;
                          }
                          $ctx.proc = $moduleMethod;
                          $ctx.pc = 1;
                          return 0;
                  } while (false);
              return -786431;
          default:
              return super.match1($moduleMethod, arg0, $ctx);
      }
  }

  @Override
  public Object apply1(ModuleMethod $moduleMethod, Object arg0) {
      switch ($moduleMethod.selector) {
          case 1:
              {
                      Object forced = Promise.force(arg0);
                      // A null argument stays null, and anything else uses its toString, so a
                      // number 5 gives a toolbar named "5".
                      return toolbar.makeToolbar(forced == null ? null : forced.toString());
                  }
          case 4:
              {
                      Object forced = Promise.force(arg0);
                      JToolBar toolBar;
                      try {
                          toolBar = (JToolBar) forced;
                      } catch (ClassCastException e) {
                          throw new WrongType(e, "add-toolbar-separator", 1, arg0);
                      }
                      toolbar.addToolbarSeparator(toolBar);
                      return Values.empty;
                  }
          default:
              return super.apply1($moduleMethod, arg0);
      }
  }

  @Override
  public int match2(ModuleMethod $moduleMethod, Object arg0, Object arg1, CallContext $ctx) {
      switch ($moduleMethod.selector) {
          case 2:
              do {
                          {
                              Object forced = Promise.force(arg0);
                              if (!(forced instanceof JToolBar)) break;
                              $ctx.value1 = forced;
                          }
                          // The flag is stored unforced; setToolbarFloatable forces it when apply2
                          // calls it.
                          $ctx.value2 = arg1;
                          $ctx.proc = $moduleMethod;
                          $ctx.pc = 2;
                          return 0;
                  } while (false);
              return -786431;
          case 3:
              do {
                          {
                              Object forced = Promise.force(arg0);
                              if (!(forced instanceof JToolBar)) break;
                              $ctx.value1 = forced;
                          }
                          $ctx.value2 = arg1;
                          $ctx.proc = $moduleMethod;
                          $ctx.pc = 2;
                          return 0;
                  } while (false);
              return -786431;
          default:
              return super.match2($moduleMethod, arg0, arg1, $ctx);
      }
  }

  @Override
  public Object apply2(ModuleMethod $moduleMethod, Object arg0, Object arg1) {
      switch ($moduleMethod.selector) {
          case 2:
              {
                      Object forced = Promise.force(arg0);
                      JToolBar toolBar;
                      try {
                          toolBar = (JToolBar) forced;
                      } catch (ClassCastException e) {
                          throw new WrongType(e, "set-toolbar-floatable", 1, arg0);
                      }
                      // Passes arg1 as given; the flag method forces it and applies the truth
                      // rule.
                      toolbar.setToolbarFloatable(toolBar, arg1);
                      return Values.empty;
                  }
          case 3:
              {
                      Object forced = Promise.force(arg0);
                      JToolBar toolBar;
                      try {
                          toolBar = (JToolBar) forced;
                      } catch (ClassCastException e) {
                          throw new WrongType(e, "set-toolbar-rollover", 1, arg0);
                      }
                      toolbar.setToolbarRollover(toolBar, arg1);
                      return Values.empty;
                  }
          default:
              return super.apply2($moduleMethod, arg0, arg1);
      }
  }

  /**
   * The single module instance that the procedure objects are bound to.
   */
  public static toolbar $instance;

  static {
      toolbar.$instance = new toolbar();
  }

  /**
   * Processes command-line arguments and runs the module, whose run method does nothing.
   */
  public static void main(String[] args)  {
      gnu.expr.ApplicationMainSupport.processArgs(args);
      gnu.expr.ModuleBody.runAsMain(toolbar.$instance);
  }
  /**
   * Scheme names of the four procedures, each resolved to the shared symbol for that name.
   */
  static final SimpleSymbol makeToolbarName = ((SimpleSymbol) new SimpleSymbol("make-toolbar").readResolve());

  static final SimpleSymbol setToolbarFloatableName = ((SimpleSymbol) new SimpleSymbol("set-toolbar-floatable").readResolve());

  static final SimpleSymbol setToolbarRolloverName = ((SimpleSymbol) new SimpleSymbol("set-toolbar-rollover").readResolve());

  static final SimpleSymbol addToolbarSeparatorName = ((SimpleSymbol) new SimpleSymbol("add-toolbar-separator").readResolve());

  static {
      // Must follow the $instance and name initializers, since static code runs in source order.
      // Selectors 1 to 4 match the switch cases above, and 4097 and 8194 are the one- and
      // two-argument codes explained in tabpanel.
      toolbar module = toolbar.$instance;
      make$Mntoolbar = new ModuleMethod(module, 1, toolbar.makeToolbarName, 4097);
      set$Mntoolbar$Mnfloatable = new ModuleMethod(module, 2, toolbar.setToolbarFloatableName, 8194);
      set$Mntoolbar$Mnrollover = new ModuleMethod(module, 3, toolbar.setToolbarRolloverName, 8194);
      add$Mntoolbar$Mnseparator = new ModuleMethod(module, 4, toolbar.addToolbarSeparatorName, 4097);
  }
}
