/*
 * Exposes Swing component operations to Kawa Scheme as module procedures: adding and removing
 * children, setting and measuring sizes, visibility, enablement, colours, borders, alignment,
 * location, focus and parent lookup. Each procedure is a ModuleMethod bound to the single
 * $instance and tagged with a selector number. The match1, match2, match3 and matchN methods
 * prepare a call: they force promises, check the leading argument types and store the values in
 * the CallContext. The apply1, apply2, apply3 and applyN methods then switch on the same selector,
 * cast the arguments and call the static Java method. run fills the three shared border fields
 * when the module body executes. The selector numbers in the ModuleMethod fields, the match
 * switches and the apply switches must agree, or a call reaches the wrong method.
 */
import gnu.expr.ApplicationMainSupport;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.expr.RunnableModule;
import gnu.kawa.functions.IsEqual;
import gnu.lists.FVector;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.CallContext;
import gnu.mapping.Promise;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.border.Border;

import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.numbers;
import kawa.lib.ports;
import kawa.standard.Scheme;

/**
 * Scheme procedures for sizing, laying out and focusing Swing components.
 */

public class component extends ModuleBody implements Runnable, RunnableModule {
	/**
	 * Registers this instance with ModuleInfo as it is created, so the eager construction of
	 * $instance below also registers the module.
	 */
	public component() {
		ModuleInfo.register(this);
	}

	static {
		// Registers the Scheme environment once, when the class is initialised and before any
		// static field initialiser runs, so the module procedures have the Scheme runtime in
		// place.
		Scheme.registerEnvironment();
	}

	// Symbols accepted as layout and alignment arguments.
	final static SimpleSymbol borderNorthSym = (SimpleSymbol) new SimpleSymbol(
			"border-north").readResolve();
	/**
	 * Each symbol is built and then replaced by the instance readResolve returns. addComponent$V
	 * compares the caller's symbol with == against these fields, so the identity of that shared
	 * instance is what makes a match.
	 */
	final static SimpleSymbol borderSouthSym = (SimpleSymbol) new SimpleSymbol(
			"border-south").readResolve();
	final static SimpleSymbol borderEastSym = (SimpleSymbol) new SimpleSymbol(
			"border-east").readResolve();
	final static SimpleSymbol borderWestSym = (SimpleSymbol) new SimpleSymbol(
			"border-west").readResolve();
	final static SimpleSymbol borderCenterSym = (SimpleSymbol) new SimpleSymbol(
			"border-center").readResolve();
	final static SimpleSymbol boxVerticalSym = (SimpleSymbol) new SimpleSymbol(
			"box-vertical").readResolve();
	final static SimpleSymbol boxHorizontalSym = (SimpleSymbol) new SimpleSymbol(
			"box-horizontal").readResolve();
	/**
	 * The left, center, right, top and bottom symbols are compared with IsEqual by setAlignX and
	 * setAlignY. center serves both axes.
	 */
	final static SimpleSymbol leftSym = (SimpleSymbol) new SimpleSymbol("left")
			.readResolve();
	final static SimpleSymbol centerSym = (SimpleSymbol) new SimpleSymbol(
			"center").readResolve();
	final static SimpleSymbol rightSym = (SimpleSymbol) new SimpleSymbol(
			"right").readResolve();
	final static SimpleSymbol topSym = (SimpleSymbol) new SimpleSymbol("top")
			.readResolve();
	final static SimpleSymbol bottomSym = (SimpleSymbol) new SimpleSymbol(
			"bottom").readResolve();

	/**
	 * Every ModuleMethod field below is constructed with $instance. Static fields initialise in
	 * textual order, so this declaration must stay above all of them, or they would capture null.
	 */
	public static component $instance = new component();

	/**
	 * Add a particular child to the container.
	 */

	static final SimpleSymbol addComponentSym = (SimpleSymbol) new SimpleSymbol(
			"add-component").readResolve();
	/**
	 * Selector 1 is the number that matchN and applyN switch on for add-component. It takes a
	 * variable argument list, so only those two methods handle it.
	 */
	public static final ModuleMethod add$Mncomponent = new ModuleMethod(
			$instance, 1, addComponentSym, -4094);

	/**
	 * Adds component to container, optionally with a layout constraint taken from the first extra
	 * argument. Any later extra arguments are ignored. With a constraint the result is
	 * Values.empty. Without one it is whatever Container.add returns, which is the component
	 * itself.
	 */
	public static Object addComponent$V(Container container,
			Component component, Object[] argsArray) {
		LList infos;
		// Wraps the extra arguments, starting at index 0, into a Scheme list so they can be tested
		// and read with list procedures.
		infos = LList.makeList(argsArray, 0);
		// A pair here means at least one extra argument was passed. An empty list falls through to
		// the unconstrained add at the end.
		if (lists.isPair(infos)) {
			Object alignSym;
			// Procedure calls may throw any Throwable; checked ones are wrapped.
			try {
				alignSym = lists.car.apply1(infos);
			} catch (RuntimeException e) {
				throw e;
			} catch (Error e) {
				throw e;
			} catch (Throwable e) {
				throw new RuntimeException(e);
			}
			Object alignReal;
			// Translates the symbol into the constraint object the layout manager expects. For
			// example, 'border-south becomes BorderLayout.SOUTH, which is the string "South", and
			// the call becomes container.add(component, "South").
			if (alignSym == borderNorthSym) {
				alignReal = BorderLayout.NORTH;
			} else if (alignSym == borderSouthSym) {
				alignReal = BorderLayout.SOUTH;
			} else if (alignSym == borderEastSym) {
				alignReal = BorderLayout.EAST;
			} else if (alignSym == borderWestSym) {
				alignReal = BorderLayout.WEST;
			} else if (alignSym == borderCenterSym) {
				alignReal = BorderLayout.CENTER;
			} else if (alignSym == boxVerticalSym) {
				// The BoxLayout axis constants are ints, so they are boxed to Integer and passed
				// as the constraint object.
				alignReal = BoxLayout.Y_AXIS;
			} else if (alignSym == boxHorizontalSym) {
				alignReal = BoxLayout.X_AXIS;
			} else if (numbers.isNumber(alignSym)) {
				ports.display("add component number given ");
				ports.display(alignSym);
				ports.newline();
				alignReal = alignSym;
			} else {
				ports.display("add-component: unknown alignment");
				ports.newline();
				// An unrecognised value prints a message and still adds the component, passing
				// Values.empty as the constraint.
				alignReal = Values.empty;
			}
			container.add(component, alignReal);
			return Values.empty;
		} else {
			// With no extra arguments, the single-argument add leaves placement entirely to the
			// container's layout manager.
			return container.add(component);
		}
	}

	/**
	 * Add many components to a container.
	 */

	static final SimpleSymbol addComponentsSym = (SimpleSymbol) new SimpleSymbol(
			"add-components").readResolve();
	/**
	 * Selector 2 identifies add-components in matchN and applyN.
	 */
	public static final ModuleMethod add$Mncomponents = new ModuleMethod(
			$instance, 2, addComponentsSym, -4095);

	/**
	 * Adds each Component in argsArray to parent, one at a time in argument order, and returns a
	 * list with one result per argument. Elements that are not Components are skipped and
	 * contribute Values.empty. For example, (button "x" label) yields (button #!void label),
	 * because an unconstrained addComponent$V returns the component it added.
	 */
	public static LList addComponents$V(Container parent, Object[] argsArray) {
		LList components;
		components = LList.makeList(argsArray, 0);
		Object remaining = components;
		Object head = LList.Empty;
		// Walks the list by following each pair's cdr until the empty list is reached.
		while (remaining != LList.Empty) {
			Pair pair;
			Object node = remaining;
			try {
				// A list that is not proper, meaning its final cdr is neither a pair nor the empty
				// list, fails here and is reported as a WrongType.
				pair = (gnu.lists.Pair) node;
			} catch (ClassCastException e) {
				throw new WrongType(e, "arg0", -2, node);
			}
			Object tail = pair.getCdr();
			Object component = pair.getCar();
			Object added;
			// Only real Components are added. Anything else is silently passed over, while its
			// position in the result list is kept.
			if (component instanceof Component) {
				Component child;
				try {
					child = (Component) component;
				} catch (ClassCastException e) {
					throw new WrongType(e, "add-component", 1, component);
				}
				// An empty extra-argument array makes addComponent$V take its unconstrained
				// branch.
				added = addComponent$V(parent, child, new Object[0]);
			} else {
				added = Values.empty;
			}
			// Results are consed onto the front as the loop goes, which builds the list backwards.
			head = Pair.make(added, head);
			remaining = tail;
		}
		// Reversing once at the end restores argument order. For example, the backwards list (r3
		// r2 r1) becomes (r1 r2 r3). Reversing in place avoids allocating a second list.
		return LList.reverseInPlace(head);
	}

	/**
	 * Remove a particular child from a container.
	 */

	static final SimpleSymbol removeComponentSym = (SimpleSymbol) new SimpleSymbol(
			"remove-component").readResolve();
	public static final ModuleMethod remove$Mncomponent = new ModuleMethod(
			$instance, 3, removeComponentSym, 8194);

	/**
	 * Delegates to Container.remove. removeSelfFromParent reuses this method after looking up the
	 * parent.
	 */
	public static void removeComponent(Container container, Component component) {
		container.remove(component);
	}

	/**
	 * Set the size of the component.
	 */

	static final SimpleSymbol setComponentSizeSym = (SimpleSymbol) new SimpleSymbol(
			"set-component-size").readResolve();
	public static final ModuleMethod set$Mncomponent$Mnsize = new ModuleMethod(
			$instance, 4, setComponentSizeSym, 12291);

	/**
	 * Changes the component's current size directly, unlike the next three methods, which set size
	 * hints, each from a freshly allocated Dimension.
	 */
	public static void setComponentSize(Component component,
			int width, int height) {
		component.setSize(width, height);
	}

	/**
	 * Set the preferred size.
	 */

	static final SimpleSymbol setComponentPreferredSizeSym = (SimpleSymbol) new SimpleSymbol(
			"set-component-preferred-size").readResolve();
	public static final ModuleMethod set$Mncomponent$Mnpreferred$Mnsize = new ModuleMethod(
			$instance, 5, setComponentPreferredSizeSym, 12291);

	public static void setComponentPreferredSize(Component component,
			int width, int height) {
		component.setPreferredSize(new Dimension(width, height));
	}

	/**
	 * Set the minimum size.
	 */

	static final SimpleSymbol setComponentMinimumSizeSym = (SimpleSymbol) new SimpleSymbol(
			"set-component-minimum-size").readResolve();
	public static final ModuleMethod set$Mncomponent$Mnminimum$Mnsize = new ModuleMethod(
			$instance, 6, setComponentMinimumSizeSym, 12291);

	public static void setComponentMinimumSize(Component component,
			int width, int height) {
		component.setMinimumSize(new Dimension(width, height));
	}

	/**
	 * Set the maximum size.
	 */

	static final SimpleSymbol setComponentMaximumSizeSym = (SimpleSymbol) new SimpleSymbol(
			"set-component-maximum-size").readResolve();
	public static final ModuleMethod set$Mncomponent$Mnmaximum$Mnsize = new ModuleMethod(
			$instance, 7, setComponentMaximumSizeSym, 12291);

	public static void setComponentMaximumSize(Component component,
			int width, int height) {
		component.setMaximumSize(new Dimension(width, height));
	}

	/**
	 * Force the widget into a non-resizable size.
	 */

	static final SimpleSymbol setComponentNonResizableSizeSym = (SimpleSymbol) new SimpleSymbol(
			"set-component-non-resizable-size").readResolve();
	public static final ModuleMethod set$Mncomponent$Mnnon$Mnresizable$Mnsize = new ModuleMethod(
			$instance, 8, setComponentNonResizableSizeSym, 12291);

	/**
	 * Pins the component to exactly width by height by making the minimum, maximum and preferred
	 * sizes all equal. A layout manager that honours the hints therefore has no range to stretch
	 * or shrink it within.
	 */
	public static void setComponentNonResizableSize(Component component,
			int width, int height) {
		// packComponent relies on this method to freeze the natural size it has just measured.
		setComponentMinimumSize(component, width, height);
		setComponentMaximumSize(component, width, height);
		setComponentPreferredSize(component, width, height);
	}

	/**
	 * Remove all sizing information, and pack the component.
	 */

	static final SimpleSymbol packComponentSym = (SimpleSymbol) new SimpleSymbol(
			"pack-component").readResolve();
	public static final ModuleMethod pack$Mncomponent = new ModuleMethod(
			$instance, 9, packComponentSym, 4097);

	/**
	 * Measures the component's natural preferred size with all hints removed and then locks the
	 * component to that size. For example, a component pinned at 50x20 whose content wants 120x30
	 * ends up with minimum, maximum and preferred sizes all set to 120x30.
	 */
	public static void packComponent(Component component) {
		// The hints must be cleared before measuring. Otherwise getPreferredSize would report the
		// old pinned preferred size instead of the content's natural size.
		component.setPreferredSize(null);
		component.setMinimumSize(null);
		component.setMaximumSize(null);

		Dimension dim = getComponentPreferredSize(component);

		// Dimension stores int fields, so getWidth and getHeight return whole-number doubles and
		// the cast back to int loses nothing.
		setComponentNonResizableSize(component, (int) dim.getWidth(),
				(int) dim.getHeight());
	}

	/**
	 * Get the preferred width of a component.
	 */

	static final SimpleSymbol getPreferredWidthSym = (SimpleSymbol) new SimpleSymbol(
			"get-preferred-width").readResolve();
	public static final ModuleMethod get$Mnpreferred$Mnwidth = new ModuleMethod(
			$instance, 10, getPreferredWidthSym, 4097);

	/**
	 * Reports the natural preferred width and leaves the component's hints as they were. For
	 * example, a component with a preferred size set to 50x20 and content wanting 120x30 returns
	 * 120.0 and keeps its 50x20 preferred size afterwards.
	 */
	public static double getPreferredWidth(Component component) {
		// The three sizes set on the component are saved so they can be put back after measuring;
		// a size that was not set is put back as null. The query must not leave the component's
		// sizing changed.
		Dimension old_pref = component.isPreferredSizeSet() ? getComponentPreferredSize(component) : null;
		Dimension old_min = component.isMinimumSizeSet() ? getComponentMinimumSize(component) : null;
		Dimension old_max = component.isMaximumSizeSet() ? getComponentMaximumSize(component) : null;

		component.setPreferredSize(null);
		component.setMinimumSize(null);
		component.setMaximumSize(null);

		// Measured while all three hints are cleared, so the value comes from the component's UI
		// and layout rather than from a stored override.
		Dimension pref_dim = getComponentPreferredSize(component);

		// Passing back a saved null unsets that hint again, so a size that was never set does not
		// become set merely because it was measured.
		component.setPreferredSize(old_pref);
		component.setMinimumSize(old_min);
		component.setMaximumSize(old_max);

		return pref_dim.getWidth();
	}

	/**
	 * Get the preferred height of a component.
	 */

	static final SimpleSymbol getPreferredHeightSym = (SimpleSymbol) new SimpleSymbol(
			"get-preferred-height").readResolve();
	public static final ModuleMethod get$Mnpreferred$Mnheight = new ModuleMethod(
			$instance, 11, getPreferredHeightSym, 4097);

	/**
	 * Mirrors getPreferredWidth exactly, but returns the height of the natural preferred size.
	 */
	public static double getPreferredHeight(Component component) {
		Dimension old_pref = component.isPreferredSizeSet() ? getComponentPreferredSize(component) : null;
		Dimension old_min = component.isMinimumSizeSet() ? getComponentMinimumSize(component) : null;
		Dimension old_max = component.isMaximumSizeSet() ? getComponentMaximumSize(component) : null;

		component.setPreferredSize(null);
		component.setMinimumSize(null);
		component.setMaximumSize(null);

		Dimension pref_dim = getComponentPreferredSize(component);

		component.setPreferredSize(old_pref);
		component.setMinimumSize(old_min);
		component.setMaximumSize(old_max);

		return pref_dim.getHeight();
	}

	/**
	 * Set whether or not the element is opaque.
	 */

	static final SimpleSymbol setOpaqueSym = (SimpleSymbol) new SimpleSymbol(
			"set-opaque").readResolve();
	public static final ModuleMethod set$Mnopaque = new ModuleMethod($instance,
			12, setOpaqueSym, 8194);

	/**
	 * Follows Scheme truthiness: only the Boolean.FALSE object makes the component transparent.
	 * Every other value, including 0 and the empty list, makes it opaque.
	 */
	public static void setOpaque(JComponent component, Object opaque) {
		component.setOpaque(opaque != Boolean.FALSE);
	}

	/**
	 * Set the border of a component.
	 */

	static final SimpleSymbol setBorderSym = (SimpleSymbol) new SimpleSymbol(
			"set-border").readResolve();
	public static final ModuleMethod set$Mnborder = new ModuleMethod($instance,
			13, setBorderSym, 8194);

	public static void setBorder(JComponent component, Object border) {
		// match2 passes the border argument through unforced and unchecked, so a value that is not
		// a Border fails in this cast with a ClassCastException rather than a WrongType.
		component.setBorder((Border) border);
	}

	/**
	 * These three borders are null until run executes. After that they hold shared instances that
	 * can be passed to setBorder on many components.
	 */
	public static Border black$Mnborder;
	public static Border bevel$Mnin$Mnborder;
	public static Border bevel$Mnout$Mnborder;

	/**
	 * Set the background color of an element.
	 */

	static final SimpleSymbol setBackgroundColorSym = (SimpleSymbol) new SimpleSymbol(
			"set-background-color").readResolve();
	public static final ModuleMethod set$Mnbackground$Mncolor = new ModuleMethod(
			$instance, 14, setBackgroundColorSym, 8194);

	public static void setBackgroundColor(JComponent component, Color color) {
		component.setBackground(color);
	}

	/**
	 * Get the color of the background.
	 */

	static final SimpleSymbol getBackgroundColorSym = (SimpleSymbol) new SimpleSymbol(
			"get-background-color").readResolve();
	public static final ModuleMethod get$Mnbackground$Mncolor = new ModuleMethod(
			$instance, 15, getBackgroundColorSym, 4097);

	public static Color getBackgroundColor(JComponent component) {
		return component.getBackground();
	}

	/**
	 * Get the actual size of the component.
	 */

	static final SimpleSymbol getComponentSizeSym = (SimpleSymbol) new SimpleSymbol(
			"get-component-size").readResolve();
	public static final ModuleMethod get$Mncomponent$Mnsize = new ModuleMethod(
			$instance, 16, getComponentSizeSym, 4097);

	public static Object getComponentSize(Component component) {
		// Passing null makes getSize allocate a new Dimension, so the caller's values are not tied
		// to any existing object.
		Dimension dim = component.getSize(null);
		// Returns width and height as two separate Scheme values, each a Double, rather than as
		// one Dimension object.
		return misc.values(new Object[] { dim.getWidth(), dim.getHeight() });
	}

	/**
	 * Get the preferred size, that is, the size when packed.
	 */

	static final SimpleSymbol getComponentPreferredSizeSym = (SimpleSymbol) new SimpleSymbol(
			"get-component-preferred-size").readResolve();
	public static final ModuleMethod get$Mncomponent$Mnpreferred$Mnsize = new ModuleMethod(
			$instance, 17, getComponentPreferredSizeSym, 4097);

	/**
	 * Reports whatever getPreferredSize currently returns, including any preferred size that has
	 * been set. getPreferredWidth and getPreferredHeight call it after clearing the hints to read
	 * the natural size instead.
	 */
	public static Dimension getComponentPreferredSize(Component component) {
		return component.getPreferredSize();
	}
	/**
	 * Get the minimum size.
	 */

	static Dimension getComponentMinimumSize(Component component) {
		return component.getMinimumSize();
	}
	/**
	 * Get the maximum size.
	 */

	static Dimension getComponentMaximumSize(Component component) {
		return component.getMaximumSize();
	}

	/**
	 * get-width and get-height report the current laid-out size as an int, not a hint. For a
	 * component that has not been sized yet, Swing reports 0.
	 */
	static final SimpleSymbol getWidthSym = (SimpleSymbol) new SimpleSymbol(
			"get-width").readResolve();
	public static final ModuleMethod get$Mnwidth = new ModuleMethod($instance,
			18, getWidthSym, 4097);

	public static int getWidth(Component component) {
		return component.getWidth();
	}

	static final SimpleSymbol getHeightSym = (SimpleSymbol) new SimpleSymbol(
			"get-height").readResolve();
	public static final ModuleMethod get$Mnheight = new ModuleMethod($instance,
			19, getHeightSym, 4097);

	public static int getHeight(Component component) {
		return component.getHeight();
	}

	/**
	 * Make the element visible or invisible.
	 */

	static final SimpleSymbol setComponentVisibleSym = (SimpleSymbol) new SimpleSymbol(
			"set-component-visible").readResolve();
	public static final ModuleMethod set$Mncomponent$Mnvisible = new ModuleMethod(
			$instance, 20, setComponentVisibleSym, 8194);

	/**
	 * apply2 has already converted the Scheme argument to a boolean, treating only Boolean.FALSE
	 * as false.
	 */
	public static void setComponentVisible(Component component,
			boolean in_flag) {
		component.setVisible(in_flag);
	}

	/**
	 * Get visible state.
	 */

	static final SimpleSymbol getComponentVisibleSym = (SimpleSymbol) new SimpleSymbol(
			"get-component-visible").readResolve();
	public static final ModuleMethod get$Mncomponent$Mnvisible = new ModuleMethod(
			$instance, 21, getComponentVisibleSym, 4097);

	public static boolean getComponentVisible(Component component) {
		return component.isVisible();
	}

	/**
	 * Enable or disable the widget.
	 */

	static final SimpleSymbol setComponentEnabledSym = (SimpleSymbol) new SimpleSymbol(
			"set-component-enabled").readResolve();
	public static final ModuleMethod set$Mncomponent$Mnenabled = new ModuleMethod(
			$instance, 22, setComponentEnabledSym, 8194);

	/**
	 * Uses the same truthiness rule as setOpaque: every value other than Boolean.FALSE enables the
	 * component.
	 */
	public static void setComponentEnabled(JComponent in_item, Object flag) {
		in_item.setEnabled(flag != Boolean.FALSE);
	}

	/**
	 * Is the component enabled?
	 */

	static final SimpleSymbol componentEnabledSym = (SimpleSymbol) new SimpleSymbol(
			"component-enabled?").readResolve();
	public static final ModuleMethod component$Mnenabled$Qu = new ModuleMethod(
			$instance, 23, componentEnabledSym, 4097);

	public static boolean isComponentEnabled(JComponent comp) {
		return comp.isEnabled();
	}

	/**
	 * Set the location of a component.
	 */

	static final SimpleSymbol setLocationSym = (SimpleSymbol) new SimpleSymbol(
			"set-location").readResolve();
	public static final ModuleMethod set$Mnlocation = new ModuleMethod(
			$instance, 24, setLocationSym, 12291);

	/**
	 * Both coordinates are accepted as any Number and truncated by intValue, so 10.7 becomes 10.
	 * match3 stores them unchecked, so a non-number fails here with a ClassCastException.
	 */
	public static void setLocation(Component comp, Object loc_x, Object loc_y) {
		int real_x, real_y;
		real_x = ((Number) loc_x).intValue();
		real_y = ((Number) loc_y).intValue();
		comp.setLocation(real_x, real_y);
	}

	/**
	 * Get the boundaries of the element.
	 */

	static final SimpleSymbol getBoundsSym = (SimpleSymbol) new SimpleSymbol(
			"get-bounds").readResolve();
	public static final ModuleMethod get$Mnbounds = new ModuleMethod($instance,
			25, getBoundsSym, 4097);

	public static Rectangle getBounds(Component comp) {
		return comp.getBounds();
	}

	/**
	 * Requests focus of a particular component.
	 */

	static final SimpleSymbol requestFocusSym = (SimpleSymbol) new SimpleSymbol(
			"request-focus").readResolve();
	public static final ModuleMethod request$Mnfocus = new ModuleMethod(
			$instance, 26, requestFocusSym, 4097);

	public static void requestFocus(Component component) {
		component.requestFocus();
	}

	/**
	 * Request focus in the window.
	 */

	static final SimpleSymbol requestFocusInWindowSym = (SimpleSymbol) new SimpleSymbol(
			"request-focus-in-window").readResolve();
	public static final ModuleMethod request$Mnfocus$Mnin$Mnwindow = new ModuleMethod(
			$instance, 27, requestFocusInWindowSym, 4097);

	public static boolean requestFocusInWindow(Component component) {
		return component.requestFocusInWindow();
	}

	/**
	 * Transfer the focus to the next thing.
	 */

	static final SimpleSymbol transferFocusSym = (SimpleSymbol) new SimpleSymbol(
			"transfer-focus").readResolve();
	public static final ModuleMethod transfer$Mnfocus = new ModuleMethod(
			$instance, 28, transferFocusSym, 4097);

	public static void transferFocus(Component component) {
		component.transferFocus();
	}

	/**
	 * Remove a component from its parent.
	 */

	static final SimpleSymbol removeSelfFromParentSym = (SimpleSymbol) new SimpleSymbol(
			"remove-self-from-parent").readResolve();
	public static final ModuleMethod remove$Mnself$Mnfrom$Mnparent = new ModuleMethod(
			$instance, 29, removeSelfFromParentSym, 4097);

	/**
	 * Takes an Object because match1 passes this argument through without a type check. The casts
	 * here require a JComponent that is also a Component.
	 */
	public static void removeSelfFromParent(Object component) {
		Container parent = getParent((JComponent) component);
		removeComponent(parent, (Component) component);
	}

	/**
	 * Get the containing container element.
	 */

	static final SimpleSymbol getParentSym = (SimpleSymbol) new SimpleSymbol(
			"get-parent").readResolve();
	public static final ModuleMethod get$Mnparent = new ModuleMethod($instance,
			30, getParentSym, 4097);

	public static Container getParent(JComponent component) {
		return component.getParent();
	}

	static final SimpleSymbol getParentRecurseSym = (SimpleSymbol) new SimpleSymbol(
			"get-parent-recurse").readResolve();
	public static final ModuleMethod get$Mnparent$Mnrecurse = new ModuleMethod(
			$instance, 31, getParentRecurseSym, 8194);

	/**
	 * Climbs level parents up from component. Level 0, or any negative level, returns the
	 * component itself, and level 2 returns its grandparent. Each ancestor is cast to JComponent,
	 * so climbing to a parent that is not a JComponent, such as a top-level window, throws
	 * ClassCastException.
	 */
	public static Object getParentRecurse(JComponent component, int level) {
		JComponent container = component;
		// The loop runs level times. For example, with level 3 it moves to the parent, then the
		// grandparent, then the great-grandparent.
		for (int count = 0; count < level; count++) {
			container = (JComponent) getParent(container);
		}
		return container;
	}

	/**
	 * Get the location within the screen at the top-left hand corner.
	 */

	static final SimpleSymbol getLocationOnScreenSym = (SimpleSymbol) new SimpleSymbol(
			"get-location-on-screen").readResolve();
	public static final ModuleMethod get$Mnlocation$Mnon$Mnscreen = new ModuleMethod(
			$instance, 32, getLocationOnScreenSym, 4097);

	/**
	 * Returns a two-element Scheme vector #(x y) of doubles in screen coordinates. AWT requires
	 * the component to be showing on screen to answer this.
	 */
	public static FVector getLocationOnScreen(Component cont) {
		Point pos = cont.getLocationOnScreen();
		return FVector.make(new Object[] { pos.getX(), pos.getY() });
	}
	/**
	 * Get the location within the parent component at the top-left hand corner.
	 */

	public static Point getComponentLocation(Component cont) {
		// getLocation fills the Point passed in and returns it, so each call yields a new Point
		// relative to the parent.
		return cont.getLocation(new Point(0, 0));
	}

	static final SimpleSymbol getComponentLocationSym = (SimpleSymbol) new SimpleSymbol(
			"get-component-location").readResolve();
	/**
	 * Selector 33 refers to getComponentLocation above. Its field appears after the method, but
	 * only the selector number links them.
	 */
	public static final ModuleMethod get$Mncomponent$Mnlocation = new ModuleMethod(
			$instance, 33, getComponentLocationSym, 4097);

	/**
	 * Set the horizontal alignment of this component.
	 */
	public static void setAlignX(JComponent cont, Object align_x) {
		// Compares with IsEqual, so any value equal to one of the three symbols selects the
		// matching AWT constant. Any other value leaves the current alignment unchanged.
		if (IsEqual.apply(align_x, leftSym)) {
			cont.setAlignmentX(Component.LEFT_ALIGNMENT);
		} else if (IsEqual.apply(align_x, centerSym)) {
			cont.setAlignmentX(Component.CENTER_ALIGNMENT);
		} else if (IsEqual.apply(align_x, rightSym)) {
			cont.setAlignmentX(Component.RIGHT_ALIGNMENT);
		}
	}

	static final SimpleSymbol setAlignXSym = (SimpleSymbol) new SimpleSymbol(
			"set-align-x").readResolve();
	public static final ModuleMethod set$Mnalign$Mnx = new ModuleMethod(
			$instance, 34, setAlignXSym, 8194);

	public static void setAlignY(JComponent cont, Object align_y) {
		// Uses the same scheme as setAlignX, with top, center and bottom mapped to the vertical
		// constants. Unknown values are ignored.
		if (IsEqual.apply(align_y, topSym)) {
			cont.setAlignmentY(Component.TOP_ALIGNMENT);
		} else if (IsEqual.apply(align_y, centerSym)) {
			cont.setAlignmentY(Component.CENTER_ALIGNMENT);
		} else if (IsEqual.apply(align_y, bottomSym)) {
			cont.setAlignmentY(Component.BOTTOM_ALIGNMENT);
		}
	}

	static final SimpleSymbol setAlignYSym = (SimpleSymbol) new SimpleSymbol(
			"set-align-y").readResolve();
	public static final ModuleMethod set$Mnalign$Mny = new ModuleMethod(
			$instance, 35, setAlignYSym, 8194);

	/**
	 * Redraw the component at once through its own graphics context.
	 */

	static final SimpleSymbol componentUpdateSym = (SimpleSymbol) new SimpleSymbol(
			"component-update").readResolve();
	public static final ModuleMethod component$Mnupdate = new ModuleMethod(
			$instance, 36, componentUpdateSym, 4097);

	/**
	 * Paints immediately on the calling thread through the component's own Graphics instead of
	 * scheduling a repaint. The Graphics obtained here is released here.
	 */
	public static void componentUpdate(Component comp) {
		Graphics gfx = comp.getGraphics();
		comp.update(gfx);
		// getGraphics returns null for a component that cannot be displayed, so dispose is
		// guarded, and only a context that was actually obtained is freed.
		if (gfx != null)
			gfx.dispose();
	}

	static final SimpleSymbol componentRevalidateSym = (SimpleSymbol) new SimpleSymbol(
			"component-revalidate").readResolve();
	public static final ModuleMethod component$Mnrevalidate = new ModuleMethod(
			$instance, 37, componentRevalidateSym, 4097);

	public static void componentRevalidate(JComponent comp) {
		// revalidate marks the component invalid and queues a new layout pass. It does not lay the
		// component out synchronously.
		comp.revalidate();
	}

	/**
	 * Get the root pane containing the component.
	 */

	static final SimpleSymbol getComponentRootPaneSym = (SimpleSymbol) new SimpleSymbol(
			"get-component-root-pane").readResolve();
	public static final ModuleMethod get$Mncomponent$Mnroot$Mnpane = new ModuleMethod(
			$instance, 38, getComponentRootPaneSym, 4097);

	public static JRootPane getComponentRootPane(JComponent comp) {
		return comp.getRootPane();
	}

	/**
	 * Runs as the module body. It builds the three shared borders: an opaque black line border, a
	 * lowered bevel and a raised bevel.
	 */
	public final void run(CallContext $ctx) {
		black$Mnborder = BorderFactory.createLineBorder(new Color(0, 0, 0, 255));
		bevel$Mnin$Mnborder = BorderFactory.createLoweredBevelBorder();
		bevel$Mnout$Mnborder = BorderFactory.createRaisedBevelBorder();
	}

	/**
	 * Check argument types before a call; -786431 and -786430 report a wrong
	 * type in the first and second argument.
	 */
	public int match1(ModuleMethod moduleMethod, Object arg1, CallContext ctx) {
		// Groups the one-argument selectors by the type their first argument must have. The first
		// group needs a Component and the second a JComponent. Any change here must be matched by
		// the cast in the same case of apply1.
		switch (moduleMethod.selector) {
		case 9:
		case 10:
		case 11:
		case 16:
		case 17:
		case 18:
		case 19:
		case 21:
		case 25:
		case 26:
		case 27:
		case 28:
		case 32:
		case 33:
		case 36: {
			// Forces a possible promise first, so lazy values are type-checked and then stored in
			// their resolved form.
			Object forced = Promise.force(arg1);
			if (!(forced instanceof Component)) {
				return -786431;
			}
			// On success the resolved argument, the procedure and the argument count go into the
			// context and 0 is returned to signal a match.
			ctx.value1 = forced;
			ctx.proc = moduleMethod;
			ctx.pc = 1;
			return 0;
		}
		case 15:
		case 23:
		case 30:
		case 37:
		case 38: {
			Object forced = Promise.force(arg1);
			if (!(forced instanceof JComponent)) {
				return -786431;
			}
			ctx.value1 = forced;
			ctx.proc = moduleMethod;
			ctx.pc = 1;
			return 0;
		}
		// remove-self-from-parent stores the raw argument without forcing or checking it.
		// removeSelfFromParent performs the casts itself.
		case 29:
			ctx.value1 = arg1;
			ctx.proc = moduleMethod;
			ctx.pc = 1;
			return 0;
		default:
			// Any selector not handled here falls back to ModuleBody's default matching.
			return super.match1(moduleMethod, arg1, ctx);
		}
	}

	public int match2(ModuleMethod moduleMethod, Object arg1, Object arg2,
			CallContext ctx) {
		// remove-component checks both arguments. The JComponent setters check only the target,
		// and a few selectors force the second argument without checking its type.
		switch (moduleMethod.selector) {
		case 3: {
			Object forced = Promise.force(arg1);
			if (!(forced instanceof Container)) {
				return -786431;
			}
			ctx.value1 = forced;
			// The first argument is stored before the second is checked, so a failure on the
			// second argument returns the second-argument code with the first already stored.
			Object forced2 = Promise.force(arg2);
			if (!(forced2 instanceof Component)) {
				return -786430;
			}
			ctx.value2 = forced2;
			ctx.proc = moduleMethod;
			ctx.pc = 2;
			return 0;
		}
		case 12:
		case 13:
		case 22:
		case 34:
		case 35: {
			Object forced = Promise.force(arg1);
			if (!(forced instanceof JComponent)) {
				return -786431;
			}
			ctx.value1 = forced;
			// For set-opaque, set-border, set-component-enabled and the alignment setters, the
			// second argument is stored exactly as given, without being forced.
			ctx.value2 = arg2;
			ctx.proc = moduleMethod;
			ctx.pc = 2;
			return 0;
		}
		case 14: {
			Object forced = Promise.force(arg1);
			if (!(forced instanceof JComponent)) {
				return -786431;
			}
			ctx.value1 = forced;
			Object forced2 = Promise.force(arg2);
			if (!(forced2 instanceof Color)) {
				return -786430;
			}
			ctx.value2 = forced2;
			ctx.proc = moduleMethod;
			ctx.pc = 2;
			return 0;
		}
		case 20: {
			Object forced = Promise.force(arg1);
			if (!(forced instanceof Component)) {
				return -786431;
			}
			ctx.value1 = forced;
			// The visibility flag is forced but not type-checked, because apply2 accepts any value
			// and compares it with Boolean.FALSE.
			ctx.value2 = Promise.force(arg2);
			ctx.proc = moduleMethod;
			ctx.pc = 2;
			return 0;
		}
		case 31: {
			Object forced = Promise.force(arg1);
			if (!(forced instanceof JComponent)) {
				return -786431;
			}
			ctx.value1 = forced;
			ctx.value2 = Promise.force(arg2);
			ctx.proc = moduleMethod;
			ctx.pc = 2;
			return 0;
		}
		default:
			return super.match2(moduleMethod, arg1, arg2, ctx);
		}
	}

	public int match3(ModuleMethod moduleMethod, Object arg1, Object arg2,
			Object arg3, CallContext ctx) {
		// The size setters force all three arguments but check only the Component. apply3 converts
		// the two dimensions with Number.intValue.
		switch (moduleMethod.selector) {
		case 4:
		case 5:
		case 6:
		case 7:
		case 8: {
			Object forced = Promise.force(arg1);
			if (!(forced instanceof Component)) {
				return -786431;
			}
			ctx.value1 = forced;
			ctx.value2 = Promise.force(arg2);
			ctx.value3 = Promise.force(arg3);
			ctx.proc = moduleMethod;
			ctx.pc = 3;
			return 0;
		}
		case 24: {
			Object forced = Promise.force(arg1);
			if (!(forced instanceof Component)) {
				return -786431;
			}
			ctx.value1 = forced;
			// set-location keeps its coordinates unforced. setLocation casts them to Number
			// itself.
			ctx.value2 = arg2;
			ctx.value3 = arg3;
			ctx.proc = moduleMethod;
			ctx.pc = 3;
			return 0;
		}
		default:
			return super.match3(moduleMethod, arg1, arg2, arg3, ctx);
		}
	}

	public int matchN(ModuleMethod moduleMethod, Object[] argsArray,
			CallContext ctx) {
		// add-component and add-components receive the whole argument array unchecked, because
		// their fixed leading arguments are cast later in applyN.
		switch (moduleMethod.selector) {
		case 1:
		case 2:
			ctx.values = argsArray;
			ctx.proc = moduleMethod;
			ctx.pc = 5;
			return 0;
		default:
			return super.matchN(moduleMethod, argsArray, ctx);
		}
	}

	public void apply(CallContext ctx) {
		// Calls that arrive through this single-context entry are handed to
		// ModuleMethod.applyError rather than being dispatched here.
		ModuleMethod.applyError();
	}

	public Object apply1(ModuleMethod moduleMethod, Object arg1) {
		// Each case repeats the cast that match1 has already checked, and reports a failure as a
		// WrongType that carries the Scheme procedure name and the 1-based argument position.
		switch (moduleMethod.selector) {
		case 9:
			Component component;
			try {
				component = (Component) arg1;
			} catch (ClassCastException e) {
				throw new WrongType(e, "pack-component", 1, arg1);
			}
			packComponent(component);
			return Values.empty;

		case 10:
			Component widthComponent;
			try {
				widthComponent = (Component) arg1;
			} catch (ClassCastException e) {
				throw new WrongType(e, "get-preferred-width", 1, arg1);
			}
			// The double result is boxed to a Double for Scheme. get-width and get-height box
			// their int results to Integer in the same way.
			return getPreferredWidth(widthComponent);
		case 11:
			Component heightComponent;
			try {
				heightComponent = (Component) arg1;
			} catch (ClassCastException e) {
				throw new WrongType(e, "get-preferred-height", 1, arg1);
			}
			return getPreferredHeight(heightComponent);
		case 15:
			JComponent backgroundComponent;
			try {
				backgroundComponent = (JComponent) arg1;
			} catch (ClassCastException e) {
				throw new WrongType(e, "get-background-color", 1, arg1);
			}
			return getBackgroundColor(backgroundComponent);
		case 16:
			Component sizeComponent;
			try {
				sizeComponent = (Component) arg1;
			} catch (ClassCastException e) {
				throw new WrongType(e, "get-component-size", 1, arg1);
			}
			return getComponentSize(sizeComponent);
		case 17:
			Component preferredComponent;
			try {
				preferredComponent = (Component) arg1;
			} catch (ClassCastException e) {
				throw new WrongType(e, "get-component-preferred-size", 1, arg1);
			}
			return getComponentPreferredSize(preferredComponent);
		case 18:
			Component actualWidthComponent;
			try {
				actualWidthComponent = (Component) arg1;
			} catch (ClassCastException e) {
				throw new WrongType(e, "get-width", 1, arg1);
			}
			return getWidth(actualWidthComponent);

		case 19:
			Component actualHeightComponent;
			try {
				actualHeightComponent = (Component) arg1;
			} catch (ClassCastException e) {
				throw new WrongType(e, "get-height", 1, arg1);
			}
			return getHeight(actualHeightComponent);
		case 21:
			Component visibleComponent;
			try {
				visibleComponent = (Component) arg1;
			} catch (ClassCastException e) {
				throw new WrongType(e, "get-component-visible", 1, arg1);
			}
			// Java booleans are mapped to the canonical Boolean.TRUE and Boolean.FALSE objects,
			// which Scheme code then tests for truth.
			return getComponentVisible(visibleComponent) ? Boolean.TRUE
					: Boolean.FALSE;
		case 23:
			JComponent comp;
			try {
				comp = (JComponent) arg1;
			} catch (ClassCastException e) {
				throw new WrongType(e, "component-enabled?", 1, arg1);
			}
			return isComponentEnabled(comp) ? Boolean.TRUE
					: Boolean.FALSE;
		case 25:
			Component boundsComponent;
			try {
				boundsComponent = (Component) arg1;
			} catch (ClassCastException e) {
				throw new WrongType(e, "get-bounds", 1, arg1);
			}
			return getBounds(boundsComponent);
		case 26:
			Component focusComponent;
			try {
				focusComponent = (Component) arg1;
			} catch (ClassCastException e) {
				throw new WrongType(e, "request-focus", 1, arg1);
			}
			requestFocus(focusComponent);
			return Values.empty;

		case 27:
			Component focusInWindowComponent;
			try {
				focusInWindowComponent = (Component) arg1;
			} catch (ClassCastException e) {
				throw new WrongType(e, "request-focus-in-window", 1, arg1);
			}
			return requestFocusInWindow(focusInWindowComponent) ? Boolean.TRUE
					: Boolean.FALSE;
		case 28:
			Component transferComponent;
			try {
				transferComponent = (Component) arg1;
			} catch (ClassCastException e) {
				throw new WrongType(e, "transfer-focus", 1, arg1);
			}
			transferFocus(transferComponent);
			return Values.empty;
		case 29:
			// The argument is passed on uncast, because removeSelfFromParent accepts an Object and
			// performs its own casts.
			removeSelfFromParent(arg1);
			return Values.empty;
		case 30:
			JComponent childComponent;
			try {
				childComponent = (JComponent) arg1;
			} catch (ClassCastException e) {
				throw new WrongType(e, "get-parent", 1, arg1);
			}
			return getParent(childComponent);
			// get location on screens

		case 32:
			Component screenComponent;
			try {
				screenComponent = (Component) arg1;
			} catch (ClassCastException e) {
				throw new WrongType(e, "get-location-on-screen", 1, arg1);
			}
			return getLocationOnScreen(screenComponent);
		case 33:
			Component locatedComponent;
			try {
				locatedComponent = (Component) arg1;
			} catch (ClassCastException e) {
				throw new WrongType(e, "get-component-location", 1, arg1);
			}
			return getComponentLocation(locatedComponent);
		case 36:
			Component updatedComponent;
			try {
				updatedComponent = (Component) arg1;
			} catch (ClassCastException e) {
				throw new WrongType(e, "component-update", 1, arg1);
			}
			componentUpdate(updatedComponent);
			return Values.empty;

		case 37:
			JComponent revalidatedComponent;
			try {
				revalidatedComponent = (JComponent) arg1;
			} catch (ClassCastException e) {
				throw new WrongType(e, "component-revalidate", 1, arg1);
			}
			componentRevalidate(revalidatedComponent);
			return Values.empty;

		case 38:
			JComponent rootComponent;
			try {
				rootComponent = (JComponent) arg1;
			} catch (ClassCastException e) {
				throw new WrongType(e, "get-component-root-pane", 1, arg1);
			}
			return getComponentRootPane(rootComponent);
		default:
			return super.apply1(moduleMethod, arg1);
		}
	}

	public Object apply2(ModuleMethod moduleMethod, Object arg1, Object arg2) {
		// Casts the arguments in the same cases match2 accepted and calls the matching static
		// method. Setters return Values.empty to Scheme.
		switch (moduleMethod.selector) {
		case 3:
			Container container;
			try {
				container = (Container) arg1;
			} catch (ClassCastException e) {
				throw new WrongType(e, "remove-component", 1, arg1);
			}
			Component component;
			try {
				component = (Component) arg2;
			} catch (ClassCastException e) {
				throw new WrongType(e, "remove-component", 2, arg2);
			}
			removeComponent(container, component);
			return Values.empty;

		case 12:
			JComponent opaqueComponent;
			try {
				opaqueComponent = (JComponent) arg1;
			} catch (ClassCastException e) {
				throw new WrongType(e, "set-opaque", 1, arg1);
			}
			setOpaque(opaqueComponent, arg2);
			return Values.empty;

		case 13:
			JComponent borderedComponent;
			try {
				borderedComponent = (JComponent) arg1;
			} catch (ClassCastException e) {
				throw new WrongType(e, "set-border", 1, arg1);
			}
			setBorder(borderedComponent, arg2);
			return Values.empty;

		case 14:
			JComponent backgroundComponent;
			try {
				backgroundComponent = (JComponent) arg1;
			} catch (ClassCastException e) {
				throw new WrongType(e, "set-background-color", 1, arg1);
			}
			Color color;
			try {
				color = (Color) arg2;
			} catch (ClassCastException e) {
				throw new WrongType(e, "set-background-color", 2, arg2);
			}
			setBackgroundColor(backgroundComponent, color);
			return Values.empty;

		case 20:
			Component visibleComponent;
			try {
				visibleComponent = (Component) arg1;
			} catch (ClassCastException e) {
				throw new WrongType(e, "set-component-visible", 1, arg1);
			}
			boolean flag;
			try {
				// This comparison cannot throw. Every value other than Boolean.FALSE becomes true.
				flag = arg2 != Boolean.FALSE;
			} catch (ClassCastException e) {
				throw new WrongType(e, "set-component-visible", 2, arg2);
			}
			setComponentVisible(visibleComponent, flag);
			return Values.empty;

		case 22:
			JComponent enabledComponent;
			try {
				enabledComponent = (JComponent) arg1;
			} catch (ClassCastException e) {
				throw new WrongType(e, "set-component-enabled", 1, arg1);
			}
			setComponentEnabled(enabledComponent, arg2);
			return Values.empty;
		case 31:
			JComponent child;
			try {
				child = (JComponent) arg1;
			} catch (ClassCastException e) {
				throw new WrongType(e, "get-parent-recurse", 1, arg1);
			}
			int levels;
			try {
				// The level may be any Scheme number. intValue truncates it, so 2.9 climbs two
				// levels, while a non-number is reported as a WrongType on argument 2.
				levels = ((Number) arg2).intValue();
			} catch (ClassCastException e) {
				throw new WrongType(e, "get-parent-recurse", 2, arg2);
			}
			return getParentRecurse(child, levels);

		case 34:
			JComponent xAligned;
			try {
				xAligned = (JComponent) arg1;
			} catch (ClassCastException e) {
				throw new WrongType(e, "set-align-x", 1, arg1);
			}
			setAlignX(xAligned, arg2);
			return Values.empty;

		case 35:
			JComponent yAligned;
			try {
				yAligned = (JComponent) arg1;
			} catch (ClassCastException e) {
				throw new WrongType(e, "set-align-y", 1, arg1);
			}
			setAlignY(yAligned, arg2);
			return Values.empty;
		default:
			return super.apply2(moduleMethod, arg1, arg2);
		}
	}

	public Object apply3(ModuleMethod moduleMethod, Object arg1, Object arg2,
			Object arg3) {
		// Every size setter converts width and height with Number.intValue, so fractional sizes
		// truncate. For example, 100.9 becomes 100.
		switch (moduleMethod.selector) {
		case 4:
			Component component;
			try {
				component = (Component) arg1;
			} catch (ClassCastException e) {
				throw new WrongType(e, "set-component-size", 1, arg1);
			}
			int w;
			try {
				w = ((Number) arg2).intValue();
			} catch (ClassCastException e) {
				throw new WrongType(e, "set-component-size", 2, arg2);
			}
			int h;
			try {
				h = ((Number) arg3).intValue();
			} catch (ClassCastException e) {
				throw new WrongType(e, "set-component-size", 3, arg3);
			}
			setComponentSize(component, w, h);
			return Values.empty;

		case 5:
			Component preferredComponent;
			try {
				preferredComponent = (Component) arg1;
			} catch (ClassCastException e) {
				throw new WrongType(e, "set-component-preferred-size", 1, arg1);
			}
			int w_pref;
			try {
				w_pref = ((Number) arg2).intValue();
			} catch (ClassCastException e) {
				throw new WrongType(e, "set-component-preferred-size", 2, arg2);
			}
			int h_pref;
			try {
				h_pref = ((Number) arg3).intValue();
			} catch (ClassCastException e) {
				throw new WrongType(e, "set-component-preferred-size", 3, arg3);
			}
			setComponentPreferredSize(preferredComponent, w_pref,
					h_pref);
			return Values.empty;

		case 6:
			Component minimumComponent;
			try {
				minimumComponent = (Component) arg1;
			} catch (ClassCastException e) {
				throw new WrongType(e, "set-component-minimum-size", 1, arg1);
			}
			int w_min;
			try {
				w_min = ((Number) arg2).intValue();
			} catch (ClassCastException e) {
				throw new WrongType(e, "set-component-minimum-size", 2, arg2);
			}
			int h_min;
			try {
				h_min = ((Number) arg3).intValue();
			} catch (ClassCastException e) {
				throw new WrongType(e, "set-component-minimum-size", 3, arg3);
			}
			setComponentMinimumSize(minimumComponent, w_min,
					h_min);
			return Values.empty;

		case 7:
			Component maximumComponent;
			try {
				maximumComponent = (Component) arg1;
			} catch (ClassCastException e) {
				throw new WrongType(e, "set-component-maximum-size", 1, arg1);
			}
			int w_max;
			try {
				w_max = ((Number) arg2).intValue();
			} catch (ClassCastException e) {
				throw new WrongType(e, "set-component-maximum-size", 2, arg2);
			}
			int h_max;
			try {
				h_max = ((Number) arg3).intValue();
			} catch (ClassCastException e) {
				throw new WrongType(e, "set-component-maximum-size", 3, arg3);
			}
			setComponentMaximumSize(maximumComponent, w_max,
					h_max);
			return Values.empty;
		case 8:
			Component exactComponent;
			try {
				exactComponent = (Component) arg1;
			} catch (ClassCastException e) {
				throw new WrongType(e, "set-component-non-resizable-size", 1,
						arg1);
			}
			int w_exact;
			try {
				w_exact = ((Number) arg2).intValue();
			} catch (ClassCastException e) {
				throw new WrongType(e, "set-component-non-resizable-size", 2,
						arg2);
			}
			int h_exact;
			try {
				h_exact = ((Number) arg3).intValue();
			} catch (ClassCastException e) {
				throw new WrongType(e, "set-component-non-resizable-size", 3,
						arg3);
			}
			setComponentNonResizableSize(exactComponent, w_exact,
					h_exact);
			return Values.empty;

		case 24:
			Component locatedComponent;
			try {
				locatedComponent = (Component) arg1;
			} catch (ClassCastException e) {
				throw new WrongType(e, "set-location", 1, arg1);
			}
			setLocation(locatedComponent, arg2, arg3);
			return Values.empty;
		default:
			return super.apply3(moduleMethod, arg1, arg2, arg3);
		}
	}

	/**
	 * Dispatch the procedures that take a variable number of arguments.
	 */

	public Object applyN(ModuleMethod moduleMethod, Object[] argsArray) {
		// Splits the variable argument array into its fixed leading arguments and the rest, then
		// calls the varargs Java method with the rest.
		switch (moduleMethod.selector) {
		case 1:
			Container container;
			try {
				container = (Container) argsArray[0];
			} catch (ClassCastException e) {
				throw new WrongType(e, "add-component", 1, argsArray[0]);
			}
			Component component;
			try {
				component = (Component) argsArray[1];
			} catch (ClassCastException e) {
				throw new WrongType(e, "add-component", 2, argsArray[1]);
			}
			// Copies everything after the container and component. For example, (add-component
			// panel button 'border-north) has 3 arguments, so i starts at 1 and args becomes just
			// ['border-north]. The pre-decrement in the loop makes the first copy land on the last
			// index.
			int i = argsArray.length - 2;
			Object[] args = new Object[i];
			while (--i >= 0) {
				args[i] = argsArray[i + 2];
			}
			return addComponent$V(container,
					component, args);

		case 2:
			Container parent;
			try {
				parent = (Container) argsArray[0];
			} catch (ClassCastException e) {
				throw new WrongType(e, "add-components", 1, argsArray[0]);
			}
			// Everything after the parent is copied. For example, with 4 arguments, count starts
			// at 3 and rest receives argsArray[1] through argsArray[3].
			int count = argsArray.length - 1;
			Object[] rest = new Object[count];
			while (--count >= 0) {
				rest[count] = argsArray[count + 1];
			}
			return addComponents$V(parent, rest);

		default:
			return super.applyN(moduleMethod, argsArray);
		}
	}

	public static void main(String[] args) {
		// Lets ApplicationMainSupport process the command-line arguments first, then runs the
		// module body through the shared instance, which initialises the border fields.
		ApplicationMainSupport.processArgs(args);
		runAsMain($instance);
	}
}
