/*
 * Serves the graph view's messages from the state held in this frame: apply1, apply2, apply3 and
 * applyN route each lambda's selector either straight to an editor message sent through ask, or to
 * a helper that first finds the node by its ID and skips the work when the lookup gives #f. init
 * must run first, since it creates the editor that every other message uses; until then editor is
 * null. Node names pass through make-displayname when it is set. Node positions flow from the
 * editor back into the data in tableID, and each stored node is then reported to graph-callback.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.lists.Pair;
import gnu.mapping.CallContext;
import gnu.mapping.Procedure;
import gnu.mapping.Values;

import kawa.lib.misc;
import kawa.standard.call_with_values;

/**
 * Closure frame of make-object-graphview: the view over a graph editor whose nodes carry the IDs
 * of the data in table tableID (their editor ID and their data are that ID). Each node gets one
 * in-tab and one out-tab at its centre, drawn by nothing (custom-tab-draw); a line runs from the
 * out-tab of its source to the in-tab of its target and is drawn by line-draw (frame1) from node
 * edge to node edge with an arrowhead and its name, or by the procedure set with
 * set-line-draw-proc!. Every method takes the view object (self) first.
 */
public class object$Mngraphview$frame extends ModuleBody {
  Object w;
  Object h;
  /** Called with a node's ID when its position has been stored into its data. */
  Object graph$Mncallback;
  /** The editor's mouse-event callback: gets type, x, y and the object hit. */
  Object set$Mnmouse$Mnevent$Mncallback;
  /**
   * Read through datatable in two ways: by ID for one node's data, and as a whole list whose
   * elements are pairs with the node ID as their car.
   */
  Object tableID;
  /**
   * Created by init and replaced if init runs again, after which every message goes to the new
   * editor.
   */
  Object editor;
  /** #f, or a procedure of a name and an ID giving the name a node shows. */
  Object make$Mndisplayname;
  /**
   * When #f, createLine builds a fresh built-in drawing for each line; any other value is passed
   * to the editor as the drawing procedure. Set by selector 29 and read by selector 30.
   */
  Object line$Mndraw$Mnproc;
  /**
   * Selector 31, matched with three arguments; apply3 returns no value for it without drawing
   * anything.
   */
  Object custom$Mntab$Mndraw = new ModuleMethod(this, 31, object$Mngraphview.symCustomTabDraw, 12291);
  /**
   * Each selector here is the number the match and apply methods switch on, and it must appear
   * under the same argument count in both, or the call falls through to the superclass.
   */
  final ModuleMethod lambda$Fn1 = new ModuleMethod(this, 1, null, 4097);
  final ModuleMethod lambda$Fn2 = new ModuleMethod(this, 2, null, 4097);
  final ModuleMethod lambda$Fn3 = new ModuleMethod(this, 3, null, 4097);
  final ModuleMethod lambda$Fn4 = new ModuleMethod(this, 4, null, 4097);
  final ModuleMethod lambda$Fn5 = new ModuleMethod(this, 5, null, 24581);
  final ModuleMethod lambda$Fn6 = new ModuleMethod(this, 6, null, 12291);
  final ModuleMethod lambda$Fn7 = new ModuleMethod(this, 7, null, 8194);
  final ModuleMethod lambda$Fn8 = new ModuleMethod(this, 8, null, 20485);
  final ModuleMethod lambda$Fn11 = new ModuleMethod(this, 11, null, 8194);
  final ModuleMethod lambda$Fn12 = new ModuleMethod(this, 12, null, 8194);
  final ModuleMethod lambda$Fn13 = new ModuleMethod(this, 13, null, 8194);
  final ModuleMethod lambda$Fn14 = new ModuleMethod(this, 14, null, 8194);
  final ModuleMethod lambda$Fn15 = new ModuleMethod(this, 15, null, 12291);
  final ModuleMethod lambda$Fn16 = new ModuleMethod(this, 16, null, 4097);
  final ModuleMethod lambda$Fn18 = new ModuleMethod(this, 18, null, 4097);
  final ModuleMethod lambda$Fn19 = new ModuleMethod(this, 19, null, 8194);
  final ModuleMethod lambda$Fn20 = new ModuleMethod(this, 20, null, 4097);
  final ModuleMethod lambda$Fn21 = new ModuleMethod(this, 21, null, 8194);
  final ModuleMethod lambda$Fn22 = new ModuleMethod(this, 22, null, 4097);
  final ModuleMethod lambda$Fn23 = new ModuleMethod(this, 23, null, 8194);
  final ModuleMethod lambda$Fn24 = new ModuleMethod(this, 24, null, 4097);
  final ModuleMethod lambda$Fn25 = new ModuleMethod(this, 25, null, 8194);
  final ModuleMethod lambda$Fn26 = new ModuleMethod(this, 26, null, 8194);
  final ModuleMethod lambda$Fn27 = new ModuleMethod(this, 27, null, 4097);
  final ModuleMethod lambda$Fn28 = new ModuleMethod(this, 28, null, 4097);
  final ModuleMethod lambda$Fn29 = new ModuleMethod(this, 29, null, 8194);
  final ModuleMethod lambda$Fn30 = new ModuleMethod(this, 30, null, 4097);

  /**
   * Every message goes through objects.ask$V, which casts the receiver to an objects hash table
   * and prepends it as self, so the editor, nodes and data must all be such objects.
   */
  static Object ask(Object obj, Object msg, Object... args) {
    return objects.ask$V(obj, msg, args);
  }

  /**
   * Matches on the node's data, which addNode sets to the node ID; callers read #f as no such
   * node.
   */
  Object lambda4nodeByID(Object id) {
    return ask(this.editor, object$Mngraphview.symNodeGetByData, id);
  }

  /**
   * With make-displayname #f the name is shown unchanged; otherwise the procedure gets the name
   * and the node ID, so the same name can be shown differently for each node.
   */
  Object lambda5displayName(Object name, Object id) {
    return this.make$Mndisplayname != Boolean.FALSE ? ((Procedure) this.make$Mndisplayname).apply2(name, id) : name;
  }

  Object lambda6init(Object self) {
    this.editor = graph$Mneditor.makeGraphEditor(this.w, this.h, this.set$Mnmouse$Mnevent$Mncallback);
    return Values.empty;
  }

  /** A line named name from node fromID to node toID; none (#f) while either node is missing. */
  Object lambda10createLine(Object self, Object name, Object fromID, Object toID, Object lineID, Object style) {
    // Both ends are looked up before anything is built, so a line whose source or target has not
    // been added yet creates nothing, not even a drawing frame.
    Object from = lambda4nodeByID(fromID), to = lambda4nodeByID(toID);
    if (from == Boolean.FALSE || to == Boolean.FALSE)
      return Boolean.FALSE;
    Object draw = this.line$Mndraw$Mnproc;
    // style is read only in this branch: each line gets its own frame1 holding its own dashed
    // flag, while a procedure set by selector 29 is shared by every line and never sees style.
    if (draw == Boolean.FALSE) {
      object$Mngraphview$frame$1object$Mngraphview$frame1 line = new object$Mngraphview$frame$1object$Mngraphview$frame1();
      line.line$Mndashed$Qu = style == object$Mngraphview.symDashed ? Boolean.TRUE : Boolean.FALSE;
      draw = line.line$Mndraw$Fn31;
    }
    // The line runs from out-tab 0 of the source to in-tab 0 of the target, and lineID is the key
    // that renameLine and selector 7 later look it up by.
    return ask(this.editor, object$Mngraphview.symLineAddWithNameAndID, ask(from, object$Mngraphview.symTabOutRef, object$Mngraphview.intZero),
        ask(to, object$Mngraphview.symTabInRef, object$Mngraphview.intZero), name, lineID, draw);
  }

  Object lambda11renameLine(Object self, Object lineID, Object name) {
    Object line = ask(this.editor, object$Mngraphview.symGetLineByID, lineID);
    return line != Boolean.FALSE ? ask(this.editor, object$Mngraphview.symLineRename, line, name) : Values.empty;
  }

  /** The node, with its two tabs (frame0) placed at its centre (x, y). */
  Object lambda12addNode(Object self, Object nodeID, Object name, Object x, Object y) {
    // A fresh frame per node carries x, y and the new node to the two lambdas run by
    // call-with-values; new-node must be stored before that call, since the lambdas read it, and
    // the first lambda's results become the second's arguments.
    object$Mngraphview$frame$1object$Mngraphview$frame0 frame = new object$Mngraphview$frame$1object$Mngraphview$frame0();
    frame.staticLink = this;
    frame.x = x;
    frame.y = y;
    frame.new$Mnnode = ask(this.editor, object$Mngraphview.symNodeAdd, lambda5displayName(name, nodeID), nodeID, x, y, nodeID);
    call_with_values.callWithValues(frame.lambda$Fn9, frame.lambda$Fn10);
    return frame.new$Mnnode;
  }

  /** Shows the name the node's data now has. */
  Object lambda13renameNode(Object self, Object nodeID) {
    // The name comes from the data row, not from an argument, so the data must be renamed first;
    // the node keeps its old name when either the node or the row is missing.
    Object node = lambda4nodeByID(nodeID), data = datatable.get(this.tableID, nodeID);
    if (node == Boolean.FALSE || data == Boolean.FALSE)
      return Values.empty;
    return ask(node, object$Mngraphview.symSetName, lambda5displayName(ask(data, object$Mngraphview.symName), nodeID));
  }

  Object lambda14selectNode(Object self, Object nodeID) {
    Object node = lambda4nodeByID(nodeID);
    // Selection is set to whatever the lookup gave, #f included; only a found node is scrolled to.
    ask(this.editor, object$Mngraphview.symSetSelected, node);
    return node != Boolean.FALSE ? ask(this.editor, object$Mngraphview.symScrollToNode, node) : Values.empty;
  }

  Object lambda15setNodeColour(Object self, Object nodeID, Object colour) {
    Object node = lambda4nodeByID(nodeID);
    return node != Boolean.FALSE ? ask(node, object$Mngraphview.symSetNodeColor, colour) : Values.empty;
  }

  /** Literal 'ok: the view populates nothing itself; views built on it replace populate-graph. */
  static Object lambda21(Object self) {
    return object$Mngraphview.symOk;
  }

  Object lambda22storeNodePositions(Object self) {
    // Each list element is a pair whose car is the node ID; for example, an element whose car is 7
    // stores node 7. graph-callback therefore runs once for each entry that has both a node and
    // data.
    for (Object l = datatable.getList(this.tableID); l instanceof Pair; l = ((Pair) l).getCdr())
      lambda23storeNodePosition(self, ((Pair) ((Pair) l).getCar()).getCar());
    return Values.empty;
  }

  Object lambda23storeNodePosition(Object self, Object nodeID) {
    Object node = lambda4nodeByID(nodeID), data = datatable.get(this.tableID, nodeID);
    if (node == Boolean.FALSE || data == Boolean.FALSE)
      return Values.empty;
    // Both coordinates are copied before the callback, so graph-callback sees data already holding
    // the node's editor position; a graph-callback that is not a procedure is skipped.
    ask(data, object$Mngraphview.symSetX, ask(node, object$Mngraphview.symGetX));
    ask(data, object$Mngraphview.symSetY, ask(node, object$Mngraphview.symGetY));
    return misc.isProcedure(this.graph$Mncallback) ? ((Procedure) this.graph$Mncallback).apply1(nodeID) : Values.empty;
  }

  public int match1(ModuleMethod proc, Object a, CallContext ctx) {
    switch (proc.selector) {
    case 1: case 2: case 3: case 4: case 16: case 18: case 20: case 22: case 24: case 27: case 28: case 30:
      ctx.value1 = a;
      ctx.proc = proc;
      ctx.pc = 1;
      return 0;
    }
    return super.match1(proc, a, ctx);
  }

  public int match2(ModuleMethod proc, Object a, Object b, CallContext ctx) {
    switch (proc.selector) {
    case 7: case 11: case 12: case 13: case 14: case 19: case 21: case 23: case 25: case 26: case 29:
      ctx.value1 = a;
      ctx.value2 = b;
      ctx.proc = proc;
      ctx.pc = 2;
      return 0;
    }
    return super.match2(proc, a, b, ctx);
  }

  public int match3(ModuleMethod proc, Object a, Object b, Object c, CallContext ctx) {
    switch (proc.selector) {
    case 6: case 15: case 31:
      ctx.value1 = a;
      ctx.value2 = b;
      ctx.value3 = c;
      ctx.proc = proc;
      ctx.pc = 3;
      return 0;
    }
    return super.match3(proc, a, b, c, ctx);
  }

  public int matchN(ModuleMethod proc, Object[] args, CallContext ctx) {
    // Selector 8 passes here with any number of arguments and selector 5 with up to six; applyN
    // then needs exactly five for addNode and five or six for createLine, and hands anything else
    // to the superclass.
    if (proc.selector == 8 || proc.selector == 5 && args.length <= 6) {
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

  public Object apply1(ModuleMethod proc, Object self) {
    switch (proc.selector) {
    case 1:
      return lambda6init(self);
    case 2:
      return ask(this.editor, object$Mngraphview.symGetCanvas);
    case 3:
      return this.editor;
    case 4:
    case 27:
      return ask(this.editor, object$Mngraphview.symRefresh);
    case 16:
      return ask(this.editor, object$Mngraphview.symClear);
    case 18:
      return lambda22storeNodePositions(self);
    case 20:
      return ask(this.editor, object$Mngraphview.symAllowOverlap);
    case 22:
      return ask(this.editor, object$Mngraphview.symSnapToGrid);
    case 24:
      return ask(this.editor, object$Mngraphview.symGetZoomfactor);
    case 28:
      return ask(this.editor, object$Mngraphview.symLayoutAll);
    case 30:
      return this.line$Mndraw$Mnproc;
    }
    return super.apply1(proc, self);
  }

  public Object apply2(ModuleMethod proc, Object self, Object a) {
    switch (proc.selector) {
    case 7:
      // The line's ID is resolved first, and the lookup's result, #f included, goes straight to
      // line-del.
      return ask(this.editor, object$Mngraphview.symLineDel, ask(this.editor, object$Mngraphview.symGetLineByID, a));
    case 11:
      return lambda13renameNode(self, a);
    case 12:
      // Only names shown from now on use the new procedure; existing nodes keep theirs until
      // renameNode runs for them.
      this.make$Mndisplayname = a;
      return Values.empty;
    case 13:
      return ask(this.editor, object$Mngraphview.symNodeDel, a);
    case 14:
      return lambda14selectNode(self, a);
    case 19:
      return lambda23storeNodePosition(self, a);
    case 21:
      return ask(this.editor, object$Mngraphview.symSetAllowOverlap, a);
    case 23:
      return ask(this.editor, object$Mngraphview.symSetSnapToGrid, a);
    case 25:
      return ask(this.editor, object$Mngraphview.symSetZoomfactor, a);
    case 26:
      return ask(this.editor, object$Mngraphview.symSetAllowRepaint, a);
    case 29:
      // createLine reads this value when a line is made, so lines already added were given the
      // previous value.
      this.line$Mndraw$Mnproc = a;
      return Values.empty;
    }
    return super.apply2(proc, self, a);
  }

  public Object apply3(ModuleMethod proc, Object a, Object b, Object c) {
    switch (proc.selector) {
    case 6:
      return lambda11renameLine(a, b, c);
    case 15:
      return lambda15setNodeColour(a, b, c);
    case 31:
      // custom-tab-draw (dc type show?): the tabs are hidden
      return Values.empty;
    }
    return super.apply3(proc, a, b, c);
  }

  public Object applyN(ModuleMethod proc, Object[] args) {
    if (proc.selector == 8 && args.length == 5)
      return lambda12addNode(args[0], args[1], args[2], args[3], args[4]);
    // Without a sixth argument style is 'default, which draws a solid line, because only 'dashed
    // sets the dashed flag.
    if (proc.selector == 5 && (args.length == 5 || args.length == 6))
      return lambda10createLine(args[0], args[1], args[2], args[3], args[4], args.length == 6 ? args[5] : object$Mngraphview.symDefault);
    return super.applyN(proc, args);
  }
}
