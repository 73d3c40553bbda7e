/*
 * Bridges Scheme colour lists and java.awt.Color: a colour list holds red, green and blue,
 * optionally followed by alpha, and the helpers read its elements, build Color objects from it or
 * from numbers, and turn a Color back into a three-element list. The static initializer builds
 * $instance and one ModuleMethod per procedure, each with a selector number. Calls from Scheme
 * reach the match and apply overrides, which switch on that selector, force or check the arguments
 * and call the matching static method. run fills the predefined colour list fields, which stay
 * null until the module body has run.
 */
import gnu.expr.ApplicationMainSupport;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.expr.RunnableModule;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.CallContext;
import gnu.mapping.Promise;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.WrongType;
import gnu.math.IntNum;

import java.awt.Color;
import java.util.Arrays;

import kawa.lib.lists;
import kawa.lib.ports;
import kawa.standard.Scheme;

public class color extends ModuleBody implements Runnable, RunnableModule
{
  /**
   * Returns the first element of a colour list, the red component; for (210 180 140 255) that is
   * 210. No check is made that the argument is a list of numbers.
   */
  public static Object getColorRed(Object color)
  {
    return lists.car.apply1(color);
  }
  /**
   * Single module instance, created in the static block before any ModuleMethod so that each
   * procedure can be bound to it; main runs it.
   */
  public static color $instance;
  /**
   * Interned symbols giving the Scheme names of the sixteen procedures, assigned in the static
   * block and passed to the ModuleMethod constructors.
   */
  static final SimpleSymbol Lit11;
  static final SimpleSymbol Lit12;
  static final SimpleSymbol Lit13;
  static final SimpleSymbol Lit14;
  static final SimpleSymbol Lit15;
  static final SimpleSymbol Lit16;
  static final SimpleSymbol Lit17;
  static final SimpleSymbol Lit18;
  static final SimpleSymbol Lit19;
  static final SimpleSymbol Lit20;
  static final SimpleSymbol Lit21;
  static final SimpleSymbol Lit22;
  static final SimpleSymbol Lit23;
  static final SimpleSymbol Lit24;
  static final SimpleSymbol Lit25;
  static final SimpleSymbol Lit26;

  /**
   * Second element of the colour list, the green component; for (210 180 140 255) that is 180.
   */
  public static Object getColorGreen(Object color)
  {
    return lists.cadr.apply1(color);
  }

  public static int getColorjavaRed(Color color)
  {
    return color.getRed();
  }

  public static int getColorjavaGreen(Color color)
  {
    return color.getGreen();
  }

  public static int getColorjavaBlue(Color color)
  {
    return color.getBlue();
  }

  /**
   * Third element of the colour list, the blue component; any fourth alpha element is not read
   * here.
   */
  public static Object getColorBlue(Object color)
  {
    return lists.caddr.apply1(color);
  }

  /**
   * Alpha is dropped, so passing the result to makeColourFromList yields an opaque colour: a Color
   * of (10, 20, 30, 100) becomes (10 20 30) and comes back with alpha 255.
   */
  public static Pair colorjava$To$Colorlist(Color color)
  {
    return LList.list3(Integer.valueOf(getColorjavaRed(color)), Integer.valueOf(getColorjavaGreen(color)), Integer.valueOf(getColorjavaBlue(color)));
  }

  /**
   * These fixed AWT constants are exposed as the zero-argument procedures under selectors 8 to 13.
   */
  public static Color getRedJavacolor()
  {
    return Color.red;
  }

  public static Color getGreenJavacolor()
  {
    return Color.green;
  }

  public static Color getBlueJavacolor()
  {
    return Color.blue;
  }

  public static Color getGrayJavacolor()
  {
    return Color.gray;
  }

  public static Color getDarkgrayJavacolor()
  {
    return Color.darkGray;
  }

  public static Color getLightgrayJavacolor()
  {
    return Color.lightGray;
  }

  /**
   * Each element is forced in case it is a promise, cast to Number and truncated by intValue; a
   * non-number raises WrongType naming the component. Example: (255 250 240) has length 3 and
   * gives Color(255, 250, 240, 255), while (0 120 0 255) takes alpha 255 from its fourth element.
   * Values outside 0..255 make the Color constructor throw IllegalArgumentException.
   */
  public static Color makeColourFromList(Object colourList)
  {
    Object redValue = Promise.force(lists.car.apply1(colourList));
    int red;
    try {
      red = ((Number) redValue).intValue();
    } catch (ClassCastException e) {
      throw new WrongType(e, "red", -2, redValue);
    }
    Object greenValue = Promise.force(lists.cadr.apply1(colourList));
    int green;
    try {
      green = ((Number) greenValue).intValue();
    } catch (ClassCastException e) {
      throw new WrongType(e, "green", -2, greenValue);
    }
    Object blueValue = Promise.force(lists.caddr.apply1(colourList));
    int blue;
    try {
      blue = ((Number) blueValue).intValue();
    } catch (ClassCastException e) {
      throw new WrongType(e, "blue", -2, blueValue);
    }
    // The whole list is forced and cast to LList only to measure its length; elements past the
    // fourth are ignored.
    Object forcedList = Promise.force(colourList);
    LList list;
    try {
      list = (LList) forcedList;
    } catch (ClassCastException e) {
      throw new WrongType(e, "length", 1, forcedList);
    }
    // alpha defaults to opaque when the list only holds red, green and blue
    int alpha;
    if (lists.length(list) > 3) {
      Object alphaValue = Promise.force(lists.cadddr.apply1(colourList));
      try {
        alpha = ((Number) alphaValue).intValue();
      } catch (ClassCastException e) {
        throw new WrongType(e, "alpha", -2, alphaValue);
      }
    } else {
      alpha = 255;
    }

    return new Color(red, green, blue, alpha);
  }

  /**
   * An out-of-range component only displays a message and does not stop the call, so the Color
   * constructor then throws IllegalArgumentException for it. Example: red 300 displays the
   * more-than-255 message and then fails.
   */
  public static Color makeColourRgb(int red, int green, int blue)
  {
    if (red < 0) {
      ports.display("red invalid number : negative");
    }

    if (red > 255) {
      ports.display("red invalid number : more than 255");
    }

    if (blue < 0) {
      ports.display("blue invalid number : negative");
    }

    if (blue > 255) {
      ports.display("blue invalid number : more than 255");
    }

    if (green < 0) {
      ports.display("green invalid number : negative");
    }

    if (green > 255) {
      ports.display("green invalid number : more than 255");
    }

    return new Color(red, green, blue);
  }

  /**
   * argsArray holds the optional arguments after greylevel; only the first is read, as alpha, and
   * later ones are ignored. Example: greylevel 128 with [64] gives Color(128, 128, 128, 64); an
   * empty array gives alpha 255.
   */
  public static Color makeGreyscaleColour$V(int greylevel, Object[] argsArray)
  {
    LList rest = LList.makeList(argsArray, 0);

    int alpha;
    if (lists.isPair(rest)) {
      Object alphaValue = Promise.force(lists.car.apply1(rest));
      try {
        alpha = ((Number) alphaValue).intValue();
      } catch (ClassCastException e) {
        throw new WrongType(e, "alpha", -2, alphaValue);
      }
    } else {
      alpha = 255;
    }

    return new Color(greylevel, greylevel, greylevel, alpha);
  }

  /**
   * Builds the predefined colour lists from the shared IntNum constants. Most carry an explicit
   * alpha of 255; white$Mnsmoke$Mncolor and floral$Mnwhite$Mncolor have three elements, and
   * makeColourFromList gives them alpha 255 as well.
   */
  public final void run(CallContext $ctx)
  {
    white$Mncolor = LList.list4(n255, n255, n255, n255);
    black$Mncolor = LList.list4(n0, n0, n0, n255);
    grey$Mncolor = LList.list4(n200, n200, n200, n255);
    light$Mngrey$Mncolor = LList.list4(n220, n220, n220, n255);
    white$Mnsmoke$Mncolor = LList.list3(n245, n245, n245);
    floral$Mnwhite$Mncolor = LList.list3(n255, n250, n240);
    dark$Mngrey$Mncolor = LList.list4(n100, n100, n100, n255);
    bg$Mncolor = LList.list4(n230, n230, n230, n255);
    red$Mncolor = LList.list4(n255, n0, n0, n255);
    yellow$Mncolor = LList.list4(n255, n255, n51, n255);
    green$Mncolor = LList.list4(n0, n255, n0, n255);
    dark$Mngreen$Mncolor = LList.list4(n0, n120, n0, n255);
    blue$Mncolor = LList.list4(n51, n51, n255, n255);
    light$Mnblue$Mncolor = LList.list4(n120, n254, n254, n255);
    tan$Mncolor = LList.list4(n210, n180, n140, n255);
  }

  /**
   * Registers the instance with ModuleInfo; the static block creates $instance through this
   * constructor.
   */
  public color()
  {
    ModuleInfo.register(this);
  }

  /**
   * Predefined colour lists, null until run executes.
   */
  public static Pair white$Mncolor = null;
  public static Pair black$Mncolor = null;
  public static Pair grey$Mncolor = null;
  public static Pair light$Mngrey$Mncolor = null;
  public static Pair dark$Mngrey$Mncolor = null;
  public static Pair bg$Mncolor = null;
  public static Pair white$Mnsmoke$Mncolor = null;
  public static Pair floral$Mnwhite$Mncolor = null;

  public static Pair red$Mncolor = null;
  public static Pair yellow$Mncolor = null;
  public static Pair green$Mncolor = null;
  public static Pair blue$Mncolor = null;
  public static Pair light$Mnblue$Mncolor = null;
  public static Pair tan$Mncolor = null;
  public static Pair dark$Mngreen$Mncolor = null;

  /**
   * Procedure objects bound to $instance; the selector each receives in the static block picks the
   * case in the match and apply switches below.
   */
  public static final ModuleMethod get$Mncolor$Mnred;

  public static final ModuleMethod get$Mncolor$Mngreen;

  public static final ModuleMethod get$Mncolor$Mnblue;

  public static final ModuleMethod get$Mncolorjava$Mnred;

  public static final ModuleMethod get$Mncolorjava$Mngreen;

  public static final ModuleMethod get$Mncolorjava$Mnblue;

  public static final ModuleMethod colorjava$Mn$Grcolorlist;

  public static final ModuleMethod get$Mnred$Mnjavacolor;

  public static final ModuleMethod get$Mngreen$Mnjavacolor;

  public static final ModuleMethod get$Mnblue$Mnjavacolor;

  public static final ModuleMethod get$Mngray$Mnjavacolor;

  public static final ModuleMethod get$Mndarkgray$Mnjavacolor;

  public static final ModuleMethod get$Mnlightgray$Mnjavacolor;

  public static final ModuleMethod make$Mncolour$Mnfrom$Mnlist;

  public static final ModuleMethod make$Mncolour$Mnrgb;

  public static final ModuleMethod make$Mngreyscale$Mncolour;
  /**
   * Boxed integer constants, created in the static block and used by run to build the colour
   * lists.
   */
  static final IntNum n255;
  static final IntNum n0;
  static final IntNum n200;
  static final IntNum n220;
  static final IntNum n245;
  static final IntNum n250;
  static final IntNum n240;
  static final IntNum n100;
  static final IntNum n230;
  static final IntNum n51;
  static final IntNum n120;
  static final IntNum n254;
  static final IntNum n210;
  static final IntNum n180;
  static final IntNum n140;

  /**
   * Selectors 8 to 13 take no arguments; a match stores the procedure in the context and returns
   * 0, and any other selector falls to the superclass.
   */
  public int match0(ModuleMethod moduleMethod, CallContext callContext) {
    switch (moduleMethod.selector) {
    case 8:
    case 9:
    case 10:
    case 11:
    case 12:
    case 13:
	callContext.proc = moduleMethod; callContext.pc = 0; return 0;
    }
    return super.match0(moduleMethod, callContext);
  }

  public Object apply0(ModuleMethod moduleMethod)
  {
    switch (moduleMethod.selector) {
    case 8:
      return getRedJavacolor();
    case 9:
      return getGreenJavacolor();
    case 10:
      return getBlueJavacolor();
    case 11:
      return getGrayJavacolor();
    case 12:
      return getDarkgrayJavacolor();
    case 13:
      return getLightgrayJavacolor();
    }
    return super.apply0(moduleMethod);
  }

  /**
   * Selectors 1 to 3 and 14 accept any argument unchanged, while 4 to 7 force the argument and
   * return -786431 rather than 0 unless it is a Color.
   */
  public int match1(ModuleMethod moduleMethod, Object arg1, CallContext callContext) {
    switch (moduleMethod.selector) {
    case 1:
      callContext.value1 = arg1; callContext.proc = moduleMethod; callContext.pc = 1; return 0;
    case 2:
      callContext.value1 = arg1; callContext.proc = moduleMethod; callContext.pc = 1; return 0;
    case 3:
      callContext.value1 = arg1; callContext.proc = moduleMethod; callContext.pc = 1; return 0;
    case 4: {
      Object forced = Promise.force(arg1);
      if (!(forced instanceof Color))
	return -786431;
      callContext.value1 = forced; callContext.proc = moduleMethod; callContext.pc = 1; return 0;
    }
    case 5: {
      Object forced = Promise.force(arg1);
      if (!(forced instanceof Color))
	return -786431;
      callContext.value1 = forced; callContext.proc = moduleMethod; callContext.pc = 1; return 0;
    }
    case 6: {
      Object forced = Promise.force(arg1);
      if (!(forced instanceof Color))
	return -786431;
      callContext.value1 = forced; callContext.proc = moduleMethod; callContext.pc = 1; return 0;
    }
    case 7: {
      Object forced = Promise.force(arg1);
      if (!(forced instanceof Color))
	return -786431;
      callContext.value1 = forced; callContext.proc = moduleMethod; callContext.pc = 1; return 0;
    }
    case 14:
      callContext.value1 = arg1; callContext.proc = moduleMethod; callContext.pc = 1; return 0;
    }
    return super.match1(moduleMethod, arg1, callContext);
  }

  /**
   * Selectors 4 to 7 force and cast the argument to Color, raising WrongType with the Scheme
   * procedure name and position 1 on failure; their int results are boxed as Integer.
   */
  public Object apply1(ModuleMethod moduleMethod, Object arg1)
  {
    switch (moduleMethod.selector) {
    case 1:
      return getColorRed(arg1);
    case 2:
      return getColorGreen(arg1);
    case 3:
      return getColorBlue(arg1);
    case 4: {
      Color color;
      try {
        color = (Color) Promise.force(arg1);
      } catch (ClassCastException e) {
        throw new WrongType(e, "get-colorjava-red", 1, arg1);
      }
      return Integer.valueOf(getColorjavaRed(color));
    }
    case 5: {
      Color color;
      try {
        color = (Color) Promise.force(arg1);
      } catch (ClassCastException e) {
        throw new WrongType(e, "get-colorjava-green", 1, arg1);
      }
      return Integer.valueOf(getColorjavaGreen(color));
    }
    case 6: {
      Color color;
      try {
        color = (Color) Promise.force(arg1);
      } catch (ClassCastException e) {
        throw new WrongType(e, "get-colorjava-blue", 1, arg1);
      }
      return Integer.valueOf(getColorjavaBlue(color));
    }
    case 7: {
      Color color;
      try {
        color = (Color) Promise.force(arg1);
      } catch (ClassCastException e) {
        throw new WrongType(e, "colorjava->colorlist", 1, arg1);
      }
      return colorjava$To$Colorlist(color);
    }
    case 14:
      return makeColourFromList(arg1);
    }
    return super.apply1(moduleMethod, arg1);
  }


  /**
   * make-colour-rgb, selector 15, takes exactly three arguments, each forced before being stored
   * in the context.
   */
  public int match3(ModuleMethod moduleMethod, Object arg1, Object arg2, Object arg3, CallContext callContext) {
    switch (moduleMethod.selector) {
    case 15:
      callContext.value1 = Promise.force(arg1); callContext.value2 = Promise.force(arg2); callContext.value3 = Promise.force(arg3); callContext.proc = moduleMethod; callContext.pc = 3; return 0;
    }
    return super.match3(moduleMethod, arg1, arg2, arg3, callContext);
  }

  /**
   * Each argument is forced and truncated to int; a non-number raises WrongType naming
   * make-colour-rgb with its position 1, 2 or 3.
   */
  public Object apply3(ModuleMethod moduleMethod, Object arg1, Object arg2, Object arg3)
  {
    switch (moduleMethod.selector) {
    case 15: {
      int red;
      try {
        red = ((Number) Promise.force(arg1)).intValue();
      } catch (ClassCastException e) {
        throw new WrongType(e, "make-colour-rgb", 1, arg1);
      }
      int green;
      try {
        green = ((Number) Promise.force(arg2)).intValue();
      } catch (ClassCastException e) {
        throw new WrongType(e, "make-colour-rgb", 2, arg2);
      }
      int blue;
      try {
        blue = ((Number) Promise.force(arg3)).intValue();
      } catch (ClassCastException e) {
        throw new WrongType(e, "make-colour-rgb", 3, arg3);
      }
      return makeColourRgb(red, green, blue);
    }
    }
    return super.apply3(moduleMethod, arg1, arg2, arg3);
  }


  /**
   * make-greyscale-colour, selector 16, is matched with the whole argument array.
   */
  public int matchN(ModuleMethod moduleMethod, Object[] args, CallContext callContext) {
    switch (moduleMethod.selector) {
    case 16:
      callContext.values = args; callContext.proc = moduleMethod; callContext.pc = 5; return 0;
    }
    return super.matchN(moduleMethod, args, callContext);
  }

  public void apply(CallContext callContext)
  {
    ModuleMethod.applyError();
  }

  /**
   * The first argument becomes greylevel and the rest are copied into a new array, so [200, 128]
   * passes greylevel 200 and [128] as the optional alpha.
   */
  public Object applyN(ModuleMethod moduleMethod, Object[] args)
  {
    switch (moduleMethod.selector) {
    case 16: {
      Object first = Promise.force(args[0]);
      int greylevel;
      try {
        greylevel = ((Number) first).intValue();
      } catch (ClassCastException e) {
        throw new WrongType(e, "make-greyscale-colour", 1, first);
      }
      return makeGreyscaleColour$V(greylevel, Arrays.copyOfRange(args, 1, args.length));
    }
    }
    return super.applyN(moduleMethod, args);
  }


  /**
   * Processes the command-line arguments first, then runs the module body through $instance.
   */
  public static void main(String[] args)
  {
    ApplicationMainSupport.processArgs(args);
    ModuleBody.runAsMain($instance);
  }

  /**
   * Order matters: the Scheme environment is registered first, symbols and IntNums exist before
   * use, and $instance is created before the ModuleMethods that bind to it.
   */
  static
  {
    Scheme.registerEnvironment();

    Lit26 = ((SimpleSymbol)new SimpleSymbol("make-greyscale-colour").readResolve());
    Lit25 = ((SimpleSymbol)new SimpleSymbol("make-colour-rgb").readResolve());
    Lit24 = ((SimpleSymbol)new SimpleSymbol("make-colour-from-list").readResolve());
    Lit23 = ((SimpleSymbol)new SimpleSymbol("get-lightgray-javacolor").readResolve());
    Lit22 = ((SimpleSymbol)new SimpleSymbol("get-darkgray-javacolor").readResolve());
    Lit21 = ((SimpleSymbol)new SimpleSymbol("get-gray-javacolor").readResolve());
    Lit20 = ((SimpleSymbol)new SimpleSymbol("get-blue-javacolor").readResolve());
    Lit19 = ((SimpleSymbol)new SimpleSymbol("get-green-javacolor").readResolve());
    Lit18 = ((SimpleSymbol)new SimpleSymbol("get-red-javacolor").readResolve());
    Lit17 = ((SimpleSymbol)new SimpleSymbol("colorjava->colorlist").readResolve());
    Lit16 = ((SimpleSymbol)new SimpleSymbol("get-colorjava-blue").readResolve());
    Lit15 = ((SimpleSymbol)new SimpleSymbol("get-colorjava-green").readResolve());
    Lit14 = ((SimpleSymbol)new SimpleSymbol("get-colorjava-red").readResolve());
    Lit13 = ((SimpleSymbol)new SimpleSymbol("get-color-blue").readResolve());
    Lit12 = ((SimpleSymbol)new SimpleSymbol("get-color-green").readResolve());
    Lit11 = ((SimpleSymbol)new SimpleSymbol("get-color-red").readResolve());
    n140 = IntNum.make(140);
    n180 = IntNum.make(180);
    n210 = IntNum.make(210);
    n254 = IntNum.make(254);
    n120 = IntNum.make(120);
    n51 = IntNum.make(51);
    n230 = IntNum.make(230);
    n100 = IntNum.make(100);
    n240 = IntNum.make(240);
    n250 = IntNum.make(250);
    n245 = IntNum.make(245);
    n220 = IntNum.make(220);
    n200 = IntNum.make(200);
    n0 = IntNum.make(0);
    n255 = IntNum.make(255);
    $instance = new color();
    // Selectors 1 to 16 here must match the case labels in the match and apply methods; changing
    // one without the other sends calls to the wrong procedure.
    get$Mncolor$Mnred = new ModuleMethod($instance, 1, Lit11, 4097);

    get$Mncolor$Mngreen = new ModuleMethod($instance, 2, Lit12, 4097);

    get$Mncolor$Mnblue = new ModuleMethod($instance, 3, Lit13, 4097);

    get$Mncolorjava$Mnred = new ModuleMethod($instance, 4, Lit14, 4097);

    get$Mncolorjava$Mngreen = new ModuleMethod($instance, 5, Lit15, 4097);

    get$Mncolorjava$Mnblue = new ModuleMethod($instance, 6, Lit16, 4097);

    colorjava$Mn$Grcolorlist = new ModuleMethod($instance, 7, Lit17, 4097);

    get$Mnred$Mnjavacolor = new ModuleMethod($instance, 8, Lit18, 0);

    get$Mngreen$Mnjavacolor = new ModuleMethod($instance, 9, Lit19, 0);

    get$Mnblue$Mnjavacolor = new ModuleMethod($instance, 10, Lit20, 0);

    get$Mngray$Mnjavacolor = new ModuleMethod($instance, 11, Lit21, 0);

    get$Mndarkgray$Mnjavacolor = new ModuleMethod($instance, 12, Lit22, 0);

    get$Mnlightgray$Mnjavacolor = new ModuleMethod($instance, 13, Lit23, 0);

    make$Mncolour$Mnfrom$Mnlist = new ModuleMethod($instance, 14, Lit24, 4097);

    make$Mncolour$Mnrgb = new ModuleMethod($instance, 15, Lit25, 12291);

    make$Mngreyscale$Mncolour = new ModuleMethod($instance, 16, Lit26, -4095);
  }
}
