/*
 * Provides random-number procedures to Kawa Scheme: a generator factory, integers and floats
 * between two bounds given in either order, and doubles and bounded ints drawn from one shared
 * generator. The shared generator is assigned only in run, so the module body must run before
 * get-next-double, get-next-int or generate-random-float is called. generate-random-int uses
 * Math.random instead and does not need it. The match methods store the arguments in the
 * CallContext without type checks, and the apply methods dispatch on the selector to the static
 * methods.
 */
import gnu.expr.ApplicationMainSupport;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.expr.RunnableModule;
import gnu.kawa.functions.AddOp;
import gnu.kawa.functions.MultiplyOp;
import gnu.kawa.lispexpr.LangObjType;
import gnu.mapping.CallContext;
import gnu.mapping.Promise;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.WrongType;
import gnu.math.IntNum;
import gnu.math.RealNum;

import java.util.Random;

import kawa.lib.numbers;
import kawa.standard.Scheme;

/**
 * 
 * @description Random Operations
 * 
 */

public class random extends ModuleBody implements Runnable, RunnableModule {

	static {
		Scheme.registerEnvironment();
	}

	/**
	 * Must be built before the ModuleMethod fields, each of which passes it as its handling
	 * module.
	 */
	static public random $instance = new random();

	/**
	 * 
	 * @description Create a random number generator object.
	 * @title make-random
	 * 
	 * @returns random-generator
	 */
	static final SimpleSymbol makeRandomSymbol = (SimpleSymbol) new SimpleSymbol(
			"make-random").readResolve();
	public static final ModuleMethod make$Mnrandom = new ModuleMethod(
			$instance, 1, makeRandomSymbol, 0);

	/**
	 * Each call returns a new generator with its own default seed; run also uses this method to
	 * create the shared generator.
	 */
	public static Random makeRandom() {
		return new Random();
	}

	/**
	 * 
	 * @description Generates an integer in the interval [ start, end ].
	 * @title generate-random-int
	 * @param start
	 * @param end
	 * 
	 * @returns integer
	 */
	static final SimpleSymbol generateRandomIntSymbol = (SimpleSymbol) new SimpleSymbol(
			"generate-random-int").readResolve();
	public static final ModuleMethod generate$Mnrandom$Mnint = new ModuleMethod(
			$instance, 2, generateRandomIntSymbol, 8194);

	public static int generateRandomInt(Object start, Object end) {
		Object temp = Boolean.FALSE;

		// Swaps the bounds when start is the greater one, so bounds of 5 and 2 draw from 2 through
		// 5, just as 2 and 5 do.
		if (Scheme.numGrt.apply2(start, end) != Boolean.FALSE) {
			temp = start;
			start = end;
			end = temp;
		}

		// start + random * (end - start + 1), floored, gives each integer from start to end alike
		Object sum = AddOp.$Pl
				.apply2(
						start,
						MultiplyOp.$St
								.apply2(
										Math.random(),
										AddOp.$Pl
												.apply2(
														AddOp.$Mn
																.apply2(
																		end,
																		start),
														oneValue)));
		// The sum is forced and coerced to RealNum because floor needs a real; a sum that is not
		// real raises WrongType under the name floor.
		Object forced = Promise.force(sum);
		RealNum value;
		try {
			value = LangObjType.coerceRealNum(forced);
		} catch (ClassCastException e) {
			throw new WrongType(e, "floor", 1, forced);
		}
		// For start 1 and end 3, the sum lies in [1, 4), so the floored result is 1, 2 or 3.
		value = numbers.floor(value);
		// Narrows the floored value to an int.
		return value.intValue();
	}

	/**
	 * This 1 is added to end - start so that end itself can be drawn.
	 */
	static final IntNum oneValue = IntNum.make(1);

	/**
	 * 
	 * @description Generates a float in the interval [ start, end ).
	 * @title generate-random-float
	 * @param start
	 * @param end
	 * 
	 * @returns float
	 */
	static final SimpleSymbol generateRandomFloatSymbol = (SimpleSymbol) new SimpleSymbol(
			"generate-random-float").readResolve();
	public static final ModuleMethod generate$Mnrandom$Mnfloat = new ModuleMethod(
			$instance, 3, generateRandomFloatSymbol, 8194);

	/**
	 * Scales a float in [0, 1) by the absolute width of the interval, then adds the lower bound.
	 * For start 10 and end 4, the width is 6; a fraction of 0.5 gives 3, and adding the swapped
	 * start of 4 gives 7.
	 */
	public static Object generateRandomFloat(Object start, Object end) {
		float randomFraction = sharedRandomGenerator.nextFloat();

		Object randomIntervalLength = AddOp.$Mn.apply2(end, start);
		Object forced = Promise.force(randomIntervalLength);
		Number number;
		try {
			number = (Number) forced;
		} catch (ClassCastException e) {
			throw new WrongType(e, "abs", 1, forced);
		}
		randomIntervalLength = numbers.abs(number);

		Object returnValue = MultiplyOp.$St.apply2(randomFraction,
				randomIntervalLength);

		Object temp = Boolean.FALSE;
		// The swap comes after the width is computed; abs has already made the width independent
		// of order, so the swap only chooses the lower bound as the offset.
		if (Scheme.numGrt.apply2(start, end) != Boolean.FALSE) {
			temp = start;
			start = end;
			end = temp;
		}

		returnValue = AddOp.$Pl.apply2(returnValue, start);
		return returnValue;
	}

	/**
	 * Stays null until run assigns it. All three procedures that read it share a single random
	 * sequence.
	 */
	static Random sharedRandomGenerator;

	/**
	 * 
	 * @description Generates a double in the interval [ 0, 1 ).
	 * @title get-next-double
	 * 
	 * @returns double
	 */
	static final SimpleSymbol getNextDoubleSymbol = (SimpleSymbol) new SimpleSymbol(
			"get-next-double").readResolve();
	public static final ModuleMethod get$Mnnext$Mndouble = new ModuleMethod(
			$instance, 4, getNextDoubleSymbol, 0);

	public static double getNextDouble() {
		return sharedRandomGenerator.nextDouble();
	}

	/**
	 * 
	 * @description Generates an int in the interval [ 0, max-int ).
	 * @title get-next-int
	 * @param max-int
	 * 
	 * @returns int
	 */
	static final SimpleSymbol getNextIntSymbol = (SimpleSymbol) new SimpleSymbol(
			"get-next-int").readResolve();
	public static final ModuleMethod get$Mnnext$Mnint = new ModuleMethod(
			$instance, 5, getNextIntSymbol, 4097);

	/**
	 * Random.nextInt needs a positive bound and throws IllegalArgumentException otherwise.
	 * intValue truncates, so a maxInt of 2.9 gives a bound of 2 and results of 0 or 1.
	 */
	public static int getNextInt(Object maxInt) {
		Object forced = Promise.force(maxInt);
		int bound;
		try {
			bound = ((Number) forced).intValue();
		} catch (ClassCastException e) {
			throw new WrongType(e, "java.util.Random.nextInt(int)", 2, forced);
		}
		return sharedRandomGenerator.nextInt(bound);
	}

	public final void run(CallContext $ctx) {
		// Running the module body creates the shared generator that later calls use.
		sharedRandomGenerator = makeRandom();
	}

	/**
	 * Registers this module.
	 */
	public random() {
		ModuleInfo.register(this);
	}

	public int match0(ModuleMethod moduleMethod, CallContext $ctx) {
		switch (moduleMethod.selector) {
		case 1:
			$ctx.proc = moduleMethod;
			$ctx.pc = 0;
			return 0;
		case 4:
			$ctx.proc = moduleMethod;
			$ctx.pc = 0;
			return 0;
		}
		return super.match0(moduleMethod, $ctx);
	}

	public int match1(ModuleMethod moduleMethod, Object argument, CallContext $ctx) {
		switch (moduleMethod.selector) {
		case 5:
			// Stores the argument unchecked, because getNextInt forces and casts it and raises
			// WrongType itself.
			$ctx.value1 = argument;
			$ctx.proc = moduleMethod;
			$ctx.pc = 1;
			return 0;
		}
		return super.match1(moduleMethod, argument, $ctx);
	}

	public int match2(ModuleMethod moduleMethod, Object first, Object second,
			CallContext $ctx) {
		switch (moduleMethod.selector) {
		// Neither bound is checked here, so type errors come from the arithmetic when the
		// procedure runs.
		case 2:
			$ctx.value1 = first;
			$ctx.value2 = second;
			$ctx.proc = moduleMethod;
			$ctx.pc = 2;
			return 0;
		case 3:
			$ctx.value1 = first;
			$ctx.value2 = second;
			$ctx.proc = moduleMethod;
			$ctx.pc = 2;
			return 0;
		}
		return super.match2(moduleMethod, first, second, $ctx);
	}

	/**
	 * Reports an apply error for any call reaching this point.
	 */
	public void apply(CallContext $ctx) {
		switch ($ctx.pc) {
		default:
			ModuleMethod.applyError();
		}
	}

	public Object apply0(ModuleMethod moduleMethod) {
		switch (moduleMethod.selector) {
		case 1:
			return makeRandom();
		case 4:
			// The double is boxed as a Double for the Scheme caller.
			return getNextDouble();
		}
		return super.apply0(moduleMethod);
	}

	public Object apply1(ModuleMethod moduleMethod, Object argument) {
		switch (moduleMethod.selector) {
		case 5:
			return getNextInt(argument);
		}
		return super.apply1(moduleMethod, argument);
	}

	public Object apply2(ModuleMethod moduleMethod, Object first, Object second) {
		switch (moduleMethod.selector) {
		case 2:
			return generateRandomInt(first, second);
		case 3:
			return generateRandomFloat(first, second);
		}
		return super.apply2(moduleMethod, first, second);
	}

	public static void main(String[] args) {
		ApplicationMainSupport.processArgs(args);
		runAsMain($instance);
	}
}
