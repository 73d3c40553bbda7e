import gnu.expr.ApplicationMainSupport;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.expr.RunnableModule;
import gnu.kawa.reflect.Invoke;
import gnu.mapping.CallContext;
import gnu.mapping.Promise;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Values;
import gnu.math.IntNum;

import javax.swing.JComponent;
import javax.swing.JFrame;

import kawa.standard.Scheme;
import kawa.standard.require;

/**
 * The editor's start: the main window with the node graph view and the node editor, joined to the
 * undo system. The title carries a "*" while the story has unsaved edits.
 */
public class hteditor extends ModuleBody implements Runnable, RunnableModule {
  public static hteditor $instance;
  static final String TITLE = "Story Editor";
  /** The node graph view. */
  public static Object node$Mngraph;
  static Object last$MnID;
  public static final ModuleMethod update$Mnnode$Mnstyle, new$Mnnode, graph$Mncallback,
      quit, mac$Mnevent, graph$Mnmouse;
  static final SimpleSymbol DIRTY = sym("dirty?"), INIT = sym("init"), GET_COMPONENT = sym("get-component"),
      ADD_NODE = sym("add-node"), SELECT_NODE = sym("select-node"), UPDATE_NODE_STYLE = sym("update-node-style"),
      GET_GRAPH_EDITOR = sym("get-graph-editor"), GET_SELECTED = sym("get-selected"), GET_KIND = sym("get-kind"),
      GET_DATA = sym("get-data"), LINE = sym("line"), TAB = sym("tab"), CLICKED = sym("clicked");

  static SimpleSymbol sym(String name) {
    return (SimpleSymbol) new SimpleSymbol(name).readResolve();
  }

  static {
    Scheme.registerEnvironment();
    $instance = new hteditor();
    update$Mnnode$Mnstyle = new ModuleMethod($instance, 2, UPDATE_NODE_STYLE, 4097);
    new$Mnnode = new ModuleMethod($instance, 3, sym("new-node"), 4097);
    graph$Mncallback = new ModuleMethod($instance, 4, sym("graph-callback"), 4097);
    quit = new ModuleMethod($instance, 5, sym("quit"), 4097);
    mac$Mnevent = new ModuleMethod($instance, 6, sym("mac-event"), 4097);
    graph$Mnmouse = new ModuleMethod($instance, 7, sym("graph-mouse"), 4097);
  }

  public hteditor() {
    ModuleInfo.register(this);
  }

  /** Requires the parts, then opens the main window. */
  public final void run(CallContext $ctx) {
    for (String name : new String[] {"objects", "datatable", "datastructure", "undo", "hypedyn$Mnundo", "main$Mnui",
        "node$Mngraphview", "nodeeditor", "editlink", "properties$Mnui", "config$Mnoptions", "htfileio"})
      ((Runnable) Promise.force(require.find(name))).run();
    last$MnID = IntNum.make(0);
    hypedyn$Mnundo.initUndoSystem();
    node$Mngraph = node$Mngraphview.makeNodeGraphview(IntNum.make(600), IntNum.make(300), IntNum.make(2000),
        IntNum.make(2000), graph$Mncallback, Boolean.FALSE, Boolean.FALSE);
    objects.ask$V(node$Mngraph, INIT, new Object[0]);
    JComponent canvas = (JComponent) objects.ask$V(node$Mngraph, GET_COMPONENT, new Object[0]);
    events.addMouselistener(canvas, events.makeMouselistener(graph$Mnmouse));
    JFrame f = main$Mnui.makeMainUi(TITLE, scrollpane.makeScrollpane(canvas), nodeeditor.makeNodeeditor(), new$Mnnode);
    if (System.getProperty("os.name").toLowerCase().contains("mac"))
      registerMacAdapter();
    updateDirtyState();
    component.setComponentVisible(f, true);
  }

  /** The Mac host's application listener (com.apple.eawt.Application, found there at run time). */
  static void registerMacAdapter() {
    try {
      Object app = Class.forName("com.apple.eawt.Application").getMethod("getApplication").invoke(null);
      Invoke.invoke.apply3(app, sym("add-application-listener"),
          new my$Mnapplication$Mnadapter(quit, mac$Mnevent, mac$Mnevent, mac$Mnevent, mac$Mnevent, mac$Mnevent, mac$Mnevent));
    } catch (ReflectiveOperationException e) {
      throw new RuntimeException(e);
    }
  }

  /** The title shows "*" while the story or the node in the editor has unsaved edits. */
  public static Object updateDirtyState() {
    boolean dirty = datatable.isDirty() != Boolean.FALSE
        || nodeeditor.node$Mneditor != Boolean.FALSE && objects.ask$V(nodeeditor.node$Mneditor, DIRTY, new Object[0]) != Boolean.FALSE;
    frame.setFrameTitle((JFrame) main$Mnui.getMainUiFrame(), dirty ? TITLE + " *" : TITLE);
    return Values.empty;
  }

  /** A new ID for a node or link. */
  public static Object newID() {
    return last$MnID = IntNum.add((IntNum) last$MnID, 1);
  }

  /** New Node: a node in the story's nodes, shown in the graph. */
  static Object newNode(Object e) {
    Object id = newID();
    int n = ((IntNum) id).intValue();
    Object name = "Node " + n, x = IntNum.make(80 + 140 * ((n - 1) % 4)), y = IntNum.make(50 + 80 * ((n - 1) / 4));
    datastructure.createNode(name, "", x, y, Boolean.FALSE, id);
    objects.ask$V(node$Mngraph, ADD_NODE, new Object[] {id, name, x, y});
    return graphCallback(id);
  }

  public static Object selectNode(Object nodeID) {
    return objects.ask$V(node$Mngraph, SELECT_NODE, new Object[] {nodeID});
  }

  /** The ID of the node selected in the graph, or #f. */
  public static Object selectedNodeID() {
    Object sel = objects.ask$V(objects.ask$V(node$Mngraph, GET_GRAPH_EDITOR, new Object[0]), GET_SELECTED, new Object[0]);
    if (sel == Boolean.FALSE) return sel;
    Object kind = objects.ask$V(sel, GET_KIND, new Object[0]);
    return kind == LINE || kind == TAB ? Boolean.FALSE : objects.ask$V(sel, GET_DATA, new Object[0]);
  }

  static Object updateNodeStyle(Object nodeID) {
    return objects.ask$V(node$Mngraph, UPDATE_NODE_STYLE, new Object[] {nodeID});
  }

  /** The graph view's callback, as a node's place is stored in the story: the story has changed. */
  static Object graphCallback(Object nodeID) {
    return hypedyn$Mnundo.setDirtyState();
  }

  /** A double click on a node in the graph opens it in the node editor. */
  static Object graphMouse(Object e) {
    if (events.getMouseeventType(e) != CLICKED || ((java.awt.event.MouseEvent) events.getMouseeventRawevent(e)).getClickCount() != 2)
      return Values.empty;
    Object nodeID = selectedNodeID();
    return nodeID != Boolean.FALSE ? nodeeditor.editNode(nodeID) : Values.empty;
  }

  public int match1(ModuleMethod proc, Object a, CallContext ctx) {
    ctx.value1 = a;
    ctx.proc = proc;
    ctx.pc = 1;
    return 0;
  }

  public void apply(CallContext ctx) {
    ModuleMethod.applyError();
  }

  public Object apply1(ModuleMethod proc, Object a) {
    switch (proc.selector) {
      case 2: return updateNodeStyle(a);
      case 3: return newNode(a);
      case 4: return graphCallback(a);
      case 5: System.exit(0); return Values.empty;
      case 6: return Values.empty;
      case 7: return graphMouse(a);
      default: return super.apply1(proc, a);
    }
  }

  public static void main(String[] args) {
    ApplicationMainSupport.processArgs(args);
    runAsMain($instance);
  }
}
