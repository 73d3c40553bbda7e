/*
 * Builds the graph editor's four kinds of object (lines, tabs, nodes and the editor itself) as
 * hash-table objects whose message symbols map to procedures. Each make function allocates a
 * frame, seeds its fields from the arguments and from defaults, creates a named object, and
 * registers procedures under message symbols. Most of these procedures close over that one frame,
 * so the frame holds the object's whole state. A few stateless messages use shared module-level
 * ModuleMethods instead, and the match and apply methods here dispatch those by selector 200 to
 * 207. Class initialization registers the Scheme environment, creates the single instance and runs
 * it, which loads the objects, color and graphics-kawa modules and sets the default node colour
 * before any make function can run.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.expr.RunnableModule;
import gnu.lists.LList;
import gnu.mapping.CallContext;
import gnu.mapping.Promise;
import gnu.mapping.SimpleSymbol;
import gnu.math.DFloNum;
import gnu.math.IntNum;

import javax.swing.JComponent;

import kawa.lib.kawa.hashtable;
import kawa.standard.Scheme;
import kawa.standard.require;

/**
 * The graph editor: a canvas of nodes (boxes with in-tabs above and out-tabs below) joined by
 * lines from out-tabs to in-tabs. Lines, tabs, nodes and the editor are objects (objects module)
 * whose methods are the closures of graph$Mneditor$frame, frame7, frame10 and frame17.
 */
public class graph$Mneditor extends ModuleBody implements Runnable, RunnableModule {
  static {
    // This block runs first in class initialization, ahead of creating $instance and ahead of the
    // run() call in the later static block.
    Scheme.registerEnvironment();
  }

  /**
   * This field must come above the ModuleMethod fields, which pass it as their owner during class
   * initialization; declared after them, they would get null. Calls to those methods come back to
   * this object's match and apply methods.
   */
  public static graph$Mneditor $instance = new graph$Mneditor();

  // Geometry, in graph units: tabs are Lit3 x Lit4 squares set Lit132 apart in a band of height
  // Lit4 above (in-tabs) and below (out-tabs) the node; nodes snap to a Lit128 x Lit137 grid.
  static final IntNum Lit3 = IntNum.make(16), Lit4 = IntNum.make(16), Lit7 = IntNum.make(20);
  /**
   * This is the kind answered by lineKind (selector 204) and the name given to every line object.
   */
  static final SimpleSymbol Lit10 = (SimpleSymbol) new SimpleSymbol("line").readResolve();
  /**
   * The message symbols below are the keys under which makeLine, createTab$V and makeNode register
   * procedures. Senders look up these same names.
   */
  static final SimpleSymbol Lit11 = (SimpleSymbol) new SimpleSymbol("get-data").readResolve();
  static final SimpleSymbol Lit12 = (SimpleSymbol) new SimpleSymbol("set-data!").readResolve();
  static final SimpleSymbol Lit13 = (SimpleSymbol) new SimpleSymbol("visible?").readResolve();
  static final SimpleSymbol Lit14 = (SimpleSymbol) new SimpleSymbol("selected?").readResolve();
  static final SimpleSymbol Lit15 = (SimpleSymbol) new SimpleSymbol("select").readResolve();
  static final SimpleSymbol Lit16 = (SimpleSymbol) new SimpleSymbol("deselect").readResolve();
  static final SimpleSymbol Lit17 = (SimpleSymbol) new SimpleSymbol("get-source").readResolve();
  static final SimpleSymbol Lit18 = (SimpleSymbol) new SimpleSymbol("get-target").readResolve();
  static final SimpleSymbol Lit19 = (SimpleSymbol) new SimpleSymbol("set-target!").readResolve();
  static final SimpleSymbol Lit20 = (SimpleSymbol) new SimpleSymbol("show").readResolve();
  static final SimpleSymbol Lit21 = (SimpleSymbol) new SimpleSymbol("hide").readResolve();
  static final SimpleSymbol Lit22 = (SimpleSymbol) new SimpleSymbol("handle-event").readResolve();
  /**
   * These event-type symbols are shared by the lists Lit23, Lit63, Lit68 and Lit158, so every list
   * holds the same symbol objects.
   */
  static final SimpleSymbol symPressed = (SimpleSymbol) new SimpleSymbol("pressed").readResolve();
  static final SimpleSymbol symClicked = (SimpleSymbol) new SimpleSymbol("clicked").readResolve();
  static final SimpleSymbol symReleased = (SimpleSymbol) new SimpleSymbol("released").readResolve();
  static final SimpleSymbol symDragged = (SimpleSymbol) new SimpleSymbol("dragged").readResolve();
  static final SimpleSymbol symMoved = (SimpleSymbol) new SimpleSymbol("moved").readResolve();
  /** Mouse event types (events module) on which a line's label is hit-tested. */
  static final LList Lit23 = LList.list2(symPressed, symClicked);
  static final SimpleSymbol Lit24 = (SimpleSymbol) new SimpleSymbol("get-buffer").readResolve();
  static final SimpleSymbol Lit25 = (SimpleSymbol) new SimpleSymbol("get-position").readResolve();
  static final DFloNum Lit26 = DFloNum.make(2), Lit27 = DFloNum.make(2), Lit28 = DFloNum.make(2),
      Lit29 = DFloNum.make(2), Lit30 = DFloNum.make(2), Lit31 = DFloNum.make(2), Lit33 = DFloNum.make(2);
  static final IntNum Lit32 = IntNum.make(2);
  static final SimpleSymbol Lit34 = (SimpleSymbol) new SimpleSymbol("set-custom-line-draw").readResolve();
  static final SimpleSymbol Lit35 = (SimpleSymbol) new SimpleSymbol("set-ID!").readResolve();
  static final SimpleSymbol Lit36 = (SimpleSymbol) new SimpleSymbol("get-ID").readResolve();
  static final SimpleSymbol Lit37 = (SimpleSymbol) new SimpleSymbol("get-tab-point").readResolve();
  /**
   * This is the line style 'solid. graphics-kawa's drawline$V draws any style object other than
   * this one dashed.
   */
  static final SimpleSymbol Lit38 = (SimpleSymbol) new SimpleSymbol("solid").readResolve();
  static final DFloNum Lit39 = DFloNum.make(2), Lit40 = DFloNum.make(2), Lit41 = DFloNum.make(2),
      Lit42 = DFloNum.make(2), Lit43 = DFloNum.make(2), Lit44 = DFloNum.make(2), Lit45 = DFloNum.make(2),
      Lit46 = DFloNum.make(2), Lit47 = DFloNum.make(0.5), Lit48 = DFloNum.make(0.5);
  /**
   * This is the kind answered by tabKind (selector 205) and the name of every tab object.
   */
  static final SimpleSymbol Lit49 = (SimpleSymbol) new SimpleSymbol("tab").readResolve();
  static final SimpleSymbol Lit50 = (SimpleSymbol) new SimpleSymbol("clear-lines").readResolve();
  static final SimpleSymbol Lit51 = (SimpleSymbol) new SimpleSymbol("add-line").readResolve();
  static final SimpleSymbol Lit52 = (SimpleSymbol) new SimpleSymbol("remove-line").readResolve();
  static final SimpleSymbol Lit53 = (SimpleSymbol) new SimpleSymbol("get-lines").readResolve();
  static final SimpleSymbol Lit54 = (SimpleSymbol) new SimpleSymbol("has-lines?").readResolve();
  static final SimpleSymbol Lit55 = (SimpleSymbol) new SimpleSymbol("get-type").readResolve();
  static final SimpleSymbol Lit56 = (SimpleSymbol) new SimpleSymbol("get-node").readResolve();
  static final SimpleSymbol Lit57 = (SimpleSymbol) new SimpleSymbol("set-x!").readResolve();
  static final SimpleSymbol Lit58 = (SimpleSymbol) new SimpleSymbol("set-y!").readResolve();
  /**
   * This is a tab type. Lit75 'out is the other one, and tab types are passed to createTab$V as
   * its type argument.
   */
  static final SimpleSymbol Lit59 = (SimpleSymbol) new SimpleSymbol("in").readResolve();
  static final IntNum Lit60 = IntNum.make(8), Lit61 = IntNum.make(8), Lit62 = IntNum.make(1);
  /** Event types on which a tab answers for its box or else for its lines' labels. */
  static final LList Lit63 = LList.list2(symPressed, symClicked);
  static final IntNum Lit64 = IntNum.make(8), Lit65 = IntNum.make(8), Lit66 = IntNum.make(8), Lit67 = IntNum.make(8);
  /** Event types on which a tab answers for its box only (a line end dropped or moved over it). */
  static final LList Lit68 = LList.list3(symReleased, symDragged, symMoved);
  static final IntNum Lit69 = IntNum.make(8), Lit70 = IntNum.make(8), Lit71 = IntNum.make(8), Lit72 = IntNum.make(8);
  static final SimpleSymbol Lit73 = (SimpleSymbol) new SimpleSymbol("get-tab-name").readResolve();
  static final SimpleSymbol Lit74 = (SimpleSymbol) new SimpleSymbol("set-custom-tab-draw").readResolve();
  static final SimpleSymbol Lit75 = (SimpleSymbol) new SimpleSymbol("out").readResolve();
  static final DFloNum Lit76 = DFloNum.make(0.5), Lit77 = DFloNum.make(0.5), Lit78 = DFloNum.make(0.5),
      Lit79 = DFloNum.make(0.5);
  static final IntNum Lit80 = IntNum.make(8), Lit81 = IntNum.make(8), Lit82 = IntNum.make(8), Lit83 = IntNum.make(8),
      Lit84 = IntNum.make(8), Lit85 = IntNum.make(8), Lit86 = IntNum.make(8), Lit87 = IntNum.make(8),
      Lit88 = IntNum.make(8), Lit89 = IntNum.make(8), Lit90 = IntNum.make(8), Lit91 = IntNum.make(8),
      Lit92 = IntNum.make(8), Lit93 = IntNum.make(8), Lit94 = IntNum.make(8), Lit95 = IntNum.make(8);
  /**
   * This is the kind answered by nodeKind (selector 206) for any node not made with Lit297.
   */
  static final SimpleSymbol Lit96 = (SimpleSymbol) new SimpleSymbol("node").readResolve();
  static final DFloNum Lit100 = DFloNum.make(2), Lit101 = DFloNum.make(2), Lit104 = DFloNum.make(2),
      Lit105 = DFloNum.make(2), Lit106 = DFloNum.make(2);
  static final SimpleSymbol Lit102 = (SimpleSymbol) new SimpleSymbol("alt").readResolve();
  static final IntNum Lit103 = IntNum.make(6), Lit107 = IntNum.make(6), Lit108 = IntNum.make(6),
      Lit109 = IntNum.make(3), Lit110 = IntNum.make(3);
  static final SimpleSymbol Lit111 = (SimpleSymbol) new SimpleSymbol("get-name").readResolve();
  static final DFloNum Lit112 = DFloNum.make(0.5), Lit113 = DFloNum.make(0.5);
  /**
   * Zero serves as a node's initial emph-height and as an editor's initial n.
   */
  static final IntNum Lit114 = IntNum.make(0);
  static final SimpleSymbol Lit115 = (SimpleSymbol) new SimpleSymbol("draw").readResolve();
  static final SimpleSymbol Lit116 = (SimpleSymbol) new SimpleSymbol("update-canvas").readResolve();
  static final SimpleSymbol Lit117 = (SimpleSymbol) new SimpleSymbol("update-size").readResolve();
  static final SimpleSymbol Lit118 = (SimpleSymbol) new SimpleSymbol("set-name").readResolve();
  /** Sent to a node with its new name just before a rename; answered by nothing by default. */
  static final SimpleSymbol Lit119 = (SimpleSymbol) new SimpleSymbol("before-rename").readResolve();
  static final SimpleSymbol Lit120 = (SimpleSymbol) new SimpleSymbol("node-changed").readResolve();
  static final SimpleSymbol Lit121 = (SimpleSymbol) new SimpleSymbol("get-x").readResolve();
  static final SimpleSymbol Lit122 = (SimpleSymbol) new SimpleSymbol("get-y").readResolve();
  static final SimpleSymbol Lit123 = (SimpleSymbol) new SimpleSymbol("get-style").readResolve();
  static final SimpleSymbol Lit124 = (SimpleSymbol) new SimpleSymbol("set-style").readResolve();
  static final SimpleSymbol Lit125 = (SimpleSymbol) new SimpleSymbol("shown?").readResolve();
  static final SimpleSymbol Lit126 = (SimpleSymbol) new SimpleSymbol("set-emph-height").readResolve();
  static final SimpleSymbol Lit127 = (SimpleSymbol) new SimpleSymbol("snap-to-grid?").readResolve();
  static final IntNum Lit128 = IntNum.make(20), Lit137 = IntNum.make(20);
  static final DFloNum Lit129 = DFloNum.make(0.5), Lit130 = DFloNum.make(0.5), Lit133 = DFloNum.make(0.5),
      Lit134 = DFloNum.make(0.5), Lit138 = DFloNum.make(2), Lit140 = DFloNum.make(2);
  static final IntNum Lit131 = IntNum.make(24), Lit132 = IntNum.make(32), Lit135 = IntNum.make(24),
      Lit136 = IntNum.make(32), Lit139 = IntNum.make(8), Lit141 = IntNum.make(8);
  static final SimpleSymbol Lit143 = (SimpleSymbol) new SimpleSymbol("get-size").readResolve();
  static final SimpleSymbol Lit144 = (SimpleSymbol) new SimpleSymbol("tab-in-count").readResolve();
  static final SimpleSymbol Lit145 = (SimpleSymbol) new SimpleSymbol("tab-out-count").readResolve();
  static final SimpleSymbol Lit146 = (SimpleSymbol) new SimpleSymbol("tab-in-ref").readResolve();
  static final SimpleSymbol Lit147 = (SimpleSymbol) new SimpleSymbol("tab-out-ref").readResolve();
  static final SimpleSymbol Lit148 = (SimpleSymbol) new SimpleSymbol("get-tab-in-by-name").readResolve();
  static final SimpleSymbol Lit149 = (SimpleSymbol) new SimpleSymbol("get-tab-out-by-name").readResolve();
  static final SimpleSymbol Lit150 = (SimpleSymbol) new SimpleSymbol("get-tab-in").readResolve();
  static final SimpleSymbol Lit151 = (SimpleSymbol) new SimpleSymbol("get-tab-out").readResolve();
  static final SimpleSymbol Lit152 = (SimpleSymbol) new SimpleSymbol("tab-in-connected?").readResolve();
  static final SimpleSymbol Lit153 = (SimpleSymbol) new SimpleSymbol("tab-out-connected?").readResolve();
  static final SimpleSymbol Lit154 = (SimpleSymbol) new SimpleSymbol("tab-in-decr").readResolve();
  static final SimpleSymbol Lit155 = (SimpleSymbol) new SimpleSymbol("tab-out-decr").readResolve();
  static final SimpleSymbol Lit156 = (SimpleSymbol) new SimpleSymbol("tab-in-incr").readResolve();
  static final SimpleSymbol Lit157 = (SimpleSymbol) new SimpleSymbol("tab-out-incr").readResolve();
  /** Event types on which a node hit-tests its box and then its tabs. */
  static final LList Lit158 = LList.makeList(new Object[] { symClicked, symPressed, symReleased, symMoved, symDragged }, 0);
  static final DFloNum Lit159 = DFloNum.make(0.5), Lit160 = DFloNum.make(0.5), Lit161 = DFloNum.make(0.5),
      Lit162 = DFloNum.make(0.5);
  static final SimpleSymbol Lit163 = (SimpleSymbol) new SimpleSymbol("set-custom-node-draw").readResolve();
  static final SimpleSymbol Lit164 = (SimpleSymbol) new SimpleSymbol("set-custom-node-text-draw").readResolve();
  static final SimpleSymbol Lit165 = (SimpleSymbol) new SimpleSymbol("set-node-color").readResolve();
  static final SimpleSymbol Lit166 = (SimpleSymbol) new SimpleSymbol("set-text-color").readResolve();
  static final SimpleSymbol Lit167 = (SimpleSymbol) new SimpleSymbol("set-size").readResolve();
  static final SimpleSymbol Lit168 = (SimpleSymbol) new SimpleSymbol("custom-tab-incr").readResolve();
  // Node width is max(Lit169, Lit170 + text width); height max(emph-height, Lit171 + text height).
  static final IntNum Lit169 = IntNum.make(50), Lit170 = IntNum.make(20), Lit171 = IntNum.make(10);
  static final DFloNum Lit172 = DFloNum.make(0.5), Lit173 = DFloNum.make(0.5), Lit177 = DFloNum.make(0.5),
      Lit178 = DFloNum.make(0.5), Lit181 = DFloNum.make(2), Lit183 = DFloNum.make(2);
  static final IntNum Lit174 = IntNum.make(24), Lit175 = IntNum.make(32), Lit179 = IntNum.make(24),
      Lit180 = IntNum.make(32), Lit182 = IntNum.make(8), Lit184 = IntNum.make(8);
  static final SimpleSymbol Lit176 = (SimpleSymbol) new SimpleSymbol("refresh").readResolve();
  static final DFloNum Lit185 = DFloNum.make(2), Lit186 = DFloNum.make(2), Lit187 = DFloNum.make(2),
      Lit188 = DFloNum.make(2), Lit189 = DFloNum.make(2), Lit190 = DFloNum.make(2), Lit191 = DFloNum.make(2),
      Lit192 = DFloNum.make(2), Lit193 = DFloNum.make(2), Lit194 = DFloNum.make(2), Lit195 = DFloNum.make(2),
      Lit196 = DFloNum.make(2), Lit197 = DFloNum.make(2), Lit198 = DFloNum.make(2), Lit199 = DFloNum.make(2),
      Lit200 = DFloNum.make(2), Lit201 = DFloNum.make(2), Lit202 = DFloNum.make(2), Lit203 = DFloNum.make(1),
      Lit204 = DFloNum.make(2), Lit205 = DFloNum.make(2), Lit206 = DFloNum.make(1), Lit207 = DFloNum.make(2),
      Lit208 = DFloNum.make(2), Lit209 = DFloNum.make(2), Lit210 = DFloNum.make(2), Lit211 = DFloNum.make(1);
  static final DFloNum Lit217 = DFloNum.make(0.5), Lit218 = DFloNum.make(0.5), Lit243 = DFloNum.make(0.5),
      Lit244 = DFloNum.make(0.5);
  /** Asked of a hit object: its kind, one of Lit96 (node), Lit49 (tab), Lit10 (line), Lit297. */
  static final SimpleSymbol Lit222 = (SimpleSymbol) new SimpleSymbol("get-kind").readResolve();
  static final IntNum Lit236 = IntNum.make(32);
  static final DFloNum Lit285 = DFloNum.make(0.5), Lit286 = DFloNum.make(0.5), Lit287 = DFloNum.make(0.5),
      Lit288 = DFloNum.make(0.5), Lit289 = DFloNum.make(0.5), Lit290 = DFloNum.make(0.5),
      Lit295 = DFloNum.make(0.5), Lit296 = DFloNum.make(0.5);
  /**
   * This symbol is both the object name and the 'get-kind answer of a node made with it. makeNode
   * compares the kind to it by reference, so callers must pass this very object.
   */
  static final SimpleSymbol Lit297 = (SimpleSymbol) new SimpleSymbol("custom-node").readResolve();
  static final SimpleSymbol Lit298 = (SimpleSymbol) new SimpleSymbol("select-node").readResolve();
  // Messages of the editor (graph$Mneditor$frame17).
  static final SimpleSymbol symGetCanvas = (SimpleSymbol) new SimpleSymbol("get-canvas").readResolve();
  static final SimpleSymbol symGetZoomfactor = (SimpleSymbol) new SimpleSymbol("get-zoomfactor").readResolve();
  static final SimpleSymbol symSetZoomfactor = (SimpleSymbol) new SimpleSymbol("set-zoomfactor!").readResolve();
  static final SimpleSymbol symSetSnapToGrid = (SimpleSymbol) new SimpleSymbol("set-snap-to-grid!").readResolve();
  static final SimpleSymbol symAllowOverlap = (SimpleSymbol) new SimpleSymbol("allow-overlap?").readResolve();
  static final SimpleSymbol symSetAllowOverlap = (SimpleSymbol) new SimpleSymbol("set-allow-overlap!").readResolve();
  static final SimpleSymbol symSetAllowRepaint = (SimpleSymbol) new SimpleSymbol("set-allow-repaint!").readResolve();
  static final SimpleSymbol symSetTextHeight = (SimpleSymbol) new SimpleSymbol("set-text-height!").readResolve();
  static final SimpleSymbol symNodeAdd = (SimpleSymbol) new SimpleSymbol("node-add").readResolve();
  static final SimpleSymbol symCustomNodeAdd = (SimpleSymbol) new SimpleSymbol("custom-node-add").readResolve();
  static final SimpleSymbol symNodeDel = (SimpleSymbol) new SimpleSymbol("node-del!").readResolve();
  static final SimpleSymbol symNodeGetByData = (SimpleSymbol) new SimpleSymbol("node-get-by-data").readResolve();
  static final SimpleSymbol symLineAdd = (SimpleSymbol) new SimpleSymbol("line-add-with-name-and-ID").readResolve();
  static final SimpleSymbol symGetLineById = (SimpleSymbol) new SimpleSymbol("get-line-by-ID").readResolve();
  static final SimpleSymbol symLineRename = (SimpleSymbol) new SimpleSymbol("line-rename").readResolve();
  static final SimpleSymbol symLineDel = (SimpleSymbol) new SimpleSymbol("line-del").readResolve();
  static final SimpleSymbol symSetSelected = (SimpleSymbol) new SimpleSymbol("set-selected!").readResolve();
  static final SimpleSymbol symGetSelected = (SimpleSymbol) new SimpleSymbol("get-selected").readResolve();
  static final SimpleSymbol symScrollToNode = (SimpleSymbol) new SimpleSymbol("scroll-to-node").readResolve();
  static final SimpleSymbol symLayoutAll = (SimpleSymbol) new SimpleSymbol("layout-all").readResolve();
  static final SimpleSymbol symOnSize = (SimpleSymbol) new SimpleSymbol("on-size").readResolve();
  static final SimpleSymbol symClear = (SimpleSymbol) new SimpleSymbol("clear").readResolve();
  /**
   * This is an editor's initial zoomfactor, set in makeGraphEditor.
   */
  static final IntNum Lit1 = IntNum.make(1);

  /** Font size of node, tab and line text; 'set-text-height! of an editor changes it. */
  public static Object text$Mnheight = IntNum.make(12);
  /**
   * This field is null until run() sets it. Each new node's colour field then refers to this one
   * list, not to a copy.
   */
  public static Object default$Mnnode$Mncolor;

  /** Consumer of a text extent giving a node's width (see frame15). */
  public static final ModuleMethod lambda$Fn103 = new ModuleMethod($instance, 200, null, 16388);
  /**
   * The flag 8194 = 2 + 2*4096 follows the 32776 scheme in graphics-kawa and means exactly two
   * arguments. Every node shares this procedure for 'show. apply2 hands both arguments to the
   * static frame10.lambda66show, so the call reaches no node frame except through its arguments.
   */
  static final ModuleMethod nodeShow = new ModuleMethod($instance, 201, Lit20, 8194);
  /**
   * The flag 4097 = 1 + 4096 means exactly one argument. Every tab answers 'selected? through this
   * procedure, which apply1 routes to frame7.alwaysFalse.
   */
  static final ModuleMethod tabSelected = new ModuleMethod($instance, 202, Lit14, 4097);
  /**
   * The four get-kind procedures below ignore their one argument and return a constant symbol from
   * apply1, so answering 'get-kind never reads an object's frame.
   */
  static final ModuleMethod beforeRename = new ModuleMethod($instance, 203, Lit119, 8194);
  static final ModuleMethod lineKind = new ModuleMethod($instance, 204, Lit222, 4097);
  static final ModuleMethod tabKind = new ModuleMethod($instance, 205, Lit222, 4097);
  static final ModuleMethod nodeKind = new ModuleMethod($instance, 206, Lit222, 4097);
  static final ModuleMethod customNodeKind = new ModuleMethod($instance, 207, Lit222, 4097);

  static {
    // This runs the module body during class initialization, after every static field above
    // exists. So the required modules and default$Mnnode$Mncolor are ready before any make
    // function is called.
    $instance.run();
  }

  public graph$Mneditor() {
    ModuleInfo.register(this);
  }

  /**
   * The objects, color and graphics-kawa modules are forced and run in this order before the
   * default colour is set. The make functions rely on these modules for object creation, colour
   * lists and canvas creation.
   */
  public final void run(CallContext $ctx) {
    ((Runnable) Promise.force(require.find("objects"))).run();
    ((Runnable) Promise.force(require.find("color"))).run();
    ((Runnable) Promise.force(require.find("graphics-kawa"))).run();
    // The default colour is a four-element colour list (r g b a), in the form graphics-kawa's
    // colour conversion reads.
    default$Mnnode$Mncolor = LList.list4(IntNum.make(70), IntNum.make(110), IntNum.make(160), IntNum.make(255));
  }

  /** A line from tab source to tab target, labelled with data (a string). */
  public static hashtable.HashTable makeLine(Object editor, Object ID, Object source, Object target, Object data) {
    // Each line gets its own frame, and the procedures registered below read and write its fields.
    // The returned object gives access to this state only through those procedures.
    graph$Mneditor$frame f = new graph$Mneditor$frame();
    f.editor = editor;
    f.ID = ID;
    f.source = source;
    f.target = target;
    f.data = data;
    // A new line starts hidden and unselected, and its custom-draw field is #f, meaning no custom
    // drawing procedure is set.
    f.visible$Qu = Boolean.FALSE;
    f.selected$Qu = Boolean.FALSE;
    f.custom$Mnline$Mndraw = Boolean.FALSE;
    // The object is named 'line, matching what lineKind answers.
    hashtable.HashTable obj = objects.newObject$V(new Object[] { objects.newMakeNamedObject("line") });
    objects.objPut(obj, Lit11, f.dataGetter);
    objects.objPut(obj, Lit12, f.dataSetter);
    objects.objPut(obj, Lit13, f.visibleGetter);
    objects.objPut(obj, Lit14, f.selectedGetter);
    objects.objPut(obj, Lit15, f.selectAction);
    objects.objPut(obj, Lit16, f.deselectAction);
    objects.objPut(obj, Lit17, f.sourceGetter);
    objects.objPut(obj, Lit18, f.targetGetter);
    objects.objPut(obj, Lit19, f.targetSetter);
    objects.objPut(obj, Lit20, f.drawSelectedAction);
    objects.objPut(obj, Lit21, f.drawUnselectedAction);
    objects.objPut(obj, Lit22, f.eventHandler);
    objects.objPut(obj, Lit34, f.customDrawSetter);
    objects.objPut(obj, Lit35, f.idSetter);
    objects.objPut(obj, Lit36, f.idGetter);
    // lineKind is one procedure shared by all lines rather than a procedure of this frame.
    objects.objPut(obj, Lit222, lineKind);
    return obj;
  }

  /**
   * A tab of type Lit59 (in) or Lit75 (out) centred on (x, y), belonging to node; the optional
   * argument is its port name.
   */
  public static hashtable.HashTable createTab$V(Object x, Object y, Object type, Object node, Object editor, Object[] argsArray) {
    // The tab's geometry, type and owner come from the arguments. Only the first optional argument
    // is read, and any after it are ignored.
    graph$Mneditor$frame7 f = new graph$Mneditor$frame7();
    f.x = x;
    f.y = y;
    f.type = type;
    f.node = node;
    f.editor = editor;
    // With no optional argument the tab's name is #f.
    f.name = argsArray.length > 0 ? argsArray[0] : Boolean.FALSE;
    // A tab starts with no lines. The add-line, remove-line and clear-lines procedures registered
    // below work on this list of the frame.
    f.lines = LList.Empty;
    f.visible$Qu = Boolean.FALSE;
    // The custom-draw field starts as #f, meaning no custom drawing procedure;
    // 'set-custom-tab-draw, registered below, is the message for it.
    f.custom$Mntab$Mndraw = Boolean.FALSE;
    hashtable.HashTable obj = objects.newObject$V(new Object[] { objects.newMakeNamedObject("tab") });
    objects.objPut(obj, Lit50, f.lambda$Fn33);
    objects.objPut(obj, Lit51, f.lambda$Fn34);
    objects.objPut(obj, Lit52, f.lambda$Fn35);
    objects.objPut(obj, Lit53, f.lambda$Fn37);
    objects.objPut(obj, Lit54, f.lambda$Fn38);
    objects.objPut(obj, Lit13, f.lambda$Fn39);
    objects.objPut(obj, Lit55, f.lambda$Fn40);
    objects.objPut(obj, Lit56, f.lambda$Fn41);
    objects.objPut(obj, Lit57, f.lambda$Fn42);
    objects.objPut(obj, Lit58, f.lambda$Fn43);
    objects.objPut(obj, Lit25, f.lambda$Fn44);
    objects.objPut(obj, Lit37, f.lambda$Fn45);
    objects.objPut(obj, Lit20, f.lambda$Fn46);
    objects.objPut(obj, Lit21, f.lambda$Fn47);
    objects.objPut(obj, Lit22, f.lambda$Fn48);
    objects.objPut(obj, Lit73, f.lambda$Fn49);
    objects.objPut(obj, Lit74, f.lambda$Fn50);
    // Unlike the other entries, 'selected? and 'get-kind are shared module procedures, dispatched
    // through apply1 with selectors 202 and 205.
    objects.objPut(obj, Lit14, tabSelected);
    objects.objPut(obj, Lit222, tabKind);
    return obj;
  }

  /** A node named name centred on (x, y), of kind Lit96 or Lit297, with no tabs yet. */
  public static hashtable.HashTable makeNode(Object editor, Object ID, Object name, Object x, Object y, Object data, SimpleSymbol kind) {
    // A node's name, position, data and ID live in this frame, and the node's many messages all
    // reach it through the procedures registered below.
    graph$Mneditor$frame10 f = new graph$Mneditor$frame10();
    f.editor = editor;
    f.id = ID;
    f.name = name;
    f.x = x;
    f.y = y;
    f.data = data;
    f.custom$Mndraw = Boolean.FALSE;
    f.custom$Mnnode$Mntext$Mndraw = Boolean.FALSE;
    f.visible$Qu = Boolean.FALSE;
    f.is$Mnselected$Qu = Boolean.FALSE;
    // The node starts with the shared default colour list, and white text from the color module.
    f.node$Mncolor = default$Mnnode$Mncolor;
    f.text$Mncolor = color.white$Mncolor;
    f.style = LList.Empty;
    // With emph-height 0, the height rule beside Lit169 reduces to Lit171 + text height. For
    // example, text 15 high gives max(0, 10 + 15) = 25.
    f.emph$Mnheight = Lit114;
    // The in-tabs and out-tabs are kept in two separate tables, both empty at creation. Tab
    // messages such as tab-in-ref and tab-out-ref each read one of the two.
    f.tab$Mnin = new hashtable.HashTable();
    f.tab$Mnout = new hashtable.HashTable();
    // The object is named from the kind symbol, so it is named "node" or "custom-node".
    hashtable.HashTable obj = objects.newObject$V(new Object[] { objects.newMakeNamedObject(kind.getName()) });
    // This is called with the new object before any message entry is put into it.
    f.lambda72(obj);
    objects.objPut(obj, Lit115, f.draw$Fn55);
    objects.objPut(obj, Lit20, nodeShow);
    objects.objPut(obj, Lit21, f.hide);
    objects.objPut(obj, Lit165, f.set$Mnnode$Mncolor$Fn59);
    objects.objPut(obj, Lit166, f.set$Mntext$Mncolor$Fn60);
    objects.objPut(obj, Lit117, f.lambda$Fn61);
    objects.objPut(obj, Lit11, f.lambda$Fn62);
    objects.objPut(obj, Lit12, f.lambda$Fn63);
    objects.objPut(obj, Lit36, f.lambda$Fn64);
    objects.objPut(obj, Lit111, f.lambda$Fn65);
    objects.objPut(obj, Lit118, f.lambda$Fn66);
    // This is shared by all nodes. apply2 returns #f for selector 203 without looking at either
    // argument.
    objects.objPut(obj, Lit119, beforeRename);
    objects.objPut(obj, Lit121, f.lambda$Fn67);
    objects.objPut(obj, Lit122, f.lambda$Fn68);
    objects.objPut(obj, Lit123, f.lambda$Fn69);
    objects.objPut(obj, Lit13, f.lambda$Fn70);
    objects.objPut(obj, Lit14, f.lambda$Fn71);
    objects.objPut(obj, Lit124, f.lambda$Fn72);
    objects.objPut(obj, Lit125, f.lambda$Fn73);
    objects.objPut(obj, Lit57, f.lambda$Fn74);
    objects.objPut(obj, Lit58, f.lambda$Fn75);
    objects.objPut(obj, Lit126, f.lambda$Fn76);
    objects.objPut(obj, Lit25, f.lambda$Fn77);
    objects.objPut(obj, Lit143, f.lambda$Fn78);
    objects.objPut(obj, Lit144, f.lambda$Fn79);
    objects.objPut(obj, Lit145, f.lambda$Fn80);
    objects.objPut(obj, Lit146, f.lambda$Fn81);
    objects.objPut(obj, Lit147, f.lambda$Fn82);
    objects.objPut(obj, Lit148, f.lambda$Fn83);
    objects.objPut(obj, Lit149, f.lambda$Fn85);
    objects.objPut(obj, Lit150, f.lambda$Fn87);
    objects.objPut(obj, Lit151, f.lambda$Fn88);
    objects.objPut(obj, Lit152, f.lambda$Fn89);
    objects.objPut(obj, Lit153, f.lambda$Fn90);
    objects.objPut(obj, Lit154, f.lambda$Fn91);
    objects.objPut(obj, Lit155, f.lambda$Fn92);
    objects.objPut(obj, Lit156, f.lambda$Fn93);
    objects.objPut(obj, Lit157, f.lambda$Fn94);
    objects.objPut(obj, Lit22, f.lambda$Fn95);
    objects.objPut(obj, Lit163, f.lambda$Fn98);
    objects.objPut(obj, Lit164, f.lambda$Fn99);
    objects.objPut(obj, Lit167, f.lambda$Fn100);
    objects.objPut(obj, Lit168, f.lambda$Fn101);
    // The comparison is by reference: a kind that is not this very Lit297 object gets nodeKind.
    // For example, makeNode with Lit96 answers 'get-kind with 'node, and with Lit297 it answers
    // 'custom-node.
    objects.objPut(obj, Lit222, kind == Lit297 ? customNodeKind : nodeKind);
    return obj;
  }

  /**
   * The editor object, on a canvas of at least w x h; its messages are listed in
   * graph$Mneditor$frame17. mouse-event-callback (a procedure, or #f) gets the type, the graph x
   * and y and the object hit (or #f) of every mouse event on the canvas.
   */
  public static hashtable.HashTable makeGraphEditor(Object w, Object h, Object mouseEventCallback) {
    // The editor's state lives in this frame, shared by its canvas callbacks and its message
    // procedures.
    graph$Mneditor$frame17 f = new graph$Mneditor$frame17();
    f.w = w;
    f.h = h;
    f.mouse$Mnevent$Mncallback = mouseEventCallback;
    f.nodes = new hashtable.HashTable();
    f.lines = LList.Empty;
    // n starts at 0, and there is no selection or dragged node (#f).
    f.n = Lit114;
    f.selected = Boolean.FALSE;
    f.dragged$Mnnode = Boolean.FALSE;
    f.zoomfactor = Lit1;
    // Snapping and overlap start off, and repainting starts on. The editor messages
    // set-snap-to-grid!, set-allow-overlap! and set-allow-repaint! change these fields.
    f.snap$Mnto$Mngrid$Qu = Boolean.FALSE;
    f.allow$Mnoverlap$Qu = Boolean.FALSE;
    f.allow$Mnrepaint$Qu = Boolean.TRUE;
    // graphics-kawa's createCanvas converts w and h to doubles and casts the three frame callbacks
    // to Procedure, for events, resizes and painting.
    f.glcanvas = graphics$Mnkawa.createCanvas(w, h, f.onEvent, f.onResize, f.onPaint);
    // The background colour matters beyond the widget: graphics-kawa's clearBuffer fills the
    // off-screen buffer with it.
    component.setBackgroundColor((JComponent) f.glcanvas, color.makeColourFromList(color.white$Mncolor));
    hashtable.HashTable obj = objects.newObject$V(new Object[] { objects.newMakeNamedObject("graph-editor") });
    // The object is stored on the frame before register is called, so whatever register does with
    // the frame already sees the editor object.
    f.this$Mnobj = obj;
    f.register(obj);
    return obj;
  }

  /**
   * This accepts a one-argument call for selectors 202 and 204 to 207 by storing the argument and
   * setting pc to 1. Any other selector is left to ModuleBody's checks.
   */
  public int match1(ModuleMethod proc, Object arg1, CallContext ctx) {
    switch (proc.selector) {
    // Selector 203 is not here: beforeRename is a two-argument method and is matched in match2.
    case 202: case 204: case 205: case 206: case 207:
      ctx.value1 = arg1;
      ctx.proc = proc;
      ctx.pc = 1;
      return 0;
    }
    return super.match1(proc, arg1, ctx);
  }

  /**
   * Selectors 201 (node 'show) and 203 ('before-rename) take exactly two arguments, matching their
   * 8194 flag.
   */
  public int match2(ModuleMethod proc, Object arg1, Object arg2, CallContext ctx) {
    switch (proc.selector) {
    case 201: case 203:
      ctx.value1 = arg1;
      ctx.value2 = arg2;
      ctx.proc = proc;
      ctx.pc = 2;
      return 0;
    }
    return super.match2(proc, arg1, arg2, ctx);
  }

  /**
   * Only selector 200 takes four arguments.
   */
  public int match4(ModuleMethod proc, Object arg1, Object arg2, Object arg3, Object arg4, CallContext ctx) {
    if (proc.selector == 200) {
      ctx.value1 = arg1;
      ctx.value2 = arg2;
      ctx.value3 = arg3;
      ctx.value4 = arg4;
      ctx.proc = proc;
      ctx.pc = 4;
      return 0;
    }
    return super.match4(proc, arg1, arg2, arg3, arg4, ctx);
  }

  public void apply(CallContext ctx) {
    ModuleMethod.applyError();
  }

  /**
   * This method dispatches the one-argument module procedures by selector.
   */
  public Object apply1(ModuleMethod proc, Object arg1) {
    switch (proc.selector) {
    case 202:
      return graph$Mneditor$frame7.alwaysFalse(arg1);
    // The kind procedures never use arg1, so 'get-kind gives the same symbol for every object of a
    // kind.
    case 204:
      return Lit10;
    case 205:
      return Lit49;
    case 206:
      return Lit96;
    case 207:
      return Lit297;
    }
    return super.apply1(proc, arg1);
  }

  /**
   * This method dispatches the two-argument module procedures.
   */
  public Object apply2(ModuleMethod proc, Object arg1, Object arg2) {
    switch (proc.selector) {
    case 201:
      return graph$Mneditor$frame10.lambda66show(arg1, arg2);
    // beforeRename answers #f whatever the node and the new name are.
    case 203:
      return Boolean.FALSE;
    }
    return super.apply2(proc, arg1, arg2);
  }

  /**
   * The four arguments line up with the four values of graphics-kawa's getTextExtent: width,
   * height, descent and leading. layoutWidth turns them into a node width; by the rule beside
   * Lit169, text 24 wide gives max(50, 44) = 50, and text 60 wide gives 80.
   */
  public Object apply4(ModuleMethod proc, Object arg1, Object arg2, Object arg3, Object arg4) {
    if (proc.selector == 200)
      return graph$Mneditor$frame10$1graph$Mneditor$frame15.layoutWidth(arg1, arg2, arg3, arg4);
    return super.apply4(proc, arg1, arg2, arg3, arg4);
  }
}
