/*
 * Keeps the state of one story graph view (its flags, the parent object-graphview and that view's
 * graph editor) and wraps its procedures as ModuleMethod objects, which the match methods accept
 * by selector and argument count and the apply methods route to the lambda methods. Init must run
 * first, since it fetches the graph editor that node lookups, node adds and line deletes use.
 * PopulateGraph clears the view, then adds each node through addNode and each link through
 * createLine. Node style and emphasis are set again later from the same flags and table data by
 * the selector 5 and 6 methods.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.lists.Pair;
import gnu.mapping.CallContext;
import gnu.mapping.Values;
import gnu.math.IntNum;

import kawa.lib.misc;
import kawa.lib.numbers;
import kawa.lib.strings;

/**
 * Closure frame of make-node-graphview: the story's graph, an object-graphview (parent-obj) over
 * the 'nodes table whose lines are the links of the 'links table. Node names and link names get
 * "(ID)" when show-IDs is on; a node whose data answers 'anywhere? is drawn in the 'alt style when
 * is-anywhere is set; with use-emph a node is at least a tenth of its content's length tall (up to
 * INT_150). Its tabs are hidden, as in object-graphview. Every method takes the view object (self)
 * first.
 */
public class node$Mngraphview$frame extends ModuleBody {
  Object max$Mnw;
  Object max$Mnh;
  /**
   * Tested only against Boolean.FALSE, so any other value counts as on.
   */
  Object is$Mnanywhere;
  Object use$Mnemph;
  /**
   * The object-graphview that every view request is passed on to.
   */
  Object parent$Mnobj;
  /**
   * Null until init has run; the node lookups, node adds and line deletes ask this editor.
   */
  Object the$Mngraph$Mneditor;
  /**
   * Each number encodes the argument count the match methods accept for that selector, e.g. 8194 =
   * 2*4096+2 for the two-argument make-displayname.
   */
  Object make$Mndisplayname = new ModuleMethod(this, 11, node$Mngraphview.SYM_MAKE_DISPLAYNAME, 8194);
  Object custom$Mntab$Mndraw = new ModuleMethod(this, 12, node$Mngraphview.SYM_CUSTOM_TAB_DRAW, 12291);
  /**
   * Selector 1 takes the four arguments of an editor mouse event.
   */
  final ModuleMethod lambda$Fn1 = new ModuleMethod(this, 1, null, 16388);
  final ModuleMethod lambda$Fn2 = new ModuleMethod(this, 2, null, 4097);
  final ModuleMethod lambda$Fn3 = new ModuleMethod(this, 3, null, 4097);
  final ModuleMethod lambda$Fn4 = new ModuleMethod(this, 4, null, 20485);
  final ModuleMethod lambda$Fn5 = new ModuleMethod(this, 5, null, 8194);
  final ModuleMethod lambda$Fn6 = new ModuleMethod(this, 6, null, 8194);
  final ModuleMethod lambda$Fn7 = new ModuleMethod(this, 7, null, 4097);
  final ModuleMethod lambda$Fn8 = new ModuleMethod(this, 8, null, 4097);
  final ModuleMethod lambda$Fn9 = new ModuleMethod(this, 9, null, 8194);
  final ModuleMethod lambda$Fn10 = new ModuleMethod(this, 10, null, 8194);

  /**
   * Varargs shortcut for sending a message to an object.
   */
  static Object ask(Object obj, Object msg, Object... args) {
    return objects.ask$V(obj, msg, args);
  }

  /**
   * Gives #f when the editor has no node whose data is nodeID; callers test for that.
   */
  Object lambda2graphNode(Object nodeID) {
    return ask(this.the$Mngraph$Mneditor, node$Mngraphview.SYM_NODE_GET_BY_DATA, nodeID);
  }

  /**
   * The parent is initialised before its graph editor is fetched. The text height is set on that
   * editor last, and its answer is returned.
   */
  Object lambda3init(Object self) {
    ask(this.parent$Mnobj, node$Mngraphview.SYM_INIT);
    ask(this.parent$Mnobj, node$Mngraphview.SYM_SET_MAKE_DISPLAYNAME_CALLBACK, this.make$Mndisplayname);
    this.the$Mngraph$Mneditor = ask(this.parent$Mnobj, node$Mngraphview.SYM_GET_GRAPH_EDITOR);
    ask(this.parent$Mnobj, node$Mngraphview.SYM_SET_ALLOW_OVERLAP, Boolean.FALSE);
    ask(this.parent$Mnobj, node$Mngraphview.SYM_SET_SNAP_TO_GRID, Boolean.TRUE);
    return ask(this.the$Mngraph$Mneditor, node$Mngraphview.SYM_SET_TEXT_HEIGHT, node$Mngraphview.INT_12);
  }

  /** Every node, then every link of the story, drawn once at the end. */
  Object lambda4populateGraph(Object self) {
    // Repaint stays off while every node and line is added, so the refresh inside addNode runs
    // with repaint off. It is switched back on for the single refresh at the end.
    ask(this.parent$Mnobj, node$Mngraphview.SYM_SET_ALLOW_REPAINT, Boolean.FALSE);
    ask(this.parent$Mnobj, object$Mngraphview.symClear);
    // Each entry of the 'nodes list is a pair of a node ID and its data.
    for (Object l = datatable.getList(node$Mngraphview.SYM_NODES); l instanceof Pair; l = ((Pair) l).getCdr()) {
      Pair e = (Pair) ((Pair) l).getCar();
      lambda5addNode(self, e.getCar(), ask(e.getCdr(), node$Mngraphview.SYM_NAME), ask(e.getCdr(), node$Mngraphview.SYM_GET_X),
          ask(e.getCdr(), node$Mngraphview.SYM_GET_Y));
    }
    // Lines come after all nodes, because a line joins a source node and a destination node that
    // must already be in the view.
    for (Object l = datatable.getList(node$Mngraphview.SYM_LINKS); l instanceof Pair; l = ((Pair) l).getCdr())
      lambda10createLine(self, ((Pair) ((Pair) l).getCar()).getCar());
    ask(this.parent$Mnobj, node$Mngraphview.SYM_SET_ALLOW_REPAINT, Boolean.TRUE);
    return ask(this.parent$Mnobj, node$Mngraphview.SYM_REFRESH);
  }

  Object lambda7style(Object nodeID, Object alt, Object plain) {
    Object data = datatable.get(node$Mngraphview.SYM_NODES, nodeID);
    // The alt style needs the flag on, a table record for the node, and a true 'anywhere? answer.
    // A missing record gives the plain style.
    return this.is$Mnanywhere != Boolean.FALSE && data != Boolean.FALSE && ask(data, node$Mngraphview.SYM_ANYWHERE_Q) != Boolean.FALSE ? alt : plain;
  }

  Object lambda13updateNodeStyle(Object self, Object nodeID) {
    Object node = lambda2graphNode(nodeID);
    // If the node is not in the editor, nothing changes and no values are returned.
    return node != Boolean.FALSE ? ask(node, node$Mngraphview.SYM_SET_STYLE,
        lambda7style(nodeID, node$Mngraphview.ALT_HIDDEN_TABS_FORM_B, node$Mngraphview.HIDDEN_TABS_FORM_B)) : Values.empty;
  }

  Object lambda5addNode(Object self, Object nodeID, Object name, Object x, Object y) {
    // The display name follows the show-IDs rule, and the style is the A pair chosen by lambda7.
    Object node = ask(this.the$Mngraph$Mneditor, node$Mngraphview.SYM_CUSTOM_NODE_ADD, lambda11makeDisplayname(name, nodeID), nodeID, x, y,
        nodeID, lambda7style(nodeID, node$Mngraphview.ALT_HIDDEN_TABS_FORM_A, node$Mngraphview.HIDDEN_TABS_FORM_A), Boolean.FALSE);
    // One in tab and one out tab, both drawn by custom-tab-draw, which draws nothing.
    ask(node, node$Mngraphview.SYM_CUSTOM_TAB_INCR, x, y, node$Mngraphview.SYM_IN, this.custom$Mntab$Mndraw);
    ask(node, node$Mngraphview.SYM_CUSTOM_TAB_INCR, x, y, node$Mngraphview.SYM_OUT, this.custom$Mntab$Mndraw);
    lambda18createNodeWrapper(node);
    // Emphasis is set after the node exists, because it looks the node up by ID.
    lambda6updateNodeEmphasis(self, nodeID);
    ask(this.parent$Mnobj, node$Mngraphview.SYM_REFRESH);
    return node;
  }

  /** The node's text is drawn by lambda27. */
  static Object lambda18createNodeWrapper(Object node) {
    ask(node, node$Mngraphview.SYM_SET_CUSTOM_NODE_TEXT_DRAW, node$Mngraphview.NODE_TEXT_DRAW);
    return node;
  }

  Object lambda6updateNodeEmphasis(Object self, Object nodeID) {
    Object node = lambda2graphNode(nodeID), data = datatable.get(node$Mngraphview.SYM_NODES, nodeID);
    if (this.use$Mnemph == Boolean.FALSE || node == Boolean.FALSE || data == Boolean.FALSE)
      return Values.empty;
    // The content length is divided with integer division, dropping the remainder, then capped at
    // INT_150. If INT_10 holds 10 and INT_150 holds 150, 2345 characters give min(150, 234) = 150,
    // and 45 characters give 4.
    int length = strings.stringLength((CharSequence) ask(data, node$Mngraphview.SYM_CONTENT));
    return ask(node, node$Mngraphview.SYM_SET_EMPH_HEIGHT,
        IntNum.make(Math.min(node$Mngraphview.INT_150.intValue(), length / node$Mngraphview.INT_10.intValue())));
  }

  /** The largest x and the largest y of the story's nodes, as two values. */
  Object lambda8getMaxNodePositions(Object self) {
    // Both maxima start at 0, so an empty story gives (0, 0) and negative positions never raise
    // them.
    Object x = node$Mngraphview.INT_0, y = node$Mngraphview.INT_0;
    for (Object l = datatable.getList(node$Mngraphview.SYM_NODES); l instanceof Pair; l = ((Pair) l).getCdr()) {
      Pair e = (Pair) ((Pair) l).getCar();
      Object node = lambda2graphNode(e.getCar());
      // A node not yet in the editor uses the position stored in its table data.
      if (node == Boolean.FALSE)
        node = e.getCdr();
      x = numbers.max(new Object[] { x, ask(node, node$Mngraphview.SYM_GET_X) });
      y = numbers.max(new Object[] { y, ask(node, node$Mngraphview.SYM_GET_Y) });
    }
    return misc.values(new Object[] { x, y });
  }

  /** Names again every node and line, as after a change of show-IDs. */
  Object lambda9refreshDisplay(Object self) {
    // Only the node ID is passed here, and the parent builds the new name.
    for (Object l = datatable.getList(node$Mngraphview.SYM_NODES); l instanceof Pair; l = ((Pair) l).getCdr())
      ask(this.parent$Mnobj, node$Mngraphview.SYM_RENAME_NODE, ((Pair) ((Pair) l).getCar()).getCar());
    for (Object l = datatable.getList(node$Mngraphview.SYM_LINKS); l instanceof Pair; l = ((Pair) l).getCdr()) {
      Pair e = (Pair) ((Pair) l).getCar();
      ask(this.parent$Mnobj, node$Mngraphview.SYM_RENAME_LINE, e.getCar(),
          node$Mngraphview.generateLinkName(ask(e.getCdr(), node$Mngraphview.SYM_NAME), e.getCar()));
    }
    return Values.empty;
  }

  /** The line of link linkID, from its source node to its destination node. */
  Object lambda10createLine(Object self, Object linkID) {
    Object link = datatable.get(node$Mngraphview.SYM_LINKS, linkID);
    // An unknown link ID makes no line and returns #f.
    if (link == Boolean.FALSE)
      return Boolean.FALSE;
    return ask(this.parent$Mnobj, node$Mngraphview.SYM_CREATE_LINE, node$Mngraphview.generateLinkName(ask(link, node$Mngraphview.SYM_NAME), linkID),
        ask(link, datastructure.SOURCE), ask(link, datastructure.DESTINATION), linkID);
  }

  /** Deletes the lines leaving node nodeID. */
  Object lambda12clearNodeOutlinks(Object self, Object nodeID) {
    Object node = lambda2graphNode(nodeID);
    // Only out tab 0 is looked at. A missing node or tab deletes nothing.
    Object tab = node != Boolean.FALSE ? ask(node, node$Mngraphview.SYM_TAB_OUT_REF, node$Mngraphview.INT_0) : Boolean.FALSE;
    if (tab != Boolean.FALSE)
      for (Object l = ask(tab, node$Mngraphview.SYM_GET_LINES); l instanceof Pair; l = ((Pair) l).getCdr())
        ask(this.the$Mngraph$Mneditor, node$Mngraphview.SYM_LINE_DEL, ((Pair) l).getCar());
    return Values.empty;
  }

  /** A node's name, with "(ID)" when show-IDs is on. */
  static Object lambda11makeDisplayname(Object name, Object nodeID) {
    return node$Mngraphview.generateLinkName(name, nodeID);
  }

  /**
   * Accepts the one-argument selectors and stores the argument for a later apply1; any other
   * selector is left to the superclass.
   */
  public int match1(ModuleMethod proc, Object a, CallContext ctx) {
    switch (proc.selector) {
    case 2: case 3: case 7: case 8:
      ctx.value1 = a;
      ctx.proc = proc;
      ctx.pc = 1;
      return 0;
    }
    return super.match1(proc, a, ctx);
  }

  /**
   * The two-argument selectors, stored for apply2.
   */
  public int match2(ModuleMethod proc, Object a, Object b, CallContext ctx) {
    switch (proc.selector) {
    case 5: case 6: case 9: case 10: case 11:
      ctx.value1 = a;
      ctx.value2 = b;
      ctx.proc = proc;
      ctx.pc = 2;
      return 0;
    }
    return super.match2(proc, a, b, ctx);
  }

  /**
   * Selector 12 (custom-tab-draw) takes three arguments.
   */
  public int match3(ModuleMethod proc, Object a, Object b, Object c, CallContext ctx) {
    if (proc.selector == 12) {
      ctx.value1 = a;
      ctx.value2 = b;
      ctx.value3 = c;
      ctx.proc = proc;
      ctx.pc = 3;
      return 0;
    }
    return super.match3(proc, a, b, c, ctx);
  }

  /**
   * Selector 1, the mouse handler, takes four arguments.
   */
  public int match4(ModuleMethod proc, Object a, Object b, Object c, Object d, CallContext ctx) {
    if (proc.selector == 1) {
      ctx.value1 = a;
      ctx.value2 = b;
      ctx.value3 = c;
      ctx.value4 = d;
      ctx.proc = proc;
      ctx.pc = 4;
      return 0;
    }
    return super.match4(proc, a, b, c, d, ctx);
  }

  /**
   * Selector 4, addNode, goes through the array path because it takes five arguments.
   */
  public int matchN(ModuleMethod proc, Object[] args, CallContext ctx) {
    if (proc.selector == 4) {
      ctx.values = args;
      ctx.proc = proc;
      ctx.pc = 5;
      return 0;
    }
    return super.matchN(proc, args, ctx);
  }

  public void apply(CallContext ctx) {
    ModuleMethod.applyError();
  }

  /**
   * Routes each one-argument selector to its method, with the view object as the argument.
   */
  public Object apply1(ModuleMethod proc, Object self) {
    switch (proc.selector) {
    case 2:
      return lambda3init(self);
    case 3:
      return lambda4populateGraph(self);
    case 7:
      return lambda8getMaxNodePositions(self);
    case 8:
      return lambda9refreshDisplay(self);
    }
    return super.apply1(proc, self);
  }

  /**
   * The first argument is the view object, except for selector 11, where it is the name.
   */
  public Object apply2(ModuleMethod proc, Object a, Object b) {
    switch (proc.selector) {
    case 5:
      return lambda13updateNodeStyle(a, b);
    case 6:
      return lambda6updateNodeEmphasis(a, b);
    case 9:
      return lambda10createLine(a, b);
    case 10:
      return lambda12clearNodeOutlinks(a, b);
    case 11:
      return lambda11makeDisplayname(a, b);
    }
    return super.apply2(proc, a, b);
  }

  public Object apply3(ModuleMethod proc, Object a, Object b, Object c) {
    // custom-tab-draw (dc type show?): the tabs are hidden
    return proc.selector == 12 ? Values.empty : super.apply3(proc, a, b, c);
  }

  /** The editor's mouse events go to the story's mouse handling, with the view. */
  public Object apply4(ModuleMethod proc, Object type, Object x, Object y, Object obj) {
    // The event is passed on together with parent-obj, the view.
    if (proc.selector == 1)
      return hypedyn$Mngraphed$Mnmouse.graphedMouseEvent(this.parent$Mnobj, type, x, y, obj);
    return super.apply4(proc, type, x, y, obj);
  }

  public Object applyN(ModuleMethod proc, Object[] args) {
    // Exactly five arguments: the view, then the ID, name, x and y of the node.
    if (proc.selector == 4 && args.length == 5)
      return lambda5addNode(args[0], args[1], args[2], args[3], args[4]);
    return super.applyN(proc, args);
  }
}
