import gnu.expr.ApplicationMainSupport;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.expr.RunnableModule;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.CallContext;
import gnu.mapping.Environment;
import gnu.mapping.Promise;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Values;
import gnu.math.IntNum;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;

import kawa.lib.misc;
import kawa.lib.std_syntax;
import kawa.standard.Scheme;
import kawa.standard.require;

/**
 * The node editor: the hypertext pane of the node being edited, the list of its links, and the
 * New Link and Delete Link buttons. New Link and Delete Link are posted as undoable edits made of
 * hypedyn-undo's delete-link-action and delete-link-undo (nodeeditor$frame).
 */
public class nodeeditor extends ModuleBody implements Runnable, RunnableModule {
  public static nodeeditor $instance;
  /** The ID of the node in the editor; 0, which no node has, until a node is opened. */
  public static Object edited$MnnodeID;
  /** The hypertext pane. */
  public static Object node$Mneditor;
  /** The link list: an object answering (populate-list node selected-linkID-or-#f). */
  public static Object link$Mnlist;
  static Object link$Mnlistbox, newlink$Mnbutton, deletelink$Mnbutton;
  static final ModuleMethod populate$Mnlist, selectlink$Mncallback, deletelink$Mncallback,
      enable$Mnnewlink$Mnbutton, update$Mndirty, text$Mnchanged, new$Mnlink, delete$Mnlink,
      link$Mnselected, re$Mnedit$Mnnode;
  static final SimpleSymbol NODES = sym("nodes"), LINKS = sym("links"), CONTENT = sym("content"),
      NAME = sym("name"), BEGIN = sym("begin"), TO_SAVE_SEXPR = sym("to-save-sexpr"),
      POPULATE_LIST = sym("populate-list"), INIT = sym("init"),
      LOADNODE = sym("loadnode"), GETTEXT = sym("gettext"), GETSELSTART = sym("getselstart"),
      GETSELEND = sym("getselend"), CHECK_OVERLAP = sym("check-links-overlap-selection"),
      GET_SELECTED_TEXT = sym("get-selected-text"), GET_COMPONENT = sym("get-component"), SET_CONTENT = sym("set-content!"),
      SET_DIRTY = sym("set-dirty!"), CLEAR_DIRTY = sym("clear-dirty!"),
      SET_UNDO_MANAGER = sym("set-undo-manager"), SET_UPDATE_DIRTY = sym("set-update-dirty-callback!"),
      SET_POSTEDIT = sym("set-htp-postedit!"), SET_BEGINUPDATE = sym("set-htp-beginupdate!"),
      SET_ENDUPDATE = sym("set-htp-endupdate!"), VERTICAL = sym("vertical"), HORIZONTAL = sym("horizontal");
  static final IntNum NONE = IntNum.make(0), FIVE = IntNum.make(5);

  static SimpleSymbol sym(String name) {
    return (SimpleSymbol) new SimpleSymbol(name).readResolve();
  }

  static {
    Scheme.registerEnvironment();
    $instance = new nodeeditor();
    populate$Mnlist = new ModuleMethod($instance, 1, POPULATE_LIST, 12291);
    selectlink$Mncallback = new ModuleMethod($instance, 2, sym("selectlink-callback"), 4097);
    deletelink$Mncallback = new ModuleMethod($instance, 3, sym("deletelink-callback"), 4097);
    enable$Mnnewlink$Mnbutton = new ModuleMethod($instance, 4, sym("enable-newlink-button"), 4097);
    update$Mndirty = new ModuleMethod($instance, 5, sym("update-dirty"), 0);
    text$Mnchanged = new ModuleMethod($instance, 6, sym("text-changed"), 4097);
    new$Mnlink = new ModuleMethod($instance, 7, sym("new-link"), 4097);
    delete$Mnlink = new ModuleMethod($instance, 8, sym("delete-link"), 4097);
    link$Mnselected = new ModuleMethod($instance, 9, sym("link-selected"), 4097);
    re$Mnedit$Mnnode = new ModuleMethod($instance, 10, sym("re-edit-node"), 4097);
  }

  public nodeeditor() {
    ModuleInfo.register(this);
  }

  public final void run(CallContext $ctx) {
    for (String name : new String[] {"objects", "datatable", "datastructure", "hypertextpane", "hypedyn$Mnundo",
        "editlink", "button", "label", "panel", "container", "component", "scrollpane", "events"})
      ((Runnable) Promise.force(require.find(name))).run();
    edited$MnnodeID = NONE;
    node$Mneditor = Boolean.FALSE;
    link$Mnlist = Boolean.FALSE;
  }

  /**
   * Makes the editor's pane, link list and buttons, joined to the undo system (which must be
   * started), and gives the panel holding them. The pane stays disabled until a node is opened.
   */
  public static JPanel makeNodeeditor() {
    node$Mneditor = hypertextpane.makeHypertextpane(IntNum.make(400), IntNum.make(300), NODES, LINKS, CONTENT,
        selectlink$Mncallback, deletelink$Mncallback, enable$Mnnewlink$Mnbutton);
    objects.ask$V(node$Mneditor, INIT, new Object[0]);
    objects.ask$V(node$Mneditor, SET_UNDO_MANAGER, new Object[] {hypedyn$Mnundo.undo$Mnmanager,
        hypedyn$Mnundo.undo$Mnaction, hypedyn$Mnundo.redo$Mnaction, re$Mnedit$Mnnode});
    objects.ask$V(node$Mneditor, SET_POSTEDIT, new Object[] {hypedyn$Mnundo.hd$Mnpostedit});
    objects.ask$V(node$Mneditor, SET_BEGINUPDATE, new Object[] {hypedyn$Mnundo.hd$Mnbegin$Mnupdate});
    objects.ask$V(node$Mneditor, SET_ENDUPDATE, new Object[] {hypedyn$Mnundo.hd$Mnend$Mnupdate});
    objects.ask$V(node$Mneditor, SET_UPDATE_DIRTY, new Object[] {update$Mndirty});
    JComponent pane = (JComponent) objects.ask$V(node$Mneditor, GET_COMPONENT, new Object[0]);
    events.addDocumentlistener((javax.swing.text.JTextComponent) pane,
        events.makeDocumentlistener(text$Mnchanged, text$Mnchanged, text$Mnchanged));
    component.setComponentEnabled(pane, Boolean.FALSE);

    link$Mnlistbox = listbox.makeListbox();
    listbox.setListboxSingleSelectionMode((mylistbox) link$Mnlistbox);
    listbox.addListboxSelectListener((mylistbox) link$Mnlistbox, listbox.makeListselectionlistener(link$Mnselected));
    link$Mnlist = objects.newMakeNamedObject("link-list");
    objects.objPut(link$Mnlist, POPULATE_LIST, populate$Mnlist);
    newlink$Mnbutton = button.makeButton("New Link");
    deletelink$Mnbutton = button.makeButton("Delete Link");
    events.addActionlistener(newlink$Mnbutton, events.makeActionlistener(new$Mnlink));
    events.addActionlistener(deletelink$Mnbutton, events.makeActionlistener(delete$Mnlink));
    enableNewlinkButton(Boolean.FALSE);
    enableLinkButtons(Boolean.FALSE);

    JPanel side = panel.makePanel();
    container.setContainerLayout$V(side, VERTICAL, new Object[0]);
    component.addComponents$V(side, new Object[] {label.makeLabelWithTitle("Links"),
        scrollpane.makeScrollpane((JComponent) link$Mnlistbox), newlink$Mnbutton, deletelink$Mnbutton});
    JPanel editor = panel.makePanel();
    container.setContainerLayout$V(editor, HORIZONTAL, new Object[0]);
    component.addComponents$V(editor, new Object[] {scrollpane.makeScrollpane(pane), side});
    return editor;
  }

  /** Opens the node in the editor: its text and links in the pane, its links in the list. */
  public static Object editNode(Object nodeID) {
    Object node = datatable.get(NODES, nodeID);
    edited$MnnodeID = nodeID;
    objects.ask$V(node$Mneditor, LOADNODE, new Object[] {node});
    component.setComponentEnabled((JComponent) objects.ask$V(node$Mneditor, GET_COMPONENT, new Object[0]), Boolean.TRUE);
    objects.ask$V(link$Mnlist, POPULATE_LIST, new Object[] {node, Boolean.FALSE});
    enableNewlinkButton(Boolean.FALSE);
    return hteditor.selectNode(nodeID);
  }

  /**
   * The pane's re-edit callback, run before an undo or redo: opens the node if another one is in
   * the editor. The node already open is left as it is, its text and styles being those the edits
   * restore.
   */
  static Object reeditNode(Object nodeID) {
    return Scheme.numEqu.apply2(nodeID, edited$MnnodeID) == Boolean.FALSE ? editNode(nodeID) : Values.empty;
  }

  /** Fills the list with the names of the node's links, then selects the link sel if it is not #f. */
  static Object populateList(Object self, Object node, Object sel) {
    mylistbox box = (mylistbox) link$Mnlistbox;
    listbox.setListboxClear(box);
    for (Object l = objects.ask$V(node, LINKS, new Object[0]); l instanceof Pair; l = ((Pair) l).getCdr()) {
      Object linkID = ((Pair) l).getCar();
      listbox.addListboxElement(box, objects.ask$V(datatable.get(LINKS, linkID), NAME, new Object[0]).toString(), linkID);
    }
    return selectLink(sel);
  }

  /** Selects the link's entry in the list, or none for #f. */
  static Object selectLink(Object linkID) {
    mylistbox box = (mylistbox) link$Mnlistbox;
    listbox.clearListboxSelection(box);
    for (int i = 0; i < listbox.getListboxSize(box); i++)
      if (Scheme.isEqv.apply2(listbox.getListboxDataAtIndex(box, IntNum.make(i)), linkID) != Boolean.FALSE)
        listbox.setListboxSelectedIndex(box, IntNum.make(i));
    return Values.empty;
  }

  /** The link buttons (Delete Link) follow whether a link is selected. */
  public static void enableLinkButtons(Object flag) {
    component.setComponentEnabled((JComponent) deletelink$Mnbutton, flag);
  }

  static void enableNewlinkButton(Object flag) {
    component.setComponentEnabled((JComponent) newlink$Mnbutton, flag);
  }

  public static Object nodeeditorClearDirty$Ex() {
    return objects.ask$V(node$Mneditor, CLEAR_DIRTY, new Object[0]);
  }

  /** Evaluates a saved s-expression with the story's makers bound to their names. */
  public static Object evalSexpr(Object sexpr) {
    Environment env = misc.nullEnvironment(FIVE);
    for (ModuleMethod maker : new ModuleMethod[] {datastructure.create$Mnnode, datastructure.create$Mnlink,
        datastructure.create$Mnrule, datastructure.create$Mnaction, datastructure.create$Mncondition})
      env.put(maker.getName(), maker);
    CallContext ctx = CallContext.getInstance();
    int start = ctx.startFromContext();
    std_syntax.eval$X(sexpr, env, ctx);
    return ctx.getFromContext(start);
  }

  /** Text typed or deleted marks the pane dirty, which calls updateDirty. */
  static Object textChanged(Object e) {
    return ((DocumentEvent) e).getType() == DocumentEvent.EventType.CHANGE ? Values.empty
        : objects.ask$V(node$Mneditor, SET_DIRTY, new Object[0]);
  }

  /** The pane's dirty callback: keeps the node's text in step with the pane, and the title. */
  static Object updateDirty() {
    Object node = datatable.get(NODES, edited$MnnodeID);
    if (node != Boolean.FALSE)
      objects.ask$V(node, SET_CONTENT, new Object[] {objects.ask$V(node$Mneditor, GETTEXT, new Object[0])});
    return hteditor.updateDirtyState();
  }

  /**
   * New Link: a link over the selection, named by its text, to the node selected in the graph (or
   * to its own node when none is), posted as an undoable "New Link".
   */
  static Object newLink(Object e) {
    Object linkID = hteditor.newID(), destination = hteditor.selectedNodeID();
    nodeeditor$frame f = linkEdit(linkID, edited$MnnodeID, LList.list2(BEGIN, LList.makeList(new Object[] {
        datastructure.create$Mnlink.getName(), objects.ask$V(node$Mneditor, GET_SELECTED_TEXT, new Object[0]),
        edited$MnnodeID, destination != Boolean.FALSE ? destination : edited$MnnodeID, objects.ask$V(node$Mneditor, GETSELSTART, new Object[0]),
        objects.ask$V(node$Mneditor, GETSELEND, new Object[0]), linkID}, 0)), Boolean.TRUE);
    f.restore();
    objects.ask$V(node$Mneditor, CHECK_OVERLAP, new Object[0]);
    return post("New Link", f.delete, f.restore$Mnlink);
  }

  /** Delete Link: the selected link, posted as an undoable "Delete Link". */
  static Object deleteLink(Object e) {
    Object linkID = listbox.getListboxSelectedData((mylistbox) link$Mnlistbox);
    return linkID == LList.Empty ? Values.empty : deleteLinkEdit(linkID, Boolean.TRUE);
  }

  /** All of a link's text was deleted: the link goes, its text being gone already. */
  static Object deletelinkCallback(Object linkID) {
    return deleteLinkEdit(linkID, Boolean.FALSE);
  }

  static Object deleteLinkEdit(Object linkID, Object delInNodeeditor) {
    Object link = datatable.get(LINKS, linkID);
    nodeeditor$frame f = linkEdit(linkID, objects.ask$V(link, datastructure.SOURCE, new Object[0]),
        LList.list2(BEGIN, objects.ask$V(link, TO_SAVE_SEXPR, new Object[0])), delInNodeeditor);
    f.delete();
    return post("Delete Link", f.restore$Mnlink, f.delete);
  }

  /** The undo and redo of one link: its ID, source node and the s-expression that makes it. */
  static nodeeditor$frame linkEdit(Object linkID, Object nodeID, Object sexpr, Object delInNodeeditor) {
    nodeeditor$frame f = new nodeeditor$frame();
    f.linkID = linkID;
    f.nodeID = nodeID;
    f.sexpr = sexpr;
    f.del$Mnin$Mnnodeeditor = delInNodeeditor;
    return f;
  }

  static Object post(String label, Object undoThunk, Object redoThunk) {
    return hypedyn$Mnundo.hdPostedit((compoundundomanager) hypedyn$Mnundo.undo$Mnmanager,
        undo.makeUndoableEdit(label, undoThunk, redoThunk));
  }

  /** A click in the pane selects the link clicked, or none. */
  static Object selectlinkCallback(Object linkID) {
    return selectLink(linkID);
  }

  static Object linkSelected(Object e) {
    enableLinkButtons(listbox.getListboxSelectedData((mylistbox) link$Mnlistbox) != LList.Empty ? Boolean.TRUE : Boolean.FALSE);
    return Values.empty;
  }

  public int match0(ModuleMethod proc, CallContext ctx) {
    if (proc.selector != 5) return super.match0(proc, ctx);
    ctx.proc = proc;
    ctx.pc = 0;
    return 0;
  }

  public int match1(ModuleMethod proc, Object a, CallContext ctx) {
    if (proc.selector < 2 || proc.selector == 5) return super.match1(proc, a, ctx);
    ctx.value1 = a;
    ctx.proc = proc;
    ctx.pc = 1;
    return 0;
  }

  public int match3(ModuleMethod proc, Object a, Object b, Object c, CallContext ctx) {
    if (proc.selector != 1) return super.match3(proc, a, b, c, ctx);
    ctx.value1 = a;
    ctx.value2 = b;
    ctx.value3 = c;
    ctx.proc = proc;
    ctx.pc = 3;
    return 0;
  }

  public void apply(CallContext ctx) {
    ModuleMethod.applyError();
  }

  public Object apply0(ModuleMethod proc) {
    return proc.selector == 5 ? updateDirty() : super.apply0(proc);
  }

  public Object apply1(ModuleMethod proc, Object a) {
    switch (proc.selector) {
      case 2: return selectlinkCallback(a);
      case 3: return deletelinkCallback(a);
      case 4: enableNewlinkButton(a); return Values.empty;
      case 6: return textChanged(a);
      case 7: return newLink(a);
      case 8: return deleteLink(a);
      case 9: return linkSelected(a);
      case 10: return reeditNode(a);
      default: return super.apply1(proc, a);
    }
  }

  public Object apply3(ModuleMethod proc, Object a, Object b, Object c) {
    return proc.selector == 1 ? populateList(a, b, c) : super.apply3(proc, a, b, c);
  }

  public static void main(String[] args) {
    ApplicationMainSupport.processArgs(args);
    runAsMain($instance);
  }
}
