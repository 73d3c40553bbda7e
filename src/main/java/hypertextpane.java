/*
 * Builds hypertext pane objects and keeps link data in character attributes. makeHypertextpane
 * gives each pane a fresh hypertextpane$frame for its settings and state, then binds message
 * symbols to that frame's procedures in an object table, so two panes never share state. Only
 * renamelink is bound to a module-level procedure, dispatched here by selector through match3 and
 * apply3. The static helpers read and write a link's action and ID on an attribute set or on the
 * character at a document position.
 */
import gnu.expr.ApplicationMainSupport;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.expr.RunnableModule;
import gnu.lists.LList;
import gnu.mapping.CallContext;
import gnu.mapping.Promise;
import gnu.mapping.SimpleSymbol;
import gnu.math.IntNum;

import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;

import kawa.lib.kawa.hashtable;
import kawa.standard.Scheme;
import kawa.standard.require;

/**
 * The hypertext pane: a styled text editor whose link ranges follow the edits (hypertextpane$frame
 * holds its state and handlers). make-hypertextpane builds one as an object answering the messages
 * Lit5..Lit20 and Lit24..Lit41; each link's range carries its click action and link ID as
 * character attributes.
 */
public class hypertextpane extends ModuleBody implements Runnable, RunnableModule {
  public static hypertextpane $instance;
  static final IntNum Lit0;
  static final SimpleSymbol Lit1;
  static final IntNum Lit2;
  static final SimpleSymbol Lit3, Lit4;
  static final SimpleSymbol Lit5, Lit6, Lit7, Lit8, Lit9, Lit10, Lit11, Lit12, Lit13, Lit14, Lit15,
      Lit16, Lit17, Lit18, Lit19, Lit20;
  static final SimpleSymbol Lit21, Lit22, Lit23;
  static final SimpleSymbol Lit24, Lit25, Lit26, Lit27, Lit28, Lit29, Lit30, Lit31, Lit32, Lit33,
      Lit34, Lit35, Lit36, Lit37, Lit38, Lit39, Lit40, Lit41;
  static final SimpleSymbol Lit42, Lit43, Lit44, Lit45, Lit46;
  static final SimpleSymbol Lit47, Lit48, Lit49, Lit50, Lit51, Lit52, Lit53, Lit54, Lit55, Lit56, Lit57;
  static final ModuleMethod lambda$Fn25;
  static final ModuleMethod lambda$Fn49;
  static final ModuleMethod lambda$Fn52;
  /** Attribute keys under which a link's range holds its action and its ID. */
  static final String linkActionKey = "linkAction";
  static final String linkIDKey = "linkID";

  /**
   * readResolve returns the interned symbol for the name, so these keys compare equal by identity
   * with symbols of the same name made elsewhere.
   */
  static SimpleSymbol sym(String name) {
    return (SimpleSymbol) new SimpleSymbol(name).readResolve();
  }

  static {
    Scheme.registerEnvironment();
    Lit0 = IntNum.make(1);
    Lit1 = sym("ok");
    Lit2 = IntNum.make(0);
    Lit3 = sym("clicked");
    Lit4 = sym("moved");
    // messages of the pane, in the order of the frame's lambdas Fn9..Fn24 and Fn25..Fn42
    Lit5 = sym("init");
    Lit6 = sym("dirty?");
    Lit7 = sym("set-dirty!");
    Lit8 = sym("clear-dirty!");
    Lit9 = sym("set-track-links!");
    Lit10 = sym("set-track-undoable-edits!");
    Lit11 = sym("getselstart");
    Lit12 = sym("getselend");
    Lit13 = sym("gettext");
    Lit14 = sym("get-selected-text");
    Lit15 = sym("get-text-section");
    Lit16 = sym("settext");
    Lit17 = sym("set-text-selection");
    Lit18 = sym("setlinks");
    Lit19 = sym("addlink");
    Lit20 = sym("removelink");
    Lit21 = sym("start-index");
    Lit22 = sym("end-index");
    Lit23 = sym("ID");
    Lit24 = sym("renamelink");
    Lit25 = sym("get-component");
    Lit26 = sym("get-document");
    Lit27 = sym("set-nodeID!");
    Lit28 = sym("get-nodeID");
    Lit29 = sym("loadnode");
    Lit30 = sym("clear");
    Lit31 = sym("set-mouseover-callback!");
    Lit32 = sym("set-update-dirty-callback!");
    Lit33 = sym("get-lastmousemove");
    Lit34 = sym("set-background-color");
    Lit35 = sym("set-background-image");
    Lit36 = sym("set-undo-manager");
    Lit37 = sym("clear-background-image");
    Lit38 = sym("set-htp-postedit!");
    Lit39 = sym("set-htp-beginupdate!");
    Lit40 = sym("set-htp-endupdate!");
    Lit41 = sym("check-links-overlap-selection");
    Lit42 = sym("links");
    Lit43 = sym("start");
    Lit44 = sym("set-start-index!");
    Lit45 = sym("end");
    Lit46 = sym("set-end-index!");
    Lit47 = sym("cursor-handler");
    Lit48 = sym("key-press-handler");
    Lit49 = sym("key-type-handler");
    Lit50 = sym("key-release-handler");
    Lit51 = sym("document-filter-insert-string-handler");
    Lit52 = sym("document-filter-remove-handler");
    Lit53 = sym("document-filter-replace-handler");
    Lit54 = sym("document-insert-handler");
    Lit55 = sym("document-remove-handler");
    Lit56 = sym("document-changed-handler");
    Lit57 = sym("the-mousecallback");
    $instance = new hypertextpane();
    hypertextpane module = $instance;
    // renamelink (self linkID newname) answers 'ok; Fn49 and Fn52 are the (lambda () #f) redos of
    // the clickback resize and link text formating edits
    lambda$Fn25 = new ModuleMethod(module, 2, null, 12291);
    lambda$Fn49 = new ModuleMethod(module, 3, null, 0);
    lambda$Fn52 = new ModuleMethod(module, 4, null, 0);
  }

  public hypertextpane() {
    ModuleInfo.register(this);
  }

  public final void run(CallContext $ctx) {
    // Loads the modules this one uses before any pane is built; makeHypertextpane reads its
    // default update procedures from undo.
    for (String name : new String[] {"objects", "datatable", "links", "undo"})
      ((Runnable) Promise.force(require.find(name))).run();
  }

  public static void setAttributeLinkAction(SimpleAttributeSet attrSet, Object action) {
    // addAttribute stores the action under a plain String key; setting it again on the same set
    // replaces the earlier action.
    attrSet.addAttribute(linkActionKey, action);
  }

  /** The action of an attribute set, or null when it has none. */
  public static Object getAttributeLinkAction(AttributeSet attrSet) {
    // getAttribute also searches the set's resolving parent, so an action held by a parent style
    // is found too.
    return attrSet.getAttribute(linkActionKey);
  }

  /** The action on the character at pos. */
  public static Object getAttributeLinkActionPos(DefaultStyledDocument doc, int pos) {
    return getAttributeLinkAction(text.getAttributesPos(doc, pos));
  }

  public static void setAttributeLinkID(SimpleAttributeSet attrSet, Object linkID) {
    attrSet.addAttribute(linkIDKey, linkID);
  }

  public static Object getAttributeLinkID(AttributeSet attrSet) {
    // Returns null when neither the set nor its resolving parent holds a link ID.
    return attrSet.getAttribute(linkIDKey);
  }

  public static Object getAttributeLinkIDPos(DefaultStyledDocument doc, int pos) {
    // Same lookup as getAttributeLinkActionPos but for the ID key; pos is passed unchanged to
    // text.getAttributesPos.
    return getAttributeLinkID(text.getAttributesPos(doc, pos));
  }

  /**
   * (make-hypertextpane w h nodelist-name getlinks-method gettext-method selectlink-callback
   * deletelink-callback enable-newlink-button-callback): a pane of preferred size w x h editing the
   * nodes of table nodelist-name, whose text and link IDs it asks of a node with gettext-method and
   * getlinks-method. Callbacks: (selectlink-callback linkID-or-#f) on a click, (deletelink-callback
   * linkID) when all of a link's text is deleted, (enable-newlink-button-callback #t/#f) as the
   * selection changes; any of them may be #f. Send it 'init before use.
   */
  public static hashtable.HashTable makeHypertextpane(Object w, Object h, Object nodelistName,
      Object getlinksMethod, Object gettextMethod, Object selectlinkCallback,
      Object deletelinkCallback, Object enableNewlinkButtonCallback) {
    // Every pane gets its own frame, so its flags, caches and callbacks are separate from those of
    // any other pane.
    hypertextpane$frame f = new hypertextpane$frame();
    f.w = w;
    f.h = h;
    f.nodelist$Mnname = nodelistName;
    f.getlinks$Mnmethod = getlinksMethod;
    f.gettext$Mnmethod = gettextMethod;
    f.selectlink$Mncallback = selectlinkCallback;
    f.deletelink$Mncallback = deletelinkCallback;
    f.enable$Mnnewlink$Mnbutton$Mncallback = enableNewlinkButtonCallback;
    f.the$Mneditor = Boolean.FALSE;
    f.the$Mndoc = Boolean.FALSE;
    f.the$MnnodeID = Boolean.FALSE;
    // Link, dirty and undoable-edit tracking all start on, while dirty itself starts #f, so a new
    // pane reports no unsaved edits.
    f.track$Mnlinks = Boolean.TRUE;
    f.track$Mndirty = Boolean.TRUE;
    f.track$Mnundoable$Mnedits = Boolean.TRUE;
    f.dirty = Boolean.FALSE;
    f.update$Mndirty$Mncallback = Boolean.FALSE;
    f.mouseover$Mncallback = Boolean.FALSE;
    f.lastmousemove = Boolean.FALSE;
    f.break$Mnlink = Boolean.FALSE;
    f.replace$Mnevent = Boolean.FALSE;
    // Both edit caches start as the empty list rather than #f.
    f.insert$Mncache = LList.Empty;
    f.remove$Mncache = LList.Empty;
    f.undo$Mnmanager = Boolean.FALSE;
    f.undo$Mnaction = Boolean.FALSE;
    f.redo$Mnaction = Boolean.FALSE;
    f.re$Mnedit$Mnnode$Mncallback = Boolean.FALSE;
    // The three update hooks start as the undo module's compound undo manager procedures; they are
    // stored as values here, not called.
    f.htp$Mnpostedit = undo.compoundundomanager$Mnpostedit;
    f.htp$Mnbeginupdate = undo.compoundundomanager$Mnbeginupdate;
    f.htp$Mnendupdate = undo.compoundundomanager$Mnendupdate;
    // The object is built on a base named "hypertextpane"; each objPut below binds one message
    // symbol to the procedure that answers it.
    hashtable.HashTable pane = objects.newObject$V(new Object[] {objects.newMakeNamedObject("hypertextpane")});
    objects.objPut(pane, Lit5, f.lambda$Fn9);
    objects.objPut(pane, Lit6, f.lambda$Fn10);
    objects.objPut(pane, Lit7, f.lambda$Fn11);
    objects.objPut(pane, Lit8, f.lambda$Fn12);
    objects.objPut(pane, Lit9, f.lambda$Fn13);
    objects.objPut(pane, Lit10, f.lambda$Fn14);
    objects.objPut(pane, Lit11, f.lambda$Fn15);
    objects.objPut(pane, Lit12, f.lambda$Fn16);
    objects.objPut(pane, Lit13, f.lambda$Fn17);
    objects.objPut(pane, Lit14, f.lambda$Fn18);
    objects.objPut(pane, Lit15, f.lambda$Fn19);
    objects.objPut(pane, Lit16, f.lambda$Fn20);
    objects.objPut(pane, Lit17, f.lambda$Fn21);
    objects.objPut(pane, Lit18, f.lambda$Fn22);
    objects.objPut(pane, Lit19, f.lambda$Fn23);
    objects.objPut(pane, Lit20, f.lambda$Fn24);
    // renamelink is bound to the shared lambda$Fn25 rather than a frame procedure, so it carries
    // no per-pane state of its own.
    objects.objPut(pane, Lit24, lambda$Fn25);
    objects.objPut(pane, Lit25, f.lambda$Fn26);
    objects.objPut(pane, Lit26, f.lambda$Fn27);
    objects.objPut(pane, Lit27, f.lambda$Fn28);
    objects.objPut(pane, Lit28, f.lambda$Fn29);
    objects.objPut(pane, Lit29, f.lambda$Fn30);
    objects.objPut(pane, Lit30, f.lambda$Fn31);
    objects.objPut(pane, Lit31, f.lambda$Fn32);
    objects.objPut(pane, Lit32, f.lambda$Fn33);
    objects.objPut(pane, Lit33, f.lambda$Fn34);
    objects.objPut(pane, Lit34, f.lambda$Fn35);
    objects.objPut(pane, Lit35, f.lambda$Fn36);
    objects.objPut(pane, Lit36, f.lambda$Fn37);
    objects.objPut(pane, Lit37, f.lambda$Fn38);
    objects.objPut(pane, Lit38, f.lambda$Fn39);
    objects.objPut(pane, Lit39, f.lambda$Fn40);
    objects.objPut(pane, Lit40, f.lambda$Fn41);
    objects.objPut(pane, Lit41, f.lambda$Fn42);
    return pane;
  }

  /**
   * Only selectors 3 and 4 accept zero arguments; any other selector falls to ModuleBody's match0.
   */
  public int match0(ModuleMethod proc, CallContext ctx) {
    switch (proc.selector) {
    case 3:
    case 4:
      // pc records how many arguments were matched, here none.
      ctx.proc = proc; ctx.pc = 0; return 0;
    }
    return super.match0(proc, ctx);
  }

  public int match3(ModuleMethod proc, Object a, Object b, Object c, CallContext ctx) {
    // renamelink is the only three-argument procedure; its arguments are kept in order in the
    // context for apply3.
    if (proc.selector != 2) return super.match3(proc, a, b, c, ctx);
    ctx.value1 = a; ctx.value2 = b; ctx.value3 = c; ctx.proc = proc; ctx.pc = 3; return 0;
  }

  public void apply(CallContext ctx) {
    // Calls through the generic entry point raise an error; the fixed-count apply0 and apply3 do
    // the dispatch.
    ModuleMethod.applyError();
  }

  public Object apply0(ModuleMethod proc) {
    switch (proc.selector) {
    case 3:
      // Selector 3 calls the first frame class and selector 4 the second, in the order lambda$Fn49
      // and lambda$Fn52 were made.
      return hypertextpane$frame$1hypertextpane$frame5.falseValue();
    case 4:
      return hypertextpane$frame$1hypertextpane$frame7.falseValue();
    }
    return super.apply0(proc);
  }

  public Object apply3(ModuleMethod proc, Object a, Object b, Object c) {
    // For example, sending renamelink with self, a link ID and a new name reaches lambda$Fn25:
    // match3 stores the three values with pc 3, then apply3 sees selector 2 and calls
    // renameLink(self, linkID, newname); any other selector goes to ModuleBody.
    return proc.selector == 2 ? hypertextpane$frame.renameLink(a, b, c) : super.apply3(proc, a, b, c);
  }

  public static void main(String[] args) {
    // Kawa processes the command-line arguments first, then runAsMain runs the module body, which
    // loads the required modules.
    ApplicationMainSupport.processArgs(args);
    runAsMain($instance);
  }
}
