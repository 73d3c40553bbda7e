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

import java.util.Locale;

import kawa.standard.Scheme;

/**
 * Library for low level system functions.
 */
public class system extends ModuleBody implements Runnable, RunnableModule
{


    /* Initialize system module */
    public void run (CallContext $ctx)
    {
    }

    /**
     * Loads the system native library specified by the name argument.
     *
     * @param libName - library name
     */
    public static void loadNativeLibrary (String libName)
    {
	// The name is mapped to the platform's file naming; for example "foo" is looked up as
	// libfoo.so on Linux and foo.dll on Windows. A library that cannot be found throws
	// UnsatisfiedLinkError.
	System.loadLibrary (libName);
    }

    
    /**
     * Gets the system property indicated by the specified key.
     * @param key
     * @return The string value corresponding to property with the specified key.
     */
    public static String getSystemProperty (String key)
    {
	// Returns null when the property is unset. A null key throws NullPointerException and an empty
	// key throws IllegalArgumentException.
	return System.getProperty (key);
    }

    
    /**
     * Sets the system property indicated by the specified key.
     * @param key 
     * @param value 
     * @return The previous value of the system property, or
     *         <code>null</code> if it did not have one.
     */
    public static String setSystemProperty (String key, String value)
    {
	// A null key or value throws NullPointerException.
	return System.setProperty (key, value);
    }

    /**
     * Get current time in milliseconds.
     * @return long value for current time
     */
    public static long getCurrentTime ()
    {
	// Milliseconds since the Unix epoch, read from the wall clock, so the value can jump if the
	// system clock is changed.
	return System.currentTimeMillis();
    }
    
    /**
     * Runs the specified string command in a separate process.
     * The command is passed to the underlying OS to be run normally.
     * @param command 
     * @return A new Process object for managing the subprocess
     */
    public static Process runtimeExec (String command)
    {
        // exec(String) splits the command on whitespace and starts the program directly, without a
        // shell, so quotes, pipes and redirections reach it as plain arguments. An empty command
        // throws IllegalArgumentException. The checked IOException from a failed start is rethrown
        // unchanged, because this method declares no checked exceptions.
        try {
            return Runtime.getRuntime().exec(command);
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    
    /**
     * Get operating system name in lower case
     * @return the operating system name
     */
    public static String getOsName()
    {
	// Locale.ROOT keeps the result independent of the default locale. Under a Turkish locale
	// "WINDOWS" would lower to a dotless ı and fail the startsWith tests below.
	return (System.getProperty ("os.name")).toLowerCase(Locale.ROOT);
    }
    
    /**
     * Answers if operation system is Mac OS
     * @return true if system is Mac OS
     */
    public static boolean isIsMacOs()
    {
	// Matches only names beginning with "mac os x"; for example "Mac OS X" lowers to exactly that.
	return (getOsName()).startsWith ("mac os x");
    }


    /**
     * Answers if operation system is Windows
     * @return true if system is Windows
     */
    public static boolean isIsWindows()
    {
	// "Windows 10" lowers to "windows 10" and matches.
	return (getOsName()).startsWith ("windows");
    }

    /**
     * Answers if operation system is Linux
     * @return true if system is Linux OS
     */
    public static boolean isIsLinuxOs()
    {
	return (getOsName()).startsWith ("linux");
    }

    public system()
    {
	ModuleInfo.register(this);
    }

    static final SimpleSymbol SYM_IS_LINUX_OS
	= (SimpleSymbol) new SimpleSymbol ("is-linux-os?").readResolve();
    public static final ModuleMethod is$Mnlinux$Mnos$Qu;
    static final SimpleSymbol SYM_IS_WINDOWS
	= (SimpleSymbol) new SimpleSymbol ("is-windows?").readResolve();
    public static final ModuleMethod is$Mnwindows$Qu;
    static final SimpleSymbol SYM_IS_MAC_OS
	= (SimpleSymbol) new SimpleSymbol ("is-mac-os?").readResolve();
    public static final ModuleMethod is$Mnmac$Mnos$Qu;
    static final SimpleSymbol SYM_GET_OS_NAME
	= (SimpleSymbol) new SimpleSymbol ("get-os-name").readResolve();
    public static final ModuleMethod get$Mnos$Mnname;
    static final SimpleSymbol SYM_RUNTIME_EXEC
	= (SimpleSymbol) new SimpleSymbol ("runtime-exec").readResolve();
    public static final ModuleMethod runtime$Mnexec;
    static final SimpleSymbol SYM_GET_CURRENT_TIME
	= (SimpleSymbol) new SimpleSymbol ("get-current-time").readResolve();
    public static final ModuleMethod get$Mncurrent$Mntime;
    static final SimpleSymbol SYM_SET_SYSTEM_PROPERTY
	= (SimpleSymbol) new SimpleSymbol ("set-system-property").readResolve();
    public static final ModuleMethod set$Mnsystem$Mnproperty;
    static final SimpleSymbol SYM_GET_SYSTEM_PROPERTY
	= (SimpleSymbol) new SimpleSymbol ("get-system-property").readResolve();
    public static final ModuleMethod get$Mnsystem$Mnproperty;
    static final SimpleSymbol SYM_LOAD_NATIVE_LIBRARY
	= (SimpleSymbol) new SimpleSymbol ("load-native-library").readResolve();
    public static final ModuleMethod load$Mnnative$Mnlibrary;


    public int match0 (ModuleMethod proc, CallContext ctx)
    {
	switch (proc.selector)
	{
	// These are the zero-argument procedures: get-current-time, get-os-name and the three OS
	// tests. They need no argument checks.
	case 4:
	    ctx.proc = proc;
	    ctx.pc = 0;
	    return 0;
	    
	case 6:
	    ctx.proc = proc;
	    ctx.pc = 0;
	    return 0;
	    
	case 7:
	    ctx.proc = proc;
	    ctx.pc = 0;
	    return 0;
	    
	case 8:
	    ctx.proc = proc;
	    ctx.pc = 0;
	    return 0;

	case 9:
	    ctx.proc = proc;
	    ctx.pc = 0;
	    return 0;
	    
	default:
	    return super.match0(proc, ctx);
	}
    }

	
    public int match1 (ModuleMethod proc, Object arg1, CallContext ctx)
    {
	switch (proc.selector)
	{
	case 1:		// load-native-library
	{
	    // The argument is forced before the String test, so a promise of a string still matches.
	    // Null and non-strings are refused.
	    Object arg = Promise.force(arg1);
	    if (!(arg instanceof String))
		return -786431;
	    ctx.value1 = arg;
	    ctx.proc = proc;
	    ctx.pc = 1;
	    return 0;
	}
	case 2:
	{
	    Object arg = Promise.force(arg1);
	    if ( !(arg instanceof String))
		return -786431;
	    ctx.value1 = arg;
	    ctx.proc = proc;
	    ctx.pc = 1;
	    return 0;
	}
	    
	case 5:
	{
	    Object arg = Promise.force(arg1);
	    if ( !(arg instanceof String))
		return -786431;
	    ctx.value1 = arg;
	    ctx.proc = proc;
	    ctx.pc = 1;
	    return 0;
	}
	    
	default:
	    return super.match1(proc, arg1, ctx);
	}
    }
    
    public int match2 (ModuleMethod proc, Object arg1, Object arg2, CallContext ctx)
    {
	switch (proc.selector)
	{
	case 3:
	{
	    Object arg = Promise.force(arg1);
	    if ( !(arg instanceof String))
		return -786431;
	    ctx.value1 = arg;
	    
	    arg = Promise.force(arg2);
	    if ( !(arg instanceof String))
		return -786430;
	    ctx.value2 = arg;
	    ctx.proc = proc;
	    ctx.pc = 2;
	    return 0;
	}	
	default:
	    return super.match2(proc, arg1, arg2, ctx);
	}
    }
    
    
    public void apply (CallContext ctx)
    {
	switch (ctx.pc)
	{
	default:
	    ModuleMethod.applyError();
	}
    }

    public Object apply0 (ModuleMethod proc)
    {
	switch (proc.selector)
	{
	case 4:
	    return getCurrentTime();

	case 6:
	    return getOsName();

	case 7:
	    // Canonical Boolean constants are returned, so identity tests against Boolean.TRUE or
	    // Boolean.FALSE hold for these results.
	    return isIsMacOs() ? Boolean.TRUE : Boolean.FALSE;

	case 8:
	    return isIsWindows() ? Boolean.TRUE : Boolean.FALSE;

	case 9:
	    return isIsLinuxOs() ? Boolean.TRUE : Boolean.FALSE;
	    
	default:
	    return super.apply0(proc);
	}
    }
    

    public Object apply1 (ModuleMethod proc, Object arg1)
    {
	switch (proc.selector)
	{	
	case 1:		// load-native-library
	{
	    String libName;
	    Object arg = Promise.force(arg1);
	    
	    try {
		libName = (String) arg;
	    } catch (ClassCastException _ex) {
		throw new WrongType(_ex, "load-native-library", 1, arg1);
	    }
	    
	    loadNativeLibrary(libName);
	    return Values.empty;
	}
	    
	case 2:
	{
	    String key;
	    Object arg = Promise.force(arg1);
	    
	    try {
		key = (String) arg;
	    } catch (ClassCastException _ex) {
		throw new WrongType(_ex, "get-system-property", 1, arg1);
	    }
	    // May return null when the property is unset.
	    return getSystemProperty(key);
	}
	    
	case 5:
	{
	    String command;
	    Object arg = Promise.force(arg1);
	    
	    try {
		command = (String) arg;
	    } catch (ClassCastException _ex) {
		throw new WrongType(_ex, "runtime-exec", 1, arg1);
	    }
	    return runtimeExec (command);
	}
	    
	default:
	    return super.apply1(proc, arg1);
	}
    }
    

    public Object apply2 (ModuleMethod proc, Object arg1, Object arg2)
    {
	switch (proc.selector)
	{
	case 3:
	{
	    String key;
	    String value;
	    Object arg = Promise.force(arg1);
	    
	    try {
		key = (String) arg;
	    } catch (ClassCastException _ex) {
		throw new WrongType(_ex, "set-system-property", 1, arg1);
	    }
	    
	    arg = Promise.force(arg2);
	    
	    try {
		value = (String) arg;
	    } catch (ClassCastException _ex) {
		throw new WrongType (_ex, "set-system-property", 2, arg2);
	    }
	    // Returns the previous value, or null if there was none.
	    return setSystemProperty (key, value);
	}
	    
	default:
	    return super.apply2(proc, arg1, arg2);
	}
    } 
    
    public static system $instance = new system();

    static {
	Scheme.registerEnvironment();
	
	// Each selector must equal the case label in the match and apply methods. Selectors 1, 2 and 5
	// take one argument, 3 takes two, and 4 and 6 to 9 take none.
	load$Mnnative$Mnlibrary = new ModuleMethod ($instance, 1, SYM_LOAD_NATIVE_LIBRARY, 4097);
	
	get$Mnsystem$Mnproperty = new ModuleMethod ($instance, 2, SYM_GET_SYSTEM_PROPERTY, 4097);
	
	set$Mnsystem$Mnproperty = new ModuleMethod ($instance, 3,	SYM_SET_SYSTEM_PROPERTY, 8194);
	
	get$Mncurrent$Mntime = new ModuleMethod ($instance, 4, SYM_GET_CURRENT_TIME, 0);
	
	runtime$Mnexec = new ModuleMethod ($instance, 5, SYM_RUNTIME_EXEC, 4097);
	
	get$Mnos$Mnname = new ModuleMethod ($instance, 6, SYM_GET_OS_NAME, 0);
	
	is$Mnmac$Mnos$Qu = new ModuleMethod ($instance, 7, SYM_IS_MAC_OS, 0);
	
	is$Mnwindows$Qu = new ModuleMethod ($instance, 8, SYM_IS_WINDOWS, 0);
	
	is$Mnlinux$Mnos$Qu = new ModuleMethod ($instance, 9, SYM_IS_LINUX_OS, 0);
    }


    public static void main (String[] args)
    {
	ApplicationMainSupport.processArgs (args);
	runAsMain ($instance);
    }

    /* Rethrows any throwable, checked or not, without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow (Throwable thrown) throws T
    {
	// Erasure makes this cast a no-op, so the original throwable is thrown as is. At the call site
	// the compiler treats T as unchecked, which lets checked exceptions escape. The
	// RuntimeException return type only lets callers write throw rethrow(ex); the method never
	// returns.
	throw (T) thrown;
    }
}
