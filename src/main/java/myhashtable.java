/*
 * Provides hash-table-get, which looks up a key with an optional default value or fallback
 * procedure. At run time the module also binds hash-table-put!, hash-table-remove!,
 * hash-table-count and hash-table-for-each to existing R6RS hashtable and SRFI 69 procedures. The
 * static initializer builds the module instance, binds hash-table-get as selector 1, and then
 * calls run so the four aliases are set as the class loads. Calls reach hashTableGet$V through
 * matchN and applyN, which split the table and key from any extra arguments.
 */
import gnu.expr.ApplicationMainSupport;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.expr.RunnableModule;
import gnu.kawa.slib.srfi69;
import gnu.lists.LList;
import gnu.mapping.CallContext;
import gnu.mapping.Promise;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.WrongType;

import kawa.lib.kawa.hashtable;
import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.rnrs.hashtables;
import kawa.standard.Scheme;

public class myhashtable extends ModuleBody implements RunnableModule
{
    /**
     * The four aliases are assigned only in run, so they hold null until run has executed.
     */
    public static ModuleMethod hash$Mntable$Mncount;
    public static ModuleMethod hash$Mntable$Mnfor$Mneach;
    public static final ModuleMethod hash$Mntable$Mnget;
    static final SimpleSymbol hashTableGetSymbol;
    public static myhashtable $instance;
    public static ModuleMethod hash$Mntable$Mnput$Ex;
    public static ModuleMethod hash$Mntable$Mnremove$Ex;

    static {
        Scheme.registerEnvironment();
        hashTableGetSymbol = (SimpleSymbol)new SimpleSymbol("hash-table-get").readResolve();
        $instance = new myhashtable();
        // Selector 1 ties this procedure to the case 1 branches of matchN and applyN.
        hash$Mntable$Mnget = new ModuleMethod(myhashtable.$instance, 1, myhashtable.hashTableGetSymbol, -4094);
        // Runs the module body during class initialization, which fills in the alias fields.
        myhashtable.$instance.run();
    }

    // An optional procedure argument is called when the key is missing; any other
    // optional value is returned as the default when the lookup fails.
    public static Object hashTableGet$V(final Object table, final Object key, final Object[] extraArgs) {
        // The optional arguments become a Scheme list; only its first element is looked at.
        final Object forced = Promise.force(LList.makeList(extraArgs, 0));
        LList args;
        try {
            args = (LList)forced;
        }
        catch (ClassCastException ex) {
            throw new WrongType(ex, "hash-table-get", 3, forced);
        }
        if (lists.isPair(args)) {
            final Object fallback = lists.car.apply1(args);
            // A procedure fallback is passed to hash-table-ref as the thunk to call when the key
            // is missing, and its result or any error it throws is passed through.
            if (misc.isProcedure(fallback)) {
                final Object forcedTable = Promise.force(table);
                hashtable.HashTable hashTable;
                try {
                    hashTable = (hashtable.HashTable)forcedTable;
                }
                catch (ClassCastException ex) {
                    throw new WrongType(ex, "hash-table-ref", 1, forcedTable);
                }
                return srfi69.hashTableRef(hashTable, key, fallback);
            }
            // A non-procedure default is handed to hash-table-ref as well, and any throwable is
            // replaced by the default. A wrong table type is caught here too. For example,
            // (hash-table-get t 'k 0) with k absent returns 0.
            try {
                final Object forcedTable = Promise.force(table);
                hashtable.HashTable hashTable;
                try {
                    hashTable = (hashtable.HashTable)forcedTable;
                }
                catch (ClassCastException ex) {
                    throw new WrongType(ex, "hash-table-ref", 1, forcedTable);
                }
                return srfi69.hashTableRef(hashTable, key, fallback);
            }
            catch (Throwable t) {
                return fallback;
            }
        }
        // With no extra arguments, a missing key is left to the two-argument hash-table-ref, which
        // signals an error under SRFI 69.
        final Object forcedTable = Promise.force(table);
        hashtable.HashTable hashTable;
        try {
            hashTable = (hashtable.HashTable)forcedTable;
        }
        catch (ClassCastException ex) {
            throw new WrongType(ex, "hash-table-ref", 1, forcedTable);
        }
        return srfi69.hashTableRef(hashTable, key);
    }

    @Override
    public final void run(final CallContext callContext) {
        myhashtable.hash$Mntable$Mnput$Ex = hashtables.hashtable$Mnset$Ex;
        myhashtable.hash$Mntable$Mnremove$Ex = hashtables.hashtable$Mndelete$Ex;
        myhashtable.hash$Mntable$Mncount = hashtables.hashtable$Mnsize;
        myhashtable.hash$Mntable$Mnfor$Mneach = srfi69.hash$Mntable$Mnwalk;
    }

    public myhashtable() {
        ModuleInfo.register(this);
    }

    @Override
    public int matchN(final ModuleMethod moduleMethod, final Object[] values, final CallContext callContext) {
        switch (moduleMethod.selector) {
            default: {
                return super.matchN(moduleMethod, values, callContext);
            }
            case 1: {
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
    public Object applyN(final ModuleMethod moduleMethod, final Object[] args) {
        switch (moduleMethod.selector) {
            default: {
                return super.applyN(moduleMethod, args);
            }
            case 1: {
                final Object table = args[0];
                final Object key = args[1];
                int count = args.length - 2;
                final Object[] rest = new Object[count];
                while (--count >= 0) {
                    rest[count] = args[count + 2];
                }
                return hashTableGet$V(table, key, rest);
            }
        }
    }

    public static void main(final String[] args) {
        // Processes command-line arguments, then runs the module as a program.
        ApplicationMainSupport.processArgs(args);
        ModuleBody.runAsMain(myhashtable.$instance);
    }
}
