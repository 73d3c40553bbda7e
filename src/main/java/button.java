/*
 * Exposes Swing JButton operations to Kawa Scheme code as six procedures: make-button, set-button,
 * set-button-label, get-button-label, set-button-selected and is-button-selected. The static
 * initialiser interns each procedure name as a symbol, builds the single module instance and wraps
 * each procedure in a ModuleMethod with its own selector number. When Scheme calls one, the matchN
 * method for that argument count checks types and records the arguments in the CallContext. The
 * applyN methods force promises, cast arguments and call the static Java method for that selector.
 * Scheme #f (Boolean.FALSE) means no action or off, and any other value counts as true.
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

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;

import kawa.standard.Scheme;

/**
 * Button module for creating interactive Swing buttons.
 * Provides button creation and manipulation functions.
 */
public class button extends ModuleBody implements Runnable, RunnableModule {

    /**
     * Interned Scheme names, assigned once in the static initialiser; each names one ModuleMethod
     * below.
     */
    static final SimpleSymbol makeButtonSym;
    static final SimpleSymbol setButtonSym;
    static final SimpleSymbol setButtonLabelSym;
    static final SimpleSymbol getButtonLabelSym;
    static final SimpleSymbol setButtonSelectedSym;
    static final SimpleSymbol isButtonSelectedSym;

    /**
     * Create a new JButton with the specified label.
     */
    public static JButton makeButton(String name) {
        // Boolean.FALSE as the action means no Action is attached; the third argument is never
        // read.
        return makeButton(name, Boolean.FALSE, Boolean.FALSE);
    }

    /**
     * Create a new JButton with the specified label and action.
     */
    public static JButton makeButton(String name, Object action) {
        // Delegates with Boolean.FALSE as the unread third argument.
        return makeButton(name, action, Boolean.FALSE);
    }

    /**
     * Create a new JButton with the specified label and action.
     * The third argument is not used.
     */
    public static JButton makeButton(String buttonName, Object action,
            Object unused) {
        JButton button = new JButton(buttonName);
        // Identity comparison with Boolean.FALSE, Scheme's #f; any other value must turn out to be
        // a Swing Action.
        if (action != Boolean.FALSE) {
            // Forcing first lets a lazy Scheme value stand in for the Action.
            Object forced = Promise.force(action);
            Action buttonAction;
            try {
                buttonAction = (Action) forced;
            } catch (ClassCastException ex) {
                // A value that is not an Action becomes a Scheme WrongType error naming setAction
                // and argument position 2.
                throw new WrongType(ex, "javax.swing.JButton.setAction(javax.swing.Action)", 2, forced);
            }
            button.setAction(buttonAction);
        }
        return button;
    }

    /**
     * Set the enabled state of the button.
     */
    public static void setButton(JButton button, Object enabled) {
        // Scheme truthiness: only #f disables the button, so a value such as 0 still enables it.
        button.setEnabled(Promise.force(enabled) != Boolean.FALSE);
    }

    /**
     * Set the label text of the button.
     */
    public static void setButtonLabel(JButton button, String name) {
        button.setText(name);
    }

    /**
     * Get the label text of the button.
     */
    public static String getButtonLabel(JButton button) {
        return button.getText();
    }

    /**
     * Set the selected state of the button.
     */
    public static void setButtonSelected(JButton button, Object selected) {
        // Same rule as setButton: only #f clears the selection, and any other forced value selects
        // the button.
        button.setSelected(Promise.force(selected) != Boolean.FALSE);
    }

    /**
     * Check if the button is selected.
     */
    public static boolean isButtonSelected(AbstractButton button) {
        // Takes AbstractButton rather than JButton, so a JCheckBox from the checkbox module is
        // accepted as well; match1 case 8 checks the same type.
        return button.isSelected();
    }

    /**
     * Empty: running the module body does no work of its own, and all setup happens in the static
     * initialiser.
     */
    public final void run(CallContext $ctx) {
    }

    /**
     * Procedure objects visible to Scheme; the selector given at construction (1 and 4 to 8)
     * routes each call through the match and apply switches.
     */
    public static final ModuleMethod make$Mnbutton;
    public static final ModuleMethod set$Mnbutton;
    public static final ModuleMethod set$Mnbutton$Mnlabel;
    public static final ModuleMethod get$Mnbutton$Mnlabel;
    public static final ModuleMethod set$Mnbutton$Mnselected;
    public static final ModuleMethod is$Mnbutton$Mnselected;
    /**
     * Single instance created in the static initialiser; every ModuleMethod dispatches back into
     * it.
     */
    public static button $instance;

    /**
     * Registration makes this instance known to Kawa's module bookkeeping.
     */
    public button() {
        ModuleInfo.register(this);
    }

    // -786431 / -786430: argument 1 / argument 2 has the wrong type
    public int match1(ModuleMethod method, Object arg1, CallContext ctx) {
        // One-argument forms: selector 1 is make-button with just a label, 6 is get-button-label
        // and 8 is is-button-selected. Each forces its argument, rejects a wrong type before any
        // call happens, then stores it in ctx with pc set to the argument count.
        switch (method.selector) {
            case 1:
                arg1 = Promise.force(arg1);
                if (!(arg1 instanceof String)) {
                    return -786431;
                }
                ctx.value1 = arg1;
                ctx.proc = method;
                ctx.pc = 1;
                return 0;
            case 6:
                arg1 = Promise.force(arg1);
                if (!(arg1 instanceof JButton)) {
                    return -786431;
                }
                ctx.value1 = arg1;
                ctx.proc = method;
                ctx.pc = 1;
                return 0;
            case 8:
                arg1 = Promise.force(arg1);
                if (!(arg1 instanceof AbstractButton)) {
                    return -786431;
                }
                ctx.value1 = arg1;
                ctx.proc = method;
                ctx.pc = 1;
                return 0;
            default:
                return super.match1(method, arg1, ctx);
        }
    }

    public int match2(ModuleMethod method, Object arg1, Object arg2, CallContext ctx) {
        // Two-argument forms: 1 is make-button with an action, 4 is set-button, 5 is
        // set-button-label and 7 is set-button-selected. Only case 5 type-checks the second
        // argument. In the other cases arg2 is stored unforced, and the static method forces it
        // later.
        switch (method.selector) {
            case 1:
                arg1 = Promise.force(arg1);
                if (!(arg1 instanceof String)) {
                    return -786431;
                }
                ctx.value1 = arg1;
                ctx.value2 = arg2;
                ctx.proc = method;
                ctx.pc = 2;
                return 0;
            case 4:
                arg1 = Promise.force(arg1);
                if (!(arg1 instanceof JButton)) {
                    return -786431;
                }
                ctx.value1 = arg1;
                ctx.value2 = arg2;
                ctx.proc = method;
                ctx.pc = 2;
                return 0;
            case 5:
                arg1 = Promise.force(arg1);
                if (!(arg1 instanceof JButton)) {
                    return -786431;
                }
                ctx.value1 = arg1;
                // Forced before the instanceof test, so a promise that yields a String passes.
                arg2 = Promise.force(arg2);
                if (!(arg2 instanceof String)) {
                    return -786430;
                }
                ctx.value2 = arg2;
                ctx.proc = method;
                ctx.pc = 2;
                return 0;
            case 7:
                arg1 = Promise.force(arg1);
                if (!(arg1 instanceof JButton)) {
                    return -786431;
                }
                ctx.value1 = arg1;
                ctx.value2 = arg2;
                ctx.proc = method;
                ctx.pc = 2;
                return 0;
            default:
                return super.match2(method, arg1, arg2, ctx);
        }
    }

    public int match3(ModuleMethod method, Object arg1, Object arg2, Object arg3, CallContext ctx) {
        // Only make-button takes three arguments; the second and third are passed through
        // unchecked.
        switch (method.selector) {
            case 1:
                arg1 = Promise.force(arg1);
                if (!(arg1 instanceof String)) {
                    return -786431;
                }
                ctx.value1 = arg1;
                ctx.value2 = arg2;
                ctx.value3 = arg3;
                ctx.proc = method;
                ctx.pc = 3;
                return 0;
            default:
                return super.match3(method, arg1, arg2, arg3, ctx);
        }
    }

    public void apply(CallContext ctx) {
        // There is no case here, so every pc reaches applyError.
        switch (ctx.pc) {
            default:
                ModuleMethod.applyError();
        }
    }

    /**
     * Forces and casts again instead of relying on match1. A direct apply1 call with a bad
     * argument then raises WrongType naming the Scheme procedure and position 1, not a bare
     * ClassCastException.
     */
    public Object apply1(ModuleMethod method, Object arg1) {
        switch (method.selector) {
            case 1: {
                Object value = Promise.force(arg1);
                String name;
                try {
                    name = (String) value;
                } catch (ClassCastException ex) {
                    // The error reports the original, unforced argument.
                    throw new WrongType(ex, "make-button", 1, arg1);
                }
                return makeButton(name);
            }
            case 6: {
                Object value = Promise.force(arg1);
                JButton button;
                try {
                    button = (JButton) value;
                } catch (ClassCastException ex) {
                    throw new WrongType(ex, "get-button-label", 1, arg1);
                }
                return getButtonLabel(button);
            }
            case 8: {
                Object value = Promise.force(arg1);
                AbstractButton button;
                try {
                    button = (AbstractButton) value;
                } catch (ClassCastException ex) {
                    throw new WrongType(ex, "is-button-selected", 1, arg1);
                }
                // Maps the Java boolean to Scheme's Boolean.TRUE or Boolean.FALSE.
                return (isButtonSelected(button)) ? Boolean.TRUE : Boolean.FALSE;
            }
            default:
                return super.apply1(method, arg1);
        }
    }

    public Object apply2(ModuleMethod method, Object arg1, Object arg2) {
        switch (method.selector) {
            case 1: {
                Object value = Promise.force(arg1);
                String name;
                try {
                    name = (String) value;
                } catch (ClassCastException ex) {
                    throw new WrongType(ex, "make-button", 1, arg1);
                }
                return makeButton(name, arg2);
            }
            case 4: {
                Object value = Promise.force(arg1);
                JButton button;
                try {
                    button = (JButton) value;
                } catch (ClassCastException ex) {
                    throw new WrongType(ex, "set-button", 1, arg1);
                }
                setButton(button, arg2);
                // Values.empty is Kawa's empty multiple-value result, so the setters return
                // nothing to Scheme.
                return Values.empty;
            }
            case 5: {
                Object value1 = Promise.force(arg1);
                JButton button;
                try {
                    button = (JButton) value1;
                } catch (ClassCastException ex) {
                    throw new WrongType(ex, "set-button-label", 1, arg1);
                }
                // The arguments are checked in order, so when both are bad the error reports
                // position 1.
                Object value2 = Promise.force(arg2);
                String name;
                try {
                    name = (String) value2;
                } catch (ClassCastException ex) {
                    throw new WrongType(ex, "set-button-label", 2, arg2);
                }
                setButtonLabel(button, name);
                return Values.empty;
            }
            case 7: {
                Object value = Promise.force(arg1);
                JButton button;
                try {
                    button = (JButton) value;
                } catch (ClassCastException ex) {
                    throw new WrongType(ex, "set-button-selected", 1, arg1);
                }
                setButtonSelected(button, arg2);
                return Values.empty;
            }
            default:
                return super.apply2(method, arg1, arg2);
        }
    }

    public Object apply3(ModuleMethod method, Object arg1, Object arg2, Object arg3) {
        switch (method.selector) {
            case 1: {
                Object value = Promise.force(arg1);
                String name;
                try {
                    name = (String) value;
                } catch (ClassCastException ex) {
                    throw new WrongType(ex, "make-button", 1, arg1);
                }
                // The action and the unused third value are forwarded as given; makeButton forces
                // the action itself.
                return makeButton(name, arg2, arg3);
            }
            default:
                return super.apply3(method, arg1, arg2, arg3);
        }
    }

    static {
        // Runs first so the Scheme environment exists before symbols and procedures are created.
        Scheme.registerEnvironment();
        // readResolve returns the interned symbol, so each of these is the same object as that
        // name read from Scheme source.
        isButtonSelectedSym = (SimpleSymbol) (new SimpleSymbol("is-button-selected")).readResolve();
        setButtonSelectedSym = (SimpleSymbol) (new SimpleSymbol("set-button-selected")).readResolve();
        getButtonLabelSym = (SimpleSymbol) (new SimpleSymbol("get-button-label")).readResolve();
        setButtonLabelSym = (SimpleSymbol) (new SimpleSymbol("set-button-label")).readResolve();
        setButtonSym = (SimpleSymbol) (new SimpleSymbol("set-button")).readResolve();
        makeButtonSym = (SimpleSymbol) (new SimpleSymbol("make-button")).readResolve();
        // The instance must exist before the ModuleMethods below, which each take it as their
        // owning module.
        $instance = new button();
        button module = $instance;
        // The second argument is the selector tested in the switches above and must match those
        // cases.
        make$Mnbutton = new ModuleMethod(module, 1, makeButtonSym, 12289);
        set$Mnbutton = new ModuleMethod(module, 4, setButtonSym, 8194);
        set$Mnbutton$Mnlabel = new ModuleMethod(module, 5, setButtonLabelSym, 8194);
        get$Mnbutton$Mnlabel = new ModuleMethod(module, 6, getButtonLabelSym, 4097);
        set$Mnbutton$Mnselected = new ModuleMethod(module, 7, setButtonSelectedSym, 8194);
        is$Mnbutton$Mnselected = new ModuleMethod(module, 8, isButtonSelectedSym, 4097);
    }

    public static void main(String[] args) {
        // Command-line arguments are processed before the module is run as a program.
        ApplicationMainSupport.processArgs(args);
        ModuleBody.runAsMain($instance);
    }
}
