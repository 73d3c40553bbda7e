/*
 * Makes Swing and AWT window operations callable as Kawa procedures. Most public static methods
 * wrap a single window or toolkit call, and one ModuleMethod per procedure, carrying a symbol and
 * a selector, routes to it. A call first passes through the matchN method for its argument count,
 * which forces promised arguments, checks their types and stores them in the CallContext. The
 * applyN method then casts again and invokes the static method. run loads the geometry and
 * component modules that setBounds and the centering classes call. centerFrameInParent hands its
 * work to CenterFrame, which calls back into getFrameLocation and setFrameLocation.
 */
import gnu.expr.ApplicationMainSupport;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.expr.RunnableModule;
import gnu.kawa.functions.BitwiseOp;
import gnu.mapping.CallContext;
import gnu.mapping.Promise;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;
import gnu.math.IntNum;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

import kawa.standard.Scheme;
import kawa.standard.call_with_values;
import kawa.standard.require;

/**
 * frame module in Kawa.
 */
public class frame extends ModuleBody implements Runnable, RunnableModule
{
  /**
   * Each procedure object is built in the static initializer and bound to $instance. Its selector,
   * not its field name or its position here, decides which switch case in the match and apply
   * methods serves it.
   */
  public static final ModuleMethod make$Mnwindow;
  public static final ModuleMethod set$Mnwindow$Mnfullscreen;
  public static final ModuleMethod bring$Mnto$Mnfront;
  public static final ModuleMethod set$Mnwindow$Mnundecorated;
  public static final ModuleMethod set$Mnbounds;
  public static final ModuleMethod get$Mnscreen$Mnsize;
  public static final ModuleMethod pack;
  public static final ModuleMethod set$Mnframe$Mnlocation;
  public static final ModuleMethod center$Mnframe$Mnin$Mnparent;
  public static final ModuleMethod set$Mnframe$Mntitle;
  public static final ModuleMethod pack$Mnframe;
  public static final ModuleMethod get$Mnframe$Mnlocation;
  public static final ModuleMethod get$Mnactive$Mnframe;
  public static final ModuleMethod dispose$Mnframe;
  public static final ModuleMethod set$Mnframe$Mnon$Mnexit$Mnoperation;
  public static final ModuleMethod set$Mnframe$Mndont$Mnexit;
  public static final ModuleMethod set$Mnfocusable;
  public static final ModuleMethod set$Mnframe$Mniconified;
  public static final ModuleMethod set$Mnframe$Mnmaximized;
  public static final ModuleMethod toggle$Mnframe$Mnmaximized;
  public static final ModuleMethod set$Mnframe$Mnnormal$Mnstate;
  public static final ModuleMethod iconify;
  public static final ModuleMethod deiconify;

  // Divisor used when centering a frame over its parent.
  static final IntNum Lit0;
  /**
   * Singleton that receives every dispatched call; the static initializer creates it before the
   * ModuleMethods because each one is bound to it.
   */
  public static frame $instance;

  /**
   * Procedure names given to the ModuleMethods. The WrongType errors in the apply methods name
   * procedures with separate string literals, so renaming a symbol does not change those messages.
   */
  static final SimpleSymbol Lit1;
  static final SimpleSymbol Lit2;
  static final SimpleSymbol Lit3;
  static final SimpleSymbol Lit4;
  static final SimpleSymbol Lit5;
  static final SimpleSymbol Lit6;
  static final SimpleSymbol Lit7;
  static final SimpleSymbol Lit8;
  static final SimpleSymbol Lit9;
  static final SimpleSymbol Lit10;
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

  static 
  {
    // Runs first so the Scheme environment exists before the symbols and procedures are created
    // and before the constructor registers the module.
    Scheme.registerEnvironment();
    Lit23 = ((SimpleSymbol) new SimpleSymbol("set-frame-normal-state").readResolve());
    Lit22 = ((SimpleSymbol) new SimpleSymbol("toggle-frame-maximized").readResolve());
    Lit21 = ((SimpleSymbol) new SimpleSymbol("set-frame-maximized").readResolve());
    Lit20 = ((SimpleSymbol) new SimpleSymbol("set-frame-iconified").readResolve());
    Lit19 = ((SimpleSymbol) new SimpleSymbol("set-focusable").readResolve());
    Lit18 = ((SimpleSymbol) new SimpleSymbol("set-frame-dont-exit").readResolve());
    Lit17 = ((SimpleSymbol) new SimpleSymbol("set-frame-on-exit-operation").readResolve());
    Lit16 = ((SimpleSymbol) new SimpleSymbol("dispose-frame").readResolve());
    Lit15 = ((SimpleSymbol) new SimpleSymbol("get-active-frame").readResolve());
    Lit14 = ((SimpleSymbol) new SimpleSymbol("get-frame-location").readResolve());
    Lit13 = ((SimpleSymbol) new SimpleSymbol("pack-frame").readResolve());
    Lit12 = ((SimpleSymbol) new SimpleSymbol("set-frame-title").readResolve());
    Lit11 = ((SimpleSymbol) new SimpleSymbol("center-frame-in-parent").readResolve());
    Lit10 = ((SimpleSymbol) new SimpleSymbol("set-frame-location").readResolve());
    Lit9 = ((SimpleSymbol) new SimpleSymbol("pack").readResolve());
    Lit8 = ((SimpleSymbol) new SimpleSymbol("get-screen-size").readResolve());
    Lit7 = ((SimpleSymbol) new SimpleSymbol("set-bounds").readResolve());
    Lit6 = ((SimpleSymbol) new SimpleSymbol("deiconify").readResolve());
    Lit5 = ((SimpleSymbol) new SimpleSymbol("iconify").readResolve());
    Lit4 = ((SimpleSymbol) new SimpleSymbol("bring-to-front").readResolve());
    Lit3 = ((SimpleSymbol) new SimpleSymbol("set-window-fullscreen").readResolve());
    Lit2 = ((SimpleSymbol) new SimpleSymbol("set-window-undecorated").readResolve());
    Lit1 = ((SimpleSymbol) new SimpleSymbol("make-window").readResolve());
    Lit0 = IntNum.make(2);
    $instance = new frame();
    // Selectors 5 to 27 must equal the case labels in match0 through match3 and apply0 through
    // apply3; a selector without a case falls through to the ModuleBody default.
    make$Mnwindow = new ModuleMethod($instance, 5, Lit1, 4097);
    set$Mnwindow$Mnundecorated = new ModuleMethod($instance, 6, Lit2, 8194);
    set$Mnwindow$Mnfullscreen = new ModuleMethod($instance, 7, Lit3, 4097);
    bring$Mnto$Mnfront = new ModuleMethod($instance, 8, Lit4, 4097);
    iconify = new ModuleMethod($instance, 9, Lit5, 4097);
    deiconify = new ModuleMethod($instance, 10, Lit6, 4097);
    set$Mnbounds = new ModuleMethod($instance, 11, Lit7, 8194);
    get$Mnscreen$Mnsize = new ModuleMethod($instance, 12, Lit8, 0);
    pack = new ModuleMethod($instance, 13, Lit9, 4097);
    set$Mnframe$Mnlocation = new ModuleMethod($instance, 14, Lit10, 12291);
    center$Mnframe$Mnin$Mnparent = new ModuleMethod($instance, 15, Lit11, 8194);
    set$Mnframe$Mntitle = new ModuleMethod($instance, 16, Lit12, 8194);
    pack$Mnframe = new ModuleMethod($instance, 17, Lit13, 4097);
    get$Mnframe$Mnlocation = new ModuleMethod($instance, 18, Lit14, 4097);
    get$Mnactive$Mnframe = new ModuleMethod($instance, 19, Lit15, 0);
    dispose$Mnframe = new ModuleMethod($instance, 20, Lit16, 4097);
    set$Mnframe$Mnon$Mnexit$Mnoperation = new ModuleMethod($instance, 21, Lit17, 4097);
    set$Mnframe$Mndont$Mnexit = new ModuleMethod($instance, 22, Lit18, 4097);
    set$Mnfocusable = new ModuleMethod($instance, 23, Lit19, 8194);
    set$Mnframe$Mniconified = new ModuleMethod($instance, 24, Lit20, 4097);
    set$Mnframe$Mnmaximized = new ModuleMethod($instance, 25, Lit21, 4097);
    toggle$Mnframe$Mnmaximized = new ModuleMethod($instance, 26, Lit22, 4097);
    set$Mnframe$Mnnormal$Mnstate = new ModuleMethod($instance, 27, Lit23, 4097);
  }

  public static JFrame makeWindow(String title)
  {
    return new JFrame(title);
  }

  /**
   * The flag follows Scheme truth: after forcing, only Boolean.FALSE gives false, so 0 or an empty
   * string still removes decorations. Swing rejects this change once the frame is displayable, so
   * call it before packing or showing the frame.
   */
  public static void setWindowUndecorated(JFrame wnd, Object undecorated)
  {
    wnd.setUndecorated(Promise.force(undecorated) != Boolean.FALSE);
  }

  public static void setWindowFullscreen(JFrame wnd)
  {
    // Always targets the default screen device, whichever screen the frame currently occupies.
    GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().setFullScreenWindow(wnd);
  }

  public static void bringToFront(JFrame wnd)
  {
    wnd.toFront();
  }

  /**
   * Adds the iconified bit with Kawa's generic bitwise or, then converts the result back to int. A
   * maximized frame goes from state 6 to 6 | 1 = 7, so deiconify later returns it to 6, still
   * maximized. A non-Number result raises WrongType naming the setExtendedState argument.
   */
  public static void iconify(JFrame wnd)
  {
    Object state = BitwiseOp.ior.apply2(wnd.getExtendedState(), Frame.ICONIFIED);
    Object forced = Promise.force(state);
    int newState;
    try
    {
      newState = ((Number) forced).intValue();
    }
    catch (ClassCastException e)
    {
      throw new WrongType(e, "javax.swing.JFrame.setExtendedState(int)", 2, forced);
    }
    wnd.setExtendedState(newState);
  }

  /**
   * Clears only the iconified bit by anding with its complement: 7 & ~1 gives 6, which keeps
   * maximization. A frame that was not iconified is left unchanged.
   */
  public static void deiconify(JFrame wnd)
  {
    Object state = BitwiseOp.and.apply2(wnd.getExtendedState(), (~ Frame.ICONIFIED));
    Object forced = Promise.force(state);
    int newState;
    try
    {
      newState = ((Number) forced).intValue();
    }
    catch (ClassCastException e)
    {
      throw new WrongType(e, "javax.swing.JFrame.setExtendedState(int)", 2, forced);
    }
    wnd.setExtendedState(newState);
  }

  public static void setBounds(JFrame wnd, Dimension newBounds)
  {
    // Takes width and height from the Dimension through the geometry module's accessors and also
    // moves the frame to 0,0, discarding its current location.
    wnd.setBounds(0, 0, ((int) geometry.getDimensionWidth(newBounds)), ((int) geometry.getDimensionHeight(newBounds)));
  }

  public static Dimension getScreenSize()
  {
    return Toolkit.getDefaultToolkit().getScreenSize();
  }

  public static void pack(Window wnd)
  {
    wnd.pack();
  }

  /**
   * Forces each coordinate and truncates it with intValue, so a Double 350.7 becomes 350.
   * WrongType positions 2 and 3 count the window as argument 1. x is converted before y, so a bad
   * x is reported even when y is also bad.
   */
  public static void setFrameLocation(Window frame0, Object x, Object y)
  {
    Object forcedX = Promise.force(x);
    int xI;
    try
    {
      xI = ((Number) forcedX).intValue();
    }
    catch (ClassCastException e)
    {
      throw new WrongType(e, "java.awt.Window.setLocation(int,int)", 2, forcedX);
    }
    Object forcedY = Promise.force(y);
    int yI;
    try
    {
      yI = ((Number) forcedY).intValue();
    }
    catch (ClassCastException e)
    {
      throw new WrongType(e, "java.awt.Window.setLocation(int,int)", 3, forcedY);
    }
    frame0.setLocation(xI, yI);
  }

  // Centers inFrame over inParent, using the sizes of both windows.
  public static Object centerFrameInParent(final Window inFrame, final Window inParent)
  {
    // The CenterFrame instance carries both windows. They must be set before callWithValues
    // because parentSizeFn and the later placement step both read them.
    final CenterFrame frame1 = new CenterFrame();
    frame1.inFrame = inFrame;
    frame1.inParent = inParent;
    // callWithValues calls parentSizeFn with no arguments and spreads the values it returns as the
    // arguments of positionFn. The parent size must therefore come back as two values, width and
    // then height, to match positionFn's two-argument case.
    return call_with_values.callWithValues(frame1.parentSizeFn, frame1.positionFn);
  }

  public static void setFrameTitle(Frame frame0, String title)
  {
    frame0.setTitle(title);
  }

  public static void packFrame(Window frame0)
  {
    frame0.pack();
  }

  public static Point getFrameLocation(Window frame0)
  {
    return frame0.getLocation();
  }

  public static Frame getActiveFrame()
  {
    // Takes the first entry of Frame.getFrames, which lists the frames this application created in
    // whatever order that array holds. With no frames, the index throws
    // ArrayIndexOutOfBoundsException.
    return Frame.getFrames()[0];
  }

  public static void disposeFrame(JFrame frame0)
  {
    frame0.dispose();
  }

  public static void setFrameOnExitOperation(JFrame frame0)
  {
    frame0.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
  }

  public static void setFrameDontExit(JFrame frame0)
  {
    // With DO_NOTHING_ON_CLOSE a close request leaves the frame open; only registered window
    // listeners can react to it.
    frame0.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
  }

  public static void setFocusable(Component cmp, boolean isFocusable)
  {
    cmp.setFocusable(isFocusable);
  }

  public static void setFrameIconified(JFrame frame0)
  {
    // Makes the same bit change as iconify, but with plain int arithmetic, so there is no Kawa
    // conversion step and no WrongType path.
    frame0.setExtendedState(( frame0.getExtendedState() | Frame.ICONIFIED ));
  }

  public static void setFrameMaximized(JFrame frame0)
  {
    // Ors in MAXIMIZED_BOTH, 6, and keeps the other bits: an iconified frame in state 1 becomes 7.
    frame0.setExtendedState(( frame0.getExtendedState() | Frame.MAXIMIZED_BOTH ));
  }

  public static void toggleFrameMaximized(JFrame frame0)
  {
    // Xor flips both maximize bits together, so 6 becomes 0 and 0 becomes 6. A frame maximized
    // only horizontally, 2, becomes 4, maximized only vertically.
    frame0.setExtendedState(( frame0.getExtendedState() ^ Frame.MAXIMIZED_BOTH ));
  }

  public static void setFrameNormalState(JFrame frame0)
  {
    // Replaces the whole state with NORMAL, 0, clearing the iconified and maximized bits at once,
    // so 7 becomes 0.
    frame0.setExtendedState(Frame.NORMAL);
  }

  /**
   * Requires and runs geometry before component. A found module that is not Runnable raises
   * WrongType naming Runnable.run. Those modules back calls such as geometry.getDimensionWidth and
   * component.getComponentSize.
   */
  public final void run(CallContext $ctx)
  {
    Object geometryModule = Promise.force(require.find("geometry"));
    Runnable geometryRunnable;
    try
    {
      geometryRunnable = (Runnable) geometryModule;
    }
    catch (ClassCastException e)
    {
      throw new WrongType(e, "java.lang.Runnable.run()", 1, geometryModule);
    }
    geometryRunnable.run();
    Object componentModule = Promise.force(require.find("component"));
    Runnable componentRunnable;
    try
    {
      componentRunnable = (Runnable) componentModule;
    }
    catch (ClassCastException e)
    {
      throw new WrongType(e, "java.lang.Runnable.run()", 1, componentModule);
    }
    componentRunnable.run();
  }

  public frame()
  {
    // Registers each new instance with ModuleInfo; the static initializer creates the one held in
    // $instance.
    ModuleInfo.register(this);
  }

  /**
   * Accepts zero-argument calls only for get-screen-size and get-active-frame. Returning 0 with pc
   * set to the argument count marks a match; other selectors fall through to ModuleBody.
   */
  public int match0(ModuleMethod moduleMethod, CallContext ctx)
  {
    switch (moduleMethod.selector)
    {
    case 12:
    case 19:
        ctx.pc = 0;
        ctx.proc = moduleMethod;
        return 0;
    }
    return super.match0(moduleMethod, ctx);
  }

  /**
   * For one-argument procedures, forces the argument and checks it against the type the static
   * method needs. It then stores the forced value so apply1 receives it. A failed check returns a
   * nonzero code and leaves the context untouched.
   */
  public int match1(ModuleMethod moduleMethod, Object arg1, CallContext ctx)
  {
    switch (moduleMethod.selector)
    {
    case 5:
    {
        Object forced = Promise.force(arg1);
        if(!(forced instanceof String))
            return -786431;
        ctx.value1 = forced;
        ctx.pc = 1;
        ctx.proc = moduleMethod;
        return 0;
    }
    // All these selectors need a JFrame, so one check serves them.
    case 27:
    case 26:
    case 25:
    case 24:
    case 22:
    case 21:
    case 20:
    case 10:
    case 9:
    case 8:
    case 7:
    {
        Object forced = Promise.force(arg1);
        if(!(forced instanceof JFrame))
            return -786431;
        ctx.value1 = forced;
        ctx.pc = 1;
        ctx.proc = moduleMethod;
        return 0;
    }
    // pack, pack-frame and get-frame-location accept any Window, such as a dialog, not only a
    // JFrame.
    case 18:
    case 17:
    case 13:
    {
        Object forced = Promise.force(arg1);
        if(!(forced instanceof Window))
            return -786431;
        ctx.value1 = forced;
        ctx.pc = 1;
        ctx.proc = moduleMethod;
        return 0;
    }
    }
    return super.match1(moduleMethod, arg1, ctx);
  }

  /**
   * Checks the first argument's type for every selector. The second is type-checked only for
   * center-frame-in-parent and set-bounds, and a bad first argument and a bad second argument
   * return different codes.
   */
  public int match2(ModuleMethod moduleMethod, Object arg1, Object arg2, CallContext ctx)
  {
    switch (moduleMethod.selector)
    {
    case 23:
    {
        Object forced = Promise.force(arg1);
        if(!(forced instanceof Component))
            return -786431;
        ctx.value1 = forced;
        // Any value is accepted as the focus flag; apply2 reduces it to a boolean by Scheme truth.
        ctx.value2 = Promise.force(arg2);
        ctx.pc = 2;
        ctx.proc = moduleMethod;
        return 0;
    }
    case 16:
    {
        Object forced = Promise.force(arg1);
        if(!(forced instanceof Frame))
            return -786431;
        ctx.value1 = forced;
        // The title is forced but not checked, since apply2 turns any value into text with
        // toString.
        ctx.value2 = Promise.force(arg2);
        ctx.pc = 2;
        ctx.proc = moduleMethod;
        return 0;
    }
    case 15:
    {
        Object forced = Promise.force(arg1);
        if(!(forced instanceof Window))
            return -786431;
        ctx.value1 = forced;
        Object forced2 = Promise.force(arg2);
        if(!(forced2 instanceof Window))
            return -786430;
        ctx.value2 = forced2;
        ctx.pc = 2;
        ctx.proc = moduleMethod;
        return 0;
    }
    case 11:
    {
        Object forced = Promise.force(arg1);
        if(!(forced instanceof JFrame))
            return -786431;
        ctx.value1 = forced;
        Object forced2 = Promise.force(arg2);
        if(!(forced2 instanceof Dimension))
            return -786430;
        ctx.value2 = forced2;
        ctx.pc = 2;
        ctx.proc = moduleMethod;
        return 0;
    }
    case 6:
    {
        Object forced = Promise.force(arg1);
        if(!(forced instanceof JFrame))
            return -786431;
        ctx.value1 = forced;
        // The flag is stored unforced; setWindowUndecorated forces it itself.
        ctx.value2 = arg2;
        ctx.pc = 2;
        ctx.proc = moduleMethod;
        return 0;
    }
    }
    return super.match2(moduleMethod, arg1, arg2, ctx);
  }

  /**
   * Only set-frame-location takes three arguments. The coordinates are stored unforced and
   * unchecked, and setFrameLocation later forces and converts them.
   */
  public int match3(ModuleMethod moduleMethod, Object arg1, Object arg2, Object arg3, CallContext ctx)
  {
    switch (moduleMethod.selector)
    {
    case 14:
    {
        Object forced = Promise.force(arg1);
        if(!(forced instanceof Window))
            return -786431;
        ctx.value1 = forced;
        ctx.value2 = arg2;
        ctx.value3 = arg3;
        ctx.pc = 3;
        ctx.proc = moduleMethod;
        return 0;
    }
    }
    return super.match3(moduleMethod, arg1, arg2, arg3, ctx);
  }

  public void apply(CallContext ctx)
  {
    // This generic entry point raises an apply error; the procedures here are served by the
    // arity-specific apply0 to apply3 methods.
    ModuleMethod.applyError();
  }

  public Object apply0(ModuleMethod moduleMethod)
  {
    switch (moduleMethod.selector)
    {
    case 12:
        return getScreenSize();
    case 19:
        return getActiveFrame();
    }
    return super.apply0(moduleMethod);
  }

  /**
   * Each case forces the argument again and casts it. A failed cast becomes WrongType with the
   * procedure name and position 1, carrying the original, unforced argument. Procedures without a
   * result return Values.empty, meaning no values.
   */
  public Object apply1(ModuleMethod moduleMethod, Object arg1)
  {
    switch (moduleMethod.selector)
    {
    case 5:
      {
        Object forced = Promise.force(arg1);
        String s;
        try
        {
          s = (String) forced;
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "make-window", 1, arg1);
        }
        return makeWindow(s);
      }

    case 7:
      {
        Object forced = Promise.force(arg1);
        JFrame jframe;
        try
        {
          jframe = (JFrame) forced;
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "set-window-fullscreen", 1, arg1);
        }
        setWindowFullscreen(jframe);
        return Values.empty;
      }

    case 8:
      {
        Object forced = Promise.force(arg1);
        JFrame jframe;
        try
        {
          jframe = (JFrame) forced;
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "bring-to-front", 1, arg1);
        }
        bringToFront(jframe);
        return Values.empty;
      }

    case 9:
      {
        Object forced = Promise.force(arg1);
        JFrame jframe;
        try
        {
          jframe = (JFrame) forced;
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "iconify", 1, arg1);
        }
        iconify(jframe);
        return Values.empty;
      }

    case 10:
      {
        Object forced = Promise.force(arg1);
        JFrame jframe;
        try
        {
          jframe = (JFrame) forced;
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "deiconify", 1, arg1);
        }
        deiconify(jframe);
        return Values.empty;
      }

    case 13:
      {
        Object forced = Promise.force(arg1);
        Window window;
        try
        {
          window = (Window) forced;
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "pack", 1, arg1);
        }
        pack(window);
        return Values.empty;
      }

    case 17:
      {
        Object forced = Promise.force(arg1);
        Window window;
        try
        {
          window = (Window) forced;
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "pack-frame", 1, arg1);
        }
        packFrame(window);
        return Values.empty;
      }

    case 18:
      {
        Object forced = Promise.force(arg1);
        Window window;
        try
        {
          window = (Window) forced;
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "get-frame-location", 1, arg1);
        }
        // Returns the Point from Window.getLocation, which CenterFrameInner reads back through the
        // geometry module when placing a frame.
        return getFrameLocation(window);
      }

    case 20:
      {
        Object forced = Promise.force(arg1);
        JFrame jframe;
        try
        {
          jframe = (JFrame) forced;
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "dispose-frame", 1, arg1);
        }
        disposeFrame(jframe);
        return Values.empty;
      }

    case 21:
      {
        Object forced = Promise.force(arg1);
        JFrame jframe;
        try
        {
          jframe = (JFrame) forced;
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "set-frame-on-exit-operation", 1, arg1);
        }
        setFrameOnExitOperation(jframe);
        return Values.empty;
      }

    case 22:
      {
        Object forced = Promise.force(arg1);
        JFrame jframe;
        try
        {
          jframe = (JFrame) forced;
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "set-frame-dont-exit", 1, arg1);
        }
        setFrameDontExit(jframe);
        return Values.empty;
      }

    case 24:
      {
        Object forced = Promise.force(arg1);
        JFrame jframe;
        try
        {
          jframe = (JFrame) forced;
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "set-frame-iconified", 1, arg1);
        }
        setFrameIconified(jframe);
        return Values.empty;
      }

    case 25:
      {
        Object forced = Promise.force(arg1);
        JFrame jframe;
        try
        {
          jframe = (JFrame) forced;
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "set-frame-maximized", 1, arg1);
        }
        setFrameMaximized(jframe);
        return Values.empty;
      }

    case 26:
      {
        Object forced = Promise.force(arg1);
        JFrame jframe;
        try
        {
          jframe = (JFrame) forced;
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "toggle-frame-maximized", 1, arg1);
        }
        toggleFrameMaximized(jframe);
        return Values.empty;
      }

    case 27:
      {
        Object forced = Promise.force(arg1);
        JFrame jframe;
        try
        {
          jframe = (JFrame) forced;
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "set-frame-normal-state", 1, arg1);
        }
        setFrameNormalState(jframe);
        return Values.empty;
      }
    }
    return super.apply1(moduleMethod, arg1);
  }

  /**
   * Follows the same force, cast and call pattern for two arguments. The second argument is
   * converted here only where the static method needs a specific type.
   */
  public Object apply2(ModuleMethod moduleMethod, Object arg1, Object arg2)
  {
    switch (moduleMethod.selector)
    {
    case 6:
      {
        Object forced = Promise.force(arg1);
        JFrame jframe;
        try
        {
          jframe = (JFrame) forced;
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "set-window-undecorated", 1, arg1);
        }
        // arg2 is passed unforced because setWindowUndecorated forces it.
        setWindowUndecorated(jframe, arg2);
        return Values.empty;
      }

    case 11:
      {
        Object forced = Promise.force(arg1);
        JFrame jframe;
        try
        {
          jframe = (JFrame) forced;
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "set-bounds", 1, arg1);
        }
        Object forced2 = Promise.force(arg2);
        Dimension dimension;
        try
        {
          dimension = (Dimension) forced2;
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "set-bounds", 2, arg2);
        }
        setBounds(jframe, dimension);
        return Values.empty;
      }

    case 15:
      {
        Object forced = Promise.force(arg1);
        Window window;
        try
        {
          window = (Window) forced;
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "center-frame-in-parent", 1, arg1);
        }
        Object forced2 = Promise.force(arg2);
        Window parent;
        try
        {
          parent = (Window) forced2;
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "center-frame-in-parent", 2, arg2);
        }
        return centerFrameInParent(window, parent);
      }

    case 16:
      {
        Object forced = Promise.force(arg1);
        Frame frame1;
        try
        {
          frame1 = (Frame) forced;
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "set-frame-title", 1, arg1);
        }
        Object forced2 = Promise.force(arg2);
        // The title is not type-checked: any non-null value becomes its toString text, so the
        // number 42 gives the title "42", and null passes through unchanged.
        setFrameTitle(frame1, forced2 == null ? null : forced2.toString());
        return Values.empty;
      }

    case 23:
      {
        Object forced = Promise.force(arg1);
        Component component;
        try
        {
          component = (Component) forced;
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "set-focusable", 1, arg1);
        }
        Object forced2 = Promise.force(arg2);
        // Scheme truth: only Boolean.FALSE yields false, so 0 or an empty list still makes the
        // component focusable.
        boolean flag = forced2 != Boolean.FALSE;
        setFocusable(component, flag);
        return Values.empty;
      }
    }
    return super.apply2(moduleMethod, arg1, arg2);
  }

  public Object apply3(ModuleMethod moduleMethod, Object arg1, Object arg2, Object arg3)
  {
    if (moduleMethod.selector == 14)
    {
        Object forced = Promise.force(arg1);
        Window window;
        try
        {
          window = (Window) forced;
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "set-frame-location", 1, arg1);
        }
        // x and y pass through untouched; setFrameLocation does the forcing and int conversion.
        setFrameLocation(window, arg2, arg3);
        return Values.empty;
    }
    return super.apply3(moduleMethod, arg1, arg2, arg3);
  }

  public static void main(String args[])
  {
    // Processes the command-line arguments before running the singleton instance as the main
    // module.
    ApplicationMainSupport.processArgs(args);
    runAsMain($instance);
  }
}
