/*
 * Exposes three Scheme procedures for reading and changing the mouse cursor of an AWT component:
 * check-cursor-type, set-cursor-type and set-custom-cursor!. Each procedure is a ModuleMethod
 * bound to the single module instance with a selector from 1 to 3. The match2 and match3 methods
 * use that selector to check the arguments, and apply2 and apply3 use it to cast them and call the
 * matching static method. Cursor modes arrive as symbols and are matched by identity against the
 * interned symbol constants.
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

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;

import kawa.standard.Scheme;

/**
 * Module for lisp/scheme access to cursor in current component
 */

public class cursor extends ModuleBody implements Runnable, RunnableModule
{

	/**
	 * @param component <Component>
	 * @param type <Object>
	 *     the mode to check: hand, wait, default or custom
	 * @return <boolean> whether the component's cursor is of that type;
	 *     false for any other mode.
	 */
    public static Object checkCursorType(Component component, Object type)
    {
        // Each mode is tested against the type number of the component's current cursor. For
        // example, 'wait with a hand cursor yields false, and an unknown symbol such as 'text
        // yields false whatever the cursor is.
        Cursor theCursor = component.getCursor();
        int theCursorType = theCursor .getType();
        // Symbols are compared by identity, which holds because readResolve interns them.
        return type == handSymbol ?
            (theCursorType == Cursor.HAND_CURSOR ? Boolean.TRUE : Boolean.FALSE) :
                type == waitSymbol ?
                    (theCursorType == Cursor.WAIT_CURSOR ? Boolean.TRUE : Boolean.FALSE) :
                            type == defaultSymbol ?
                                (theCursorType == Cursor.DEFAULT_CURSOR ? Boolean.TRUE : Boolean.FALSE) :
                                        type == customSymbol ?
                                            (theCursorType == Cursor.CUSTOM_CURSOR ? Boolean.TRUE : Boolean.FALSE) :
                                                    Boolean.FALSE;
    }

	/**
	 * @param component <Component>
	 * @param cursortype <Object>
	 *     the mode to set: wait, hand or default
	 * @return <unit> after setting the component's cursor, or false
	 *     for any other mode, which leaves the cursor unchanged.
	 */
    public static Object setCursorType(Component component, Object cursortype)
    {
        // Only three modes map to predefined cursors. The 'custom symbol has no branch here and
        // ends in false, because an image cursor needs the file and name that setCustomCursor$Ex
        // takes.
        if (cursortype == waitSymbol) {
            component.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            return Values.empty;
        } else if (cursortype == handSymbol) {
            component.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            return Values.empty;
        } else if (cursortype == defaultSymbol) {
            component.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            return Values.empty;
        } else {
            return Boolean.FALSE;
        }
    }

	/**
	 * Sets a cursor made from an image file, with its hotspot at the
	 * top left corner.
	 *
	 * @param component <Component>
	 * @param filename <String>
	 * @param cursorName <String>
	 *     the name of the custom cursor
	 */
    public static void setCustomCursor$Ex(Component component, String filename, String cursorName)
    {
        
        Toolkit theToolkit = Toolkit.getDefaultToolkit();
        // The filename is passed to the toolkit as a file path.
        Image theImage = theToolkit.getImage(filename);
        Point thePoint = new Point(0, 0);
        Cursor theCursor = theToolkit.createCustomCursor(theImage,
            thePoint, cursorName);
        component.setCursor(theCursor);

    }


	static {
		// Static initializers run in textual order, so the Scheme environment is registered before
		// the symbols, the module instance and the procedures below are built.
		Scheme.registerEnvironment();
	}

	/**
	 * The first three symbols name the exported procedures. The last four are the cursor modes
	 * that checkCursorType and setCursorType compare against.
	 */
	final static SimpleSymbol setCustomCursorSymbol = (SimpleSymbol) new SimpleSymbol("set-custom-cursor!").readResolve();
	final static SimpleSymbol setCursorTypeSymbol = (SimpleSymbol) new SimpleSymbol("set-cursor-type").readResolve();
	final static SimpleSymbol checkCursorTypeSymbol = (SimpleSymbol) new SimpleSymbol("check-cursor-type").readResolve();
	final static SimpleSymbol customSymbol = (SimpleSymbol) new SimpleSymbol("custom").readResolve();
	final static SimpleSymbol defaultSymbol = (SimpleSymbol) new SimpleSymbol("default").readResolve();
	final static SimpleSymbol waitSymbol = (SimpleSymbol) new SimpleSymbol("wait").readResolve();
	final static SimpleSymbol handSymbol = (SimpleSymbol) new SimpleSymbol("hand").readResolve();

	/**
	 * The one module instance, created in the static block below, which receives every call made
	 * through the three ModuleMethods.
	 */
	public static cursor $instance;

	/**
	 * The module has no top-level body to run.
	 */
	public final void run(CallContext ctx) {
	}

	public cursor() {
		// Registers this module body with Kawa's module table.
		ModuleInfo.register(this);
	}

	/**
	 * Selector 1 in match2 and apply2.
	 */
	public static final ModuleMethod check$Mncursor$Mntype; // check-cursor-type


	/**
	 * Selector 2 in match2 and apply2.
	 */
	public static final ModuleMethod set$Mncursor$Mntype; // set-cursor-type


	/**
	 * Selector 3 in match3 and apply3.
	 */
	public static final ModuleMethod set$Mncustom$Mncursor$Ex; // set-custom-cursor!



	static {
		// This block comes after the symbol fields, so each ModuleMethod gets a non-null name. The
		// selectors 1, 2 and 3 given here must stay in step with the case labels in the match and
		// apply methods.
		$instance = new cursor();

		check$Mncursor$Mntype = new ModuleMethod($instance, 1, checkCursorTypeSymbol, 8194);

		set$Mncursor$Mntype = new ModuleMethod($instance, 2, setCursorTypeSymbol, 8194);

		set$Mncustom$Mncursor$Ex = new ModuleMethod($instance, 3, setCustomCursorSymbol, 12291);
	}

	public int match2(ModuleMethod proc, Object arg1, Object arg2, CallContext ctx)
	{
		switch (proc.selector)
		{
			// Only the first argument is checked. The mode may be any object, because unknown
			// modes simply give false.
			case 1:
				arg1 = Promise.force(arg1);
				if (!(arg1 instanceof Component))
					return -786431;
				ctx.value1 = arg1;
				ctx.value2 = arg2;
				ctx.proc = proc;
				ctx.pc = 2;
				return 0;
			case 2:
				arg1 = Promise.force(arg1);
				if (!(arg1 instanceof Component))
					return -786431;
				ctx.value1 = arg1;
				ctx.value2 = arg2;
				ctx.proc = proc;
				ctx.pc = 2;
				return 0;
			default:
				return super.match2(proc, arg1, arg2, ctx);
		}
	}

	public int match3(ModuleMethod proc, Object arg1, Object arg2, Object arg3, CallContext ctx)
	{
		if (proc.selector == 3)
		{
			// Arguments are forced and checked in order, and the first failure returns a negative
			// code. That code rises by one for each argument position, from -786431 for the first
			// to -786429 for the third, so the failing argument can be told apart.
			arg1 = Promise.force(arg1);
			if (!(arg1 instanceof Component))
				return -786431;
			ctx.value1 = arg1;
			arg2 = Promise.force(arg2);
			if (!(arg2 instanceof String))
				return -786430;
			ctx.value2 = arg2;
			arg3 = Promise.force(arg3);
			if (!(arg3 instanceof String))
				return -786429;
			ctx.value3 = arg3;
			ctx.proc = proc;
			ctx.pc = 3;
			return 0;
		}
		return super.match3(proc, arg1, arg2, arg3, ctx);
	}

	public void apply(CallContext ctx)
	{
		switch (ctx.pc)
		{
			default:
				ModuleMethod.applyError();
		}
	}

	public Object apply2(ModuleMethod proc, Object arg1, Object arg2)
	{
		switch (proc.selector)
		{
			case 1:
				// The forced value from match2 is not passed on, so the promise is forced again
				// here. WrongType reports the original, unforced argument as argument 1.
				Object forced1 = Promise.force(arg1);
				Component component;
				try {
					component = (Component) forced1;
				} catch (ClassCastException e) {
					throw new WrongType(e, "check-cursor-type", 1, arg1);
				}
				return checkCursorType(component, arg2);
			case 2:
				Object forced2 = Promise.force(arg1);
				Component target;
				try {
					target = (Component) forced2;
				} catch (ClassCastException e) {
					throw new WrongType(e, "set-cursor-type", 1, arg1);
				}
				return setCursorType(target, arg2);
			default:
				return super.apply2(proc, arg1, arg2);
		}
	}

	public Object apply3(ModuleMethod proc, Object arg1, Object arg2, Object arg3)
	{
		if (proc.selector == 3)
		{
			// Checks and casts the three arguments in the same order as match3. After the side
			// effect it returns the empty value, since setCustomCursor$Ex returns nothing.
			Object forced1 = Promise.force(arg1);
			Component component;
			try {
				component = (Component) forced1;
			} catch (ClassCastException e) {
				throw new WrongType(e, "set-custom-cursor!", 1, arg1);
			}
			Object forced2 = Promise.force(arg2);
			String filename;
			try {
				filename = (String) forced2;
			} catch (ClassCastException e) {
				throw new WrongType(e, "set-custom-cursor!", 2, arg2);
			}
			Object forced3 = Promise.force(arg3);
			String cursorName;
			try {
				cursorName = (String) forced3;
			} catch (ClassCastException e) {
				throw new WrongType(e, "set-custom-cursor!", 3, arg3);
			}
			setCustomCursor$Ex(component, filename, cursorName);
			return Values.empty;
		}
		return super.apply3(proc, arg1, arg2, arg3);
	}

	public static void main(String[] args)
	{
		// Processes the command-line arguments before running the module. The module's run body is
		// empty, so loading the class only sets up the procedures.
		ApplicationMainSupport.processArgs(args);
		ModuleBody.runAsMain($instance);
	}
}
