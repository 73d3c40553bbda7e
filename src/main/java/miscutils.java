/*
 * Exposes nine Scheme procedures backed by static Java methods: loading a class by name and
 * creating an instance of it, null and void tests, three wrappers that call a procedure and catch
 * any throwable, and moving the mouse pointer with java.awt.Robot. The static initializer creates
 * the single module instance and one ModuleMethod per procedure, each tagged with a selector
 * number. The match methods store the arguments in the CallContext, and the apply methods dispatch
 * on that selector to the static method. easy-try-catch and try-catch-ignore both delegate to
 * custom-try-catch, one with printing on and one with it off.
 */
import gnu.expr.ApplicationMainSupport;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.expr.RunnableModule;
import gnu.kawa.functions.IsEqual;
import gnu.lists.LList;
import gnu.mapping.CallContext;
import gnu.mapping.Promise;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

import java.awt.Robot;

import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.ports;
import kawa.standard.Scheme;

public class miscutils extends ModuleBody implements Runnable,RunnableModule
{
    /**
     * Each symbol is the Scheme name of one procedure; the static block interns it and hands it to
     * exactly one ModuleMethod.
     */
    static final SimpleSymbol getClassSymbol;
    /**
     * The one module object every ModuleMethod below is bound to; its match and apply overrides
     * receive all calls.
     */
    public static miscutils $instance;
    static final SimpleSymbol instantiateClassSymbol;
    static final SimpleSymbol isNullSymbol;
    /**
     * Each ModuleMethod's selector, set in the static block, picks its case in the match and apply
     * switches.
     */
    public static final ModuleMethod custom$Mntry$Mncatch;
    static final SimpleSymbol notNullSymbol;
    static final SimpleSymbol isVoidSymbol;
    static final SimpleSymbol customTryCatchSymbol;
    static final SimpleSymbol easyTryCatchSymbol;
    static final SimpleSymbol tryCatchIgnoreSymbol;
    static final SimpleSymbol setMousePositionSymbol;
    public static final ModuleMethod easy$Mntry$Mncatch;
    public static final ModuleMethod get$Mnclass;
    public static final ModuleMethod instantiate$Mnclass;
    public static final ModuleMethod is$Mnnull$Qu;
    public static final ModuleMethod not$Mnnull$Qu;
    public static final ModuleMethod is$Mnvoid$Qu;
    public static final ModuleMethod try$Mncatch$Mnignore;
    public static final ModuleMethod set$Mnmouse$Mnposition;

    static {
        // Sets up the Scheme environment before any symbol or procedure object is built.
        Scheme.registerEnvironment();
        // readResolve returns the interned symbol, so this name maps to one shared symbol object.
        setMousePositionSymbol = (SimpleSymbol)new SimpleSymbol("set-mouse-position").readResolve();
        tryCatchIgnoreSymbol = (SimpleSymbol)new SimpleSymbol("try-catch-ignore").readResolve();
        easyTryCatchSymbol = (SimpleSymbol)new SimpleSymbol("easy-try-catch").readResolve();
        customTryCatchSymbol = (SimpleSymbol)new SimpleSymbol("custom-try-catch").readResolve();
        isVoidSymbol = (SimpleSymbol)new SimpleSymbol("is-void?").readResolve();
        notNullSymbol = (SimpleSymbol)new SimpleSymbol("not-null?").readResolve();
        isNullSymbol = (SimpleSymbol)new SimpleSymbol("is-null?").readResolve();
        instantiateClassSymbol = (SimpleSymbol)new SimpleSymbol("instantiate-class").readResolve();
        getClassSymbol = (SimpleSymbol)new SimpleSymbol("get-class").readResolve();
        // The instance must exist before the ModuleMethods below, because each one is bound to it.
        $instance = new miscutils();
        final miscutils module = miscutils.$instance;
        // Selectors 1 to 9 must agree with the switch cases in the match and apply methods: 9 is
        // handled only by match2 and apply2, and 6 only by matchN and applyN.
        get$Mnclass = new ModuleMethod(module, 1, miscutils.getClassSymbol, 4097);
        instantiate$Mnclass = new ModuleMethod(module, 2, miscutils.instantiateClassSymbol, 4097);
        is$Mnnull$Qu = new ModuleMethod(module, 3, miscutils.isNullSymbol, 4097);
        not$Mnnull$Qu = new ModuleMethod(module, 4, miscutils.notNullSymbol, 4097);
        is$Mnvoid$Qu = new ModuleMethod(module, 5, miscutils.isVoidSymbol, 4097);
        custom$Mntry$Mncatch = new ModuleMethod(module, 6, miscutils.customTryCatchSymbol, -4094);
        easy$Mntry$Mncatch = new ModuleMethod(module, 7, miscutils.easyTryCatchSymbol, 4097);
        try$Mncatch$Mnignore = new ModuleMethod(module, 8, miscutils.tryCatchIgnoreSymbol, 4097);
        set$Mnmouse$Mnposition = new ModuleMethod(module, 9, miscutils.setMousePositionSymbol, 8194);
    }

    /**
     * The argument is forced and converted with toString, so a symbol or string both name the
     * class. A null name reaches Class.forName(null), which throws NullPointerException.
     * ClassNotFoundException escapes unwrapped through rethrow.
     */
    public static Class getClass(final Object className) {
        try {
            final Object name = Promise.force(className);
            return Class.forName(name == null ? null : name.toString());
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The class is forced and cast to Class. A non-Class argument fails with ClassCastException. A
     * class without an accessible no-argument constructor fails inside newInstance, and either
     * error is rethrown as it is.
     */
    public static Object instantiateClass(final Object classObject) {
        try {
            return ((Class)Promise.force(classObject)).newInstance();
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Only a Java null gives TRUE; Scheme #f and the empty list are objects and give FALSE.
     */
    public static Boolean isIsNull(final Object value) {
        if (value == null) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public static Boolean isNotNull(final Object value) {
        // The comparison against Boolean.FALSE inverts is-null?, so TRUE comes back for every
        // non-null value, #f included.
        if (!isIsNull(value).equals(Boolean.FALSE)) {
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    public static Boolean isIsVoid(final Object value) {
        // TRUE when the value equals the empty multiple-values object, which the try-catch
        // procedures here return after catching an error. A procedure that itself returns no value
        // gives the same result, so this test cannot tell the two cases apart.
        if (IsEqual.apply(Values.empty, value)) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    // Calls proc; on error, passes the error to the optional handler procedure,
    // optionally prints it, and returns no value.
    public static Object customTryCatch$V(final Object proc, final Object printStack, final Object[] extraArgs) {
        // The optional arguments become a Scheme list; only its first element is used, and any
        // later ones are ignored.
        final Object forced = Promise.force(LList.makeList(extraArgs, 0));
        LList extra;
        try {
            extra = (LList)forced;
        }
        catch (ClassCastException ex) {
            throw new WrongType(ex, "custom-try-catch", 3, forced);
        }
        try {
            // The procedure is called with no arguments, and its result is returned unchanged on
            // success.
            return Scheme.applyToArgs.apply1(proc);
        }
        catch (Throwable error) {
            // A non-procedure first extra argument is skipped silently. If the handler itself
            // throws, the error escapes from this catch block and nothing is printed.
            if (!lists.isNull(extra)) {
                final Object handler = lists.car.apply1(extra);
                if (misc.isProcedure(handler)) {
                    Scheme.applyToArgs.apply2(handler, error);
                }
            }
            // Any value other than Boolean.FALSE turns printing on, matching Scheme truthiness.
            // The message goes to the current output port and the stack trace goes to standard
            // error.
            if (printStack != Boolean.FALSE) {
                ports.display(error.toString());
                ports.newline();
                error.printStackTrace();
                return Values.empty;
            }
            return Values.empty;
        }
    }

    public static Object easyTryCatch(final Object proc) {
        // Printing on and no handler, so an error is shown and then swallowed.
        return customTryCatch$V(proc, Boolean.TRUE, new Object[0]);
    }

    public static Object tryCatchIgnore(final Object proc) {
        // Printing off and no handler, so any throwable is swallowed without trace and the result
        // is the empty value.
        return customTryCatch$V(proc, Boolean.FALSE, new Object[0]);
    }

    public static void setMousePosition(final Object x, final Object y) {
        try {
            // A new Robot is created on every call. In a headless environment its constructor
            // throws, and that exception leaves through rethrow.
            final Robot robot = new Robot();
            final Object forcedX = Promise.force(x);
            int xValue;
            try {
                // Number.intValue narrows fractional coordinates, so a Java Double 10.7 gives
                // pixel 10. A non-number raises WrongType naming the argument position.
                xValue = ((Number)forcedX).intValue();
            }
            catch (ClassCastException ex) {
                throw new WrongType(ex, "java.awt.Robot.mouseMove(int,int)", 2, forcedX);
            }
            final Object forcedY = Promise.force(y);
            int yValue;
            try {
                yValue = ((Number)forcedY).intValue();
            }
            catch (ClassCastException ex) {
                throw new WrongType(ex, "java.awt.Robot.mouseMove(int,int)", 3, forcedY);
            }
            robot.mouseMove(xValue, yValue);
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final void run(final CallContext callContext) {
    }

    public miscutils() {
        // Registers the instance with ModuleInfo so the module can be found once it is
        // constructed.
        ModuleInfo.register(this);
    }

    @Override
    public int match1(final ModuleMethod moduleMethod, final Object value, final CallContext callContext) {
        // For a one-argument call, saves the argument and procedure in the context, sets pc to 1
        // and returns 0 to accept. Selectors 6 and 9 are not listed here and go to the superclass.
        switch (moduleMethod.selector) {
            default: {
                return super.match1(moduleMethod, value, callContext);
            }
            case 1: {
                callContext.value1 = value;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            }
            case 2: {
                callContext.value1 = value;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            }
            case 3: {
                callContext.value1 = value;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            }
            case 4: {
                callContext.value1 = value;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            }
            case 5: {
                callContext.value1 = value;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            }
            case 7: {
                callContext.value1 = value;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            }
            case 8: {
                callContext.value1 = value;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            }
        }
    }

    @Override
    public int match2(final ModuleMethod moduleMethod, final Object value1, final Object value2, final CallContext callContext) {
        switch (moduleMethod.selector) {
            default: {
                return super.match2(moduleMethod, value1, value2, callContext);
            }
            case 9: {
                callContext.value1 = value1;
                callContext.value2 = value2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            }
        }
    }

    @Override
    public int matchN(final ModuleMethod moduleMethod, final Object[] values, final CallContext callContext) {
        switch (moduleMethod.selector) {
            default: {
                return super.matchN(moduleMethod, values, callContext);
            }
            case 6: {
                callContext.values = values;
                callContext.proc = moduleMethod;
                callContext.pc = 5;
                return 0;
            }
        }
    }

    @Override
    public void apply(final CallContext callContext) {
        ModuleMethod.applyError();
    }

    @Override
    public Object apply1(final ModuleMethod moduleMethod, final Object value) {
        switch (moduleMethod.selector) {
            default: {
                return super.apply1(moduleMethod, value);
            }
            case 1: {
                return getClass(value);
            }
            case 2: {
                return instantiateClass(value);
            }
            case 3: {
                return isIsNull(value);
            }
            case 4: {
                return isNotNull(value);
            }
            case 5: {
                return isIsVoid(value);
            }
            case 7: {
                return easyTryCatch(value);
            }
            case 8: {
                return tryCatchIgnore(value);
            }
        }
    }

    @Override
    public Object apply2(final ModuleMethod moduleMethod, final Object value1, final Object value2) {
        switch (moduleMethod.selector) {
            default: {
                return super.apply2(moduleMethod, value1, value2);
            }
            case 9: {
                // setMousePosition is void, so the empty value is returned as the Scheme result.
                setMousePosition(value1, value2);
                return Values.empty;
            }
        }
    }

    @Override
    public Object applyN(final ModuleMethod moduleMethod, final Object[] args) {
        switch (moduleMethod.selector) {
            default: {
                return super.applyN(moduleMethod, args);
            }
            case 6: {
                // Requires at least two arguments; fewer fail at args[1]. For example, the
                // arguments (proc, #t, handler) give count 1 and rest[0] = handler.
                final Object proc = args[0];
                final Object printStack = args[1];
                int count = args.length - 2;
                final Object[] rest = new Object[count];
                while (--count >= 0) {
                    rest[count] = args[count + 2];
                }
                return customTryCatch$V(proc, printStack, rest);
            }
        }
    }

    public static void main(final String[] args) {
        // Processes command-line arguments before running the module as a program.
        ApplicationMainSupport.processArgs(args);
        ModuleBody.runAsMain(miscutils.$instance);
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown at runtime. The
        // RuntimeException return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
