/*
 * Exposes Swing JCheckBox operations to Kawa Scheme as four procedures: make-checkbox,
 * get-checkbox-value, set-checkbox-value and set-checkbox-text-alignment. The static initialiser
 * interns the procedure names and the symbols left and right, creates the single module instance
 * and binds each procedure to a selector from 1 to 4. Scheme calls go through matchN for type
 * checks, then applyN. applyN forces promises, casts arguments and converts between Scheme values
 * and Java booleans before calling the static methods.
 */
import gnu.expr.ApplicationMainSupport;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.expr.RunnableModule;
import gnu.kawa.functions.IsEqual;
import gnu.mapping.CallContext;
import gnu.mapping.Promise;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

import javax.swing.JCheckBox;
import javax.swing.SwingConstants;

import kawa.standard.Scheme;

/**
 * Checkbox module for creating interactive Swing checkboxes.
 * Provides checkbox creation and manipulation functions.
 */
public class checkbox extends ModuleBody implements Runnable, RunnableModule {

    /**
     * Interned names; left and right are the only alignment keywords that setCheckboxTextAlignment
     * acts on.
     */
    static final SimpleSymbol makeCheckboxSym;
    static final SimpleSymbol getCheckboxValueSym;
    static final SimpleSymbol setCheckboxValueSym;
    static final SimpleSymbol left;
    static final SimpleSymbol right;
    static final SimpleSymbol setCheckboxTextAlignmentSym;

    /**
     * Create a new JCheckBox with the specified label.
     */
    public static JCheckBox makeCheckbox(String title) {
        return new JCheckBox(title);
    }

    /**
     * Get the selected state of the checkbox.
     */
    public static boolean getCheckboxValue(JCheckBox checkbox) {
        // getSelectedObjects returns null when the box is unselected and an array holding the
        // label when it is selected. Testing for null with IsEqual and negating the result gives
        // the selected state.
        return !IsEqual.apply(null, checkbox.getSelectedObjects());
    }

    /**
     * Set the selected state of the checkbox.
     */
    public static void setCheckboxValue(JCheckBox checkbox, boolean flag) {
        checkbox.setSelected(flag);
    }

    /**
     * Set text alignment for checkbox (left or right).
     */
    public static void setCheckboxTextAlignment(JCheckBox checkbox,
            Symbol pos) {
        // eqv? works because left and right are interned, so a symbol 'left read from Scheme is
        // the same object. Any other symbol, such as 'center, fails both tests and leaves the text
        // position unchanged.
        if (Scheme.isEqv.apply2(pos, left) != Boolean.FALSE) {
            checkbox.setHorizontalTextPosition(SwingConstants.LEFT);
        } else if (Scheme.isEqv.apply2(pos, right) != Boolean.FALSE) {
            checkbox.setHorizontalTextPosition(SwingConstants.RIGHT);
        }
    }

    /**
     * Empty: all setup is in the static initialiser.
     */
    public final void run(CallContext $ctx) {
    }

    /**
     * Procedure objects visible to Scheme, with selectors 1 to 4 in declaration order.
     */
    public static final ModuleMethod make$Mncheckbox;
    public static final ModuleMethod get$Mncheckbox$Mnvalue;
    public static final ModuleMethod set$Mncheckbox$Mnvalue;
    public static final ModuleMethod set$Mncheckbox$Mntext$Mnalignment;
    /**
     * Single instance created in the static initialiser; every ModuleMethod dispatches back into
     * it.
     */
    public static checkbox $instance;

    public checkbox() {
        ModuleInfo.register(this);
    }

    // -786431 / -786430: argument 1 / argument 2 has the wrong type
    public int match1(ModuleMethod method, Object arg1, CallContext ctx) {
        // Case 1 (make-checkbox) accepts any value and stores it forced; apply1 converts it to
        // text. Case 2 (get-checkbox-value) requires a JCheckBox.
        switch (method.selector) {
            case 1:
                ctx.value1 = Promise.force(arg1);
                ctx.proc = method;
                ctx.pc = 1;
                return 0;
            case 2:
                arg1 = Promise.force(arg1);
                if (!(arg1 instanceof JCheckBox)) {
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

    /**
     * Case 3 stores arg2 forced but unchecked, because any value is a valid Scheme truth value.
     * Case 4 requires a Symbol as the second argument.
     */
    public int match2(ModuleMethod method, Object arg1, Object arg2, CallContext ctx) {
        switch (method.selector) {
            case 3:
                arg1 = Promise.force(arg1);
                if (!(arg1 instanceof JCheckBox)) {
                    return -786431;
                }
                ctx.value1 = arg1;
                ctx.value2 = Promise.force(arg2);
                ctx.proc = method;
                ctx.pc = 2;
                return 0;
            case 4:
                arg1 = Promise.force(arg1);
                if (!(arg1 instanceof JCheckBox)) {
                    return -786431;
                }
                ctx.value1 = arg1;
                arg2 = Promise.force(arg2);
                if (!(arg2 instanceof Symbol)) {
                    return -786430;
                }
                ctx.value2 = arg2;
                ctx.proc = method;
                ctx.pc = 2;
                return 0;
            default:
                return super.match2(method, arg1, arg2, ctx);
        }
    }

    public void apply(CallContext ctx) {
        // There is no case here, so every pc reaches applyError.
        switch (ctx.pc) {
            default:
                ModuleMethod.applyError();
        }
    }

    public Object apply1(ModuleMethod method, Object arg1) {
        switch (method.selector) {
            case 1: {
                Object value = Promise.force(arg1);
                // A non-string title is turned into text with toString; for example, the number 5
                // becomes the label "5". A null stays null instead of becoming the string "null".
                return makeCheckbox((value == null) ? null : value.toString());
            }
            case 2: {
                Object value = Promise.force(arg1);
                JCheckBox box;
                try {
                    box = (JCheckBox) value;
                } catch (ClassCastException ex) {
                    throw new WrongType(ex, "get-checkbox-value", 1, arg1);
                }
                // Maps the Java boolean to Scheme's Boolean.TRUE or Boolean.FALSE.
                return (getCheckboxValue(box)) ? Boolean.TRUE : Boolean.FALSE;
            }
            default:
                return super.apply1(method, arg1);
        }
    }

    public Object apply2(ModuleMethod method, Object arg1, Object arg2) {
        switch (method.selector) {
            case 3: {
                Object value1 = Promise.force(arg1);
                JCheckBox box;
                try {
                    box = (JCheckBox) value1;
                } catch (ClassCastException ex) {
                    throw new WrongType(ex, "set-checkbox-value", 1, arg1);
                }
                Object value2 = Promise.force(arg2);
                // Scheme truthiness: only #f clears the box, and any other value, such as 0,
                // checks it.
                setCheckboxValue(box, value2 != Boolean.FALSE);
                return Values.empty;
            }
            case 4: {
                Object value1 = Promise.force(arg1);
                JCheckBox box;
                try {
                    box = (JCheckBox) value1;
                } catch (ClassCastException ex) {
                    throw new WrongType(ex, "set-checkbox-text-alignment", 1, arg1);
                }
                Object value2 = Promise.force(arg2);
                Symbol symbol;
                try {
                    // A non-symbol second argument is reported as position 2 of
                    // set-checkbox-text-alignment.
                    symbol = (Symbol) value2;
                } catch (ClassCastException ex) {
                    throw new WrongType(ex, "set-checkbox-text-alignment", 2, arg2);
                }
                setCheckboxTextAlignment(box, symbol);
                return Values.empty;
            }
            default:
                return super.apply2(method, arg1, arg2);
        }
    }

    static {
        // Runs first so the Scheme environment exists before symbols and procedures are created.
        Scheme.registerEnvironment();
        setCheckboxTextAlignmentSym = (SimpleSymbol) (new SimpleSymbol("set-checkbox-text-alignment")).readResolve();
        setCheckboxValueSym = (SimpleSymbol) (new SimpleSymbol("set-checkbox-value")).readResolve();
        getCheckboxValueSym = (SimpleSymbol) (new SimpleSymbol("get-checkbox-value")).readResolve();
        makeCheckboxSym = (SimpleSymbol) (new SimpleSymbol("make-checkbox")).readResolve();
        // left and right are interned so setCheckboxTextAlignment can compare them with eqv?.
        right = (SimpleSymbol) (new SimpleSymbol("right")).readResolve();
        left = (SimpleSymbol) (new SimpleSymbol("left")).readResolve();
        // The instance must exist before the ModuleMethods below, which each take it as their
        // owning module.
        $instance = new checkbox();
        checkbox module = $instance;
        // The second argument is the selector tested in the match and apply switches and must
        // match those cases.
        make$Mncheckbox = new ModuleMethod(module, 1, makeCheckboxSym, 4097);
        get$Mncheckbox$Mnvalue = new ModuleMethod(module, 2, getCheckboxValueSym, 4097);
        set$Mncheckbox$Mnvalue = new ModuleMethod(module, 3, setCheckboxValueSym, 8194);
        set$Mncheckbox$Mntext$Mnalignment = new ModuleMethod(module, 4, setCheckboxTextAlignmentSym, 8194);
    }

    public static void main(String[] args) {
        // Command-line arguments are processed before the module is run as a program.
        ApplicationMainSupport.processArgs(args);
        ModuleBody.runAsMain($instance);
    }
}
