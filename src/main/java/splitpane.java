/*
 * Makes Swing JSplitPane operations callable as Kawa Scheme procedures: make-splitpane,
 * set-splitpane-divider-location, set-splitpane-resize-weight, set-splitpane-continuous-layout,
 * set-splitpane-onetouchexpandable and add-splitpane-component. The static block binds each name
 * to a ModuleMethod on the single $instance, with a selector from 1 to 6. A call arrives by arity
 * at a matchN method, which checks argument types and stores them in the CallContext, or at an
 * applyN method, which forces promises, casts and calls the matching static helper. The selector
 * is the shared key, so every switch must use the same numbers as the static block.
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

import javax.swing.JComponent;
import javax.swing.JSplitPane;

import kawa.standard.Scheme;

/**
 * Low-level binding for Swing widget JSplitPane.
 */
public class splitpane extends ModuleBody implements Runnable, RunnableModule
{

    /* Initialize splitpane module */
    public void run (CallContext $ctx)
    {
    }

    
    /**
     * Create new split pane with orientation.
     * @param vertical - if value is true, split panel vertically, otherwise horizontally.
     * @return new JSplitPane instance
     */
    public static JSplitPane makeSplitpane (Object vertical)
    {
	// Only the Boolean.TRUE instance selects VERTICAL_SPLIT, which stacks the panes top and
	// bottom; any other argument, such as Boolean.FALSE, null or a number, gives HORIZONTAL_SPLIT
	// with the panes side by side.
	return new JSplitPane (( (vertical == Boolean.TRUE)) ?
	       JSplitPane.VERTICAL_SPLIT :
	       JSplitPane.HORIZONTAL_SPLIT );	
    } // make-splitpane
    
   
    /**
     * Sets the location of the divider.
     * @param splitpane
     * @param location - divider position in pixels.
     */
    public static void setSplitpaneDividerLocation (JSplitPane splitpane, int location)
    {
	splitpane.setDividerLocation (location);
    } // set-splitpane-divider-location

    
    /**
     * Set resize weight of split pane.
     *
     * @param  weight  a number specifying how much
     *              space to assign to the left component or top component
     *              when the split pane is resized 
     */
    public static void setSplitpaneResizeWeight (JSplitPane splitpane, double weight) 
    {
	// JSplitPane expects a weight from 0 to 1: 0 gives all extra space to the right or bottom
	// pane, 1 gives it to the left or top pane, and 0.5 splits it evenly.
	splitpane.setResizeWeight (weight);
    } // set-splitpane-resize-weight
    

    /**
     * Set ContinuousLayout for split pane.
     * @param flag  a boolean, true for live resizing
     */
    public static void setSplitpaneContinuousLayout (JSplitPane splitpane, boolean flag)
    {
	splitpane.setContinuousLayout (flag);
    } // set-splitpane-continuous-layout
    

    /**
     * Set if one touch expandable is set on JSplitPane.
     */
    public static void setSplitpaneOnetouchexpandable (JSplitPane splitpane, boolean flag)
    {
	splitpane.setOneTouchExpandable (flag);
    } // set-splitpane-onetouchexpandable
    

    /**
     * Adds component to split pane.
     * @param splitpane
     * @param comp - to add to split pane
     * @param leftPosition - if value is false, component will be placed on the right or bottom of split pane, otherwise in left or top positon.
     */
    public static void addSplitpaneComponent (JSplitPane splitpane, JComponent comp, Object leftPosition)
    { 
	// Only the Boolean.FALSE instance selects the right or bottom slot; any other value, including
	// null, fills the top slot, which JSplitPane treats as the left slot in a horizontal split.
	// Setting an occupied slot replaces the component already there.
	if (leftPosition == Boolean.FALSE) 
	    splitpane.setRightComponent (comp);
	else
	    splitpane.setTopComponent (comp);
    } // add-splitpane-component
    

    public splitpane()
    {
	// Runs once when $instance is built during static initialization, registering that instance
	// with Kawa's module table.
	ModuleInfo.register(this);
    }

    /**
     * Each Scheme-visible name is kept as a symbol constant and paired with the public
     * ModuleMethod field that follows it; those fields are final and assigned only in the static
     * block.
     */
    static final SimpleSymbol SYM_ADD_SPLITPANE_COMPONENT
	= (SimpleSymbol) new SimpleSymbol ("add-splitpane-component").readResolve();
    public static final ModuleMethod add$Mnsplitpane$Mncomponent;
    static final SimpleSymbol SYM_SET_SPLITPANE_ONETOUCHEXPANDABLE
	= (SimpleSymbol) new SimpleSymbol ("set-splitpane-onetouchexpandable").readResolve();
    public static final ModuleMethod set$Mnsplitpane$Mnonetouchexpandable;
    static final SimpleSymbol SYM_SET_SPLITPANE_CONTINUOUS_LAYOUT
	= (SimpleSymbol) new SimpleSymbol ("set-splitpane-continuous-layout").readResolve();
    public static final ModuleMethod set$Mnsplitpane$Mncontinuous$Mnlayout;
    static final SimpleSymbol SYM_SET_SPLITPANE_RESIZE_WEIGHT
	= (SimpleSymbol) new SimpleSymbol ("set-splitpane-resize-weight").readResolve();
    public static final ModuleMethod set$Mnsplitpane$Mnresize$Mnweight;
    static final SimpleSymbol SYM_SET_SPLITPANE_DIVIDER_LOCATION
	= (SimpleSymbol) new SimpleSymbol ("set-splitpane-divider-location").readResolve();
    public static final ModuleMethod set$Mnsplitpane$Mndivider$Mnlocation;
    static final SimpleSymbol SYM_MAKE_SPLITPANE
	= (SimpleSymbol) new SimpleSymbol ("make-splitpane").readResolve();
    public static final ModuleMethod make$Mnsplitpane;
	
  
    public int match1 (ModuleMethod proc, Object arg1, CallContext ctx)
    {
	switch (proc.selector)
	{
	case 1:
	    // make-splitpane accepts any value, so its argument is stored unforced and unchecked;
	    // makeSplitpane then compares it against Boolean.TRUE by identity.
	    ctx.value1 = arg1;
	    ctx.proc = proc;
	    ctx.pc = 1;
	    return 0;
	    
	default:
	    return super.match1(proc, arg1, ctx);
	}
    }

    public int match2 (ModuleMethod proc, Object arg1, Object arg2, CallContext ctx)
    {
	switch (proc.selector)
	{
	case 2:
	    {
		Object splitpane = Promise.force (arg1);
		// Selectors 2 to 5 all take a split pane first; a first argument that is not a JSplitPane
		// returns the code below instead of 0, and nothing is stored in the context.
		if ( ! (splitpane instanceof JSplitPane))
		    return -786431;
		
		ctx.value1 = splitpane;
		// The second argument is only forced here, not type-checked; its Number or boolean
		// conversion happens later in apply2.
		ctx.value2 = Promise.force (arg2);
		ctx.proc = proc;
		ctx.pc = 2;
		return 0;
	    }
	case 3:
	    {
		Object splitpane = Promise.force (arg1);
		if ( ! (splitpane instanceof JSplitPane))
		    return -786431;
		
		ctx.value1 = splitpane;
		ctx.value2 = Promise.force (arg2);
		ctx.proc = proc;
		ctx.pc = 2;
		return 0;
	    }

	case 4:
	    {
		Object splitpane = Promise.force (arg1);
		if ( ! (splitpane instanceof JSplitPane))
		    return -786431;
		
		ctx.value1 = splitpane;

		ctx.value2 = Promise.force (arg2);
		ctx.proc = proc;
		ctx.pc = 2;
		return 0;
	    }
	    
	case 5:
	    {
		Object splitpane = Promise.force (arg1);
		if ( ! (splitpane instanceof JSplitPane))
		    return -786431;
		
		ctx.value1 = splitpane;

		ctx.value2 = Promise.force (arg2);
		ctx.proc = proc;
		ctx.pc = 2;
		return 0;
	    }
	    
	default:
	    return super.match2 (proc, arg1, arg2, ctx);
	}
    }
    

    public int match3 (ModuleMethod proc, Object arg1, Object arg2, Object arg3, CallContext ctx)
    {
	switch (proc.selector)
	{
	case 6:
	    {
		Object splitpane = Promise.force (arg1);
		if ( ! (splitpane instanceof JSplitPane))
		    return -786431;
		ctx.value1 = splitpane;
		
		// The first two arguments are checked in order, so a bad pane is reported before a bad
		// component, and each failure returns its own code.
		Object component = Promise.force (arg2);
		if ( ! (component instanceof JComponent))
		    return -786430;
		ctx.value2 = component;
		
		// The position flag is left as given, because addSplitpaneComponent compares it to
		// Boolean.FALSE by identity.
		ctx.value3 = arg3;
		ctx.proc = proc;
		ctx.pc = 3;
		return 0;
	    }	    
	       
	default:
	    return super.match3 (proc, arg1, arg2, arg3, ctx);
	}
    }
    

    public void apply (CallContext ctx)
    {
        switch (ctx.pc)
        {
        // No pc has a case here, so every call that reaches this method ends in applyError; the
        // helpers are invoked only from apply1, apply2 and apply3.
        default: ModuleMethod.applyError();
        }
    }


    /**
     * Apply this procedure to one object argument.
     */
    public Object apply1 (ModuleMethod proc, Object arg1)
    {
	switch (proc.selector)
	{
	case 1: 
	    return makeSplitpane (arg1);
	    
	default:
	    return super.apply1 (proc, arg1);
	}
    }


    /**
     * Apply this procedure to two object arguments.
     */
    public Object apply2 (ModuleMethod proc, Object arg1, Object arg2)
    {
	switch (proc.selector)
	{
	case 2:
	{
	    JSplitPane splitPane;
	    int location;
	    
	    // Each argument is forced before casting. A failed cast becomes a WrongType naming the
	    // Scheme procedure and the argument's position, 1 or 2, while reporting the original
	    // unforced value.
	    Object arg = Promise.force (arg1);
	    try {
		splitPane = (JSplitPane) arg;
	    } catch (ClassCastException _ex) {
		throw new WrongType (_ex, "set-splitpane-divider-location", 1, arg1);
	    }
	    
	    arg = Promise.force (arg2);
	    try {
		// Any Number is accepted and truncated by intValue, so a location of 150.7 places the
		// divider at pixel 150.
		location = ((Number) arg).intValue();
	    } catch (ClassCastException _ex) {
		throw new  WrongType(_ex, "set-splitpane-divider-location", 2, arg2);
	    }
	    setSplitpaneDividerLocation (splitPane, location);
	    return Values.empty;
	}
	
	case 3:
	{
	    JSplitPane splitPane;
	    double weight;
	    
	    Object arg = Promise.force (arg1);
	    try {
		splitPane = (JSplitPane) arg;
	    } catch (ClassCastException _ex) {
		throw new WrongType (_ex, "set-splitpane-resize-weight", 1, arg1);
	    }
	    
	    arg = Promise.force (arg2);
	    try {
		// Any Number is widened by doubleValue, so an integer weight of 1 becomes 1.0.
		weight = ((Number) arg).doubleValue();
	    } catch (ClassCastException _ex) {
		throw new  WrongType(_ex, "set-splitpane-resize-weight", 2, arg2);
	    }
	    setSplitpaneResizeWeight (splitPane, weight);
	    return Values.empty;
	}
	case 4:
	{
	    boolean isContinuousLayout;
	    JSplitPane splitPane;

	    Object arg = Promise.force (arg1);
	    try {
		splitPane = (JSplitPane) arg;
	    } catch (ClassCastException _ex) {
		throw new WrongType (_ex, "set-splitpane-continuous-layout", 1, arg1);
	    }
	    
	    arg = Promise.force (arg2);
	    try {
		// Scheme truthiness applies: only the Boolean.FALSE instance turns live resizing off,
		// while 0, null or any other object counts as true.
		isContinuousLayout = arg != Boolean.FALSE;
	    } catch (ClassCastException _ex) {
		throw new  WrongType(_ex, "set-splitpane-continuous-layout", 2, arg2);
	    }
	    setSplitpaneContinuousLayout (splitPane, isContinuousLayout);
	    return Values.empty;
	}

	case 5:
	{
	    boolean isOneTouchExpandable;
	    JSplitPane splitpane;

	    Object arg = Promise.force (arg1);
	    try {
		splitpane = (JSplitPane) arg;
	    } catch (ClassCastException _ex) {
		throw new WrongType (_ex, "set-splitpane-onetouchexpandable", 1, arg1);
	    }
	    
	    arg = Promise.force (arg2);
	    try {
		// The rule is the same as for continuous layout: anything other than Boolean.FALSE turns
		// on the one-touch expand buttons on the divider.
		isOneTouchExpandable = arg != Boolean.FALSE;
	    } catch (ClassCastException _ex) {
		throw new WrongType (_ex, "set-splitpane-onetouchexpandable", 2, arg2);
	    }
	    setSplitpaneOnetouchexpandable (splitpane, isOneTouchExpandable);
	    return Values.empty;
	}	
	       
	default:
	    return super.apply2 (proc, arg1, arg2);
	}
    }
    

    /**
     * Apply this procedure to three object arguments.
     */
    public Object apply3 (ModuleMethod proc, Object arg1, Object arg2, Object arg3)
    {
	switch (proc.selector)
	{
	case 6:
	{
	    JSplitPane splitpane;
	    JComponent component;
	    
	    Object arg = Promise.force (arg1);
	    try { 
		splitpane = (JSplitPane) arg;
	    } catch (ClassCastException _ex) {
		throw new WrongType (_ex, "add-splitpane-component", 1, arg1);
	    }
	    
	    arg = Promise.force (arg2);
	    try {
		component = (JComponent) arg;
	    } catch (ClassCastException _ex) {
		throw new WrongType (_ex, "add-splitpane-component", 2, arg2);
	    }
	    
	    // The third argument is passed through unforced, as in match3, so addSplitpaneComponent
	    // sees exactly what the caller passed.
	    addSplitpaneComponent (splitpane, component, arg3);
	    return Values.empty;
	}
	
	default:
	    return super.apply3 (proc, arg1, arg2, arg3);
	}
    }

    /**
     * This must be initialized before the static block below, which passes $instance to every
     * ModuleMethod. Java runs static initializers in textual order, so moving this line after the
     * block would bind them all to null.
     */
    public static splitpane $instance = new splitpane();

    static {
	Scheme.registerEnvironment();
	
	// The second constructor argument is the selector used by the match and apply switches. The
	// last value is the same for every procedure here that takes the same number of arguments.
	add$Mnsplitpane$Mncomponent = new ModuleMethod ($instance, 6, SYM_ADD_SPLITPANE_COMPONENT, 12291);
	
	set$Mnsplitpane$Mnonetouchexpandable = new ModuleMethod ($instance, 5, SYM_SET_SPLITPANE_ONETOUCHEXPANDABLE, 8194);
	
	set$Mnsplitpane$Mncontinuous$Mnlayout = new ModuleMethod ($instance, 4, SYM_SET_SPLITPANE_CONTINUOUS_LAYOUT, 8194);
	
	set$Mnsplitpane$Mnresize$Mnweight = new ModuleMethod ($instance, 3, SYM_SET_SPLITPANE_RESIZE_WEIGHT, 8194);
	
	set$Mnsplitpane$Mndivider$Mnlocation = new ModuleMethod ($instance, 2, SYM_SET_SPLITPANE_DIVIDER_LOCATION, 8194);
	
	make$Mnsplitpane = new ModuleMethod ($instance, 1, SYM_MAKE_SPLITPANE, 4097);
    }


    public static void main (String[] args)
    {
	// processArgs handles the command line first, then runAsMain executes the module through
	// $instance.
	ApplicationMainSupport.processArgs (args);
	runAsMain ($instance);
    }
}
