/*
 * Exposes Swing scroll-pane helpers to Kawa Scheme as nine module procedures, wrapping static Java
 * helpers that build a JScrollPane, set its scroll-bar policies and unit increments, scroll a
 * rectangle into view, and read the viewport and scroll bars. The static block registers the
 * Scheme environment, creates the single `$instance`, and builds one ModuleMethod per procedure
 * with selectors 1 to 9. A Scheme call first goes through match1, match2 or match3, which force
 * promised arguments, check their types and store them in the CallContext. apply1, apply2 or
 * apply3 then switch on the same selector, cast the arguments and call the matching static helper.
 * run() fills in the policy constants, so it must execute before make-scrollpane-with-policy is
 * used.
 */
import gnu.expr.ApplicationMainSupport;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.expr.RunnableModule;
import gnu.kawa.reflect.Invoke;
import gnu.mapping.CallContext;
import gnu.mapping.Promise;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

import java.awt.Rectangle;

import kawa.lib.ports;
import kawa.standard.Scheme;

/**
 * This is a Java util class for swing components. A scrollpane
 * is used to view a large area of a drawing (like a text listing).
 */
public class scrollpane extends ModuleBody implements Runnable, RunnableModule
{
    /**
     * Procedure objects built in the static block; the selector each one receives (1 to 9) is the
     * case label that match1/2/3 and apply1/2/3 switch on.
     */
    public static final ModuleMethod make$Mnscrollpane;
    public static final ModuleMethod make$Mnscrollpane$Mnwith$Mnpolicy;
    public static final ModuleMethod scroll$Mnrect$Mnto$Mnvisible;
    public static final ModuleMethod scroll$Mnset$Mnvertical$Mnunit$Mnincrement;
    public static final ModuleMethod scroll$Mnset$Mnhorizontal$Mnunit$Mnincrement;
    public static final ModuleMethod scroll$Mnviewport$Mnwidth;
    public static final ModuleMethod scroll$Mnviewport$Mnheight;
    public static final ModuleMethod scroll$Mnget$Mnscrollbar;
    public static final ModuleMethod scroll$Mnget$Mnviewport;
    /**
     * Sole module instance, created in the static block and passed to every ModuleMethod so that
     * calls dispatch back into this class.
     */
    public static scrollpane $instance;

    /**
     * Scroll bar policy modes, filled in at runtime by run().
     */
    static int vertSbAlways, vertSbNeeded, vertSbNever;
    /**
     * Until run() executes, these hold Java's default 0 rather than a Swing constant.
     */
    static int horiSbAlways, horiSbNeeded, horiSbNever;

    /**
     * Type of policy, always, needed or never.
     */
    static final SimpleSymbol symAlways = (SimpleSymbol) 
	new SimpleSymbol("always").readResolve();
    /**
     * readResolve gives each field the shared symbol for its name, so the eqv tests in
     * makeScrollpaneWithPolicy and scrollGetScrollbar can match symbols passed in from Scheme
     * code.
     */
    static final SimpleSymbol symNeeded = (SimpleSymbol) 
	new SimpleSymbol("needed").readResolve();
    static final SimpleSymbol symNever = (SimpleSymbol) 
	new SimpleSymbol("never").readResolve();
    /**
     * Some symbols used in accessing the scroller internals.
     */
    static final SimpleSymbol symGetViewport = (SimpleSymbol) 
	new SimpleSymbol("getViewport").readResolve();
    /**
     * Method names handed to Invoke.invoke, which resolves them on the target object at call time;
     * Kawa maps hyphenated names such as get-view-size to the Java method getViewSize.
     */
    static final SimpleSymbol symGetViewSize = (SimpleSymbol) 
	new SimpleSymbol("get-view-size").readResolve();
    static final SimpleSymbol symGetWidth = (SimpleSymbol) 
	new SimpleSymbol("get-width").readResolve();
    static final SimpleSymbol symGetHeight = (SimpleSymbol) 
	new SimpleSymbol("get-height").readResolve();

    static final SimpleSymbol symVert = (SimpleSymbol) 
	new SimpleSymbol("vert").readResolve();
    static final SimpleSymbol symGetVerticalScrollBar = (SimpleSymbol) 
	new SimpleSymbol("get-vertical-scroll-bar").readResolve();
    static final SimpleSymbol symHori = (SimpleSymbol) 
	new SimpleSymbol("hori").readResolve();
    static final SimpleSymbol symGetHorizontalScrollBar = (SimpleSymbol) 
	new SimpleSymbol("get-horizontal-scroll-bar").readResolve();

    /**
     * Procedure names given to the ModuleMethods in the static block.
     */
    static final SimpleSymbol symMakeScrollpane = (SimpleSymbol) 
	new SimpleSymbol("make-scrollpane").readResolve();
    static final SimpleSymbol symMakeScrollpaneWithPolicy = (SimpleSymbol) 
	new SimpleSymbol("make-scrollpane-with-policy").readResolve();
    static final SimpleSymbol symScrollRectToVisible = (SimpleSymbol) 
	new SimpleSymbol("scroll-rect-to-visible").readResolve();
    static final SimpleSymbol symScrollSetVerticalUnitIncrement = (SimpleSymbol) 
	new SimpleSymbol("scroll-set-vertical-unit-increment").readResolve();
    static final SimpleSymbol symScrollSetHorizontalUnitIncrement = (SimpleSymbol) 
	new SimpleSymbol("scroll-set-horizontal-unit-increment").readResolve();
    static final SimpleSymbol symScrollViewportWidth = (SimpleSymbol) 
	new SimpleSymbol("scroll-viewport-width").readResolve();
    static final SimpleSymbol symScrollViewportHeight = (SimpleSymbol) 
	new SimpleSymbol("scroll-viewport-height").readResolve();
    static final SimpleSymbol symScrollGetScrollbar = (SimpleSymbol) 
	new SimpleSymbol("scroll-get-scrollbar").readResolve();
    static final SimpleSymbol symScrollGetViewport = (SimpleSymbol) 
	new SimpleSymbol("scroll-get-viewport").readResolve();


    /**
     * Create a scroller for the given component and return it.
     */ 
    public static javax.swing.JScrollPane makeScrollpane(javax.swing.JComponent inComponent)
    {
	// Swing's one-argument constructor shows each scroll bar only as needed.
	return new javax.swing.JScrollPane(inComponent);
    }

    /**
     * Create a scroller with a specific scroll policy.
     */ 
    public static javax.swing.JScrollPane 
	makeScrollpaneWithPolicy(javax.swing.JComponent inComponent,
				 Symbol vpSym, Symbol hpSym)
    {
	// Get the scroll policy modes from the right symbols.
	int vpolicy;
	// eqv returns Boolean.FALSE when there is no match, and any other result counts as a match;
	// for example 'never selects vertSbNever.
	if (Scheme.isEqv.apply2(vpSym, symAlways) != Boolean.FALSE)
	    vpolicy = vertSbAlways;
	else if (Scheme.isEqv.apply2(vpSym, symNeeded) != Boolean.FALSE)
	    vpolicy = vertSbNeeded;
	else if (Scheme.isEqv.apply2(vpSym, symNever) != Boolean.FALSE)
	    vpolicy = vertSbNever;
	else
	{
	    // An unrecognised symbol does not throw: the message and the symbol are printed with no
	    // newline, and the pane falls back to showing the bar as needed.
	    ports.display("Error unknown srollpane policy ");
	    ports.display(vpSym);
	    vpolicy = vertSbNeeded;
	}
	// Same three-way match for the horizontal bar, using the horizontal constants, since Swing
	// uses separate vertical and horizontal policy values.
	int hpolicy;
	if (Scheme.isEqv.apply2(hpSym, symAlways) != Boolean.FALSE)
	    hpolicy = horiSbAlways;
	else if (Scheme.isEqv.apply2(hpSym, symNeeded) != Boolean.FALSE)
	    hpolicy = horiSbNeeded;
	else if (Scheme.isEqv.apply2(hpSym, symNever) != Boolean.FALSE)
	    hpolicy = horiSbNever;
	else
	{
	    ports.display("Error unknown scrollpane policy ");
	    ports.display(hpSym);
	    hpolicy = horiSbNeeded;
	}
	// JScrollPane takes the vertical policy before the horizontal one, matching the order of the
	// two symbol arguments.
	return new javax.swing.JScrollPane(inComponent, vpolicy, hpolicy);
    }

    /**
     * Indicate that the specified area of the component should be dislayed. 
     */ 
    public static void scrollRectToVisible(javax.swing.JComponent inComponent,
					   Rectangle inRect)
    {
	// JComponent.scrollRectToVisible asks the enclosing viewport to scroll so that the rectangle,
	// given in the component's own coordinates, comes into view.
	inComponent.scrollRectToVisible(inRect);
    }

    /**
     * Change the auto scrolling increment (for vertical direction scrolling).
     */ 
    public static void scrollSetVerticalUnitIncrement(javax.swing.JScrollPane inScrollpane,
						      int inInc)
    {
	// The unit increment is the distance the bar moves for one arrow click.
	inScrollpane.getVerticalScrollBar().setUnitIncrement(inInc);
    }

    /**
     * Change the auto scrolling increment (for horizontal direction scrolling).
     */ 
    public static void scrollSetHorizontalUnitIncrement(javax.swing.JScrollPane inScrollpane,
							int inInc)
    {
	inScrollpane.getHorizontalScrollBar().setUnitIncrement(inInc);
    }

    /**
     * Return the width of the viewport (i.e. the allowed size of the drawing. 
     */
    public static Object scrollViewportWidth(Object inScroller)
    {
	// Three reflective calls chain together: the pane's viewport, then that viewport's view size,
	// then the width of that size. The result is returned as a plain Object, with no conversion.
	Object vpDim = Invoke.invoke.apply2(Invoke.invoke.apply2(inScroller, symGetViewport),
					    symGetViewSize);
	return Invoke.invoke.apply2(vpDim, symGetWidth); 
    }

    /**
     * Return the height of the viewport (i.e. the allowed size of the drawing. 
     */
    public static Object scrollViewportHeight(Object inScroller)
    {
	// Same chain as scrollViewportWidth, ending in the height instead of the width.
	Object vpDim = Invoke.invoke.apply2(Invoke.invoke.apply2(inScroller, symGetViewport),
					    symGetViewSize);
	return Invoke.invoke.apply2(vpDim, symGetHeight); 
    }

    /**
     * Return the scrollbar controlling one of the scrolling direction.
     */
    public static Object scrollGetScrollbar(Object sp, Object vertHoriSym)
    {
	// 'vert returns the vertical bar and 'hori the horizontal bar. Any other value returns
	// Values.empty instead of raising an error.
	return (Scheme.isEqv.apply2(vertHoriSym, symVert) != Boolean.FALSE)
	    ? (Invoke.invoke.apply2(sp, symGetVerticalScrollBar))
	    : ((Scheme.isEqv.apply2(vertHoriSym, symHori) != Boolean.FALSE)
	       ? (Invoke.invoke.apply2(sp, symGetHorizontalScrollBar)) : Values.empty);
    }

    /**
     * Return the viewport of the displayed area.
     */
    public static Object scrollGetViewport(Object sp)
    {
	// There is no type check, so an object without a getViewport method fails only when the
	// reflective call is made.
	return(Invoke.invoke.apply2(sp, symGetViewport));
    }

    /**
     * Order matters here: the Scheme environment is registered first, then the instance is
     * created, then the ModuleMethods are built, since each one needs that instance.
     */
    static
    {
	Scheme.registerEnvironment();
	$instance = new scrollpane();
	scrollpane moduleInstance = $instance;

	make$Mnscrollpane  = new ModuleMethod(moduleInstance, 1, symMakeScrollpane
					   , 4097);
	make$Mnscrollpane$Mnwith$Mnpolicy  = new ModuleMethod(moduleInstance, 2
	    , symMakeScrollpaneWithPolicy, 12291);
	scroll$Mnrect$Mnto$Mnvisible = new ModuleMethod(moduleInstance, 3
	    , symScrollRectToVisible, 8194);
	scroll$Mnset$Mnvertical$Mnunit$Mnincrement = new ModuleMethod(moduleInstance, 4
	    , symScrollSetVerticalUnitIncrement, 8194);
	scroll$Mnset$Mnhorizontal$Mnunit$Mnincrement = new ModuleMethod(moduleInstance, 5
	    , symScrollSetHorizontalUnitIncrement, 8194);
	scroll$Mnviewport$Mnwidth = new ModuleMethod(moduleInstance, 6
	    , symScrollViewportWidth, 4097);
	scroll$Mnviewport$Mnheight = new ModuleMethod(moduleInstance, 7
	    , symScrollViewportHeight, 4097);
	scroll$Mnget$Mnscrollbar  = new ModuleMethod(moduleInstance, 8
					       , symScrollGetScrollbar, 8194);
	scroll$Mnget$Mnviewport  = new ModuleMethod(moduleInstance, 9
					      , symScrollGetViewport, 4097);
    }

    /**
     * Copies Swing's policy constants into the static ints that makeScrollpaneWithPolicy reads.
     */
    public final void run (CallContext $ctx)
    {

	vertSbAlways = javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS;
	vertSbNeeded = javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED;
	vertSbNever = javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER;
	horiSbAlways = javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS;
	horiSbNeeded = javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED;
	horiSbNever = javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER;
    }

    public scrollpane()
    {
	// Registers the instance with Kawa's module table on creation.
	ModuleInfo.register(this);
    }

    /**
     * For each one-argument selector, stores the argument in ctx.value1 and sets pc to 1, then
     * returns 0 to accept the call. Selector 1 first forces a promise and rejects anything that is
     * not a JComponent, returning a negative code instead of throwing. Other selectors are handed
     * to ModuleBody.
     */
    public int match1(ModuleMethod proc, Object arg1, CallContext ctx)
    {
	switch (proc.selector)
	{
	case 1:
	    arg1 = Promise.force(arg1);
	    
	    if (! (arg1 instanceof javax.swing.JComponent))
		return -786431;
	    ctx.value1 = (javax.swing.JComponent) arg1;
	    ctx.proc = proc;
	    ctx.pc = 1;
	    return 0;
	// Selectors 6, 7 and 9 accept any object, because their helpers use reflection instead of
	// typed parameters.
	case 6:
	    ctx.value1 = arg1;
	    ctx.proc = proc;
	    ctx.pc = 1;
	    return 0;
	case 7:
	    ctx.value1 = arg1;
	    ctx.proc = proc;
	    ctx.pc = 1;
	    return 0;
	case 9:
	    ctx.value1 = arg1;
	    ctx.proc = proc;
	    ctx.pc = 1;
	    return 0;
	default:
	    return super.match1(proc, arg1, ctx);
	}
    }

    /**
     * Two-argument counterpart of match1, with pc set to 2. Each failed check returns its own
     * negative code, so the failing argument position can be told apart.
     */
    public int match2(ModuleMethod proc, Object arg1, Object arg2,
		      CallContext ctx)
    {
	switch (proc.selector)
	{
	case 3:
	    arg1 = Promise.force(arg1);
	    
	    if (! (arg1 instanceof javax.swing.JComponent))
		return -786431;
	    ctx.value1 = (javax.swing.JComponent) arg1;
	    arg2 = Promise.force(arg2);
	    
	    if (! (arg2 instanceof Rectangle))
		return -786430;
	    ctx.value2 = (Rectangle) arg2;
	    ctx.proc = proc;
	    ctx.pc = 2;
	    return 0;
	case 4:
	    arg1 = Promise.force(arg1);
	    
	    if (! (arg1 instanceof javax.swing.JScrollPane))
		return -786431;
	    ctx.value1 = (javax.swing.JScrollPane) arg1;
	    // The increment is only forced at this stage, not type-checked; apply2 checks later that
	    // it is a Number.
	    ctx.value2 = Promise.force(arg2);
	    ctx.proc = proc;
	    ctx.pc = 2;
	    return 0;
	case 5:
	    arg1 = Promise.force(arg1);
	    
	    if (! (arg1 instanceof javax.swing.JScrollPane))
		return -786431;
	    ctx.value1 = (javax.swing.JScrollPane) arg1;
	    ctx.value2 = Promise.force(arg2);
	    ctx.proc = proc;
	    ctx.pc = 2;
	    return 0;
	// scroll-get-scrollbar stores both arguments unforced and unchecked.
	case 8:
	    ctx.value1 = arg1;
	    ctx.value2 = arg2;
	    ctx.proc = proc;
	    ctx.pc = 2;
	    return 0;
	default:
	    return super.match2(proc, arg1, arg2, ctx);
	}
    }

    /**
     * Only make-scrollpane-with-policy takes three arguments. The component must be a JComponent
     * and both policies must be Symbols, and each failed check returns a different code.
     */
    public int match3(ModuleMethod proc, Object arg1, Object arg2,
		      Object arg3, CallContext ctx)
    {
	if (proc.selector == 2)
	{
	    arg1 = Promise.force(arg1);
	    
	    if (! (arg1 instanceof javax.swing.JComponent))
		return -786431;
	    ctx.value1 = (javax.swing.JComponent) arg1;
	    arg2 = Promise.force(arg2);
	    
	    if (! (arg2 instanceof Symbol))
		return -786430;
	    ctx.value2 = (Symbol) arg2;
	    arg3 = Promise.force(arg3);
	    
	    if (! (arg3 instanceof Symbol))
		return -786429;
	    ctx.value3 = (Symbol) arg3;
	    ctx.proc = proc;
	    ctx.pc = 3;
	    return 0;
	}
	return super.match3(proc, arg1, arg2, arg3, ctx);
    }

    /**
     * Calls through this generic CallContext entry are not dispatched; they go to
     * ModuleMethod.applyError.
     */
    public void apply (CallContext $ctx)
    {
	ModuleMethod.applyError ();
    }

    /**
     * Dispatches one-argument calls by selector. For make-scrollpane, a ClassCastException from
     * the cast is turned into WrongType, which names the procedure and argument 1 and carries the
     * original unforced argument.
     */
    public Object apply1(ModuleMethod moduleMethod, Object arg1)
    {
	switch (moduleMethod.selector)
	{
	case 1:
	    Object forcedComponent = Promise.force(arg1);
	    
	    javax.swing.JComponent component;
	    try
	    {
		component = (javax.swing.JComponent) forcedComponent;
	    }
	    catch (ClassCastException e)
	    {
		throw new WrongType(e, "make-scrollpane", 1, arg1);
	    }
	    return makeScrollpane(component);
	case 6:
	    return scrollViewportWidth (arg1);
	case 7:
	    return scrollViewportHeight (arg1);
	case 9:
	    return scrollGetViewport (arg1);
	default:
	    return super.apply1(moduleMethod, arg1);
	}
    }

    /**
     * Dispatches two-argument calls by selector. Each typed argument is forced and cast, and a
     * failed cast is reported as WrongType with the argument's position.
     */
    public Object apply2(ModuleMethod moduleMethod, Object arg1, Object arg2)
    {
	switch (moduleMethod.selector)
	{
	case 3:
	    Object forcedComponent = Promise.force(arg1);
	    
	    javax.swing.JComponent component;
	    try
	    {
		component = (javax.swing.JComponent) forcedComponent;
	    }
	    catch (ClassCastException e)
	    {
		throw new WrongType(e, "scroll-rect-to-visible", 1, arg1);
	    }
	    Object forcedRect = Promise.force(arg2);
	    
	    Rectangle rect;
	    try
	    {
		rect = (Rectangle) forcedRect;
	    }
	    catch (ClassCastException e)
	    {
		throw new WrongType(e, "scroll-rect-to-visible", 2, arg2);
	    }
	    scrollRectToVisible(component, rect);
	    // Procedures that only have side effects return Values.empty, which means no Scheme value.
	    return Values.empty;
	case 4:
	    Object forcedVertPane = Promise.force(arg1);
	    
	    javax.swing.JScrollPane vertPane;
	    try
	    {
		vertPane = (javax.swing.JScrollPane) forcedVertPane;
	    }
	    catch (ClassCastException e)
	    {
		throw new WrongType(e, "scroll-set-vertical-unit-increment"
				    , 1, arg1);
	    }
	    Object forcedVertInc = Promise.force(arg2);
	    
	    int vertInc;
	    try
	    {
		// Any Number is accepted and truncated by intValue; for example a Double 2.7 gives an
		// increment of 2.
		vertInc = ((Number) forcedVertInc).intValue();
	    }
	    catch (ClassCastException e)
	    {
		throw new WrongType(e, "scroll-set-vertical-unit-increment"
				    , 2, arg2);
	    }
	    scrollSetVerticalUnitIncrement(vertPane, vertInc);
	    return Values.empty;
	case 5:
	    Object forcedHoriPane = Promise.force(arg1);
	    
	    javax.swing.JScrollPane horiPane;
	    try
	    {
		horiPane = (javax.swing.JScrollPane) forcedHoriPane;
	    }
	    catch (ClassCastException e)
	    {
		throw new WrongType(e, "scroll-set-horizontal-unit-increment"
				    , 1, arg1);
	    }
	    Object forcedHoriInc = Promise.force(arg2);
	    
	    int horiInc;
	    try
	    {
		horiInc = ((Number) forcedHoriInc).intValue();
	    }
	    catch (ClassCastException e)
	    {
		throw new WrongType(e
		    , "scroll-set-horizontal-unit-increment", 2, arg2);
	    }
	    scrollSetHorizontalUnitIncrement(horiPane, horiInc);
	    return Values.empty;
	case 8:
	    // Both arguments are passed through raw; scrollGetScrollbar decides what to do with an
	    // unknown direction.
	    return scrollGetScrollbar (arg1,arg2);
	default:
	    return super.apply2(moduleMethod, arg1, arg2);
	}
    }

    /**
     * Three-argument dispatch for selector 2, which casts the component and both policy symbols in
     * order before building the pane.
     */
    public Object apply3(ModuleMethod moduleMethod, Object arg1, Object arg2,
			 Object arg3)
    {
	if (moduleMethod.selector == 2)
	{
	    Object forcedComponent = Promise.force(arg1);
	    
	    javax.swing.JComponent component;
	    try
	    {
		component = (javax.swing.JComponent) forcedComponent;
	    }
	    catch (ClassCastException e)
	    {
		throw new WrongType(e, "make-scrollpane-with-policy", 1, arg1);
	    }
	    Object forcedVpSym = Promise.force(arg2);
	    
	    Symbol vpSym;
	    try
	    {
		vpSym = (Symbol) forcedVpSym;
	    }
	    catch (ClassCastException e)
	    {
		throw new WrongType(e, "make-scrollpane-with-policy", 2, arg2);
	    }
	    Object forcedHpSym = Promise.force(arg3);
	    
	    Symbol hpSym;
	    try
	    {
		hpSym = (Symbol) forcedHpSym;
	    }
	    catch (ClassCastException e)
	    {
		throw new WrongType(e, "make-scrollpane-with-policy", 3, arg3);
	    }
	    return makeScrollpaneWithPolicy(component, vpSym, hpSym);
	}
	return super.apply3(moduleMethod, arg1, arg2, arg3);
    }

    /**
     * Runs the module as a program: the command-line arguments are processed first, then the
     * module body runs through $instance.
     */
    public static void main (String[] args)
    {
	ApplicationMainSupport.processArgs(args);
	ModuleBody.runAsMain($instance);
    }
}
