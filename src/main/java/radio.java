/*
 * Exposes Swing radio buttons and button groups to Kawa Scheme as five procedures. Each procedure
 * has a ModuleMethod field that holds this module's shared instance and a selector number. The
 * match methods check the arguments and store them in the CallContext. The apply methods dispatch
 * on the selector, force any promised arguments, cast them and call the static Java method. A
 * failed cast raises WrongType, naming the procedure and the argument position.
 */
import gnu.expr.ApplicationMainSupport;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.expr.RunnableModule;
import gnu.kawa.reflect.Invoke;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.CallContext;
import gnu.mapping.Promise;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

import kawa.standard.Scheme;

/**
 * 
 * @description This class contains radio button and button group operations.
 * 
 */
public class radio extends ModuleBody implements Runnable, RunnableModule {
	static {
            // Runs before $instance is built, so the Scheme environment is registered before the
            // constructor registers this module.
            Scheme.registerEnvironment();
	}

	/**
	 * Must be initialized before the ModuleMethod fields below, because each of them passes it as
	 * its handling module and static fields initialize in textual order.
	 */
	static public radio $instance = new radio();

	/**
	 * 
	 * @description Create a textual radio button.
	 * @title make-radio-button
	 * @param text
	 * 
	 * @returns button
	 */
	static final SimpleSymbol makeRadioButtonSymbol = (SimpleSymbol) new SimpleSymbol(
			"make-radio-button").readResolve();
	/**
	 * Selector 1 links this procedure to the case 1 branches of match1 and apply1.
	 */
	public static final ModuleMethod make$Mnradio$Mnbutton = new ModuleMethod(
			$instance, 1, makeRadioButtonSymbol, 4097);

	/**
	 * Builds a JRadioButton through Invoke.make, passing text to its constructor at run time; the
	 * result is therefore typed as Object.
	 */
	public static Object makeRadioButton(CharSequence text) {
		return Invoke.make.apply2(jRadioButtonClass, text);
	}

	/**
	 * 
	 * @description Create a new button group.
	 * @title make-button-group
	 * 
	 * @returns group
	 */
	static final SimpleSymbol makeButtonGroupSymbol = (SimpleSymbol) new SimpleSymbol(
			"make-button-group").readResolve();
	/**
	 * Selector 2 is handled by match0 and apply0 because the procedure takes no arguments.
	 */
	public static final ModuleMethod make$Mnbutton$Mngroup = new ModuleMethod(
			$instance, 2, makeButtonGroupSymbol, 0);

	public static ButtonGroup makeButtonGroup() {
		return new ButtonGroup();
	}

	/**
	 * 
	 * @description Add the buttons among the given values to a button group.
	 * @title add-to-button-group
	 * @param group 
	 * @param button 
	 *            
	 */
	static final SimpleSymbol addToButtonGroupSymbol = (SimpleSymbol) new SimpleSymbol(
			"add-to-button-group").readResolve();
	/**
	 * Selector 3 is handled by matchN and applyN, which split off the group and pass the remaining
	 * arguments as an array.
	 */
	public static final ModuleMethod add$Mnto$Mnbutton$Mngroup = new ModuleMethod(
			$instance, 3, addToButtonGroupSymbol, -4095);

	/**
	 * Returns a list with one empty Values entry per argument, in argument order, whether or not
	 * that argument was a button. For example, a button, a string and a second button add two
	 * buttons to the group and return a three-element list.
	 */
	public static LList addToButtonGroup$V(ButtonGroup group, Object[] buttons) {
		// Wraps the whole array as a Scheme list. An empty array gives the empty list, so the loop
		// never runs and the empty list is returned.
		Object forced = Promise.force(LList.makeList(buttons, 0));
		LList buttonList;
		try {
			buttonList = (LList) forced;
		} catch (ClassCastException e) {
			throw new WrongType(e, "add-to-button-group", 2, forced);
		}
		Object result = LList.Empty;
		// Walks the list pair by pair until it reaches the empty list. Each element's entry is
		// pushed onto the front of result, which is why result is reversed at the end.
		for (Object rest = buttonList; rest != LList.Empty;) {
			forced = Promise.force(rest);
			Pair pair;
			try {
				pair = (Pair) forced;
			} catch (ClassCastException e) {
				throw new WrongType(e, "arg0", -2, forced);
			}
			Object next = pair.getCdr();
			forced = pair.getCar();
			Values value;
			// values that are not buttons are skipped
			if (forced instanceof AbstractButton) {
				Object forcedButton = Promise.force(forced);
				AbstractButton abstractButton;
				try {
					abstractButton = (AbstractButton) forcedButton;
				} catch (ClassCastException e0) {
					throw new WrongType(e0,
							"javax.swing.ButtonGroup.add(javax.swing.AbstractButton)",
							2, forcedButton);
				}
				// A ButtonGroup keeps at most one of its buttons selected, so adding this button
				// ties its selection to the others in the group.
				group.add(abstractButton);
				value = Values.empty;
			} else {
				value = Values.empty;
			}
			result = Pair.make(value, result);
			rest = next;
		}
		// Reverses the accumulated entries in place to restore argument order.
		return LList.reverseInPlace(result);
	}

	/**
	 * 
	 * @description Tell whether a radio button is selected.
	 * @title radio-button-selected?
	 * @param button 
	 * 
	 * @returns boolean 
	 */
	static final SimpleSymbol radioButtonSelectedSymbol = (SimpleSymbol) new SimpleSymbol(
			"radio-button-selected?").readResolve();
	public static final ModuleMethod radio$Mnbutton$Mnselected$Qu = new ModuleMethod(
			$instance, 4, radioButtonSelectedSymbol, 4097);

	public static boolean isRadioButtonSelected(JRadioButton button) {
		return button.isSelected();
	}

	/**
	 * 
	 * @description Set whether a radio button is selected.
	 * @title radio-button-set-selected
	 * @param button
	 * @param selected
	 */
	static final SimpleSymbol radioButtonSetSelectedSymbol = (SimpleSymbol) new SimpleSymbol(
			"radio-button-set-selected").readResolve();
	/**
	 * Selector 5 is handled by match2 and apply2.
	 */
	public static final ModuleMethod radio$Mnbutton$Mnset$Mnselected = new ModuleMethod(
			$instance, 5, radioButtonSetSelectedSymbol, 8194);

	public static void radioButtonSetSelected(JRadioButton button,
			boolean selected) {
		button.setSelected(selected);
	}

	/**
	 * This is the class that makeRadioButton hands to Invoke.make.
	 */
	static final Class jRadioButtonClass = JRadioButton.class;
        
	/**
	 * Left empty because all fields are set during class initialization, so the module body has
	 * nothing to set up.
	 */
	public final void run(CallContext $ctx) {
	}

	/**
         * Registers this module.
         */
	public radio() {
		ModuleInfo.register(this);
	}

	/**
	 * Accepts only make-button-group here. The pc value differs by arity: 0 here, 1 in match1, 2
	 * in match2 and 5 in matchN.
	 */
	public int match0(ModuleMethod moduleMethod, CallContext $ctx) {
		switch (moduleMethod.selector) {
		case 2:
			$ctx.proc = moduleMethod;
			$ctx.pc = 0;
			return 0;
		}
		return super.match0(moduleMethod, $ctx);
	}

	/**
	 * Checks the forced argument's type before accepting it: make-radio-button needs a
	 * CharSequence and radio-button-selected? needs a JRadioButton. On a mismatch nothing is
	 * stored, and a nonzero code is returned instead of 0.
	 */
	public int match1(ModuleMethod moduleMethod, Object argument, CallContext $ctx) {
		switch (moduleMethod.selector) {
		case 1:
			Object forced = Promise.force(argument);
			if (forced instanceof CharSequence) {
				$ctx.value1 = forced;
				$ctx.proc = moduleMethod;
				$ctx.pc = 1;
				return 0;
			}
			return -786431;
		case 4:
			forced = Promise.force(argument);

			if (forced instanceof JRadioButton) {
				$ctx.value1 = forced;
				$ctx.proc = moduleMethod;
				$ctx.pc = 1;
				return 0;
			}
			return -786431;
		}
		return super.match1(moduleMethod, argument, $ctx);
	}

	/**
	 * Only the first argument is type-checked. The second is stored forced but unchecked, because
	 * apply2 turns any value into a boolean.
	 */
	public int match2(ModuleMethod moduleMethod, Object first, Object second,
			CallContext $ctx) {
		switch (moduleMethod.selector) {
		case 5:
			Object forced = Promise.force(first);
			if (forced instanceof JRadioButton) {
				$ctx.value1 = forced;
				$ctx.value2 = Promise.force(second);
				$ctx.proc = moduleMethod;
				$ctx.pc = 2;
				return 0;
			}
			return -786431;
		}
		return super.match2(moduleMethod, first, second, $ctx);
	}

	/**
	 * Accepts any argument array; the group's type is checked only later, in applyN.
	 */
	public int matchN(ModuleMethod moduleMethod, Object[] argsArray,
			CallContext $ctx) {
		switch (moduleMethod.selector) {
		case 3:
			$ctx.values = argsArray;
			$ctx.proc = moduleMethod;
			$ctx.pc = 5;
			return 0;
		}
		return super.matchN(moduleMethod, argsArray, $ctx);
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
		case 2:
			return makeButtonGroup();
		}
		return super.apply0(moduleMethod);
	}

	public Object apply1(ModuleMethod moduleMethod, Object argument) {
		switch (moduleMethod.selector) {
		case 1:
			// The WrongType raised below reports the original argument, not the forced value, as
			// position 1.
			Object forced = Promise.force(argument);
			CharSequence text;
			try {
				text = (CharSequence) forced;
			} catch (ClassCastException e) {
				throw new WrongType(e, "make-radio-button", 1, argument);
			}
			return makeRadioButton(text);
		case 4:
			forced = Promise.force(argument);
			JRadioButton button;
			try {
				button = (JRadioButton) forced;
			} catch (ClassCastException e) {
				throw new WrongType(e, "radio-button-selected?", 1, argument);
			}
			// Maps the Java boolean onto the shared Boolean constants; Boolean.FALSE is the value
			// that apply2 tests against.
			return isRadioButtonSelected(button) ? Boolean.TRUE
					: Boolean.FALSE;
		}
		return super.apply1(moduleMethod, argument);
	}

	public Object apply2(ModuleMethod moduleMethod, Object first, Object second) {
		switch (moduleMethod.selector) {
		case 5:
			Object forced = Promise.force(first);
			JRadioButton button;
			try {
				button = (JRadioButton) forced;
			} catch (ClassCastException e) {
				throw new WrongType(e, "radio-button-set-selected", 1, first);
			}
			forced = Promise.force(second);
			boolean selected;
			try {
				// Follows Scheme truth: every value except Boolean.FALSE selects the button, so 0
				// and the empty list also select it.
				selected = forced != Boolean.FALSE;
			} catch (ClassCastException e0) {
				throw new WrongType(e0, "radio-button-set-selected", 2, second);
			}
			radioButtonSetSelected(button, selected);
			// Returns no values because the procedure is called only for its effect.
			return Values.empty;
		}
		return super.apply2(moduleMethod, first, second);
	}

	public Object applyN(ModuleMethod moduleMethod, Object[] argsArray) {
		switch (moduleMethod.selector) {
		case 3:
			Object forced = Promise.force(argsArray[0]);
			ButtonGroup group;
			try {
				group = (ButtonGroup) forced;
			} catch (ClassCastException e) {
				throw new WrongType(e, "add-to-button-group", 1, forced);
			}
			// Shifts the arguments after the group down by one. With four arguments, count is 3
			// and args[0..2] receive argsArray[1..3].
			int count = argsArray.length - 1;
			Object[] args = new Object[count];
			while (--count >= 0) {
				args[count] = argsArray[count + 1];
			}
			return addToButtonGroup$V(group, args);
		}
		return super.applyN(moduleMethod, argsArray);
	}

	public static void main(String[] args) {
		// Processes the command-line arguments before running the module body as a program.
		ApplicationMainSupport.processArgs(args);
		runAsMain($instance);
	}
}
