/*
 * Keeps user preferences in a table for Kawa Scheme, saving them to and loading them from a file
 * named myprefs in the working directory. The module's run method runs the objects, datatable and
 * file modules and resets all state to #f. init-prefs then builds a new table and publishes four
 * procedures, get-pref-list, get-pref, put-pref! and del-pref!, that forward to the table's own
 * get-list, get, put and del operations. getprefs calls init-prefs and fills the table from the
 * file through put-pref!, putprefs writes the result of get-pref-list back, and
 * get-pref-languageinfo reads the lang entry.
 */
import gnu.expr.ApplicationMainSupport;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.expr.RunnableModule;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.CallContext;
import gnu.mapping.InPort;
import gnu.mapping.OutPort;
import gnu.mapping.Promise;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;
import gnu.text.Path;

import java.io.File;

import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.ports;
import kawa.standard.Scheme;
import kawa.standard.require;

/**
 * prefs methods
 *
 */
public class preferences extends ModuleBody implements Runnable, RunnableModule
{

	/**
	 * These four are registered in the static initializer with selectors 5 to 8 and dispatched by
	 * this class's match0 and apply0.
	 */
	public static final ModuleMethod get$Mnpref$Mnlanguageinfo;
	public static final ModuleMethod getprefs;
	public static final ModuleMethod putprefs;
	public static final ModuleMethod init$Mnprefs;

	// procedures on the pref table, set up by init-prefs
	public static Object get$Mnpref$Mnlist;
	public static Object get$Mnpref;
	public static Object put$Mnpref$Ex;
	public static Object del$Mnpref$Ex;

	/**
	 * prefFile stays Boolean.FALSE until getprefs reads an existing file or putprefs makes one.
	 * putprefs relies on that to choose between creating a file and reusing one.
	 */
	static Object prefFile;
	/**
	 * Holds the table from datatable.makeTable once init-prefs has run, and #f after run; the
	 * forwarding procedures read this field on every call rather than keeping their own copy.
	 */
	static Object prefTable;

	static final SimpleSymbol LANG_SYMBOL;
	static final SimpleSymbol GET_LIST_SYMBOL;
	static final SimpleSymbol GET_SYMBOL;
	static final SimpleSymbol PUT_SYMBOL;
	static final SimpleSymbol DEL_SYMBOL;
	static final SimpleSymbol PREFS_SYMBOL;
	static final SimpleSymbol GET_PREF_LANGUAGEINFO_SYMBOL;
	static final SimpleSymbol INIT_PREFS_SYMBOL;
	static final SimpleSymbol GETPREFS_SYMBOL;
	static final SimpleSymbol PUTPREFS_SYMBOL;

	/**
	 * find the prefs file, or #f if it doesn't exist
	 */
	static Object findPrefFile()
	{
		// The path is relative, so which file is found depends on the process working directory;
		// putprefs creates the same path.
		File theFile = file.makeFile("./myprefs");
		return file.checkFileExists(theFile) ? theFile : Boolean.FALSE;
	}

	/**
	 * get-pref-languageinfo
	 */
	public static Object getPrefLanguageinfo()
	{
		// Before init-prefs, or after run resets get-pref to #f, the procedure test fails and no
		// values come back instead of an error. Otherwise get-pref is called with the symbol lang
		// and its result returned.
		return misc.isProcedure(get$Mnpref) ? Scheme.applyToArgs.apply2(get$Mnpref, LANG_SYMBOL) : Values.empty;
	}

	/**
	 * init-prefs
	 * make a new pref table and the procedures that work on it
	 */
	public static void initPrefs()
	{
		// A local class serves as the frame for one init-prefs call. It holds the table operations
		// looked up for that table and the four anonymous procedures bound to it, whose selectors
		// 1 to 4 are separate from the module's 5 to 8 because they dispatch through this frame.
		class PrefsFrame extends ModuleBody
		{
			Object delPrefProc;
			Object putPrefProc;
			Object getPrefProc;
			Object getListProc;
			final ModuleMethod getPrefListFn;
			final ModuleMethod getPrefFn;
			final ModuleMethod putPrefFn;
			final ModuleMethod delPrefFn;

			public PrefsFrame()
			{
				// The procedures get no name; callers reach them through the static fields set at
				// the end of initPrefs. The arity codes match the switches below: zero arguments
				// for get-pref-list, one for get-pref and del-pref!, two for put-pref!.
				ModuleMethod getListMethod = new ModuleMethod(this, 1, null, 0);
				getListMethod.setProperty("source-location",
						"/home/devuser/Documents/Projects/hypedyn/src/common/preferences.scm:67");
				getPrefListFn = getListMethod;
				ModuleMethod getMethod = new ModuleMethod(this, 2, null, 4097);
				getMethod.setProperty("source-location",
						"/home/devuser/Documents/Projects/hypedyn/src/common/preferences.scm:69");
				getPrefFn = getMethod;
				ModuleMethod putMethod = new ModuleMethod(this, 3, null, 8194);
				putMethod.setProperty("source-location",
						"/home/devuser/Documents/Projects/hypedyn/src/common/preferences.scm:71");
				putPrefFn = putMethod;
				ModuleMethod delMethod = new ModuleMethod(this, 4, null, 4097);
				delMethod.setProperty("source-location",
						"/home/devuser/Documents/Projects/hypedyn/src/common/preferences.scm:73");
				delPrefFn = delMethod;
			}

			/**
			 * Each forwarder calls the stored table operation with the table and the symbol prefs
			 * first, then the caller's arguments; put-pref! with id lang and data en becomes
			 * put(prefTable, prefs, lang, en).
			 */
			Object getPrefList()
			{
				return Scheme.applyToArgs
						.apply3(getListProc, prefTable, PREFS_SYMBOL);
			}

			Object getPrefById(Object inPrefId)
			{
				return Scheme.applyToArgs
						.apply4(getPrefProc, prefTable, PREFS_SYMBOL, inPrefId);
			}

			Object putPrefById(Object inPrefId, Object inPref)
			{
				// Five values are passed here, more than the fixed-count apply helpers take, so
				// this call goes through applyN with an array.
				return Scheme.applyToArgs
						.applyN(new Object[]{putPrefProc, prefTable, PREFS_SYMBOL, inPrefId, inPref});
			}

			Object delPrefById(Object inPrefId)
			{
				return Scheme.applyToArgs
						.apply4(delPrefProc, prefTable, PREFS_SYMBOL, inPrefId);
			}

			public int match0 (ModuleMethod proc, CallContext ctx)
			{
				switch (proc.selector)
				{
					// get-pref-list
					case 1:
					ctx.proc = proc;
					ctx.pc = 0;
					return 0;

					default:
					return super.match0 (proc, ctx);
				}
			}

			public int match1 (ModuleMethod proc, Object arg1, CallContext ctx)
			{
				switch (proc.selector)
				{
					// get-pref
					case 2:
					// Arguments are stored as given, without forcing or type checks, so promises
					// reach the table operations unforced.
					ctx.value1 = arg1;
					ctx.proc = proc;
					ctx.pc = 1;
					return 0;

					// del-pref!
					case 4:
					ctx.value1 = arg1;
					ctx.proc = proc;
					ctx.pc = 1;
					return 0;

					default:
					return super.match1 (proc, arg1, ctx);
				}
			}

			public int match2 (ModuleMethod proc, Object arg1, Object arg2, CallContext ctx)
			{
				switch (proc.selector)
				{
					// put-pref!
					case 3:
					ctx.value1 = arg1;
					ctx.value2 = arg2;
					ctx.proc = proc;
					ctx.pc = 2;
					return 0;

					default:
					return super.match2 (proc, arg1, arg2, ctx);
				}
			}

			public void apply(CallContext ctx)
			{
				ModuleMethod.applyError();
			}

			public Object apply0 (ModuleMethod proc)
			{
				switch (proc.selector)
				{
					case 1:
					return getPrefList();

					default:
					return super.apply0 (proc);
				}
			}

			public Object apply1 (ModuleMethod proc, Object arg1)
			{
				switch (proc.selector)
				{
					case 2:
					return getPrefById(arg1);

					case 4:
					return delPrefById(arg1);

					default:
					return super.apply1 (proc, arg1);
				}
			}

			public Object apply2 (ModuleMethod proc, Object arg1, Object arg2)
			{
				switch (proc.selector)
				{
					case 3:
					return putPrefById(arg1, arg2);

					default:
					return super.apply2 (proc, arg1, arg2);
				}
			}
		}
		// The table operations are looked up by symbol on the new table and stored in the frame
		// before the four procedures are published to the static fields.
		PrefsFrame frame = new PrefsFrame();
		// A fresh table replaces any earlier one, so calling init-prefs again drops every
		// preference held so far.
		prefTable = datatable.makeTable();
		frame.getListProc = objects.objGet(prefTable, GET_LIST_SYMBOL);
		frame.getPrefProc = objects.objGet(prefTable, GET_SYMBOL);
		frame.putPrefProc = objects.objGet(prefTable, PUT_SYMBOL);
		frame.delPrefProc = objects.objGet(prefTable, DEL_SYMBOL);
		get$Mnpref$Mnlist = frame.getPrefListFn;
		get$Mnpref = frame.getPrefFn;
		put$Mnpref$Ex = frame.putPrefFn;
		del$Mnpref$Ex = frame.delPrefFn;
	}

	/**
	 * getprefs
	 * read the prefs file into the pref table
	 */
	public static Object getprefs()
	{
		// init-prefs runs first, so loading always starts from an empty table and discards changes
		// not yet saved.
		initPrefs();
		Values values;
		InPort inputPort = null;
		try {
			Object thePrefFile = findPrefFile();
			// When no file exists, prefFile is left unchanged and only a message is printed.
			if (thePrefFile != Boolean.FALSE) {
				Object forcedFile = Promise.force(thePrefFile);
				Path path;
				try {
					path = Path.valueOf(forcedFile);
				} catch (ClassCastException exception) {
					throw new WrongType(exception, "open-input-file", 1, forcedFile);
				}
				inputPort = ports.openInputFile(path);
				// Only the first datum in the file is read; it is expected to be a list of
				// entries.
				Object thePrefs = ports.read(inputPort);
				// prefFile is set once the file has been opened and read, even when it held no
				// datum, so a later putprefs overwrites this file instead of creating one.
				prefFile = thePrefFile;
				if (!ports.isEofObject(thePrefs)) {
					// each entry is (id . data)
					Object result = LList.Empty;
					Object rest;
					// A file holding ((lang . en) (size . 12)) makes two calls, put-pref! lang en
					// and then put-pref! size 12. An entry that is not a pair makes car or cdr
					// fail, and an improper tail fails the Pair cast; either error is caught
					// below.
					for (Object entries = thePrefs; entries != LList.Empty; entries = rest) {
						Object forcedEntries = Promise.force(entries);
						Pair pair;
						try {
							pair = (Pair) forcedEntries;
						} catch (ClassCastException exception) {
							throw new WrongType(exception, "arg0", -2, forcedEntries);
						}
						rest = pair.getCdr();
						Object thisEntry = pair.getCar();
						Object thisEntryId = lists.car.apply1(thisEntry);
						Object thisEntryData = lists.cdr.apply1(thisEntry);
						result = Pair.make(Scheme.applyToArgs
								.apply3(put$Mnpref$Ex, thisEntryId, thisEntryData), result);
					}
					// The collected put-pref! results are reversed and then dropped; getprefs
					// returns no values on every path.
					LList.reverseInPlace(result);
				}
			} else {
				ports.display("no prefs file.\n");
			}
			values = Values.empty;
		} catch (Throwable ex) {
			// Any failure in opening, reading or storing is printed and swallowed, and the entries
			// stored before it stay in the new table.
			ports.display(ex.toString());
			ports.newline();
			values = Values.empty;
		} finally {
			// A read that fails midway still closes the file.
			if (inputPort != null)
				ports.closeInputPort(inputPort);
		}
		return values;
	}

	/**
	 * putprefs
	 * write the pref list out to the prefs file, making the file if needed
	 */
	public static Object putprefs()
	{
		Values values;
		// Without a prior init-prefs or getprefs, get-pref-list is still #f and nothing is written
		// or printed.
		if (misc.isProcedure(get$Mnpref$Mnlist)) {
			try {
				Object thePrefList = Scheme.applyToArgs.apply1(get$Mnpref$Mnlist);
				Object thePrefFile;
				// The first save with no known file creates ./myprefs and prints #t if
				// createNewFile made it or #f if it already existed; either way prefFile now
				// points at it.
				if (prefFile == Boolean.FALSE) {
					File theFile = file.makeFile("./myprefs");
					ports.display("no pref file, make one...\n");
					ports.display(file.createNewFile(theFile) ? Boolean.TRUE : Boolean.FALSE);
					thePrefFile = prefFile = theFile;
				} else {
					ports.display("use existing pref file");
					ports.display(prefFile);
					ports.newline();
					thePrefFile = prefFile;
				}
				// A get-pref-list result of #f skips writing and leaves the file as it was.
				if (thePrefList != Boolean.FALSE && thePrefFile != Boolean.FALSE) {
					Object forcedFile = Promise.force(thePrefFile);
					Path path;
					try {
						path = Path.valueOf(forcedFile);
					} catch (ClassCastException exception) {
						throw new WrongType(exception, "open-output-file", 1, forcedFile);
					}
					OutPort outputPort = ports.openOutputFile(path);
					// write rather than display keeps strings and symbols in readable form, so
					// getprefs can read the same list back with read.
					ports.write(thePrefList, outputPort);
					ports.closeOutputPort(outputPort);
				}
				values = Values.empty;
			} catch (Throwable ex) {
				// Errors are printed and swallowed as in getprefs, so a failed save returns
				// normally.
				ports.display(ex.toString());
				ports.newline();
				values = Values.empty;
			}
		} else {
			values = Values.empty;
		}
		return values;
	}

  // get the one and only instance of this module

  public static preferences $instance;
  public final void run(CallContext ctx)
  {

          // The objects, datatable and file modules are run first because initPrefs, findPrefFile
          // and putprefs call into them.
          Object objectsModule = Promise.force(require.find("objects"));
          Runnable objectsRunnable;
          try {
                  objectsRunnable = (Runnable) objectsModule;
          } catch (ClassCastException exception) {
                  throw  new WrongType(exception, "java.lang.Runnable.run()", 1, objectsModule);
          }
          objectsRunnable.run();

          Object datatableModule = Promise.force(require.find("datatable"));
          Runnable datatableRunnable;
          try {
                  datatableRunnable = (Runnable) datatableModule;
          } catch (ClassCastException exception) {
                  throw  new WrongType(exception, "java.lang.Runnable.run()", 1, datatableModule);
          }
          datatableRunnable.run();

          Object fileModule = Promise.force(require.find("file"));
          Runnable fileRunnable;
          try {
                  fileRunnable = (Runnable) fileModule;
          } catch (ClassCastException exception) {
                  throw  new WrongType(exception, "java.lang.Runnable.run()", 1, fileModule);
          }
          fileRunnable.run();
           // Resetting to #f happens after the required modules run and discards any earlier table
           // and procedures; getPrefLanguageinfo and putprefs test for this #f and then do
           // nothing.
           prefFile = Boolean.FALSE;
           prefTable = Boolean.FALSE;
           get$Mnpref$Mnlist = Boolean.FALSE;
           get$Mnpref = Boolean.FALSE;
           put$Mnpref$Ex = Boolean.FALSE;
           del$Mnpref$Ex = Boolean.FALSE;
  }
  public static void main(String[] args)
  {
          ApplicationMainSupport.processArgs(args);
          ModuleBody.runAsMain($instance);
  }
  public preferences()
  {
          ModuleInfo.register(this);
  }

  // make a module out of our methods.

  static 
  {
          Scheme.registerEnvironment(); 
          PUTPREFS_SYMBOL = ((SimpleSymbol)new SimpleSymbol("putprefs").readResolve());
          GETPREFS_SYMBOL = ((SimpleSymbol)new SimpleSymbol("getprefs").readResolve());
          INIT_PREFS_SYMBOL = ((SimpleSymbol)new SimpleSymbol("init-prefs").readResolve());
          GET_PREF_LANGUAGEINFO_SYMBOL = ((SimpleSymbol)new SimpleSymbol("get-pref-languageinfo").readResolve());
          PREFS_SYMBOL = ((SimpleSymbol)new SimpleSymbol("prefs").readResolve());
          DEL_SYMBOL = ((SimpleSymbol)new SimpleSymbol("del").readResolve());
          PUT_SYMBOL = ((SimpleSymbol)new SimpleSymbol("put").readResolve());
          GET_SYMBOL = ((SimpleSymbol)new SimpleSymbol("get").readResolve());
          GET_LIST_SYMBOL = ((SimpleSymbol)new SimpleSymbol("get-list").readResolve());
          LANG_SYMBOL = ((SimpleSymbol)new SimpleSymbol("lang").readResolve());
          $instance = new preferences();

          preferences module = $instance;
          // Selectors 5 to 8 must match the case labels in match0 and apply0; all four procedures
          // take no arguments.
          get$Mnpref$Mnlanguageinfo = new ModuleMethod(module, 5, GET_PREF_LANGUAGEINFO_SYMBOL, 0);
          init$Mnprefs = new ModuleMethod(module, 6, INIT_PREFS_SYMBOL, 0);
          getprefs = new ModuleMethod(module, 7, GETPREFS_SYMBOL, 0);
          putprefs = new ModuleMethod(module, 8, PUTPREFS_SYMBOL, 0);
 
  }

  public int match0 (ModuleMethod proc, CallContext ctx)
  {
          switch (proc.selector)
          {
                  // get-pref-languageinfo
                  case 5:
                  ctx.proc = proc;
                  ctx.pc = 0;
                  return 0;

                  // init-prefs
                  case 6:
                  ctx.proc = proc;
                  ctx.pc = 0;
                  return 0;

                  // getprefs
                  case 7:
                  ctx.proc = proc;
                  ctx.pc = 0;
                  return 0;

                  // putprefs
                  case 8:
                  ctx.proc = proc;
                  ctx.pc = 0;
                  return 0;

                  default:
                  return super.match0 (proc, ctx);
          }
  }

  public void apply(CallContext ctx)
  {
          ModuleMethod.applyError();
  }

  public Object apply0 (ModuleMethod proc)
  {
          switch (proc.selector)
          {
                  // get-pref-languageinfo
                  case 5:
                  return getPrefLanguageinfo();

                  // init-prefs
                  case 6:
                  // init-prefs returns no values, so the table itself is never handed back to the
                  // caller.
                  initPrefs ();
                  return Values.empty;

                  // getprefs
                  case 7:
                  return getprefs();

                  // putprefs
                  case 8:
                  return putprefs();

                  default:
                  return super.apply0 (proc);
          }
  }

};
