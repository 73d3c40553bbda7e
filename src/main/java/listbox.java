/*
 * Exposes a Swing list wrapper, mylistbox, to Kawa Scheme as procedures such as make-listbox,
 * add-listbox-element and set-listbox-element-colour. The static block interns the Scheme names,
 * creates the one listbox instance and binds one ModuleMethod per procedure to it, each with its
 * own selector number. The matchN method for a call's argument count forces promises, checks the
 * argument types it cares about, and records the arguments in the CallContext. The applyN method
 * switches on the same selector, converts arguments to Java types (throwing WrongType with the
 * Scheme name and position on failure), and calls a static helper that forwards to mylistbox.
 * Helpers returning void hand Scheme Values.empty instead.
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

import java.awt.Color;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import kawa.standard.Scheme;

/**
 * The single instance of this class is the ModuleBody that every ModuleMethod below is bound to,
 * so all 27 procedures are dispatched through its match and apply overrides by selector number.
 */
public class listbox extends gnu.expr.ModuleBody
    implements RunnableModule
{

  /**
   * Procedure objects, one per Scheme procedure. Their selectors run from 1 to 27 in the order the
   * fields are declared, and each selector is the case label used in the match and apply switches.
   * Adding a procedure means adding a field, a symbol, a constructor call and matching cases in
   * both the matchN and the applyN method for its argument count.
   */
  public static final gnu.expr.ModuleMethod make$Mnlistbox;
  public static final gnu.expr.ModuleMethod make$Mnlistselectionlistener;
  public static final gnu.expr.ModuleMethod get$Mnlistbox$Mnselected$Mnindex;
  public static final gnu.expr.ModuleMethod set$Mnlistbox$Mnselected$Mnindex;
  public static final gnu.expr.ModuleMethod clear$Mnlistbox$Mnselection;
  public static final gnu.expr.ModuleMethod set$Mnlistbox$Mnsingle$Mnselection$Mnmode;
  public static final gnu.expr.ModuleMethod set$Mnlistbox$Mnsingle$Mninterval$Mnselection$Mnmode;
  public static final gnu.expr.ModuleMethod set$Mnlistbox$Mnmultiple$Mninterval$Mnselection$Mnmode;
  public static final gnu.expr.ModuleMethod get$Mnlistbox$Mnselected$Mnvalue;
  public static final gnu.expr.ModuleMethod get$Mnlistbox$Mnselected$Mndata;
  public static final gnu.expr.ModuleMethod get$Mnlistbox$Mndata$Mnat$Mnindex;
  public static final gnu.expr.ModuleMethod set$Mnlistbox$Mnvisible$Mnindex;
  public static final gnu.expr.ModuleMethod get$Mnlistbox$Mnfirst$Mnvisible$Mnindex;
  public static final gnu.expr.ModuleMethod get$Mnlistbox$Mnlast$Mnvisible$Mnindex;
  public static final gnu.expr.ModuleMethod get$Mnlistbox$Mnsize;
  public static final gnu.expr.ModuleMethod set$Mnlistbox$Mnclear;
  public static final gnu.expr.ModuleMethod get$Mnlistbox$Mnevent$Mnis$Mnadjusting;
  public static final gnu.expr.ModuleMethod add$Mnlistbox$Mnelement;
  public static final gnu.expr.ModuleMethod insert$Mnlistbox$Mnelement$Mnat;
  public static final gnu.expr.ModuleMethod add$Mnlistbox$MnselectListener;
  public static final gnu.expr.ModuleMethod remove$Mnlistbox$Mnelement;
  public static final gnu.expr.ModuleMethod set$Mnlistbox$Mnselected$Mnvalue;
  public static final gnu.expr.ModuleMethod set$Mnlistbox$Mnelement$Mnenabled;
  public static final gnu.expr.ModuleMethod get$Mnlistbox$Mnelement$Mnenabled;
  public static final gnu.expr.ModuleMethod set$Mnlistbox$Mnelement$Mncolour;
  public static final gnu.expr.ModuleMethod clear$Mnlistbox$Mnelement$Mncolour;
  public static final gnu.expr.ModuleMethod get$Mnlistbox$Mnelement$Mncolour;

  /**
   * Class objects for the helper types disableLSM, mylistbox and colourCellRenderer, assigned
   * while the static block runs.
   */
  static final Class disableLSMClass;
  static final Class mylistboxClass;
  static final Class colourCellRendererClass;

  /**
   * The shared module instance. It is created in the static block before any ModuleMethod, because
   * every ModuleMethod constructor receives it, and main runs this same object.
   */
  public static listbox $instance;

  /**
   * Scheme-visible procedure names. The static block assigns them in reverse declaration order,
   * which is harmless because all of them are set before the first ModuleMethod is built.
   */
  static final SimpleSymbol MAKE_LISTBOX_NAME;
  static final SimpleSymbol MAKE_LISTSELECTIONLISTENER_NAME;
  static final SimpleSymbol GET_LISTBOX_SELECTED_INDEX_NAME;
  static final SimpleSymbol SET_LISTBOX_SELECTED_INDEX_NAME;
  static final SimpleSymbol CLEAR_LISTBOX_SELECTION_NAME;
  static final SimpleSymbol SET_LISTBOX_SINGLE_SELECTION_MODE_NAME;
  static final SimpleSymbol SET_LISTBOX_SINGLE_INTERVAL_SELECTION_MODE_NAME;
  static final SimpleSymbol SET_LISTBOX_MULTIPLE_INTERVAL_SELECTION_MODE_NAME;
  static final SimpleSymbol GET_LISTBOX_SELECTED_VALUE_NAME;
  static final SimpleSymbol GET_LISTBOX_SELECTED_DATA_NAME;
  static final SimpleSymbol GET_LISTBOX_DATA_AT_INDEX_NAME;
  static final SimpleSymbol SET_LISTBOX_VISIBLE_INDEX_NAME;
  static final SimpleSymbol GET_LISTBOX_FIRST_VISIBLE_INDEX_NAME;
  static final SimpleSymbol GET_LISTBOX_LAST_VISIBLE_INDEX_NAME;
  static final SimpleSymbol GET_LISTBOX_SIZE_NAME;
  static final SimpleSymbol SET_LISTBOX_CLEAR_NAME;
  static final SimpleSymbol GET_LISTBOX_EVENT_IS_ADJUSTING_NAME;
  static final SimpleSymbol ADD_LISTBOX_ELEMENT_NAME;
  static final SimpleSymbol INSERT_LISTBOX_ELEMENT_AT_NAME;
  static final SimpleSymbol ADD_LISTBOX_SELECT_LISTENER_NAME;
  static final SimpleSymbol REMOVE_LISTBOX_ELEMENT_NAME;
  static final SimpleSymbol SET_LISTBOX_SELECTED_VALUE_NAME;
  static final SimpleSymbol SET_LISTBOX_ELEMENT_ENABLED_NAME;
  static final SimpleSymbol GET_LISTBOX_ELEMENT_ENABLED_NAME;
  static final SimpleSymbol SET_LISTBOX_ELEMENT_COLOUR_NAME;
  static final SimpleSymbol CLEAR_LISTBOX_ELEMENT_COLOUR_NAME;
  static final SimpleSymbol GET_LISTBOX_ELEMENT_COLOUR_NAME;

  static
  {
    // The Scheme environment is registered before anything else in the block. That puts it ahead
    // of symbol creation, the constructor's ModuleInfo registration and the final run call.
    Scheme.registerEnvironment();
    // Each name is wrapped in a new SimpleSymbol, passed through readResolve, and the result is
    // cast back and kept. These spellings are what Scheme code must call, including the capital L
    // in add-listbox-selectListener, and the WrongType messages in the apply methods repeat them
    // verbatim.
    GET_LISTBOX_ELEMENT_COLOUR_NAME = (SimpleSymbol) new SimpleSymbol("get-listbox-element-colour").readResolve();
    CLEAR_LISTBOX_ELEMENT_COLOUR_NAME = (SimpleSymbol) new SimpleSymbol("clear-listbox-element-colour").readResolve();
    SET_LISTBOX_ELEMENT_COLOUR_NAME = (SimpleSymbol) new SimpleSymbol("set-listbox-element-colour").readResolve();
    GET_LISTBOX_ELEMENT_ENABLED_NAME = (SimpleSymbol) new SimpleSymbol("get-listbox-element-enabled").readResolve();
    SET_LISTBOX_ELEMENT_ENABLED_NAME = (SimpleSymbol) new SimpleSymbol("set-listbox-element-enabled").readResolve();
    SET_LISTBOX_SELECTED_VALUE_NAME = (SimpleSymbol) new SimpleSymbol("set-listbox-selected-value").readResolve();
    REMOVE_LISTBOX_ELEMENT_NAME = (SimpleSymbol) new SimpleSymbol("remove-listbox-element").readResolve();
    ADD_LISTBOX_SELECT_LISTENER_NAME = (SimpleSymbol) new SimpleSymbol("add-listbox-selectListener").readResolve();
    INSERT_LISTBOX_ELEMENT_AT_NAME = (SimpleSymbol) new SimpleSymbol("insert-listbox-element-at").readResolve();
    ADD_LISTBOX_ELEMENT_NAME = (SimpleSymbol) new SimpleSymbol("add-listbox-element").readResolve();
    GET_LISTBOX_EVENT_IS_ADJUSTING_NAME = (SimpleSymbol) new SimpleSymbol("get-listbox-event-is-adjusting").readResolve();
    SET_LISTBOX_CLEAR_NAME = (SimpleSymbol) new SimpleSymbol("set-listbox-clear").readResolve();
    GET_LISTBOX_SIZE_NAME = (SimpleSymbol) new SimpleSymbol("get-listbox-size").readResolve();
    GET_LISTBOX_LAST_VISIBLE_INDEX_NAME = (SimpleSymbol) new SimpleSymbol("get-listbox-last-visible-index").readResolve();
    GET_LISTBOX_FIRST_VISIBLE_INDEX_NAME = (SimpleSymbol) new SimpleSymbol("get-listbox-first-visible-index").readResolve();
    SET_LISTBOX_VISIBLE_INDEX_NAME = (SimpleSymbol) new SimpleSymbol("set-listbox-visible-index").readResolve();
    GET_LISTBOX_DATA_AT_INDEX_NAME = (SimpleSymbol) new SimpleSymbol("get-listbox-data-at-index").readResolve();
    GET_LISTBOX_SELECTED_DATA_NAME = (SimpleSymbol) new SimpleSymbol("get-listbox-selected-data").readResolve();
    GET_LISTBOX_SELECTED_VALUE_NAME = (SimpleSymbol) new SimpleSymbol("get-listbox-selected-value").readResolve();
    SET_LISTBOX_MULTIPLE_INTERVAL_SELECTION_MODE_NAME = (SimpleSymbol) new SimpleSymbol("set-listbox-multiple-interval-selection-mode").readResolve();
    SET_LISTBOX_SINGLE_INTERVAL_SELECTION_MODE_NAME = (SimpleSymbol) new SimpleSymbol("set-listbox-single-interval-selection-mode").readResolve();
    SET_LISTBOX_SINGLE_SELECTION_MODE_NAME = (SimpleSymbol) new SimpleSymbol("set-listbox-single-selection-mode").readResolve();
    CLEAR_LISTBOX_SELECTION_NAME = (SimpleSymbol) new SimpleSymbol("clear-listbox-selection").readResolve();
    SET_LISTBOX_SELECTED_INDEX_NAME = (SimpleSymbol) new SimpleSymbol("set-listbox-selected-index").readResolve();
    GET_LISTBOX_SELECTED_INDEX_NAME = (SimpleSymbol) new SimpleSymbol("get-listbox-selected-index").readResolve();
    MAKE_LISTSELECTIONLISTENER_NAME = (SimpleSymbol) new SimpleSymbol("make-listselectionlistener").readResolve();
    MAKE_LISTBOX_NAME = (SimpleSymbol) new SimpleSymbol("make-listbox").readResolve();

    // The instance must exist before the ModuleMethod constructors below, since each one takes it
    // as its module.
    $instance = new listbox();
    disableLSMClass = disableLSM.class;
    // Selector 1 is the only procedure handled by match0 and apply0, and it takes no arguments.
    make$Mnlistbox = new gnu.expr.ModuleMethod($instance, 1, MAKE_LISTBOX_NAME, 0);
    mylistboxClass = mylistbox.class;
    // The last constructor argument takes five distinct values in this block. Procedures that
    // share a value are exactly those dispatched through the same matchN/applyN pair: 0 with
    // match0, 4097 with match1, 8194 with match2, 12291 with match3 and 16388 with match4. Keep a
    // new procedure's value in step with the switch it is added to.
    make$Mnlistselectionlistener = new gnu.expr.ModuleMethod($instance, 2, MAKE_LISTSELECTIONLISTENER_NAME, 4097);
    get$Mnlistbox$Mnselected$Mnindex = new gnu.expr.ModuleMethod($instance, 3, GET_LISTBOX_SELECTED_INDEX_NAME, 4097);
    set$Mnlistbox$Mnselected$Mnindex = new gnu.expr.ModuleMethod($instance, 4, SET_LISTBOX_SELECTED_INDEX_NAME, 8194);
    clear$Mnlistbox$Mnselection = new gnu.expr.ModuleMethod($instance, 5, CLEAR_LISTBOX_SELECTION_NAME, 4097);
    set$Mnlistbox$Mnsingle$Mnselection$Mnmode = new gnu.expr.ModuleMethod($instance, 6, SET_LISTBOX_SINGLE_SELECTION_MODE_NAME, 4097);
    set$Mnlistbox$Mnsingle$Mninterval$Mnselection$Mnmode = new gnu.expr.ModuleMethod($instance, 7, SET_LISTBOX_SINGLE_INTERVAL_SELECTION_MODE_NAME, 4097);
    set$Mnlistbox$Mnmultiple$Mninterval$Mnselection$Mnmode = new gnu.expr.ModuleMethod($instance, 8, SET_LISTBOX_MULTIPLE_INTERVAL_SELECTION_MODE_NAME, 4097);
    get$Mnlistbox$Mnselected$Mnvalue = new gnu.expr.ModuleMethod($instance, 9, GET_LISTBOX_SELECTED_VALUE_NAME, 4097);
    get$Mnlistbox$Mnselected$Mndata = new gnu.expr.ModuleMethod($instance, 10, GET_LISTBOX_SELECTED_DATA_NAME, 4097);
    get$Mnlistbox$Mndata$Mnat$Mnindex = new gnu.expr.ModuleMethod($instance, 11, GET_LISTBOX_DATA_AT_INDEX_NAME, 8194);
    set$Mnlistbox$Mnvisible$Mnindex = new gnu.expr.ModuleMethod($instance, 12, SET_LISTBOX_VISIBLE_INDEX_NAME, 8194);
    get$Mnlistbox$Mnfirst$Mnvisible$Mnindex = new gnu.expr.ModuleMethod($instance, 13, GET_LISTBOX_FIRST_VISIBLE_INDEX_NAME, 4097);
    get$Mnlistbox$Mnlast$Mnvisible$Mnindex = new gnu.expr.ModuleMethod($instance, 14, GET_LISTBOX_LAST_VISIBLE_INDEX_NAME, 4097);
    get$Mnlistbox$Mnsize = new gnu.expr.ModuleMethod($instance, 15, GET_LISTBOX_SIZE_NAME, 4097);
    set$Mnlistbox$Mnclear = new gnu.expr.ModuleMethod($instance, 16, SET_LISTBOX_CLEAR_NAME, 4097);
    get$Mnlistbox$Mnevent$Mnis$Mnadjusting = new gnu.expr.ModuleMethod($instance, 17, GET_LISTBOX_EVENT_IS_ADJUSTING_NAME, 4097);
    add$Mnlistbox$Mnelement = new gnu.expr.ModuleMethod($instance, 18, ADD_LISTBOX_ELEMENT_NAME, 12291);
    insert$Mnlistbox$Mnelement$Mnat = new gnu.expr.ModuleMethod($instance, 19, INSERT_LISTBOX_ELEMENT_AT_NAME, 16388);
    add$Mnlistbox$MnselectListener = new gnu.expr.ModuleMethod($instance, 20, ADD_LISTBOX_SELECT_LISTENER_NAME, 8194);
    remove$Mnlistbox$Mnelement = new gnu.expr.ModuleMethod($instance, 21, REMOVE_LISTBOX_ELEMENT_NAME, 8194);
    set$Mnlistbox$Mnselected$Mnvalue = new gnu.expr.ModuleMethod($instance, 22, SET_LISTBOX_SELECTED_VALUE_NAME, 8194);
    set$Mnlistbox$Mnelement$Mnenabled = new gnu.expr.ModuleMethod($instance, 23, SET_LISTBOX_ELEMENT_ENABLED_NAME, 12291);
    get$Mnlistbox$Mnelement$Mnenabled = new gnu.expr.ModuleMethod($instance, 24, GET_LISTBOX_ELEMENT_ENABLED_NAME, 8194);
    set$Mnlistbox$Mnelement$Mncolour = new gnu.expr.ModuleMethod($instance, 25, SET_LISTBOX_ELEMENT_COLOUR_NAME, 12291);
    clear$Mnlistbox$Mnelement$Mncolour = new gnu.expr.ModuleMethod($instance, 26, CLEAR_LISTBOX_ELEMENT_COLOUR_NAME, 8194);
    get$Mnlistbox$Mnelement$Mncolour = new gnu.expr.ModuleMethod($instance, 27, GET_LISTBOX_ELEMENT_COLOUR_NAME, 8194);
    colourCellRendererClass = colourCellRenderer.class;
    // run is invoked only after every static field above has been assigned, so it sees a fully
    // wired module.
    $instance.run();
  }

  /**
   * Each call builds a new mylistbox, and this class keeps no reference to it, so the caller owns
   * the returned list.
   */
  public static mylistbox makeListbox() {
    return new mylistbox();
  }

  /**
   * The callback goes into a new listbox$frame, one per call, and that frame is handed to the
   * listbox$0 constructor. Neither match1 nor apply1 forces or type-checks the callback, so
   * whatever value Scheme passed, including a promise, is what the frame holds.
   */
  public static listbox$0 makeListselectionlistener(Object in$Mncallback) {
    listbox$frame frame = new listbox$frame();
    frame.in$Mncallback = in$Mncallback;
    return new listbox$0(frame);
  }

  public static int getListboxSelectedIndex(mylistbox in$Mnlist) {
    return in$Mnlist.getListSelectedIndex();
  }

  /**
   * The index arrives as an untyped Scheme value. It is forced and narrowed with Number.intValue,
   * so a Double 2.7 becomes 2. A non-number is reported as WrongType against argument 2 of
   * mylistbox.setListSelectedIndex(int). A null index passes the cast and then throws
   * NullPointerException from intValue rather than WrongType. Whatever mylistbox returns is passed
   * back unchanged.
   */
  public static Object setListboxSelectedIndex(mylistbox in$Mnlist, Object in$Mnindex) {
    Object forced = Promise.force(in$Mnindex);
    int index;

    try {
      index = ((Number) forced).intValue();
    } catch (ClassCastException e) {
      throw new WrongType(e, "mylistbox.setListSelectedIndex(int)", 2, forced);
    }
    return in$Mnlist.setListSelectedIndex(index);
  }

  public static void clearListboxSelection(mylistbox in$Mnlist) {
    in$Mnlist.clearSelection();
  }

  /**
   * Selects Swing's SINGLE_SELECTION, under which at most one item is selected at a time. The next
   * two helpers use SINGLE_INTERVAL_SELECTION, which allows one contiguous range, and
   * MULTIPLE_INTERVAL_SELECTION, which allows any set of items.
   */
  public static void setListboxSingleSelectionMode(mylistbox in$Mnlist) {
    in$Mnlist.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  }

  public static void setListboxSingleIntervalSelectionMode(mylistbox in$Mnlist) {
    in$Mnlist.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
  }

  public static void setListboxMultipleIntervalSelectionMode(mylistbox in$Mnlist) {
    in$Mnlist.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
  }

  public static String getListboxSelectedValue(mylistbox in$Mnlist) {
    return in$Mnlist.getListSelectedValue();
  }

  /**
   * The stored data comes back as an Object without conversion, so Scheme gets exactly the value
   * that was supplied when the element was added, including an unforced promise.
   */
  public static Object getListboxSelectedData(mylistbox in$Mnlist) {
    return in$Mnlist.getListSelectedData();
  }

  /**
   * Uses the same index conversion as setListboxSelectedIndex. A bad index is reported against
   * mylistbox.getListDataAtIndex(int) rather than the Scheme name get-listbox-data-at-index.
   */
  public static Object getListboxDataAtIndex(mylistbox in$Mnlist, Object in$Mnindex) {
    Object forced = Promise.force(in$Mnindex);
    int index;

    try {
      index = ((Number) forced).intValue();
    } catch (ClassCastException e) {
      throw new WrongType(e, "mylistbox.getListDataAtIndex(int)", 2, forced);
    }
    return in$Mnlist.getListDataAtIndex(index);
  }

  /**
   * Again the same force-and-intValue conversion. Errors name mylistbox.setListVisibleIndex(int)
   * as argument 2, and the mylistbox result is returned as is.
   */
  public static Object setListboxVisibleIndex(mylistbox in$Mnlist, Object in$Mnindex) {
    Object forced = Promise.force(in$Mnindex);
    int index;

    try {
      index = ((Number) forced).intValue();
    } catch (ClassCastException e) {
      throw new WrongType(e, "mylistbox.setListVisibleIndex(int)", 2, forced);
    }
    return in$Mnlist.setListVisibleIndex(index);
  }

  public static int getListboxFirstVisibleIndex(mylistbox in$Mnlist) {
    return in$Mnlist.getListFirstVisibleIndex();
  }

  public static int getListboxLastVisibleIndex(mylistbox in$Mnlist) {
    return in$Mnlist.getListLastVisibleIndex();
  }

  public static int getListboxSize(mylistbox in$Mnlist) {
    return in$Mnlist.getListSize();
  }

  /**
   * Returns whatever mylistbox.setListClear gives back, so Scheme sees that value rather than
   * Values.empty.
   */
  public static Object setListboxClear(mylistbox in$Mnlist) {
    return in$Mnlist.setListClear();
  }

  /**
   * The event is forced and cast with no WrongType guard, so a value that is not a
   * ListSelectionEvent raises a plain ClassCastException. getValueIsAdjusting is true while the
   * selection is still changing, for example during a mouse drag, so a listener can wait until it
   * turns false before acting.
   */
  public static boolean getListboxEventIsAdjusting(Object in$Mnevent) {
    ListSelectionEvent event = (ListSelectionEvent) Promise.force(in$Mnevent);
    return event.getValueIsAdjusting();
  }

  /**
   * By the time this runs, apply3 has turned the text into a String (null stays null), but the
   * data was never forced. A promise given as data is therefore passed to addElement as the
   * promise itself.
   */
  public static void addListboxElement(mylistbox in$Mnlist, String text, Object data) {
    in$Mnlist.addElement(text, data);
  }

  /**
   * The index comes last, after data, matching the Scheme argument order (list text data index).
   * Any intValue narrowing has already happened in apply4.
   */
  public static void insertListboxElementAt(mylistbox in$Mnlist, String text, Object data, int in$Mnindex) {
    in$Mnlist.insertElementAt(text, data, in$Mnindex);
  }

  /**
   * The listener has already been forced and checked as a ListSelectionListener in both match2 and
   * apply2 before it reaches addListener.
   */
  public static void addListboxSelectListener(mylistbox in$Mnlist, ListSelectionListener in$Mnlistener) {
    in$Mnlist.addListener(in$Mnlistener);
  }

  public static void removeListboxElement(mylistbox in$Mnlist, String text) {
    in$Mnlist.removeElement(text);
  }

  /**
   * Always passes true as the second argument to mylistbox.setListSelectedValue and returns that
   * call's result unchanged.
   */
  public static Object setListboxSelectedValue(mylistbox in$Mnlist, String text) {
    return in$Mnlist.setListSelectedValue(text, true);
  }

  /**
   * The flag follows Scheme truthiness as computed in apply3, where only #f turns it off.
   */
  public static Object setListboxElementEnabled(mylistbox in$Mnlist, int in$Mnindex, boolean in$Mnflag) {
    return in$Mnlist.setListElementEnabled(in$Mnindex, in$Mnflag);
  }

  public static boolean getListboxElementEnabled(mylistbox in$Mnlist, int in$Mnindex) {
    return in$Mnlist.getListElementEnabled(in$Mnindex);
  }

  /**
   * The colour must be a java.awt.Color. match3 rejects any other forced value for argument 3
   * before this is reached.
   */
  public static Object setListboxElementColour(mylistbox in$Mnlist, int in$Mnindex, Color in$Mncolour) {
    return in$Mnlist.setListElementColour(in$Mnindex, in$Mncolour);
  }

  public static Object clearListboxElementColour(mylistbox in$Mnlist, int in$Mnindex) {
    return in$Mnlist.clearListElementColour(in$Mnindex);
  }

  public static Object getListboxElementColour(mylistbox in$Mnlist, int in$Mnindex) {
    return in$Mnlist.getListElementColour(in$Mnindex);
  }

  /**
   * The body is empty because all setup happens in the static block; running the module performs
   * no further work.
   */
  public final void run(CallContext $ctx)
  {
  }

  /**
   * Each construction registers the object with ModuleInfo. The static block constructs the
   * instance that ends up registered this way.
   */
  public listbox()
  {
    ModuleInfo.register(this);
  }

  /**
   * Only selector 1 takes no arguments. It records the method, sets pc to 0 and returns 0 to
   * signal a match; every other selector is left to ModuleBody's default handling.
   */
  @Override
  public int match0(ModuleMethod method, CallContext ctx)
  {
    switch (method.selector)
    {
      case 1:  // MakeListbox
      ctx.proc = method;
      ctx.pc = 0;
      return 0;
      default: return super.match0(method, ctx);
    }
  }

  /**
   * On a match, each case stores the argument in value1, stores the method in proc, sets pc to the
   * argument count 1, and returns 0. For the list procedures, the value stored is the forced one,
   * not the original promise.
   */
  @Override
  public int match1(ModuleMethod method, Object arg1, CallContext ctx)
  {
    switch (method.selector)
    {
      // There is no type check here, so any callback value matches and is stored unforced.
      case 2:  // MakeListselectionlistener
      ctx.value1 = arg1;
      ctx.proc = method;
      ctx.pc = 1;
      return 0;
      case 3:  // GetListboxSelectedIndex
      {
        Object forced = Promise.force(arg1);
        if (forced instanceof mylistbox)
        {
          ctx.value1 = forced;
          ctx.proc = method;
          ctx.pc = 1;
          return 0;
        }
        // -786431 is the value this and every other match method returns when the forced first
        // argument is not a mylistbox.
        return -786431;
      }
      case 5:  // ClearListboxSelection
      {
        Object forced = Promise.force(arg1);
        if (forced instanceof mylistbox)
        {
          ctx.value1 = forced;
          ctx.proc = method;
          ctx.pc = 1;
          return 0;
        }
        return -786431;
      }
      case 6:  // SetListboxSingleSelectionMode
      {
        Object forced = Promise.force(arg1);
        if (forced instanceof mylistbox)
        {
          ctx.value1 = forced;
          ctx.proc = method;
          ctx.pc = 1;
          return 0;
        }
        return -786431;
      }
      case 7:  // SetListboxSingleIntervalSelectionMode
      {
        Object forced = Promise.force(arg1);
        if (forced instanceof mylistbox)
        {
          ctx.value1 = forced;
          ctx.proc = method;
          ctx.pc = 1;
          return 0;
        }
        return -786431;
      }
      case 8:  // SetListboxMultipleIntervalSelectionMode
      {
        Object forced = Promise.force(arg1);
        if (forced instanceof mylistbox)
        {
          ctx.value1 = forced;
          ctx.proc = method;
          ctx.pc = 1;
          return 0;
        }
        return -786431;
      }
      case 9:  // GetListboxSelectedValue
      {
        Object forced = Promise.force(arg1);
        if (forced instanceof mylistbox)
        {
          ctx.value1 = forced;
          ctx.proc = method;
          ctx.pc = 1;
          return 0;
        }
        return -786431;
      }
      case 10:  // GetListboxSelectedData
      {
        Object forced = Promise.force(arg1);
        if (forced instanceof mylistbox)
        {
          ctx.value1 = forced;
          ctx.proc = method;
          ctx.pc = 1;
          return 0;
        }
        return -786431;
      }
      case 13:  // GetListboxFirstVisibleIndex
      {
        Object forced = Promise.force(arg1);
        if (forced instanceof mylistbox)
        {
          ctx.value1 = forced;
          ctx.proc = method;
          ctx.pc = 1;
          return 0;
        }
        return -786431;
      }
      case 14:  // GetListboxLastVisibleIndex
      {
        Object forced = Promise.force(arg1);
        if (forced instanceof mylistbox)
        {
          ctx.value1 = forced;
          ctx.proc = method;
          ctx.pc = 1;
          return 0;
        }
        return -786431;
      }
      case 15:  // GetListboxSize
      {
        Object forced = Promise.force(arg1);
        if (forced instanceof mylistbox)
        {
          ctx.value1 = forced;
          ctx.proc = method;
          ctx.pc = 1;
          return 0;
        }
        return -786431;
      }
      case 16:  // SetListboxClear
      {
        Object forced = Promise.force(arg1);
        if (forced instanceof mylistbox)
        {
          ctx.value1 = forced;
          ctx.proc = method;
          ctx.pc = 1;
          return 0;
        }
        return -786431;
      }
      // The event is stored unforced and unchecked; getListboxEventIsAdjusting forces and casts it
      // later.
      case 17:  // GetListboxEventIsAdjusting
      ctx.value1 = arg1;
      ctx.proc = method;
      ctx.pc = 1;
      return 0;
      default: return super.match1(method, arg1, ctx);
    }
  }

  /**
   * pc is set to 2 for every case here. Of the second arguments, only selector 20's is
   * type-checked. Selectors 4, 11 and 12 store it raw, and selectors 21 to 27 store it forced,
   * leaving conversion to apply2.
   */
  @Override
  public int match2(ModuleMethod method, Object arg1, Object arg2, CallContext ctx)
  {
    switch (method.selector)
    {
      case 4:  // SetListboxSelectedIndex
      {
        Object forced = Promise.force(arg1);
        if (forced instanceof mylistbox)
        {
          ctx.value1 = forced;
          ctx.value2 = arg2;
          ctx.proc = method;
          ctx.pc = 2;
          return 0;
        }
        return -786431;
      }
      case 11:  // GetListboxDataAtIndex
      {
        Object forced = Promise.force(arg1);
        if (forced instanceof mylistbox)
        {
          ctx.value1 = forced;
          ctx.value2 = arg2;
          ctx.proc = method;
          ctx.pc = 2;
          return 0;
        }
        return -786431;
      }
      case 12:  // SetListboxVisibleIndex
      {
        Object forced = Promise.force(arg1);
        if (forced instanceof mylistbox)
        {
          ctx.value1 = forced;
          ctx.value2 = arg2;
          ctx.proc = method;
          ctx.pc = 2;
          return 0;
        }
        return -786431;
      }
      // Both arguments are tested here, so a call with a non-listener second argument fails at
      // match time, not when apply2 runs.
      case 20:  // AddListboxSelectListener
      {
        Object forced = Promise.force(arg1);
        if (forced instanceof mylistbox)
        {
          ctx.value1 = forced;
          Object forced2 = Promise.force(arg2);
          if (forced2 instanceof ListSelectionListener)
          {
            ctx.value2 = forced2;
            ctx.proc = method;
            ctx.pc = 2;
            return 0;
          }
          // -786430 rather than -786431 marks the second argument as the one that failed. value1
          // has already been written into ctx by the time this code returns.
          return -786430;
        }
        return -786431;
      }
      // Only the list is type-checked. The forced text may be any value, because apply2 later
      // turns it into a String with toString.
      case 21:  // RemoveListboxElement
      {
        Object forced = Promise.force(arg1);
        if (forced instanceof mylistbox)
        {
          ctx.value1 = forced;
          ctx.value2 = Promise.force(arg2);
          ctx.proc = method;
          ctx.pc = 2;
          return 0;
        }
        return -786431;
      }
      case 22:  // SetListboxSelectedValue
      {
        Object forced = Promise.force(arg1);
        if (forced instanceof mylistbox)
        {
          ctx.value1 = forced;
          ctx.value2 = Promise.force(arg2);
          ctx.proc = method;
          ctx.pc = 2;
          return 0;
        }
        return -786431;
      }
      case 24:  // GetListboxElementEnabled
      {
        Object forced = Promise.force(arg1);
        if (forced instanceof mylistbox)
        {
          ctx.value1 = forced;
          ctx.value2 = Promise.force(arg2);
          ctx.proc = method;
          ctx.pc = 2;
          return 0;
        }
        return -786431;
      }
      case 26:  // ClearListboxElementColour
      {
        Object forced = Promise.force(arg1);
        if (forced instanceof mylistbox)
        {
          ctx.value1 = forced;
          ctx.value2 = Promise.force(arg2);
          ctx.proc = method;
          ctx.pc = 2;
          return 0;
        }
        return -786431;
      }
      case 27:  // GetListboxElementColour
      {
        Object forced = Promise.force(arg1);
        if (forced instanceof mylistbox)
        {
          ctx.value1 = forced;
          ctx.value2 = Promise.force(arg2);
          ctx.proc = method;
          ctx.pc = 2;
          return 0;
        }
        return -786431;
      }
      default: return super.match2(method, arg1, arg2, ctx);
    }
  }

  /**
   * Selector 25 is the only three-argument case that checks a later argument. Its third value must
   * be a Color, otherwise -786429 is returned, one above the second-argument code. Selector 18
   * keeps its data argument raw.
   */
  @Override
  public int match3(ModuleMethod method, Object arg1, Object arg2, Object arg3, CallContext ctx)
  {
    switch (method.selector)
    {
      case 18:  // AddListboxElement
      {
        Object forced = Promise.force(arg1);
        if (forced instanceof mylistbox)
        {
          ctx.value1 = forced;
          ctx.value2 = Promise.force(arg2);
          ctx.value3 = arg3;
          ctx.proc = method;
          ctx.pc = 3;
          return 0;
        }
        return -786431;
      }
      // Both the index and the flag are forced here, but neither is type-checked; apply3 converts
      // them.
      case 23:  // SetListboxElementEnabled
      {
        Object forced = Promise.force(arg1);
        if (forced instanceof mylistbox)
        {
          ctx.value1 = forced;
          ctx.value2 = Promise.force(arg2);
          ctx.value3 = Promise.force(arg3);
          ctx.proc = method;
          ctx.pc = 3;
          return 0;
        }
        return -786431;
      }
      case 25:  // SetListboxElementColour
      {
        Object forced = Promise.force(arg1);
        if (forced instanceof mylistbox)
        {
          ctx.value1 = forced;
          ctx.value2 = Promise.force(arg2);
          Object forced2 = Promise.force(arg3);
          if (forced2 instanceof Color)
          {
            ctx.value3 = forced2;
            ctx.proc = method;
            ctx.pc = 3;
            return 0;
          }
          return -786429;
        }
        return -786431;
      }
      default: return super.match3(method, arg1, arg2, arg3, ctx);
    }
  }

  /**
   * Text and index are forced while data (value3) is kept raw, in line with apply4, which passes
   * data through untouched.
   */
  @Override
  public int match4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4, CallContext ctx)
  {
    switch (method.selector)
    {
      case 19:  // InsertListboxElementAt
      {
        Object forced = Promise.force(arg1);
        if (forced instanceof mylistbox)
        {
          ctx.value1 = forced;
          ctx.value2 = Promise.force(arg2);
          ctx.value3 = arg3;
          ctx.value4 = Promise.force(arg4);
          ctx.proc = method;
          ctx.pc = 4;
          return 0;
        }
        return -786431;
      }
      default: return super.match4(method, arg1, arg2, arg3, arg4, ctx);
    }
  }

  public void apply(CallContext ctx)
  {
    switch (ctx.pc)
    {
      default:
        ModuleMethod.applyError();
    }
  }

  @Override
  public Object apply0(ModuleMethod method)
  {
    switch (method.selector)
    {
      case 1:  // MakeListbox
      return makeListbox();
      default: return super.apply0(method);
    }
  }

  /**
   * Each list case forces arg1 and casts it to mylistbox. A ClassCastException becomes WrongType
   * carrying the Scheme name, position 1 and the unforced arg1. The int results from the size and
   * index getters are autoboxed to Integer on return.
   */
  @Override
  public Object apply1(ModuleMethod method, Object arg1)
  {
    switch (method.selector)
    {
      case 2:  // MakeListselectionlistener
      return makeListselectionlistener(arg1);
      case 3:  // GetListboxSelectedIndex
      {
        mylistbox in$Mnlist;
        Object forced = Promise.force(arg1);
        try {
          in$Mnlist = (mylistbox) forced;
        } catch (ClassCastException e) {
          // The WrongType reports arg1 as given, not the forced value, so the error shows what the
          // caller actually passed.
          throw new WrongType(e, "get-listbox-selected-index", 1, arg1);
        }
        return getListboxSelectedIndex(in$Mnlist);
      }
      case 5:  // ClearListboxSelection
      {
        mylistbox in$Mnlist;
        Object forced = Promise.force(arg1);
        try {
          in$Mnlist = (mylistbox) forced;
        } catch (ClassCastException e) {
          throw new WrongType(e, "clear-listbox-selection", 1, arg1);
        }
        clearListboxSelection(in$Mnlist);
        // clearListboxSelection returns nothing, so Values.empty is handed back to give Scheme no
        // result value.
        return Values.empty;
      }
      case 6:  // SetListboxSingleSelectionMode
      {
        mylistbox in$Mnlist;
        Object forced = Promise.force(arg1);
        try {
          in$Mnlist = (mylistbox) forced;
        } catch (ClassCastException e) {
          throw new WrongType(e, "set-listbox-single-selection-mode", 1, arg1);
        }
        setListboxSingleSelectionMode(in$Mnlist);
        return Values.empty;
      }
      case 7:  // SetListboxSingleIntervalSelectionMode
      {
        mylistbox in$Mnlist;
        Object forced = Promise.force(arg1);
        try {
          in$Mnlist = (mylistbox) forced;
        } catch (ClassCastException e) {
          throw new WrongType(e, "set-listbox-single-interval-selection-mode", 1, arg1);
        }
        setListboxSingleIntervalSelectionMode(in$Mnlist);
        return Values.empty;
      }
      case 8:  // SetListboxMultipleIntervalSelectionMode
      {
        mylistbox in$Mnlist;
        Object forced = Promise.force(arg1);
        try {
          in$Mnlist = (mylistbox) forced;
        } catch (ClassCastException e) {
          throw new WrongType(e, "set-listbox-multiple-interval-selection-mode", 1, arg1);
        }
        setListboxMultipleIntervalSelectionMode(in$Mnlist);
        return Values.empty;
      }
      case 9:  // GetListboxSelectedValue
      {
        mylistbox in$Mnlist;
        Object forced = Promise.force(arg1);
        try {
          in$Mnlist = (mylistbox) forced;
        } catch (ClassCastException e) {
          throw new WrongType(e, "get-listbox-selected-value", 1, arg1);
        }
        return getListboxSelectedValue(in$Mnlist);
      }
      case 10:  // GetListboxSelectedData
      {
        mylistbox in$Mnlist;
        Object forced = Promise.force(arg1);
        try {
          in$Mnlist = (mylistbox) forced;
        } catch (ClassCastException e) {
          throw new WrongType(e, "get-listbox-selected-data", 1, arg1);
        }
        return getListboxSelectedData(in$Mnlist);
      }
      case 13:  // GetListboxFirstVisibleIndex
      {
        mylistbox in$Mnlist;
        Object forced = Promise.force(arg1);
        try {
          in$Mnlist = (mylistbox) forced;
        } catch (ClassCastException e) {
          throw new WrongType(e, "get-listbox-first-visible-index", 1, arg1);
        }
        return getListboxFirstVisibleIndex(in$Mnlist);
      }
      case 14:  // GetListboxLastVisibleIndex
      {
        mylistbox in$Mnlist;
        Object forced = Promise.force(arg1);
        try {
          in$Mnlist = (mylistbox) forced;
        } catch (ClassCastException e) {
          throw new WrongType(e, "get-listbox-last-visible-index", 1, arg1);
        }
        return getListboxLastVisibleIndex(in$Mnlist);
      }
      case 15:  // GetListboxSize
      {
        mylistbox in$Mnlist;
        Object forced = Promise.force(arg1);
        try {
          in$Mnlist = (mylistbox) forced;
        } catch (ClassCastException e) {
          throw new WrongType(e, "get-listbox-size", 1, arg1);
        }
        return getListboxSize(in$Mnlist);
      }
      case 16:  // SetListboxClear
      {
        mylistbox in$Mnlist;
        Object forced = Promise.force(arg1);
        try {
          in$Mnlist = (mylistbox) forced;
        } catch (ClassCastException e) {
          throw new WrongType(e, "set-listbox-clear", 1, arg1);
        }
        return setListboxClear(in$Mnlist);
      }
      case 17:  // GetListboxEventIsAdjusting
      // The boolean is mapped to the shared Boolean.TRUE and Boolean.FALSE constants, which Kawa
      // Scheme treats as #t and #f.
      return getListboxEventIsAdjusting(arg1) ? Boolean.TRUE : Boolean.FALSE;
      default: return super.apply1(method, arg1);
    }
  }

  /**
   * This switch uses the same cast-or-WrongType pattern as apply1, with later positions reported
   * as 2. An index is converted with Number.intValue, and text is converted with toString.
   */
  @Override
  public Object apply2(ModuleMethod method, Object arg1, Object arg2)
  {
    switch (method.selector)
    {
      case 4:  // SetListboxSelectedIndex
      {
        mylistbox in$Mnlist;
        Object forced = Promise.force(arg1);
        try {
          in$Mnlist = (mylistbox) forced;
        } catch (ClassCastException e) {
          throw new WrongType(e, "set-listbox-selected-index", 1, arg1);
        }
        // arg2 goes through raw because setListboxSelectedIndex does its own forcing and
        // conversion. As a result, a bad index is reported against
        // mylistbox.setListSelectedIndex(int) rather than set-listbox-selected-index.
        return setListboxSelectedIndex(in$Mnlist, arg2);
      }
      case 11:  // GetListboxDataAtIndex
      {
        mylistbox in$Mnlist;
        Object forced = Promise.force(arg1);
        try {
          in$Mnlist = (mylistbox) forced;
        } catch (ClassCastException e) {
          throw new WrongType(e, "get-listbox-data-at-index", 1, arg1);
        }
        return getListboxDataAtIndex(in$Mnlist, arg2);
      }
      case 12:  // SetListboxVisibleIndex
      {
        mylistbox in$Mnlist;
        Object forced = Promise.force(arg1);
        try {
          in$Mnlist = (mylistbox) forced;
        } catch (ClassCastException e) {
          throw new WrongType(e, "set-listbox-visible-index", 1, arg1);
        }
        return setListboxVisibleIndex(in$Mnlist, arg2);
      }
      case 20:  // AddListboxSelectListener
      {
        mylistbox in$Mnlist;
        Object forced = Promise.force(arg1);
        try {
          in$Mnlist = (mylistbox) forced;
        } catch (ClassCastException e) {
          throw new WrongType(e, "add-listbox-selectListener", 1, arg1);
        }
        ListSelectionListener in$Mnlistener;
        Object forced2 = Promise.force(arg2);
        try {
          in$Mnlistener = (ListSelectionListener) forced2;
        } catch (ClassCastException e) {
          throw new WrongType(e, "add-listbox-selectListener", 2, arg2);
        }
        addListboxSelectListener(in$Mnlist, in$Mnlistener);
        return Values.empty;
      }
      case 21:  // RemoveListboxElement
      {
        mylistbox in$Mnlist;
        Object forced = Promise.force(arg1);
        try {
          in$Mnlist = (mylistbox) forced;
        } catch (ClassCastException e) {
          throw new WrongType(e, "remove-listbox-element", 1, arg1);
        }
        String text;
        Object forced2 = Promise.force(arg2);
        // Any non-null value becomes text through toString, so the number 42 is passed on as the
        // string "42". Null stays null rather than becoming the string "null".
        text = forced2 == null ? null : forced2.toString();
        removeListboxElement(in$Mnlist, text);
        return Values.empty;
      }
      case 22:  // SetListboxSelectedValue
      {
        mylistbox in$Mnlist;
        Object forced = Promise.force(arg1);
        try {
          in$Mnlist = (mylistbox) forced;
        } catch (ClassCastException e) {
          throw new WrongType(e, "set-listbox-selected-value", 1, arg1);
        }
        String text;
        Object forced2 = Promise.force(arg2);
        text = forced2 == null ? null : forced2.toString();
        return setListboxSelectedValue(in$Mnlist, text);
      }
      case 24:  // GetListboxElementEnabled
      {
        mylistbox in$Mnlist;
        Object forced = Promise.force(arg1);
        try {
          in$Mnlist = (mylistbox) forced;
        } catch (ClassCastException e) {
          throw new WrongType(e, "get-listbox-element-enabled", 1, arg1);
        }
        int index;
        Object forced2 = Promise.force(arg2);
        try {
          index = ((Number) forced2).intValue();
        } catch (ClassCastException e) {
          throw new WrongType(e, "get-listbox-element-enabled", 2, arg2);
        }
        // A null index passes the Number cast and then fails in intValue with
        // NullPointerException, not WrongType. The boolean result is boxed to the shared
        // constants, as in apply1.
        return getListboxElementEnabled(in$Mnlist, index) ? Boolean.TRUE : Boolean.FALSE;
      }
      case 26:  // ClearListboxElementColour
      {
        mylistbox in$Mnlist;
        Object forced = Promise.force(arg1);
        try {
          in$Mnlist = (mylistbox) forced;
        } catch (ClassCastException e) {
          throw new WrongType(e, "clear-listbox-element-colour", 1, arg1);
        }
        int index;
        Object forced2 = Promise.force(arg2);
        try {
          index = ((Number) forced2).intValue();
        } catch (ClassCastException e) {
          throw new WrongType(e, "clear-listbox-element-colour", 2, arg2);
        }
        return clearListboxElementColour(in$Mnlist, index);
      }
      case 27:  // GetListboxElementColour
      {
        mylistbox in$Mnlist;
        Object forced = Promise.force(arg1);
        try {
          in$Mnlist = (mylistbox) forced;
        } catch (ClassCastException e) {
          throw new WrongType(e, "get-listbox-element-colour", 1, arg1);
        }
        int index;
        Object forced2 = Promise.force(arg2);
        try {
          index = ((Number) forced2).intValue();
        } catch (ClassCastException e) {
          throw new WrongType(e, "get-listbox-element-colour", 2, arg2);
        }
        return getListboxElementColour(in$Mnlist, index);
      }
      default: return super.apply2(method, arg1, arg2);
    }
  }

  /**
   * Here the second argument is text for selector 18 but an index for 23 and 25. The third
   * argument is converted per case: data stays raw, the flag follows truthiness, and the colour is
   * cast to Color.
   */
  @Override
  public Object apply3(ModuleMethod method, Object arg1, Object arg2, Object arg3)
  {
    switch (method.selector)
    {
      case 18:  // AddListboxElement
      {
        mylistbox in$Mnlist;
        Object forced = Promise.force(arg1);
        try {
          in$Mnlist = (mylistbox) forced;
        } catch (ClassCastException e) {
          throw new WrongType(e, "add-listbox-element", 1, arg1);
        }
        String text;
        Object forced2 = Promise.force(arg2);
        text = forced2 == null ? null : forced2.toString();
        // arg3 is the caller's data, handed on unforced and unconverted.
        addListboxElement(in$Mnlist, text, arg3);
        return Values.empty;
      }
      case 23:  // SetListboxElementEnabled
      {
        mylistbox in$Mnlist;
        Object forced = Promise.force(arg1);
        try {
          in$Mnlist = (mylistbox) forced;
        } catch (ClassCastException e) {
          throw new WrongType(e, "set-listbox-element-enabled", 1, arg1);
        }
        int index;
        Object forced2 = Promise.force(arg2);
        try {
          index = ((Number) forced2).intValue();
        } catch (ClassCastException e) {
          throw new WrongType(e, "set-listbox-element-enabled", 2, arg2);
        }
        boolean in$Mnflag;
        Object forced3 = Promise.force(arg3);
        try {
          // Uses Scheme truthiness: only Boolean.FALSE, which is #f, yields false. Null, 0 and an
          // empty string all yield true, so (set-listbox-element-enabled lb 2 0) enables element
          // 2.
          in$Mnflag = (forced3 != Boolean.FALSE);
        } catch (ClassCastException e) {
          throw new WrongType(e, "set-listbox-element-enabled", 3, arg3);
        }
        return setListboxElementEnabled(in$Mnlist, index, in$Mnflag);
      }
      case 25:  // SetListboxElementColour
      {
        mylistbox in$Mnlist;
        Object forced = Promise.force(arg1);
        try {
          in$Mnlist = (mylistbox) forced;
        } catch (ClassCastException e) {
          throw new WrongType(e, "set-listbox-element-colour", 1, arg1);
        }
        int index;
        Object forced2 = Promise.force(arg2);
        try {
          index = ((Number) forced2).intValue();
        } catch (ClassCastException e) {
          throw new WrongType(e, "set-listbox-element-colour", 2, arg2);
        }
        Color in$Mncolour;
        Object forced3 = Promise.force(arg3);
        try {
          // A null third argument passes this cast and reaches setListElementColour as a null
          // Color. A non-null, non-Color value throws WrongType for position 3.
          in$Mncolour = (Color) forced3;
        } catch (ClassCastException e) {
          throw new WrongType(e, "set-listbox-element-colour", 3, arg3);
        }
        return setListboxElementColour(in$Mnlist, index, in$Mncolour);
      }
      default: return super.apply3(method, arg1, arg2, arg3);
    }
  }

  /**
   * Selector 19 is the only four-argument procedure. Its argument order is list, text, data,
   * index.
   */
  @Override
  public Object apply4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4)
  {
    switch (method.selector)
    {
      case 19:  // InsertListboxElementAt
      {
        mylistbox in$Mnlist;
        Object forced = Promise.force(arg1);
        try {
          in$Mnlist = (mylistbox) forced;
        } catch (ClassCastException e) {
          throw new WrongType(e, "insert-listbox-element-at", 1, arg1);
        }
        String text;
        Object forced2 = Promise.force(arg2);
        // Text is converted the same way as in apply2: toString on anything non-null, and null
        // left as null.
        text = forced2 == null ? null : forced2.toString();
        int index;
        // The index is the fourth argument, so a bad value is reported as position 4. Data in
        // position 3 has no conversion and so no WrongType check.
        Object forced4 = Promise.force(arg4);
        try {
          index = ((Number) forced4).intValue();
        } catch (ClassCastException e) {
          throw new WrongType(e, "insert-listbox-element-at", 4, arg4);
        }
        // arg3 (data) is passed through raw, as in add-listbox-element.
        insertListboxElementAt(in$Mnlist, text, arg3, index);
        return Values.empty;
      }
      default: return super.apply4(method, arg1, arg2, arg3, arg4);
    }
  }

  /**
   * Loading this class runs the static block first, so by the time main runs, $instance and all
   * procedures are already built.
   */
  public static void main(String[] args)
  {
    // Command-line arguments are processed by Kawa's ApplicationMainSupport before the module
    // instance is run as the program's main module.
    ApplicationMainSupport.processArgs (args);
    ModuleBody.runAsMain($instance);
  }
}
