/*
 * Exposes a small Scheme evaluator to Kawa as module procedures that share two static fields:
 * primitiveProcedures, a list of (name value) bindings, and endOfCode, a flag that callers set and
 * read. Callers build the binding list with addPrimitiveProceduresStart and
 * primitiveProcedureAdd$Ex. myeval then wraps each expression in a let over those bindings and
 * evaluates it in the version-5 null environment. Each procedure is a ModuleMethod whose selector
 * number routes a Scheme call first through a matchN method, which stores the arguments in the
 * CallContext, and then through an applyN method, which calls the static Java method. run clears
 * both fields, so bindings added before it are lost.
 */
import gnu.expr.ApplicationMainSupport;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.expr.RunnableModule;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.CallContext;
import gnu.mapping.Environment;
import gnu.mapping.Promise;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Values;
import gnu.math.IntNum;

import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.std_syntax;
import kawa.standard.Scheme;
import kawa.standard.append;

/**
Module for evaluating Scheme expressions. */
public class evaluator extends ModuleBody implements Runnable, RunnableModule {

	/**
	Starts an evaluator module.
	*/
	public static void main(java.lang.String[] args) {
			// Arguments are processed first; runAsMain then runs the module body on the shared
			// instance, and that body resets both static fields.
			ApplicationMainSupport.processArgs(args);
			runAsMain($instance);
	}

	/**
	 * Single module object created in the static block. Every ModuleMethod below is bound to it,
	 * so its match and apply methods receive the calls for all eleven procedures.
	 */
	public static evaluator $instance;


	public evaluator() {
		// Records this instance with Kawa's module registry as it is constructed.
		ModuleInfo.register(this);
	}

	public static void setEndOfCode(boolean newState) {
		// Stores the shared Boolean constants rather than new objects, so a later reference
		// comparison against Boolean.FALSE still works.
		endOfCode = newState ? Boolean.TRUE : Boolean.FALSE;
	}

    /**
     * Bound to selector 1 with arity one. apply1 forces the argument, and any object other than
     * Boolean.FALSE sets the flag true.
     */
    public static final ModuleMethod set$Mnend$Mnof$Mncode;

	public static Object getEndOfCode() {
		// Returns null until run or setEndOfCode assigns the field, because the static initializer
		// never sets it.
		return endOfCode;
	}

    public static final ModuleMethod get$Mnend$Mnof$Mncode;


    /**
     Evaluate an expression with the primitive procedures in scope.
    <br><br>
    This evaluator operates on s-expressions.
    For example, the s expression for "(+ 2 2)" should be a quoted list; that is:
    <br><br>
    <code>
    (myeval '(+ 2 2)).
    </code>
    <br><br>
    If the expression is a begin form, each of its subexpressions is evaluated separately
    and a list of their values is returned:
    <br><br>
    <code>
    (myeval '(begin (+ 2 2) (+ 3 3)))
    </code>
     */
	public static Object myeval(Object exp) {
		// The car is taken before any check, so exp must be a pair. The test compares by reference
		// against the BEGIN symbol object, so only that same symbol object selects the begin
		// branch.
		if(lists.car.apply1(exp) == BEGIN) {
			Object exps = lists.cdr.apply1(exp);
			Object results = LList.Empty;
			Object rest;
			// Walks the body list and forces each cell in case it is a lazy value, consing each
			// result onto the front. For (begin a b), results ends as (b-value a-value), and
			// reverseInPlace restores source order. An empty body, as in (begin), returns the
			// empty list.
			for (Object current = exps; current != LList.Empty; current = rest)
			{
			Pair pair = (Pair) Promise.force(current);
			rest = pair.getCdr();
			Object thisExp = pair.getCar();
			// Each subexpression gets its own doMyeval call, so each one is wrapped in a fresh let
			// and evaluated on its own rather than as part of one begin.
			results = gnu.lists.Pair.make(doMyeval(thisExp),
			results);
			}
			return LList.reverseInPlace(results);

		}
		else {
			return doMyeval(exp);
		}
	}

	/**
	 * Builds (let BINDINGS exp), using primitiveProcedures itself as BINDINGS, so each (name
	 * value) entry becomes a let variable. After addPrimitiveProceduresStart the list is ((false
	 * #f) (true #t) (make-global! proc)), so exp can refer to false, true and make-global!.
	 * Bindings added during this evaluation show up only in later calls, because this let is built
	 * before eval runs.
	 */
	static Object doMyeval(Object exp) {
		// wrap the expression in a let that binds the primitive procedures
		Pair expToEval = LList.list3(LET, primitiveProcedures, exp);

		Environment env;

		// Version 5 selects the report's null environment, which holds syntactic keywords such as
		// let; values reach the code through the let bindings.
		env = misc.nullEnvironment(FIVE);

		CallContext ctx;
		ctx = CallContext.getInstance();
		// Marks the current output position of this thread's context, so that the value eval$X
		// writes can be collected afterwards.
		int savedPc = ctx.startFromContext();
		try {
			std_syntax.eval$X(expToEval, env, ctx);
		} catch (Throwable e) {
			// On any failure the saved position is restored before rethrowing, so partial output
			// does not remain in the shared per-thread context.
			ctx.cleanupFromContext(savedPc);
			throw e;
		}
		// Gathers what eval$X wrote since savedPc into a single result, which myeval either
		// returns or collects into its list.
		return ctx.getFromContext(savedPc);
	}
    /**
     * These symbol fields appear textually before the static block, so Java initializes them
     * before the block passes them to the ModuleMethod constructors as procedure names.
     */
    static final SimpleSymbol SET_END_OF_CODE = (SimpleSymbol)(new SimpleSymbol("set-end-of-code")).readResolve();

    static final SimpleSymbol GET_END_OF_CODE = (SimpleSymbol)(new SimpleSymbol("get-end-of-code")).readResolve();

    static final SimpleSymbol MYEVAL = (SimpleSymbol)(new SimpleSymbol("myeval")).readResolve();

    static final SimpleSymbol LET = (SimpleSymbol)(new SimpleSymbol("let")).readResolve();

    static final SimpleSymbol BEGIN = (SimpleSymbol)(new SimpleSymbol("begin")).readResolve();

    public static final ModuleMethod myeval;


	/**
	 * Report version passed to misc.nullEnvironment by both doMyeval and resetEnvironment.
	 */
	static final IntNum FIVE = IntNum.make(5);


	/**
	Reinitialize the existing environment.
	<br><br>
	Does not undo primitive definitions.
	*/
	public static void resetEnvironment() {
		// Requests the null environment again and discards the result. primitiveProcedures and
		// endOfCode are left unchanged.
		misc.nullEnvironment(FIVE);
	}

    public static final ModuleMethod reset$Mnenvironment;

    static final SimpleSymbol RESET_ENVIRONMENT = (SimpleSymbol)(new SimpleSymbol("reset-environment")).readResolve();
    static final SimpleSymbol ADD_LANGUAGE_START = (SimpleSymbol)(new SimpleSymbol("add-language-start")).readResolve();
    static final SimpleSymbol ADD_LANGUAGE_END = (SimpleSymbol)(new SimpleSymbol("add-language-end")).readResolve();

    public static final ModuleMethod add$Mnlanguage$Mnstart;

    public static final ModuleMethod add$Mnlanguage$Mnend;

    static final SimpleSymbol PRIMITIVE_PROCEDURE_ADD = (SimpleSymbol)(new SimpleSymbol("primitive-procedure-add!")).readResolve();

    public static final ModuleMethod primitive$Mnprocedure$Mnadd$Ex;

    static final SimpleSymbol ADD_PRIMITIVE_PROCEDURES_START = (SimpleSymbol)(new SimpleSymbol("add-primitive-procedures-start")).readResolve();

    public static final ModuleMethod add$Mnprimitive$Mnprocedures$Mnstart;

    static final SimpleSymbol ADD_PRIMITIVE_PROCEDURES_END = (SimpleSymbol)(new SimpleSymbol("add-primitive-procedures-end")).readResolve();

    public static final ModuleMethod add$Mnprimitive$Mnprocedures$Mnend;

    static final SimpleSymbol PRIMITIVE_PROCEDURE_NAMES = (SimpleSymbol)(new SimpleSymbol("primitive-procedure-names")).readResolve();

    public static final ModuleMethod primitive$Mnprocedure$Mnnames;

    /**
     * Set to Boolean.FALSE by run and afterwards changed only through setEndOfCode. Evaluation
     * never reads it.
     */
    static Object endOfCode;
    /**
     * A list of two-element lists (name value), used verbatim as the binding list of the let in
     * doMyeval, so every entry must keep that shape.
     */
    static Object primitiveProcedures;


    /**
     * Procedure value seeded into the bindings under the name make-global!, which lets evaluated
     * code add bindings that take effect in later evaluations.
     */
    static final ModuleMethod makeGlobalEx;


    static final SimpleSymbol MAKE_GLOBAL_SYMBOL = (SimpleSymbol)(new SimpleSymbol("make-global!")).readResolve();

    /**
     * Marker symbol returned by addPrimitiveProceduresEnd and addLanguageEnd; nothing in this
     * module inspects it.
     */
    static final SimpleSymbol PRIMITIVE_PROCEDURES_LOADED = (SimpleSymbol)(new SimpleSymbol("PRIMITIVE-PROCEDURES-LOADED")).readResolve();

    public static void addLanguageStart() {
		// Language setup is the same as primitive-list setup, so this call also discards any
		// earlier bindings.
		addPrimitiveProceduresStart();
	}

	public static SimpleSymbol addLanguageEnd() {
        return addPrimitiveProceduresEnd();
    }

    static final SimpleSymbol TRUE_SYMBOL = (SimpleSymbol)(new SimpleSymbol("true")).readResolve();

    static final SimpleSymbol FALSE_SYMBOL = (SimpleSymbol)(new SimpleSymbol("false")).readResolve();

    public static void primitiveProcedureAdd$Ex (Object name, Object procHandle) {
        // append copies the existing list and adds one (name procHandle) entry at the end, so
        // bindings keep the order in which they were added. Names are not checked, so adding a
        // name twice leaves two entries.
        primitiveProcedures = append.append$V(new Object[]{primitiveProcedures, LList.list1(LList.list2(name,procHandle))});
    }

    public static void addPrimitiveProceduresStart() {
        // Starting from the empty list discards every earlier binding, including ones added
        // through make-global!. The three seeds then come first, in this order.
        primitiveProcedures = LList.Empty;
        primitiveProcedureAdd$Ex(FALSE_SYMBOL,Boolean.FALSE);
        primitiveProcedureAdd$Ex(TRUE_SYMBOL,Boolean.TRUE);
        primitiveProcedureAdd$Ex(MAKE_GLOBAL_SYMBOL,makeGlobalEx);
    }

    public static SimpleSymbol addPrimitiveProceduresEnd() {
        return PRIMITIVE_PROCEDURES_LOADED;
    }

    public static LList primitiveProcedureNames () {
        Object names,rest,cell;
        names = LList.Empty;
        // cell is set in the body before the update expression reads it. An empty list gives an empty
        // result.
        for(rest = primitiveProcedures; rest != LList.Empty; rest = ((Pair) cell).getCdr()) {
            cell = Promise.force(rest);
            // Takes the car of each binding, so ((false #f) (true #t)) collects (true false),
            // which reverseInPlace turns into (false true).
            names = gnu.lists.Pair.make(lists.car.apply1(((Pair) cell).getCar()), names);
        }

        return LList.reverseInPlace(names);
    }

    static void makeGlobalEx(Object inSymbol, Object inValue) {
        // Same effect as primitiveProcedureAdd$Ex; evaluated code reaches it through its
        // make-global! binding.
        primitiveProcedureAdd$Ex(inSymbol, inValue);
    }

public final void run (CallContext $ctx)
{
  // Module body: it resets both shared fields, so it must run before any setup calls whose
  // bindings are meant to be kept.
  endOfCode = Boolean.FALSE;
  primitiveProcedures = LList.Empty;
}

    public int match0(ModuleMethod procedure, CallContext context) {
        // Zero-argument procedures have no arguments to store. Setting proc and pc to 0 records
        // the call so that apply0 later runs this selector's case.
        switch(procedure.selector) {
            case 5:
                context.proc = procedure;
                context.pc = 0;
                return 0;
            case 6:
                context.proc = procedure;
                context.pc = 0;
                return 0;
            case 8:
                context.proc = procedure;
                context.pc = 0;
                return 0;
            case 9:
                context.proc = procedure;
                context.pc = 0;
                return 0;
            case 10:
                context.proc = procedure;
                context.pc = 0;
                return 0;
            case 4:
                context.proc = procedure;
                context.pc = 0;
                return 0;
            case 2:
                context.proc = procedure;
                context.pc = 0;
                return 0;
            default:
                return super.match0(procedure,context);
        }
    }

    public int match1(ModuleMethod procedure, Object arg1, CallContext context) {
        switch(procedure.selector) {
            case 3:
                context.value1 = arg1;
                context.proc = procedure;
                context.pc = 1;
                return 0;

            case 1:
                // Selector 1 forces its argument before storing it, while selector 3 passes the
                // expression unforced on to myeval.
                context.value1 = Promise.force(arg1);
                context.proc = procedure;
                context.pc = 1;
                return 0;

            default:
                return super.match1(procedure,arg1,context);
        }
    }

    public void apply(CallContext context) {
        ModuleMethod.applyError();
    }

    public Object apply0(ModuleMethod procedure) {
        switch(procedure.selector) {
            case 5:
                addLanguageStart();
                // Void Java methods return Values.empty, so Scheme sees no value.
                return Values.empty;
            case 6:
                return addLanguageEnd();
            case 8:
                addPrimitiveProceduresStart();
                return Values.empty;
            case 9:
                return addPrimitiveProceduresEnd();
            case 10:
                return primitiveProcedureNames();
            case 4:
                resetEnvironment();
                return Values.empty;
            case 2:
                return getEndOfCode();
            default:
                return super.apply0(procedure);
        }
    }

public Object apply1(ModuleMethod procedure, Object arg1) {
    switch(procedure.selector) {
        case 3:
            return myeval(arg1);
        case 1:
            boolean newState;
            // Compares by reference against Boolean.FALSE, following Scheme truth rules: 0, the
            // empty list or any other object sets the flag true.
            if (Promise.force(arg1) == Boolean.FALSE)
                newState = false;
            else
                newState = true;
            setEndOfCode(newState);
            return Values.empty;
        default:
            return super.apply1(procedure,arg1);
    }
}

    public int match2(ModuleMethod procedure, Object arg1, Object arg2, CallContext context) {
        switch(procedure.selector) {
            // Both two-argument procedures accept any values. Through apply2, selectors 7 and 11
            // both end in primitiveProcedureAdd$Ex.
            case 7:
                context.value1 = arg1;
                context.value2 = arg2;
                context.proc = procedure;
                context.pc = 2;
                return 0;
            case 11:
                context.value1 = arg1;
                context.value2 = arg2;
                context.proc = procedure;
                context.pc = 2;
                return 0;
            default:
                return super.match2(procedure,arg1,arg2,context);
        }
    }

    public Object apply2(ModuleMethod procedure, Object arg1, Object arg2) {
        switch(procedure.selector) {
            case 7:
                primitiveProcedureAdd$Ex(arg1,arg2);
                return Values.empty;
            case 11:
                makeGlobalEx(arg1,arg2);
                return Values.empty;
            default:
                return super.apply2(procedure,arg1,arg2);
        }
    }


    static {
        // The Scheme environment is registered before the instance and its ModuleMethods are
        // created.
        Scheme.registerEnvironment();
        $instance = new evaluator();

        {
            evaluator module = $instance;
            // The last argument encodes arity in Kawa's form, minimum plus maximum times 4096:
            // 4097 is exactly one argument, 8194 exactly two, and 0 none. Each selector number
            // here must match a case in the matchN and applyN switches.
            set$Mnend$Mnof$Mncode = new ModuleMethod(module, 1, SET_END_OF_CODE, 4097);
            get$Mnend$Mnof$Mncode = new ModuleMethod(module, 2, GET_END_OF_CODE, 0);
            myeval = new ModuleMethod(module, 3, MYEVAL, 4097);
            reset$Mnenvironment = new ModuleMethod(module, 4, RESET_ENVIRONMENT, 0);
            add$Mnlanguage$Mnstart = new ModuleMethod(module, 5, ADD_LANGUAGE_START, 0);
            add$Mnlanguage$Mnend = new ModuleMethod(module, 6, ADD_LANGUAGE_END, 0);
            primitive$Mnprocedure$Mnadd$Ex = new ModuleMethod(module, 7, PRIMITIVE_PROCEDURE_ADD, 8194);
            add$Mnprimitive$Mnprocedures$Mnstart = new ModuleMethod(module, 8, ADD_PRIMITIVE_PROCEDURES_START, 0);
            add$Mnprimitive$Mnprocedures$Mnend = new ModuleMethod(module, 9, ADD_PRIMITIVE_PROCEDURES_END, 0);
            primitive$Mnprocedure$Mnnames = new ModuleMethod(module, 10, PRIMITIVE_PROCEDURE_NAMES, 0);
            makeGlobalEx = new ModuleMethod(module, 11, MAKE_GLOBAL_SYMBOL, 8194);
        }
    }
}
