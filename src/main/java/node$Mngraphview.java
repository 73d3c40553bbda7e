/*
 * Builds node graph views. makeNodeGraphview wraps an object graph view in a new hash-table object
 * and installs nine operations, all closures over one frame per view. That frame holds the size
 * limits, the anywhere and emphasis flags, the parent object and the graph editor slot.
 * generateLinkName formats link labels, adding the link ID when the config$Mnoptions setting
 * allows it. Four procedure handles, with selectors 25 to 28, first pass through the match
 * methods, which record their arguments in the CallContext, and then through the apply1, apply2 or
 * applyN switch. The static block interns symbols, builds constants and creates $instance before
 * making those handles, and run loads the required modules.
 */
import gnu.expr.ApplicationMainSupport;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.expr.RunnableModule;
import gnu.lists.FString;
import gnu.lists.LList;
import gnu.lists.PairWithPosition;
import gnu.mapping.CallContext;
import gnu.mapping.Location;
import gnu.mapping.Promise;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.ThreadLocation;
import gnu.math.DFloNum;
import gnu.math.IntNum;

import kawa.lib.kawa.hashtable;
import kawa.lib.numbers;
import kawa.lib.strings;
import kawa.standard.Scheme;
import kawa.standard.require;

public class node$Mngraphview extends ModuleBody implements Runnable, RunnableModule {
    /**
     * Per-thread locations for the symbols tab-in and tab-out, obtained from ThreadLocation in the
     * static block once both symbols exist.
     */
    static final Location TAB_IN_LOCATION;
    static final Location TAB_OUT_LOCATION;
    /**
     * Callable handle for makeNodeGraphview under the name make-node-graphview; it carries
     * selector 28, so matchN and applyN route its seven arguments to that method.
     */
    public static final ModuleMethod make$Mnnode$Mngraphview;
    /**
     * Handle for generateLinkName, selector 25, which reaches the code through match2 and apply2
     * with exactly two arguments.
     */
    public static final ModuleMethod generate$Mnlink$Mnname;
    /**
     * Symbols used as object keys or names; each is interned in the static block, so a module
     * using the same name gets the identical symbol.
     */
    static final SimpleSymbol SYM_NODES;
    static final SimpleSymbol SYM_GET_BUFFER;
    static final IntNum INT_0;
    static final SimpleSymbol SYM_SOLID;
    static final SimpleSymbol SYM_NAME;
    static final SimpleSymbol SYM_ID;
    static final SimpleSymbol SYM_INIT;
    static final SimpleSymbol SYM_SET_MAKE_DISPLAYNAME_CALLBACK;
    static final SimpleSymbol SYM_GET_GRAPH_EDITOR;
    static final SimpleSymbol SYM_SET_ALLOW_OVERLAP;
    static final SimpleSymbol SYM_SET_SNAP_TO_GRID;
    static final SimpleSymbol SYM_SET_TEXT_HEIGHT;
    static final IntNum INT_12;
    static final SimpleSymbol SYM_SET_BGDRAW;
    static final SimpleSymbol SYM_POPULATE_GRAPH;
    static final SimpleSymbol SYM_LINKS;
    static final SimpleSymbol SYM_SET_ALLOW_REPAINT;
    static final SimpleSymbol SYM_ANYWHERE_Q;
    static final SimpleSymbol SYM_GET_X;
    static final SimpleSymbol SYM_GET_Y;
    static final SimpleSymbol SYM_REFRESH;
    static final SimpleSymbol SYM_ADD_NODE;
    static final SimpleSymbol SYM_UPDATE_NODE_STYLE;
    static final SimpleSymbol SYM_NODE_GET_BY_DATA;
    static final SimpleSymbol SYM_SET_STYLE;
    /**
     * Quoted lists of the form (alt hidden-tabs) and (hidden-tabs), with source positions
     * attached; the A and B forms are built as separate pairs in the static block.
     */
    static final PairWithPosition ALT_HIDDEN_TABS_FORM_B;
    static final PairWithPosition HIDDEN_TABS_FORM_B;
    static final SimpleSymbol SYM_UPDATE_NODE_EMPHASIS;
    static final SimpleSymbol SYM_GET_MAX_NODE_POSITIONS;
    static final SimpleSymbol SYM_REFRESH_DISPLAY;
    static final SimpleSymbol SYM_RENAME_NODE;
    static final SimpleSymbol SYM_RULE_LST;
    static final SimpleSymbol SYM_RENAME_LINE;
    static final SimpleSymbol SYM_RULES;
    static final SimpleSymbol SYM_CREATE_LINE;
    static final SimpleSymbol SYM_CLEAR_NODE_OUTLINKS;
    static final SimpleSymbol SYM_TAB_OUT_REF;
    static final SimpleSymbol SYM_GET_LINES;
    static final SimpleSymbol SYM_GET_SOURCE;
    static final SimpleSymbol SYM_GET_TARGET;
    static final SimpleSymbol SYM_GET_ID;
    static final SimpleSymbol SYM_LINE_DEL;
    static final PairWithPosition ALT_HIDDEN_TABS_FORM_A;
    static final PairWithPosition HIDDEN_TABS_FORM_A;
    static final SimpleSymbol SYM_GET_SIZE;
    static final IntNum INT_150;
    static final SimpleSymbol SYM_CUSTOM_NODE_ADD;
    static final SimpleSymbol SYM_CUSTOM_TAB_INCR;
    static final SimpleSymbol SYM_IN;
    static final SimpleSymbol SYM_OUT;
    static final SimpleSymbol SYM_SET_CUSTOM_NODE_DRAW;
    static final SimpleSymbol SYM_GET_NAME;
    /**
     * Numeric constants: every DBL_2 field holds 2.0, every DBL_1 field holds 1.0 and both
     * DBL_HALF fields hold 0.5, each made as its own DFloNum; every INT_ field holds the integer
     * in its name.
     */
    static final DFloNum DBL_2_A;
    static final IntNum INT_4;
    static final DFloNum DBL_2_B;
    static final DFloNum DBL_2_C;
    static final IntNum INT_5;
    static final DFloNum DBL_2_D;
    static final DFloNum DBL_2_E;
    static final DFloNum DBL_2_F;
    static final DFloNum DBL_2_G;
    static final DFloNum DBL_2_H;
    static final DFloNum DBL_2_I;
    static final DFloNum DBL_2_J;
    static final DFloNum DBL_2_K;
    static final DFloNum DBL_2_L;
    static final DFloNum DBL_2_M;
    static final DFloNum DBL_2_N;
    static final DFloNum DBL_2_O;
    static final DFloNum DBL_2_P;
    static final DFloNum DBL_2_Q;
    static final DFloNum DBL_2_R;
    static final DFloNum DBL_1_A;
    static final DFloNum DBL_2_S;
    static final DFloNum DBL_2_T;
    static final DFloNum DBL_1_B;
    static final DFloNum DBL_2_U;
    static final DFloNum DBL_2_V;
    static final DFloNum DBL_2_W;
    static final DFloNum DBL_2_X;
    static final DFloNum DBL_1_C;
    static final SimpleSymbol SYM_SET_CUSTOM_NODE_TEXT_DRAW;
    /**
     * Handle for the one-argument create-node-wrapper, selector 26, which apply1 sends to
     * lambda18createNodeWrapper in the frame class.
     */
    static final ModuleMethod CREATE_NODE_WRAPPER_FN;
    static final SimpleSymbol SYM_SHOW;
    static final SimpleSymbol SYM_USE_ALT_TEXT;
    static final SimpleSymbol SYM_CONTENT;
    static final SimpleSymbol SYM_SET_EMPH_HEIGHT;
    static final IntNum INT_10;
    static final SimpleSymbol SYM_BGDRAW;
    static final SimpleSymbol SYM_MAKE_DISPLAYNAME;
    static final SimpleSymbol SYM_CUSTOM_TAB_DRAW;
    static final DFloNum DBL_HALF_A;
    static final DFloNum DBL_HALF_B;
    /**
     * Unnamed handle, selector 27, taking eleven arguments that applyN passes to lambda27 in
     * order.
     */
    static final ModuleMethod NODE_TEXT_DRAW;
    static final SimpleSymbol SYM_TAB_IN;
    static final SimpleSymbol SYM_TAB_OUT;
    static final SimpleSymbol SYM_GENERATE_LINK_NAME;
    static final SimpleSymbol SYM_CREATE_NODE_WRAPPER;
    static final SimpleSymbol SYM_MAKE_NODE_GRAPHVIEW;
    /**
     * Single module instance that owns every ModuleMethod below, so their selectors are dispatched
     * by this class's match and apply overrides; main also runs it.
     */
    public static node$Mngraphview $instance;
    static final SimpleSymbol SYM_HIDDEN_TABS;
    static final SimpleSymbol SYM_ALT;

    /**
     * Appends the ID part only when isShow$MnIDs returns anything other than Boolean.FALSE, and
     * the empty string otherwise. The ID is forced first, so a promise is accepted, but the result
     * must be a Number or the cast throws. Example: name "go" with ID 3 gives "go(3)" when IDs are
     * shown and "go" when they are not.
     */
    public static FString generateLinkName(Object inName, Object inLinkID) {
        // The link ID is appended in parentheses only when IDs are shown
        return strings.stringAppend(new Object[]{inName, config$Mnoptions.isShow$MnIDs() != Boolean.FALSE ? strings.stringAppend(new Object[]{"(", numbers.number$To$String((Number)Promise.force(inLinkID)), ")"}) : ""});
    }

    /**
     * Creates one node graph view. A fresh frame per call keeps each view's settings and editor
     * slot apart from other views. w, h and graphCallback go only to the parent, while maxW, maxH,
     * isAnywhere and useEmph stay in the frame for the closures. The parent is built with
     * frame.lambda$Fn1 and the nodes symbol, and it must exist before newObject$V, which receives
     * it.
     */
    public static hashtable.HashTable makeNodeGraphview(Object w, Object h, Object maxW, Object maxH, Object graphCallback, Object isAnywhere, Object useEmph) {
        node$Mngraphview$frame frame = new node$Mngraphview$frame();
        frame.max$Mnw = maxW;
        frame.max$Mnh = maxH;
        frame.is$Mnanywhere = isAnywhere;
        frame.use$Mnemph = useEmph;
        frame.parent$Mnobj = object$Mngraphview.makeObjectGraphview(w, h, graphCallback, frame.lambda$Fn1, SYM_NODES);
        hashtable.HashTable thisObj = objects.newObject$V(new Object[]{frame.parent$Mnobj});
        // The editor slot starts as Boolean.FALSE; no installed closure can run before this, since
        // none is reachable until thisObj is returned.
        frame.the$Mngraph$Mneditor = Boolean.FALSE;
        // Installs nine operations under their symbol keys; every one is a closure on the same
        // frame, so they share its fields, and callers reach them by these keys on the returned
        // table.
        objects.objPut(thisObj, SYM_INIT, frame.lambda$Fn2);
        objects.objPut(thisObj, SYM_POPULATE_GRAPH, frame.lambda$Fn3);
        objects.objPut(thisObj, SYM_ADD_NODE, frame.lambda$Fn4);
        objects.objPut(thisObj, SYM_UPDATE_NODE_STYLE, frame.lambda$Fn5);
        objects.objPut(thisObj, SYM_UPDATE_NODE_EMPHASIS, frame.lambda$Fn6);
        objects.objPut(thisObj, SYM_GET_MAX_NODE_POSITIONS, frame.lambda$Fn7);
        objects.objPut(thisObj, SYM_REFRESH_DISPLAY, frame.lambda$Fn8);
        objects.objPut(thisObj, SYM_CREATE_LINE, frame.lambda$Fn9);
        objects.objPut(thisObj, SYM_CLEAR_NODE_OUTLINKS, frame.lambda$Fn10);
        return thisObj;
    }

    /**
     * Runs each required module's body in the listed order, forcing the lookup result before
     * casting it to Runnable; this module's own definitions are set up in the static block, so
     * this body does nothing more.
     */
    public final void run(CallContext ctx) {
        // Load the required modules
        ((Runnable)Promise.force(require.find("objects"))).run();
        ((Runnable)Promise.force(require.find("datatable"))).run();
        ((Runnable)Promise.force(require.find("color"))).run();
        ((Runnable)Promise.force(require.find("editlink"))).run();
        ((Runnable)Promise.force(require.find("hypedyn$Mngraphed$Mnmouse"))).run();
        ((Runnable)Promise.force(require.find("datastructure"))).run();
        ((Runnable)Promise.force(require.find("config$Mnoptions"))).run();
    }

    /**
     * Registers the instance with ModuleInfo so the runtime can locate this module.
     */
    public node$Mngraphview() {
        ModuleInfo.register(this);
    }

    /**
     * Matches a one-argument call only for selector 26: it saves the argument and procedure in the
     * context, sets pc to 1 and returns 0 to report the match; any other selector is left to
     * ModuleBody.
     */
    public int match1(ModuleMethod proc, Object value1, CallContext context) {
        switch (proc.selector) {
            case 26:
                context.value1 = value1;
                context.proc = proc;
                context.pc = 1;
                return 0;
            default:
                return super.match1(proc, value1, context);
        }
    }

    /**
     * Same pattern for two arguments, matching only selector 25, the link-name handle, with pc set
     * to 2.
     */
    public int match2(ModuleMethod proc, Object value1, Object value2, CallContext context) {
        switch (proc.selector) {
            case 25:
                context.value1 = value1;
                context.value2 = value2;
                context.proc = proc;
                context.pc = 2;
                return 0;
            default:
                return super.match2(proc, value1, value2, context);
        }
    }

    /**
     * Selectors 27 and 28 both take the array path with pc set to 5; applyN then reads a fixed
     * number of elements, eleven for 27 and seven for 28.
     */
    public int matchN(ModuleMethod proc, Object[] values, CallContext context) {
        switch (proc.selector) {
            case 27:
                context.values = values;
                context.proc = proc;
                context.pc = 5;
                return 0;
            case 28:
                context.values = values;
                context.proc = proc;
                context.pc = 5;
                return 0;
            default:
                return super.matchN(proc, values, context);
        }
    }

    /**
     * Reaching this generic entry always reports an application error; this module's procedures
     * run through the match methods and the apply1, apply2 and applyN switches instead.
     */
    public void apply(CallContext context) {
        ModuleMethod.applyError();
    }

    /**
     * Selector 26 calls the static create-node-wrapper code in the frame class; other selectors
     * are passed to ModuleBody.
     */
    public Object apply1(ModuleMethod method, Object arg) {
        switch (method.selector) {
            case 26:
                return node$Mngraphview$frame.lambda18createNodeWrapper(arg);
            default:
                return super.apply1(method, arg);
        }
    }

    /**
     * Selector 25 maps straight to generateLinkName with the two arguments in order.
     */
    public Object apply2(ModuleMethod method, Object arg1, Object arg2) {
        switch (method.selector) {
            case 25:
                return generateLinkName(arg1, arg2);
            default:
                return super.apply2(method, arg1, arg2);
        }
    }

    /**
     * Selector 27 spreads eleven array elements into lambda27, and selector 28 spreads seven into
     * makeNodeGraphview; a shorter array would throw ArrayIndexOutOfBoundsException on the first
     * missing index.
     */
    public Object applyN(ModuleMethod method, Object[] args) {
        switch (method.selector) {
            case 27:
                return node$Mngraphview$frame$1node$Mngraphview$frame0.lambda27(args[0], args[1], args[2], args[3], args[4], args[5], args[6], args[7], args[8], args[9], args[10]);
            case 28:
                return makeNodeGraphview(args[0], args[1], args[2], args[3], args[4], args[5], args[6]);
            default:
                return super.applyN(method, args);
        }
    }

    /**
     * Lets the module run as a program: command-line arguments are processed first, then the
     * singleton's body runs.
     */
    public static void main(String[] args) {
        ApplicationMainSupport.processArgs(args);
        runAsMain($instance);
    }

    static {
        // The Scheme environment is registered before any symbol or constant in this block is
        // made.
        Scheme.registerEnvironment();
        // readResolve returns the interned symbol for each name, so these fields are the same
        // objects as symbols of that name elsewhere, which keeps table keys like init or add-node
        // matching.
        SYM_ALT = (SimpleSymbol)(new SimpleSymbol("alt")).readResolve();
        SYM_HIDDEN_TABS = (SimpleSymbol)(new SimpleSymbol("hidden-tabs")).readResolve();
        SYM_MAKE_NODE_GRAPHVIEW = (SimpleSymbol)(new SimpleSymbol("make-node-graphview")).readResolve();
        SYM_CREATE_NODE_WRAPPER = (SimpleSymbol)(new SimpleSymbol("create-node-wrapper")).readResolve();
        SYM_GENERATE_LINK_NAME = (SimpleSymbol)(new SimpleSymbol("generate-link-name")).readResolve();
        SYM_TAB_OUT = (SimpleSymbol)(new SimpleSymbol("tab-out")).readResolve();
        SYM_TAB_IN = (SimpleSymbol)(new SimpleSymbol("tab-in")).readResolve();
        SYM_CUSTOM_TAB_DRAW = (SimpleSymbol)(new SimpleSymbol("custom-tab-draw")).readResolve();
        SYM_MAKE_DISPLAYNAME = (SimpleSymbol)(new SimpleSymbol("make-displayname")).readResolve();
        SYM_BGDRAW = (SimpleSymbol)(new SimpleSymbol("bgdraw")).readResolve();
        INT_10 = IntNum.make(10);
        SYM_SET_EMPH_HEIGHT = (SimpleSymbol)(new SimpleSymbol("set-emph-height")).readResolve();
        SYM_CONTENT = (SimpleSymbol)(new SimpleSymbol("content")).readResolve();
        SYM_USE_ALT_TEXT = (SimpleSymbol)(new SimpleSymbol("use-alt-text")).readResolve();
        SYM_SHOW = (SimpleSymbol)(new SimpleSymbol("show")).readResolve();
        DBL_HALF_B = DFloNum.make(0.5);
        DBL_HALF_A = DFloNum.make(0.5);
        SYM_SET_CUSTOM_NODE_TEXT_DRAW = (SimpleSymbol)(new SimpleSymbol("set-custom-node-text-draw")).readResolve();
        DBL_1_C = DFloNum.make(1.0);
        DBL_2_X = DFloNum.make(2L);
        DBL_2_W = DFloNum.make(2L);
        DBL_2_V = DFloNum.make(2L);
        DBL_2_U = DFloNum.make(2L);
        DBL_1_B = DFloNum.make(1.0);
        DBL_2_T = DFloNum.make(2L);
        DBL_2_S = DFloNum.make(2L);
        DBL_1_A = DFloNum.make(1.0);
        DBL_2_R = DFloNum.make(2L);
        DBL_2_Q = DFloNum.make(2L);
        DBL_2_P = DFloNum.make(2L);
        DBL_2_O = DFloNum.make(2L);
        DBL_2_N = DFloNum.make(2L);
        DBL_2_M = DFloNum.make(2L);
        DBL_2_L = DFloNum.make(2L);
        DBL_2_K = DFloNum.make(2L);
        DBL_2_J = DFloNum.make(2L);
        DBL_2_I = DFloNum.make(2L);
        DBL_2_H = DFloNum.make(2L);
        DBL_2_G = DFloNum.make(2L);
        DBL_2_F = DFloNum.make(2L);
        DBL_2_E = DFloNum.make(2L);
        DBL_2_D = DFloNum.make(2L);
        INT_5 = IntNum.make(5);
        DBL_2_C = DFloNum.make(2L);
        DBL_2_B = DFloNum.make(2L);
        INT_4 = IntNum.make(4);
        DBL_2_A = DFloNum.make(2L);
        SYM_GET_NAME = (SimpleSymbol)(new SimpleSymbol("get-name")).readResolve();
        SYM_SET_CUSTOM_NODE_DRAW = (SimpleSymbol)(new SimpleSymbol("set-custom-node-draw")).readResolve();
        SYM_OUT = (SimpleSymbol)(new SimpleSymbol("out")).readResolve();
        SYM_IN = (SimpleSymbol)(new SimpleSymbol("in")).readResolve();
        SYM_CUSTOM_TAB_INCR = (SimpleSymbol)(new SimpleSymbol("custom-tab-incr")).readResolve();
        SYM_CUSTOM_NODE_ADD = (SimpleSymbol)(new SimpleSymbol("custom-node-add")).readResolve();
        INT_150 = IntNum.make(150);
        SYM_GET_SIZE = (SimpleSymbol)(new SimpleSymbol("get-size")).readResolve();
        // Each form is built from pairs carrying a source file and a position; the inner
        // (hidden-tabs) pair of the alt form is a separate object from the plain
        // HIDDEN_TABS_FORM_A.
        HIDDEN_TABS_FORM_A = PairWithPosition.make(SYM_HIDDEN_TABS, LList.Empty, "/home/jdoe/Documents/Projects/hypedyn/src/hypedyn/node-graphview.scm", 540702L);
        ALT_HIDDEN_TABS_FORM_A = PairWithPosition.make(SYM_ALT, PairWithPosition.make(SYM_HIDDEN_TABS, LList.Empty, "/home/jdoe/Documents/Projects/hypedyn/src/hypedyn/node-graphview.scm", 536611L), "/home/jdoe/Documents/Projects/hypedyn/src/hypedyn/node-graphview.scm", 536606L);
        SYM_LINE_DEL = (SimpleSymbol)(new SimpleSymbol("line-del")).readResolve();
        SYM_GET_ID = (SimpleSymbol)(new SimpleSymbol("get-ID")).readResolve();
        SYM_GET_TARGET = (SimpleSymbol)(new SimpleSymbol("get-target")).readResolve();
        SYM_GET_SOURCE = (SimpleSymbol)(new SimpleSymbol("get-source")).readResolve();
        SYM_GET_LINES = (SimpleSymbol)(new SimpleSymbol("get-lines")).readResolve();
        SYM_TAB_OUT_REF = (SimpleSymbol)(new SimpleSymbol("tab-out-ref")).readResolve();
        SYM_CLEAR_NODE_OUTLINKS = (SimpleSymbol)(new SimpleSymbol("clear-node-outlinks")).readResolve();
        SYM_CREATE_LINE = (SimpleSymbol)(new SimpleSymbol("create-line")).readResolve();
        SYM_RULES = (SimpleSymbol)(new SimpleSymbol("rules")).readResolve();
        SYM_RENAME_LINE = (SimpleSymbol)(new SimpleSymbol("rename-line")).readResolve();
        SYM_RULE_LST = (SimpleSymbol)(new SimpleSymbol("rule-lst")).readResolve();
        SYM_RENAME_NODE = (SimpleSymbol)(new SimpleSymbol("rename-node")).readResolve();
        SYM_REFRESH_DISPLAY = (SimpleSymbol)(new SimpleSymbol("refresh-display")).readResolve();
        SYM_GET_MAX_NODE_POSITIONS = (SimpleSymbol)(new SimpleSymbol("get-max-node-positions")).readResolve();
        SYM_UPDATE_NODE_EMPHASIS = (SimpleSymbol)(new SimpleSymbol("update-node-emphasis")).readResolve();
        HIDDEN_TABS_FORM_B = PairWithPosition.make(SYM_HIDDEN_TABS, LList.Empty, "/home/jdoe/Documents/Projects/hypedyn/src/hypedyn/node-graphview.scm", 1351767L);
        ALT_HIDDEN_TABS_FORM_B = PairWithPosition.make(SYM_ALT, PairWithPosition.make(SYM_HIDDEN_TABS, LList.Empty, "/home/jdoe/Documents/Projects/hypedyn/src/hypedyn/node-graphview.scm", 1351753L), "/home/jdoe/Documents/Projects/hypedyn/src/hypedyn/node-graphview.scm", 1351748L);
        SYM_SET_STYLE = (SimpleSymbol)(new SimpleSymbol("set-style")).readResolve();
        SYM_NODE_GET_BY_DATA = (SimpleSymbol)(new SimpleSymbol("node-get-by-data")).readResolve();
        SYM_UPDATE_NODE_STYLE = (SimpleSymbol)(new SimpleSymbol("update-node-style")).readResolve();
        SYM_ADD_NODE = (SimpleSymbol)(new SimpleSymbol("add-node")).readResolve();
        SYM_REFRESH = (SimpleSymbol)(new SimpleSymbol("refresh")).readResolve();
        SYM_GET_Y = (SimpleSymbol)(new SimpleSymbol("get-y")).readResolve();
        SYM_GET_X = (SimpleSymbol)(new SimpleSymbol("get-x")).readResolve();
        SYM_ANYWHERE_Q = (SimpleSymbol)(new SimpleSymbol("anywhere?")).readResolve();
        SYM_SET_ALLOW_REPAINT = (SimpleSymbol)(new SimpleSymbol("set-allow-repaint!")).readResolve();
        SYM_LINKS = (SimpleSymbol)(new SimpleSymbol("links")).readResolve();
        SYM_POPULATE_GRAPH = (SimpleSymbol)(new SimpleSymbol("populate-graph")).readResolve();
        SYM_SET_BGDRAW = (SimpleSymbol)(new SimpleSymbol("set-bgdraw")).readResolve();
        INT_12 = IntNum.make(12);
        SYM_SET_TEXT_HEIGHT = (SimpleSymbol)(new SimpleSymbol("set-text-height!")).readResolve();
        SYM_SET_SNAP_TO_GRID = (SimpleSymbol)(new SimpleSymbol("set-snap-to-grid!")).readResolve();
        SYM_SET_ALLOW_OVERLAP = (SimpleSymbol)(new SimpleSymbol("set-allow-overlap!")).readResolve();
        SYM_GET_GRAPH_EDITOR = (SimpleSymbol)(new SimpleSymbol("get-graph-editor")).readResolve();
        SYM_SET_MAKE_DISPLAYNAME_CALLBACK = (SimpleSymbol)(new SimpleSymbol("set-make-displayname-callback!")).readResolve();
        SYM_INIT = (SimpleSymbol)(new SimpleSymbol("init")).readResolve();
        SYM_ID = (SimpleSymbol)(new SimpleSymbol("ID")).readResolve();
        SYM_NAME = (SimpleSymbol)(new SimpleSymbol("name")).readResolve();
        SYM_SOLID = (SimpleSymbol)(new SimpleSymbol("solid")).readResolve();
        INT_0 = IntNum.make(0);
        SYM_GET_BUFFER = (SimpleSymbol)(new SimpleSymbol("get-buffer")).readResolve();
        SYM_NODES = (SimpleSymbol)(new SimpleSymbol("nodes")).readResolve();
        // The instance must exist before the ModuleMethods below, because each of them takes it as
        // its owner.
        $instance = new node$Mngraphview();
        // Both locations are requested only after their symbols have been interned above.
        TAB_IN_LOCATION = ThreadLocation.getInstance(SYM_TAB_IN, null);
        TAB_OUT_LOCATION = ThreadLocation.getInstance(SYM_TAB_OUT, null);
        // Selectors 25-28 are dispatched by the match and apply methods above
        ModuleMethod method = new ModuleMethod($instance, 25, SYM_GENERATE_LINK_NAME, 8194);
        generate$Mnlink$Mnname = method;
        // The last constructor argument packs the minimum arity in the low twelve bits and the
        // maximum above them. 8194 is 2 + 2 × 4096, exactly two arguments for generate-link-name,
        // and 4097 here is 1 + 1 × 4096, exactly one.
        method = new ModuleMethod($instance, 26, SYM_CREATE_NODE_WRAPPER, 4097);
        CREATE_NODE_WRAPPER_FN = method;
        // 45067 is 11 + 11 × 4096, exactly eleven arguments; the name is null, so a
        // source-location property is attached to identify this unnamed procedure.
        method = new ModuleMethod($instance, 27, null, 45067);
        method.setProperty("source-location", "/home/jdoe/Documents/Projects/hypedyn/src/hypedyn/node-graphview.scm:161");
        NODE_TEXT_DRAW = method;
        // 28679 is 7 + 7 × 4096, matching the seven parameters of makeNodeGraphview.
        method = new ModuleMethod($instance, 28, SYM_MAKE_NODE_GRAPHVIEW, 28679);
        make$Mnnode$Mngraphview = method;
    }
}
