/*
 * Exposes three Swing label helpers as Scheme procedures: creating an empty label, creating a
 * titled label and setting or clearing bold text. The static initializer creates the single module
 * instance and one ModuleMethod per procedure. A call is checked by match0, match1 or match2 by
 * argument count and selector, then run by the matching apply method, which casts the arguments
 * and calls the static helper.
 */
import gnu.expr.ApplicationMainSupport;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.expr.RunnableModule;
import gnu.kawa.functions.BitwiseOp;
import gnu.kawa.reflect.Invoke;
import gnu.mapping.CallContext;
import gnu.mapping.Promise;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

import java.awt.Font;

import javax.swing.JLabel;

import kawa.standard.Scheme;

public class label extends ModuleBody implements Runnable, RunnableModule {
  static final SimpleSymbol makeLabelSymbol;

  public static JLabel makeLabel() {
    return new JLabel();
  }

  static final SimpleSymbol makeLabelWithTitleSymbol;

  public static JLabel makeLabelWithTitle(String title) {
    return new JLabel(title);
  }

  static final SimpleSymbol boldLabelSymbol;

  public static void boldLabel(JLabel label) {
    boldLabel(label, true);
  }

  /**
   * The style is changed bit by bit, so other bits survive. ITALIC (2) with on gives 2|1 = 3, bold
   * italic, and 3 with off gives 3 & ~1 = 2, italic again.
   */
  public static void boldLabel(JLabel label, boolean on) {
    Font font;
    Object derivedFont;
    int fontStyle;
    font = label.getFont();
    fontStyle = font.getStyle();
    // deriveFont is called reflectively by name with the boxed style, and the result is forced and
    // cast back to Font before being set.
    derivedFont =
        Promise.force(
            Invoke.invoke
                .apply3(
                    font,
                    deriveFontSymbol,
                    (on
                        ? BitwiseOp.ior.apply2(fontStyle, Font.BOLD)
                        : BitwiseOp.and.apply2(fontStyle, ~Font.BOLD))));
    Font newFont;
    try {
      newFont = ((Font) derivedFont);
    } catch (ClassCastException e) {
      throw new WrongType(
          e,
          "javax.swing.JLabel.setFont(java.awt.Font)",
          2,
          derivedFont);
    }
    label.setFont(newFont);
  }

  public static label $instance;
  static final SimpleSymbol deriveFontSymbol;
  public static final ModuleMethod make$Mnlabel;
  public static final ModuleMethod make$Mnlabel$Mnwith$Mntitle;
  public static final ModuleMethod bold$Mnlabel;

  static {
    // The Scheme environment is registered and $instance is created before any ModuleMethod,
    // because each method is bound to that instance.
    Scheme.registerEnvironment();
    label module = $instance = new label();
    // readResolve swaps each new symbol for its interned copy, so the names match the ones Scheme
    // code uses.
    deriveFontSymbol = (SimpleSymbol) new SimpleSymbol("derive-font").readResolve();
    makeLabelSymbol = (SimpleSymbol) new SimpleSymbol("make-label").readResolve();
    makeLabelWithTitleSymbol =
        (SimpleSymbol) new SimpleSymbol("make-label-with-title").readResolve();
    boldLabelSymbol = (SimpleSymbol) new SimpleSymbol("bold-label").readResolve();
    // The last argument packs the arity as minimum plus maximum times 4096: 0 takes no arguments,
    // 4097 = 1 + 1*4096 takes exactly one, and 8193 = 1 + 2*4096 takes one or two. This is why
    // selector 3 appears in both match1 and match2.
    make$Mnlabel = new ModuleMethod(module, 1, makeLabelSymbol, 0);
    make$Mnlabel$Mnwith$Mntitle =
        new ModuleMethod(
            module, 2, makeLabelWithTitleSymbol, 4097);
    bold$Mnlabel =
        new ModuleMethod(module, 3, boldLabelSymbol, 8193);
  }

  /**
   * The module has no top-level body, so running it does nothing.
   */
  public final void run(CallContext $ctx) {
  }

  public label() {
    ModuleInfo.register(this);
  }

  public int match0(ModuleMethod moduleMethod, CallContext $ctx) {
    switch (moduleMethod.selector) {
      case 1:
        $ctx.proc = moduleMethod;
        $ctx.pc = 0;
        return 0;
    }
    return super.match0(moduleMethod, $ctx);
  }

  /**
   * Each argument is forced and type-checked before it is accepted. A wrong type returns a
   * negative code, so the call is rejected before apply1 runs, and pc 1 records one argument.
   */
  public int match1(ModuleMethod moduleMethod, Object arg0, CallContext $ctx) {
    switch (moduleMethod.selector) {
      case 2:
        {
          arg0 = Promise.force(arg0);
          if (!(arg0 instanceof String)) return -786431;
          $ctx.value1 = arg0;
          $ctx.proc = moduleMethod;
          $ctx.pc = 1;
          return 0;
        }
      case 3:
        {
          arg0 = Promise.force(arg0);
          if (!(arg0 instanceof JLabel)) return -786431;
          $ctx.value1 = arg0;
          $ctx.proc = moduleMethod;
          $ctx.pc = 1;
          return 0;
        }
    }
    return super.match1(moduleMethod, arg0, $ctx);
  }

  public int match2(
      ModuleMethod moduleMethod, Object arg0, Object arg1, CallContext $ctx) {
    switch (moduleMethod.selector) {
      case 3:
        arg0 = Promise.force(arg0);
        if (!(arg0 instanceof JLabel)) {
          return -786431;
        }
        $ctx.value1 = arg0;
        // The second bold-label argument is not type-checked, since any value is read as a Scheme
        // truth value.
        $ctx.value2 = Promise.force(arg1);
        $ctx.proc = moduleMethod;
        $ctx.pc = 2;
        return 0;
    }
    return super.match2(moduleMethod, arg0, arg1, $ctx);
  }

  public void apply(CallContext $ctx) {
    ModuleMethod.applyError();
  }

  public Object apply0(ModuleMethod moduleMethod) {
    switch (moduleMethod.selector) {
      case 1:
        return makeLabel();
    }
    return super.apply0(moduleMethod);
  }

  public Object apply1(ModuleMethod moduleMethod, Object arg0) {
    switch (moduleMethod.selector) {
      case 2:
        {
          Object forced = Promise.force(arg0);
          String title;
          try {
            title = (String) forced;
          } catch (ClassCastException e) {
            throw new WrongType(
                e,
                "make-label-with-title",
                1,
                arg0);
          }
          return makeLabelWithTitle(title);
        }
      case 3:
        {
          Object forced = Promise.force(arg0);
          JLabel jlabel;
          try {
            jlabel = (JLabel) forced;
          } catch (ClassCastException e) {
            throw new WrongType(e, "bold-label", 1, arg0);
          }
          boldLabel(jlabel);
          return Values.empty;
        }
    }
    return super.apply1(moduleMethod, arg0);
  }

  public Object apply2(ModuleMethod moduleMethod, Object arg0, Object arg1) {
    switch (moduleMethod.selector) {
      case 3:
        {
          boolean bold;
          JLabel jlabel;
          Object forced0 = Promise.force(arg0);
          try {
            jlabel = (JLabel) forced0;
          } catch (ClassCastException e) {
            throw new WrongType(e, "bold-label", 1, arg0);
          }
          Object forced1 = Promise.force(arg1);
          try {
            // Only #f turns bold off, following Scheme truthiness; null, 0 or any other object
            // makes the label bold.
            bold = forced1 != Boolean.FALSE;
          } catch (ClassCastException e) {
            throw new WrongType(e, "bold-label", 2, arg1);
          }
          boldLabel(jlabel, bold);
          return Values.empty;
        }
    }
    return super.apply2(moduleMethod, arg0, arg1);
  }

  /**
   * Command-line arguments are processed before the module instance is run as a main program.
   */
  public static void main(String[] args) {
    ApplicationMainSupport.processArgs(args);
    ModuleBody.runAsMain($instance);
  }
}
