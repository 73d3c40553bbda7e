/*
 * Exposes Swing menu building to Kawa Scheme code as a module of procedures such as make-menu,
 * add-menuitem-at and set-menu-item-accelerator, each a ModuleMethod created in the static block
 * with a numeric selector and bound to the one $instance. A Scheme call passes through two steps.
 * First a matchN method forces promised arguments, checks their Java types and stores them in the
 * CallContext. Then an applyN method forces and casts them again and calls the static Java helper
 * for that selector. The helpers are thin wrappers over JMenuBar, JMenu, JMenuItem,
 * JCheckBoxMenuItem, JPopupMenu and JSeparator. Selector numbers in the static block and in every
 * switch must stay in step.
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
import gnu.text.Char;

import java.awt.Component;
import java.awt.Toolkit;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

import kawa.lib.characters;
import kawa.standard.Scheme;

/**
 * Extends ModuleBody to get Kawa's default match and apply hooks, which the overrides below fall
 * back to for unknown selectors. Runnable and RunnableModule let main run the module as a program.
 */
public class menu extends ModuleBody implements Runnable, RunnableModule
{

    /**
     * Each public ModuleMethod field is the procedure object Scheme code sees under the name in
     * the matching Lit symbol. It is assigned once in the static block, after $instance exists.
     */
    public static final ModuleMethod add$Mnmenu$Mnaction;
    public static final ModuleMethod add$Mnmenu$Mnbar;
    public static final ModuleMethod add$Mnmenuitem$Mnat;
    public static final ModuleMethod get$Mncheckbox$Mnmenu$Mnitem;
    /**
     * The Lit symbols hold the Scheme-visible procedure names. Each is interned through
     * readResolve in the static block and passed to the ModuleMethod constructor as that
     * procedure's name.
     */
    final static SimpleSymbol Lit87;
    public static final ModuleMethod make$Mnmenu$Mnbar;
    public static final ModuleMethod make$Mnmenu;
    public static final ModuleMethod make$Mnmenu$Mnitem;
    final static SimpleSymbol Lit88;
    public static final ModuleMethod make$Mncheckbox$Mnmenu$Mnitem;
    public static final ModuleMethod make$Mnseparator;
    public static final ModuleMethod set$Mncheckbox$Mnmenu$Mnitem;
    public static final ModuleMethod set$Mnmenu$Mnitem$Mnaccelerator;
    static final SimpleSymbol Lit89;
    public static final ModuleMethod set$Mnmenu$Mnmnemonic;
    static final SimpleSymbol Lit90;
    public static final ModuleMethod set$Mnmenu$Mnitem$Mnmnemonic;
    static final SimpleSymbol Lit91;
    public static final ModuleMethod set$Mnmenu$Mnitem$Mntext;
    static final SimpleSymbol Lit92;
    public static final ModuleMethod set$Mnmenuitem$Mncomponent;
    static final SimpleSymbol Lit93;
    public static final ModuleMethod make$Mnpopup$Mnmenu;
    public static final ModuleMethod remove$Mnmenuitem$Mnat;
    /**
     * The single module object that every ModuleMethod dispatches through. It is created in the
     * static block before any ModuleMethod, since each one is constructed with it.
     */
    public static menu $instance;
    static final SimpleSymbol Lit94;
    static final SimpleSymbol Lit95;
    static final SimpleSymbol Lit96;
    static final SimpleSymbol Lit97;
    static final SimpleSymbol Lit78;
    static final SimpleSymbol Lit79;
    static final SimpleSymbol Lit80;
    static final SimpleSymbol Lit81;
    static final SimpleSymbol Lit82;
    static final SimpleSymbol Lit83;
    static final SimpleSymbol Lit84;
    public static final ModuleMethod get$Mnmenu$Mncomponent$Mncount;
    
    /**
     * The new bar is empty; it only shows in a window once passed to addMenuBar.
     */
    public static JMenuBar makeMenuBar() {
        return new JMenuBar();
    }
    
    /**
     * A null title gives a menu with no text, per JMenu's constructor.
     */
    public static JMenu makeMenu(final String title) {
        return new JMenu(title);
    }
    
    public static JMenuItem makeMenuItem(final String title) {
        return new JMenuItem(title);
    }
    
    /**
     * The key may be a lazy promise, so it is forced before the Char check. The key's character
     * code becomes the KeyStroke key code, combined with the platform's menu shortcut modifier,
     * such as Ctrl or Command. For example #\S has code 83, giving a keystroke for key code 83
     * with that modifier. The rest arguments in args are accepted but not read here.
     */
    public static void setMenuItemAccelerator$V(final JMenuItem item, final Object acceleratorKey, final Object[] args) {
        final Object key = Promise.force(acceleratorKey);
        Char c;
        try {
            // A non-Char key raises WrongType naming char->integer, argument 1, rather than this
            // procedure.
            c = (Char)key;
        }
        catch (ClassCastException e) {
            throw new WrongType(e, "char->integer", 1, key);
        }
        item.setAccelerator(KeyStroke.getKeyStroke(characters.char$To$Integer(c), Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
    }
    
    /**
     * Same forcing and Char check as the accelerator setter. The character code becomes the
     * mnemonic, so #\F sets mnemonic 70, and Swing underlines the first F in the menu title.
     */
    public static void setMenuMnemonic(final JMenu menu1, final Object mnemonicKey) {
        final Object key = Promise.force(mnemonicKey);
        Char c;
        try {
            c = (Char)key;
        }
        catch (ClassCastException e) {
            throw new WrongType(e, "char->integer", 1, key);
        }
        menu1.setMnemonic(characters.char$To$Integer(c));
    }
    
    /**
     * Works like setMenuMnemonic but on any JMenuItem. A mnemonic whose character is absent from
     * the item text is still stored, but Swing has nothing to underline.
     */
    public static void setMenuItemMnemonic(final JMenuItem item, final Object mnemonicKey) {
        final Object key = Promise.force(mnemonicKey);
        Char c;
        try {
            c = (Char)key;
        }
        catch (ClassCastException e) {
            throw new WrongType(e, "char->integer", 1, key);
        }
        item.setMnemonic(characters.char$To$Integer(c));
    }
    
    /**
     * Any CharSequence is accepted, so Kawa string types work. It is converted to a Java String,
     * and a null title is passed through as null to clear the text.
     */
    public static void setMenuItemText(final JMenuItem item, final CharSequence title) {
        item.setText((title == null) ? null : title.toString());
    }
    
    public static JCheckBoxMenuItem makeCheckboxMenuItem(final String title) {
        return new JCheckBoxMenuItem(title);
    }
    
    /**
     * Uses Scheme truth: only the Boolean.FALSE instance unchecks the item. Any other value checks
     * it, including 0, the empty list and Values.empty. The flag is forced first so a promise of
     * #f counts as false.
     */
    public static void setCheckboxMenuItem(final JCheckBoxMenuItem item, final Object flag) {
        item.setState(Promise.force(flag) != Boolean.FALSE);
    }
    
    /**
     * Returns Swing's selected state. apply1 boxes it into Boolean.TRUE or Boolean.FALSE for
     * Scheme.
     */
    public static boolean getCheckboxMenuItem(final JCheckBoxMenuItem item) {
        return item.getState();
    }
    
    public static JSeparator makeSeparator() {
        return new JSeparator();
    }
    
    public static JPopupMenu makePopupMenu() {
        return new JPopupMenu();
    }
    
    /**
     * Takes any JComponent, so it covers menus, items and separators alike. The enable flag
     * follows the same rule as setCheckboxMenuItem: only Boolean.FALSE disables.
     */
    public static void setMenuitemComponent(final JComponent item, final Object enable) {
        item.setEnabled(Promise.force(enable) != Boolean.FALSE);
    }
    
    /**
     * Replaces any menu bar the frame already has.
     */
    public static void addMenuBar(final JFrame frame, final JMenuBar bar) {
        frame.setJMenuBar(bar);
    }
    
    /**
     * JMenu.add puts the component into the menu's popup at the given position and returns it. Per
     * Container.add, -1 appends and a position past the end raises IllegalArgumentException.
     */
    public static Component addMenuitemAt(final JMenu menu1, final JComponent item, final int index) {
        return menu1.add(item, index);
    }
    
    /**
     * Unlike addMenuitemAt, a bad index is ignored rather than raising. With three entries, index
     * 3 or -1 removes nothing, while index 2 removes the last entry.
     */
    public static void removeMenuitemAt(final JMenu menu1, final int index) {
        if (index >= 0 && index < getMenuComponentCount(menu1)) {
            menu1.remove(index);
        }
    }
    
    /**
     * Counts everything in the popup, separators included, so this is the exclusive upper bound
     * that removeMenuitemAt checks against.
     */
    public static int getMenuComponentCount(final JMenu menu1) {
        return menu1.getMenuComponentCount();
    }
    
    /**
     * JMenu.add(Action) builds a JMenuItem from the action's name, icon and enabled state and
     * appends it. The item is returned so callers can set its mnemonic or accelerator.
     */
    public static JMenuItem addMenuAction(final JMenu menu1, final AbstractAction action) {
        return menu1.add(action);
    }
    
    /**
     * The module defines only procedures, so running it as a program has no body to execute.
     */
    @Override
    public final void run(final CallContext $ctx) {
    }
    
    /**
     * Registration lets Kawa find this already-loaded module instance, so it is not built again.
     */
    public menu() {
        ModuleInfo.register(this);
    }
    
    /**
     * Accepts the zero-argument procedures make-menu-bar, make-separator and make-popup-menu
     * (selectors 1, 11 and 12). Returning 0 with proc set tells the caller the call may proceed to
     * apply0.
     */
    @Override
    public int match0(final ModuleMethod $moduleMethod, final CallContext $ctx) {
        switch ($moduleMethod.selector) {
            case 1: {
                $ctx.proc = $moduleMethod;
                $ctx.pc = 0;
                return 0;
            }
            case 11: {
                $ctx.proc = $moduleMethod;
                $ctx.pc = 0;
                return 0;
            }
            case 12: {
                $ctx.proc = $moduleMethod;
                $ctx.pc = 0;
                return 0;
            }
            default: {
                return super.match0($moduleMethod, $ctx);
            }
        }
    }
    
    // -786431 / -786430: the first / second argument has the wrong type
    @Override
    public int match1(final ModuleMethod $moduleMethod, final Object arg1, final CallContext $ctx) {
        switch ($moduleMethod.selector) {
            // Selectors 2, 3 and 8 (make-menu, make-menu-item, make-checkbox-menu-item) all need a
            // String title. Only the forced value is stored, so apply1 sees no promise.
            case 2: {
                final Object forced = Promise.force(arg1);
                if (!(forced instanceof String)) {
                    return -786431;
                }
                $ctx.value1 = forced;
                $ctx.proc = $moduleMethod;
                $ctx.pc = 1;
                return 0;
            }
            case 3: {
                final Object forced = Promise.force(arg1);
                if (!(forced instanceof String)) {
                    return -786431;
                }
                $ctx.value1 = forced;
                $ctx.proc = $moduleMethod;
                $ctx.pc = 1;
                return 0;
            }
            case 8: {
                final Object forced = Promise.force(arg1);
                if (!(forced instanceof String)) {
                    return -786431;
                }
                $ctx.value1 = forced;
                $ctx.proc = $moduleMethod;
                $ctx.pc = 1;
                return 0;
            }
            // get-checkbox-menu-item needs a checkbox item, while get-menu-component-count
            // (selector 17, below) needs a JMenu.
            case 10: {
                final Object forced = Promise.force(arg1);
                if (!(forced instanceof JCheckBoxMenuItem)) {
                    return -786431;
                }
                $ctx.value1 = forced;
                $ctx.proc = $moduleMethod;
                $ctx.pc = 1;
                return 0;
            }
            case 17: {
                final Object forced = Promise.force(arg1);
                if (!(forced instanceof JMenu)) {
                    return -786431;
                }
                $ctx.value1 = forced;
                $ctx.proc = $moduleMethod;
                $ctx.pc = 1;
                return 0;
            }
            default: {
                return super.match1($moduleMethod, arg1, $ctx);
            }
        }
    }
    
    /**
     * Each case checks the first argument's type. Only some cases also check the second; elsewhere
     * the second is stored as given and checked later by the static helper.
     */
    @Override
    public int match2(final ModuleMethod $moduleMethod, final Object arg1, final Object arg2, final CallContext $ctx) {
        switch ($moduleMethod.selector) {
            // For selectors 5, 6, 9 and 13 the second argument stays unforced here. The setters
            // force it themselves, because a mnemonic, checkbox state or enable flag may be any
            // value or a promise.
            case 5: {
                final Object forced = Promise.force(arg1);
                if (!(forced instanceof JMenu)) {
                    return -786431;
                }
                $ctx.value1 = forced;
                $ctx.value2 = arg2;
                $ctx.proc = $moduleMethod;
                $ctx.pc = 2;
                return 0;
            }
            case 6: {
                final Object forced = Promise.force(arg1);
                if (!(forced instanceof JMenuItem)) {
                    return -786431;
                }
                $ctx.value1 = forced;
                $ctx.value2 = arg2;
                $ctx.proc = $moduleMethod;
                $ctx.pc = 2;
                return 0;
            }
            // set-menu-item-text also needs a CharSequence second argument, so both are checked
            // before apply2 runs.
            case 7: {
                final Object forced = Promise.force(arg1);
                if (!(forced instanceof JMenuItem)) {
                    return -786431;
                }
                $ctx.value1 = forced;
                final Object forced2 = Promise.force(arg2);
                if (forced2 instanceof CharSequence) {
                    $ctx.value2 = forced2;
                    $ctx.proc = $moduleMethod;
                    $ctx.pc = 2;
                    return 0;
                }
                return -786430;
            }
            case 9: {
                final Object forced = Promise.force(arg1);
                if (!(forced instanceof JCheckBoxMenuItem)) {
                    return -786431;
                }
                $ctx.value1 = forced;
                $ctx.value2 = arg2;
                $ctx.proc = $moduleMethod;
                $ctx.pc = 2;
                return 0;
            }
            case 13: {
                final Object forced = Promise.force(arg1);
                if (!(forced instanceof JComponent)) {
                    return -786431;
                }
                $ctx.value1 = forced;
                $ctx.value2 = arg2;
                $ctx.proc = $moduleMethod;
                $ctx.pc = 2;
                return 0;
            }
            case 14: {
                final Object forced = Promise.force(arg1);
                if (!(forced instanceof JFrame)) {
                    return -786431;
                }
                $ctx.value1 = forced;
                final Object forced2 = Promise.force(arg2);
                if (forced2 instanceof JMenuBar) {
                    $ctx.value2 = forced2;
                    $ctx.proc = $moduleMethod;
                    $ctx.pc = 2;
                    return 0;
                }
                return -786430;
            }
            // remove-menuitem-at forces the index here but does not check it is a Number. A
            // non-number reaches apply2 and fails there with WrongType for argument 2.
            case 16: {
                final Object forced = Promise.force(arg1);
                if (!(forced instanceof JMenu)) {
                    return -786431;
                }
                $ctx.value1 = forced;
                $ctx.value2 = Promise.force(arg2);
                $ctx.proc = $moduleMethod;
                $ctx.pc = 2;
                return 0;
            }
            case 18: {
                final Object forced = Promise.force(arg1);
                if (!(forced instanceof JMenu)) {
                    return -786431;
                }
                $ctx.value1 = forced;
                final Object forced2 = Promise.force(arg2);
                if (forced2 instanceof AbstractAction) {
                    $ctx.value2 = forced2;
                    $ctx.proc = $moduleMethod;
                    $ctx.pc = 2;
                    return 0;
                }
                return -786430;
            }
            default: {
                return super.match2($moduleMethod, arg1, arg2, $ctx);
            }
        }
    }
    
    /**
     * Only add-menuitem-at (selector 15) takes three arguments. Menu and component are
     * type-checked; the index is forced but left for apply3 to cast.
     */
    @Override
    public int match3(final ModuleMethod $moduleMethod, final Object arg1, final Object arg2, final Object arg3, final CallContext $ctx) {
        if ($moduleMethod.selector == 15) {
            final Object forced = Promise.force(arg1);
            if (!(forced instanceof JMenu)) {
                return -786431;
            }
            $ctx.value1 = forced;
            final Object forced2 = Promise.force(arg2);
            if (forced2 instanceof JComponent) {
                $ctx.value2 = forced2;
                $ctx.value3 = Promise.force(arg3);
                $ctx.proc = $moduleMethod;
                $ctx.pc = 3;
                return 0;
            }
            return -786430;
        }
        else {
            return super.match3($moduleMethod, arg1, arg2, arg3, $ctx);
        }
    }
    
    /**
     * set-menu-item-accelerator (selector 4) takes a variable number of arguments. matchN stores
     * the array without checks, so every type check happens in applyN and the setter.
     */
    @Override
    public int matchN(final ModuleMethod $moduleMethod, final Object[] args, final CallContext $ctx) {
        if ($moduleMethod.selector == 4) {
            $ctx.values = args;
            $ctx.proc = $moduleMethod;
            $ctx.pc = 5;
            return 0;
        }
        return super.matchN($moduleMethod, args, $ctx);
    }
    
    /**
     * Procedures here are reached through the fixed-arity apply0 to apply3 overloads and applyN.
     * The context-only entry point reports an apply error.
     */
    @Override
    public void apply(final CallContext $ctx) {
        ModuleMethod.applyError();
    }
    
    /**
     * Each constructor wrapper returns the new Swing object itself as the Scheme value.
     */
    @Override
    public Object apply0(final ModuleMethod $moduleMethod) {
        switch ($moduleMethod.selector) {
            case 1: {
                return makeMenuBar();
            }
            case 11: {
                return makeSeparator();
            }
            case 12: {
                return makePopupMenu();
            }
            default: {
                return super.apply0($moduleMethod);
            }
        }
    }
    
    @Override
    public Object apply1(final ModuleMethod $moduleMethod, final Object arg1) {
        switch ($moduleMethod.selector) {
            // Arguments are forced and cast again because apply1 can be reached without going
            // through match1. A failed cast becomes WrongType with the Scheme procedure name and
            // the 1-based argument position.
            case 2: {
                String title;
                try {
                    title = (String)Promise.force(arg1);
                }
                catch (ClassCastException e) {
                    throw new WrongType(e, "make-menu", 1, arg1);
                }
                return makeMenu(title);
            }
            case 3: {
                String title;
                try {
                    title = (String)Promise.force(arg1);
                }
                catch (ClassCastException e) {
                    throw new WrongType(e, "make-menu-item", 1, arg1);
                }
                return makeMenuItem(title);
            }
            case 8: {
                String title;
                try {
                    title = (String)Promise.force(arg1);
                }
                catch (ClassCastException e) {
                    throw new WrongType(e, "make-checkbox-menu-item", 1, arg1);
                }
                return makeCheckboxMenuItem(title);
            }
            case 10: {
                JCheckBoxMenuItem item;
                try {
                    item = (JCheckBoxMenuItem)Promise.force(arg1);
                }
                catch (ClassCastException e) {
                    throw new WrongType(e, "get-checkbox-menu-item", 1, arg1);
                }
                // The Java boolean is mapped to the shared Boolean constants, which Scheme reads
                // as #t and #f.
                return getCheckboxMenuItem(item) ? Boolean.TRUE : Boolean.FALSE;
            }
            case 17: {
                JMenu menu1;
                try {
                    menu1 = (JMenu)Promise.force(arg1);
                }
                catch (ClassCastException e) {
                    throw new WrongType(e, "get-menu-component-count", 1, arg1);
                }
                // The int result is boxed into an Integer on return.
                return getMenuComponentCount(menu1);
            }
            default: {
                return super.apply1($moduleMethod, arg1);
            }
        }
    }
    
    /**
     * Every void helper returns Values.empty, so Scheme gets no value rather than a Java null.
     * add-menu-action instead returns the JMenuItem it created.
     */
    @Override
    public Object apply2(final ModuleMethod $moduleMethod, final Object arg1, final Object arg2) {
        switch ($moduleMethod.selector) {
            case 5: {
                JMenu menu1;
                try {
                    menu1 = (JMenu)Promise.force(arg1);
                }
                catch (ClassCastException e) {
                    throw new WrongType(e, "set-menu-mnemonic", 1, arg1);
                }
                // arg2 goes in unforced because setMenuMnemonic forces it and raises its own
                // WrongType if it is not a Char.
                setMenuMnemonic(menu1, arg2);
                return Values.empty;
            }
            case 6: {
                JMenuItem item;
                try {
                    item = (JMenuItem)Promise.force(arg1);
                }
                catch (ClassCastException e) {
                    throw new WrongType(e, "set-menu-item-mnemonic", 1, arg1);
                }
                setMenuItemMnemonic(item, arg2);
                return Values.empty;
            }
            case 7: {
                JMenuItem item;
                try {
                    item = (JMenuItem)Promise.force(arg1);
                }
                catch (ClassCastException e) {
                    throw new WrongType(e, "set-menu-item-text", 1, arg1);
                }
                // Both arguments are checked separately, so an error names position 1 or 2 to
                // match the bad argument.
                CharSequence title;
                try {
                    title = (CharSequence)Promise.force(arg2);
                }
                catch (ClassCastException e) {
                    throw new WrongType(e, "set-menu-item-text", 2, arg2);
                }
                setMenuItemText(item, title);
                return Values.empty;
            }
            case 9: {
                JCheckBoxMenuItem item;
                try {
                    item = (JCheckBoxMenuItem)Promise.force(arg1);
                }
                catch (ClassCastException e) {
                    throw new WrongType(e, "set-checkbox-menu-item", 1, arg1);
                }
                setCheckboxMenuItem(item, arg2);
                return Values.empty;
            }
            case 13: {
                JComponent component;
                try {
                    component = (JComponent)Promise.force(arg1);
                }
                catch (ClassCastException e) {
                    throw new WrongType(e, "set-menuitem-component", 1, arg1);
                }
                setMenuitemComponent(component, arg2);
                return Values.empty;
            }
            case 14: {
                JFrame frame;
                try {
                    frame = (JFrame)Promise.force(arg1);
                }
                catch (ClassCastException e) {
                    throw new WrongType(e, "add-menu-bar", 1, arg1);
                }
                JMenuBar bar;
                try {
                    bar = (JMenuBar)Promise.force(arg2);
                }
                catch (ClassCastException e) {
                    throw new WrongType(e, "add-menu-bar", 2, arg2);
                }
                addMenuBar(frame, bar);
                return Values.empty;
            }
            case 16: {
                JMenu menu1;
                try {
                    menu1 = (JMenu)Promise.force(arg1);
                }
                catch (ClassCastException e) {
                    throw new WrongType(e, "remove-menuitem-at", 1, arg1);
                }
                int index;
                try {
                    // Any Number is narrowed with intValue, so a Kawa integer 2 gives index 2. The
                    // range check happens inside removeMenuitemAt.
                    index = ((Number)Promise.force(arg2)).intValue();
                }
                catch (ClassCastException e) {
                    throw new WrongType(e, "remove-menuitem-at", 2, arg2);
                }
                removeMenuitemAt(menu1, index);
                return Values.empty;
            }
            case 18: {
                JMenu menu1;
                try {
                    menu1 = (JMenu)Promise.force(arg1);
                }
                catch (ClassCastException e) {
                    throw new WrongType(e, "add-menu-action", 1, arg1);
                }
                AbstractAction action;
                try {
                    action = (AbstractAction)Promise.force(arg2);
                }
                catch (ClassCastException e) {
                    throw new WrongType(e, "add-menu-action", 2, arg2);
                }
                return addMenuAction(menu1, action);
            }
            default: {
                return super.apply2($moduleMethod, arg1, arg2);
            }
        }
    }
    
    /**
     * add-menuitem-at returns the inserted component, so Scheme code can keep chaining calls on
     * it.
     */
    @Override
    public Object apply3(final ModuleMethod $moduleMethod, final Object arg1, final Object arg2, final Object arg3) {
        if ($moduleMethod.selector == 15) {
            JMenu menu1;
            try {
                menu1 = (JMenu)Promise.force(arg1);
            }
            catch (ClassCastException e) {
                throw new WrongType(e, "add-menuitem-at", 1, arg1);
            }
            JComponent component;
            try {
                component = (JComponent)Promise.force(arg2);
            }
            catch (ClassCastException e) {
                throw new WrongType(e, "add-menuitem-at", 2, arg2);
            }
            int index;
            try {
                // The index is narrowed with intValue. A non-number raises WrongType for argument
                // 3 before the menu is touched.
                index = ((Number)Promise.force(arg3)).intValue();
            }
            catch (ClassCastException e) {
                throw new WrongType(e, "add-menuitem-at", 3, arg3);
            }
            return addMenuitemAt(menu1, component, index);
        }
        return super.apply3($moduleMethod, arg1, arg2, arg3);
    }
    
    /**
     * The first argument is forced and cast here, but the key in args[1] goes in as given, since
     * the setter forces it. Everything after the key is copied into a separate rest array.
     */
    @Override
    public Object applyN(final ModuleMethod $moduleMethod, final Object[] args) {
        if ($moduleMethod.selector == 4) {
            final Object first = Promise.force(args[0]);
            JMenuItem item;
            try {
                item = (JMenuItem)first;
            }
            catch (ClassCastException e) {
                throw new WrongType(e, "set-menu-item-accelerator", 1, first);
            }
            setMenuItemAccelerator$V(item, args[1], Arrays.copyOfRange(args, 2, args.length));
            return Values.empty;
        }
        return super.applyN($moduleMethod, args);
    }
    
    /**
     * Handles Kawa's standard command-line options before running the module instance as the
     * program.
     */
    public static void main(final String[] args) {
        ApplicationMainSupport.processArgs(args);
        runAsMain(menu.$instance);
    }
    
    static {
        // The Scheme environment is registered before any symbol or procedure is created, so the
        // module's values belong to that language setup.
        Scheme.registerEnvironment();
        // readResolve returns the interned copy of each symbol, so the same name maps to the same
        // SimpleSymbol object everywhere.
        Lit97 = ((SimpleSymbol)new SimpleSymbol("add-menu-action").readResolve());
        Lit96 = ((SimpleSymbol)new SimpleSymbol("get-menu-component-count").readResolve());
        Lit95 = ((SimpleSymbol)new SimpleSymbol("remove-menuitem-at").readResolve());
        Lit94 = ((SimpleSymbol)new SimpleSymbol("add-menuitem-at").readResolve());
        Lit93 = ((SimpleSymbol)new SimpleSymbol("add-menu-bar").readResolve());
        Lit92 = ((SimpleSymbol)new SimpleSymbol("set-menuitem-component").readResolve());
        Lit91 = ((SimpleSymbol)new SimpleSymbol("make-popup-menu").readResolve());
        Lit90 = ((SimpleSymbol)new SimpleSymbol("make-separator").readResolve());
        Lit89 = ((SimpleSymbol)new SimpleSymbol("get-checkbox-menu-item").readResolve());
        Lit88 = ((SimpleSymbol)new SimpleSymbol("set-checkbox-menu-item").readResolve());
        Lit87 = ((SimpleSymbol)new SimpleSymbol("make-checkbox-menu-item").readResolve());
        Lit84 = ((SimpleSymbol)new SimpleSymbol("set-menu-item-text").readResolve());
        Lit83 = ((SimpleSymbol)new SimpleSymbol("set-menu-item-mnemonic").readResolve());
        Lit82 = ((SimpleSymbol)new SimpleSymbol("set-menu-mnemonic").readResolve());
        Lit81 = ((SimpleSymbol)new SimpleSymbol("set-menu-item-accelerator").readResolve());
        Lit80 = ((SimpleSymbol)new SimpleSymbol("make-menu-item").readResolve());
        Lit79 = ((SimpleSymbol)new SimpleSymbol("make-menu").readResolve());
        Lit78 = ((SimpleSymbol)new SimpleSymbol("make-menu-bar").readResolve());
        // $instance must exist before the ModuleMethods below, since each one is bound to it and
        // dispatches through its match and apply overrides.
        $instance = new menu();
        // Each constructor takes the owner, a selector that must equal the case label used in the
        // match and apply switches, the Scheme name, and an arity descriptor that must fit that
        // procedure's parameter list.
        make$Mnmenu$Mnbar = new ModuleMethod($instance, 1, menu.Lit78, 0);
        make$Mnmenu = new ModuleMethod($instance, 2, menu.Lit79, 4097);
        make$Mnmenu$Mnitem = new ModuleMethod($instance, 3, menu.Lit80, 4097);
        // This procedure alone is registered with a variable arity, which routes its calls through
        // matchN and applyN.
        set$Mnmenu$Mnitem$Mnaccelerator = new ModuleMethod($instance, 4, menu.Lit81, -4094);
        set$Mnmenu$Mnmnemonic = new ModuleMethod($instance, 5, menu.Lit82, 8194);
        set$Mnmenu$Mnitem$Mnmnemonic = new ModuleMethod($instance, 6, menu.Lit83, 8194);
        set$Mnmenu$Mnitem$Mntext = new ModuleMethod($instance, 7, menu.Lit84, 8194);
        make$Mncheckbox$Mnmenu$Mnitem = new ModuleMethod($instance, 8, menu.Lit87, 4097);
        set$Mncheckbox$Mnmenu$Mnitem = new ModuleMethod($instance, 9, menu.Lit88, 8194);
        get$Mncheckbox$Mnmenu$Mnitem = new ModuleMethod($instance, 10, menu.Lit89, 4097);
        make$Mnseparator = new ModuleMethod($instance, 11, menu.Lit90, 0);
        make$Mnpopup$Mnmenu = new ModuleMethod($instance, 12, menu.Lit91, 0);
        set$Mnmenuitem$Mncomponent = new ModuleMethod($instance, 13, menu.Lit92, 8194);
        add$Mnmenu$Mnbar = new ModuleMethod($instance, 14, menu.Lit93, 8194);
        // This procedure alone takes three arguments, matching the selector-15 branches in match3
        // and apply3.
        add$Mnmenuitem$Mnat = new ModuleMethod($instance, 15, menu.Lit94, 12291);
        remove$Mnmenuitem$Mnat = new ModuleMethod($instance, 16, menu.Lit95, 8194);
        get$Mnmenu$Mncomponent$Mncount = new ModuleMethod($instance, 17, menu.Lit96, 4097);
        // Selector 18 is the last one; a new procedure needs a fresh selector along with matching
        // cases in the right match and apply methods.
        add$Mnmenu$Mnaction = new ModuleMethod($instance, 18, menu.Lit97, 8194);
    }
}
