/*
 * Holds one graph editor's state and answers the messages bound on the editor object. That state
 * is the node table, the line list, the selection, the drag state, the zoom and the flags.
 * register puts a ModuleMethod under each message symbol; a call is matched by selector and
 * argument count in matchK, then dispatched by applyK to the Java method below. Most changing
 * messages call updateExtent to resize the canvas, then refresh, which redraws into an off-screen
 * buffer and pushes it to the canvas; both drawing steps are skipped while allow-repaint is #f.
 * Canvas mouse events arrive at onEvent, which converts pixels to graph units, hit-tests, drags
 * nodes and then calls the user's callback. The nested frame classes carry the variables their
 * helper procedures close over.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.AddOp;
import gnu.kawa.functions.DivideOp;
import gnu.kawa.functions.IsEqual;
import gnu.kawa.functions.MultiplyOp;
import gnu.kawa.slib.srfi1;
import gnu.kawa.slib.srfi69;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.CallContext;
import gnu.mapping.Procedure;
import gnu.mapping.Promise;
import gnu.mapping.Values;
import gnu.math.IntNum;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

import javax.swing.JComponent;

import kawa.lib.kawa.hashtable;
import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.numbers;
import kawa.lib.rnrs.hashtables;
import kawa.standard.Scheme;
import kawa.standard.call_with_values;

/**
 * State of one graph editor and its messages. Each message takes the editor object (self) first:
 * get-canvas, get-buffer, get-zoomfactor, set-zoomfactor! z, snap-to-grid?, set-snap-to-grid! b,
 * allow-overlap?, set-allow-overlap! b, set-allow-repaint! b, set-text-height! h,
 * node-add name ID x y data, custom-node-add name ID x y data style draw-proc (a negative x or y
 * places the node at the left or top edge), node-del! ID, node-get-by-data data,
 * line-add-with-name-and-ID source-tab target-tab name ID [draw-proc], get-line-by-ID ID,
 * line-rename line name, line-del line, set-selected! obj-or-#f, get-selected, scroll-to-node
 * node, layout-all, refresh, update-canvas, node-changed ID, on-size, clear. Node IDs are
 * integers, the keys of nodes; lines is a list of (ID . line).
 */
public class graph$Mneditor$frame17 extends ModuleBody
{
  /**
   * Minimum canvas size in pixels; updateExtent never sets a smaller preferred size.
   */
  Object w;
  Object h;
  /**
   * The canvas component. updateExtent casts it to JComponent, and the graphics$Mnkawa buffer
   * calls take it as their target.
   */
  Object glcanvas;
  /**
   * Maps each node ID to its node. Loops probe it for every ID from Lit114 up to n, so missing IDs
   * are simply skipped.
   */
  hashtable.HashTable nodes;
  /** One more than the largest node ID added. */
  IntNum n;
  /**
   * Newest entries come first, because lineAdd conses onto the front.
   */
  Object lines;
  /**
   * A node, a line or #f.
   */
  Object selected;
  /**
   * The node being dragged, or #f. drag-dx and drag-dy hold the node's position minus the pointer,
   * taken at the press.
   */
  Object dragged$Mnnode;
  Object drag$Mndx;
  Object drag$Mndy;
  /**
   * Canvas pixels per graph unit. Events are divided by it, and drawing and extents are multiplied
   * by it.
   */
  Object zoomfactor;
  Object snap$Mnto$Mngrid$Qu;
  Object allow$Mnoverlap$Qu;
  Object allow$Mnrepaint$Qu;
  /**
   * Called with (type x y obj) after every canvas event, but only when it is a procedure.
   */
  Object mouse$Mnevent$Mncallback;
  /**
   * The editor object. The canvas callbacks receive no self, so they pass this value to refresh
   * and setSelected.
   */
  Object this$Mnobj;
  /**
   * The last argument encodes the argument count as min plus max times 4096. For example, 4097
   * means exactly one argument, and lineAdd's 24581 is 5 + 6 × 4096, meaning five or six
   * arguments.
   */
  final ModuleMethod getCanvas = new ModuleMethod(this, 143, null, 4097);
  final ModuleMethod getBuffer = new ModuleMethod(this, 144, null, 4097);
  final ModuleMethod getZoomfactor = new ModuleMethod(this, 145, null, 4097);
  final ModuleMethod setZoomfactor = new ModuleMethod(this, 146, null, 8194);
  final ModuleMethod isSnapToGrid = new ModuleMethod(this, 147, null, 4097);
  final ModuleMethod setSnapToGrid = new ModuleMethod(this, 148, null, 8194);
  final ModuleMethod isAllowOverlap = new ModuleMethod(this, 149, null, 4097);
  final ModuleMethod setAllowOverlap = new ModuleMethod(this, 150, null, 8194);
  final ModuleMethod setAllowRepaint = new ModuleMethod(this, 151, null, 8194);
  final ModuleMethod setTextHeight = new ModuleMethod(this, 152, null, 8194);
  final ModuleMethod nodeAdd = new ModuleMethod(this, 153, null, 24582);
  final ModuleMethod customNodeAdd = new ModuleMethod(this, 154, null, 32776);
  final ModuleMethod nodeDel = new ModuleMethod(this, 155, null, 8194);
  final ModuleMethod nodeGetByData = new ModuleMethod(this, 156, null, 8194);
  final ModuleMethod lineAdd = new ModuleMethod(this, 157, null, 24581);
  final ModuleMethod getLineById = new ModuleMethod(this, 158, null, 8194);
  final ModuleMethod lineRename = new ModuleMethod(this, 159, null, 12291);
  final ModuleMethod lineDel = new ModuleMethod(this, 160, null, 8194);
  final ModuleMethod setSelected = new ModuleMethod(this, 161, null, 8194);
  final ModuleMethod getSelected = new ModuleMethod(this, 162, null, 4097);
  final ModuleMethod scrollToNode = new ModuleMethod(this, 163, null, 8194);
  final ModuleMethod layoutAll = new ModuleMethod(this, 164, null, 4097);
  final ModuleMethod refresh = new ModuleMethod(this, 165, null, 4097);
  final ModuleMethod updateCanvas = new ModuleMethod(this, 166, null, 4097);
  final ModuleMethod nodeChanged = new ModuleMethod(this, 167, null, 8194);
  final ModuleMethod onSize = new ModuleMethod(this, 168, null, 4097);
  final ModuleMethod clear = new ModuleMethod(this, 169, null, 4097);
  /** The canvas's callbacks: a mouse event, a resize, a paint. */
  final ModuleMethod onEvent = new ModuleMethod(this, 170, null, 4097);
  final ModuleMethod onResize = new ModuleMethod(this, 171, null, 4097);
  /**
   * Takes no arguments; apply0 turns it into refresh on this-obj.
   */
  final ModuleMethod onPaint = new ModuleMethod(this, 172, null, 0);

  /**
   * Binds each message symbol on obj to its method, which makes obj the self of those messages.
   * The three canvas callbacks are not bound here.
   */
  void register(Object obj)
  {
    objects.objPut(obj, graph$Mneditor.symGetCanvas, this.getCanvas);
    objects.objPut(obj, graph$Mneditor.Lit24, this.getBuffer);
    objects.objPut(obj, graph$Mneditor.symGetZoomfactor, this.getZoomfactor);
    objects.objPut(obj, graph$Mneditor.symSetZoomfactor, this.setZoomfactor);
    objects.objPut(obj, graph$Mneditor.Lit127, this.isSnapToGrid);
    objects.objPut(obj, graph$Mneditor.symSetSnapToGrid, this.setSnapToGrid);
    objects.objPut(obj, graph$Mneditor.symAllowOverlap, this.isAllowOverlap);
    objects.objPut(obj, graph$Mneditor.symSetAllowOverlap, this.setAllowOverlap);
    objects.objPut(obj, graph$Mneditor.symSetAllowRepaint, this.setAllowRepaint);
    objects.objPut(obj, graph$Mneditor.symSetTextHeight, this.setTextHeight);
    objects.objPut(obj, graph$Mneditor.symNodeAdd, this.nodeAdd);
    objects.objPut(obj, graph$Mneditor.symCustomNodeAdd, this.customNodeAdd);
    objects.objPut(obj, graph$Mneditor.symNodeDel, this.nodeDel);
    objects.objPut(obj, graph$Mneditor.symNodeGetByData, this.nodeGetByData);
    objects.objPut(obj, graph$Mneditor.symLineAdd, this.lineAdd);
    objects.objPut(obj, graph$Mneditor.symGetLineById, this.getLineById);
    objects.objPut(obj, graph$Mneditor.symLineRename, this.lineRename);
    objects.objPut(obj, graph$Mneditor.symLineDel, this.lineDel);
    objects.objPut(obj, graph$Mneditor.symSetSelected, this.setSelected);
    objects.objPut(obj, graph$Mneditor.symGetSelected, this.getSelected);
    objects.objPut(obj, graph$Mneditor.symScrollToNode, this.scrollToNode);
    objects.objPut(obj, graph$Mneditor.symLayoutAll, this.layoutAll);
    objects.objPut(obj, graph$Mneditor.Lit176, this.refresh);
    objects.objPut(obj, graph$Mneditor.Lit116, this.updateCanvas);
    objects.objPut(obj, graph$Mneditor.Lit120, this.nodeChanged);
    objects.objPut(obj, graph$Mneditor.symOnSize, this.onSize);
    objects.objPut(obj, graph$Mneditor.symClear, this.clear);
  }

  /** Graph units to canvas pixels. */
  public Object lambda125graph$To$Canvas(Object v)
  {
    // For example, 300 units at zoom 1.5 become 450 pixels.
    return MultiplyOp.$St.apply2(v, this.zoomfactor);
  }

  /** True when (px, py) lies in the box from (l, t) to (r, b), edges included. */
  static boolean lambda117isIsInside(Object l, Object t, Object r, Object b, Object px, Object py)
  {
    // numLEq with three arguments tests the chain l ≤ px ≤ r. For example, l = 10 and r = 50
    // accept px = 50 but reject px = 51.
    return Scheme.numLEq.apply3(l, px, r) != Boolean.FALSE && Scheme.numLEq.apply3(t, py, b) != Boolean.FALSE;
  }

  /**
   * Moves every node that overlaps node id to the right of it, and then the nodes those overlap
   * (frames 25 to 29).
   */
  public Object lambda118layoutAux(IntNum id)
  {
    // The frame holds the variables that the layout procedures share. When ID is absent, the
    // method answers no values. Otherwise the producer's values become the consumer's arguments.
    graph$Mneditor$frame17$1graph$Mneditor$frame25 frame = new graph$Mneditor$frame17$1graph$Mneditor$frame25();
    frame.staticLink = this;
    frame.id = id;
    frame.n = this.n;
    frame.anode = myhashtable.hashTableGet$V(this.nodes, id, new Object[] { Boolean.FALSE });
    return frame.anode != Boolean.FALSE ? call_with_values.callWithValues(frame.lambda$Fn176, frame.lambda$Fn177) : Values.empty;
  }

  static IntNum idOf(Object node)
  {
    // Forces the node's Lit36 answer and converts it through a long, so a fractional answer is
    // truncated.
    return IntNum.make(((Number) Promise.force(objects.ask$V(node, graph$Mneditor.Lit36, new Object[0]))).longValue());
  }

  /** The object hit by an event of type at (x, y): a node, tab or line, or #f. */
  Object findObject(Object type, Object x, Object y)
  {
    // Walks every node with the frame's selection procedure. The result is whatever the walk
    // leaves in frame.obj, or #f if it sets nothing.
    graph$Mneditor$frame17$1graph$Mneditor$frame36 frame = new graph$Mneditor$frame17$1graph$Mneditor$frame36();
    frame.staticLink = this;
    frame.type = type;
    frame.x = x;
    frame.y = y;
    frame.obj = Boolean.FALSE;
    srfi69.hashTableWalk(this.nodes, frame.select$Mnnode$Fn197);
    return frame.obj;
  }

  /** Sizes the canvas to hold every node (frames 30 to 35), at least w x h. */
  Object updateExtent()
  {
    // Two walks collect the rightmost and bottom extents in graph units, starting from Lit114.
    // Each is converted to pixels and raised to at least w or h. For example, w = 800, an extent
    // of 600 and zoom 2 give a preferred width of 1200.
    graph$Mneditor$frame17$1graph$Mneditor$frame30 right = new graph$Mneditor$frame17$1graph$Mneditor$frame30();
    right.width = graph$Mneditor.Lit114;
    srfi69.hashTableWalk(this.nodes, right.lambda$Fn186);
    graph$Mneditor$frame17$1graph$Mneditor$frame33 bottom = new graph$Mneditor$frame17$1graph$Mneditor$frame33();
    bottom.height = graph$Mneditor.Lit114;
    srfi69.hashTableWalk(this.nodes, bottom.lambda$Fn191);
    JComponent canvas = (JComponent) Promise.force(this.glcanvas);
    component.setComponentPreferredSize(canvas, ((Number) numbers.max(new Object[] { this.w, lambda125graph$To$Canvas(right.width) })).intValue(), ((Number) numbers.max(new Object[] { this.h, lambda125graph$To$Canvas(bottom.height) })).intValue());
    // Makes an enclosing layout, such as a scroll pane, pick up the new preferred size.
    canvas.revalidate();
    return Values.empty;
  }

  /** Redraws every node (its tabs and their lines with it) into the buffer and shows it. */
  Object refresh(Object self)
  {
    // Turning allow-repaint off lets a caller batch many changes and draw once at the end.
    if (this.allow$Mnrepaint$Qu == Boolean.FALSE)
      return Values.empty;
    Graphics2D dc = (Graphics2D) graphics$Mnkawa.getBuffer(this.glcanvas);
    // Starting from the identity transform means each refresh applies the zoom once, not on top of
    // a scale left by an earlier call.
    dc.setTransform(new AffineTransform());
    graphics$Mnkawa.clearBuffer(this.glcanvas);
    double z = ((Number) Promise.force(this.zoomfactor)).doubleValue();
    dc.scale(z, z);
    // Draws nodes in ascending ID order, so a higher ID paints over a lower one where they cross.
    // Lit20 receives #t only for the selected node.
    for (IntNum i = graph$Mneditor.Lit114; IntNum.compare(i, this.n) != 0; i = IntNum.add(i, 1))
    {
      Object node = myhashtable.hashTableGet$V(this.nodes, i, new Object[] { Boolean.FALSE });
      if (node != Boolean.FALSE)
        objects.ask$V(node, graph$Mneditor.Lit20, new Object[] { node == this.selected ? Boolean.TRUE : Boolean.FALSE });
    }
    return updateCanvas(self);
  }

  Object updateCanvas(Object self)
  {
    if (this.allow$Mnrepaint$Qu != Boolean.FALSE)
      graphics$Mnkawa.updateCanvas(this.glcanvas);
    return Values.empty;
  }

  Object setZoomfactor(Object self, Object z)
  {
    // The extent is updated before the repaint so the canvas size already matches the new zoom
    // when drawing happens.
    this.zoomfactor = z;
    updateExtent();
    return refresh(self);
  }

  /** Adds a node under ID; a negative x or y puts its box (tabs included) at the left or top edge. */
  Object nodeAdd(Object self, Object name, Object ID, Object x, Object y, Object data)
  {
    hashtable.HashTable node = graph$Mneditor.makeNode(self, ID, name, x, y, data, graph$Mneditor.Lit96);
    graph$Mneditor$frame17$1graph$Mneditor$frame24 frame = new graph$Mneditor$frame17$1graph$Mneditor$frame24();
    frame.staticLink = this;
    frame.node = node;
    frame.x = x;
    frame.y = y;
    // The node is stored before the placement step runs, then the extent is updated and the graph
    // redrawn.
    addNode(ID, node);
    call_with_values.callWithValues(frame.lambda$Fn133, frame.lambda$Fn134);
    updateExtent();
    refresh(self);
    return node;
  }

  /** As node-add, with a style list and a procedure drawing the node (see frame10's draw). */
  Object customNodeAdd(Object self, Object name, Object ID, Object x, Object y, Object data, Object style, Object drawProc)
  {
    hashtable.HashTable node = graph$Mneditor.makeNode(self, ID, name, x, y, data, graph$Mneditor.Lit297);
    objects.ask$V(node, graph$Mneditor.Lit163, new Object[] { drawProc });
    objects.ask$V(node, graph$Mneditor.Lit124, new Object[] { style });
    graph$Mneditor$frame17$1graph$Mneditor$frame19 frame = new graph$Mneditor$frame17$1graph$Mneditor$frame19();
    frame.staticLink = this;
    frame.custom$Mnnode = node;
    frame.x = x;
    frame.y = y;
    addNode(ID, node);
    call_with_values.callWithValues(frame.lambda$Fn108, frame.lambda$Fn109);
    updateExtent();
    refresh(self);
    return node;
  }

  void addNode(Object ID, Object node)
  {
    hashtables.hashtableSet$Ex(this.nodes, ID, node);
    // n moves only when ID reaches or passes it, and it is set from the node's own idOf answer.
    // For example, with n = 5, adding ID 9 sets n to 10, and a later ID 3 leaves it at 10.
    if (Scheme.numGEq.apply2(ID, this.n) != Boolean.FALSE)
      this.n = IntNum.add(idOf(node), 1);
  }

  /** Removes node ID and every line ending at one of its tabs. */
  Object nodeDel(Object self, Object ID)
  {
    // An unknown ID answers no values and triggers no repaint.
    Object node = myhashtable.hashTableGet$V(this.nodes, ID, new Object[] { Boolean.FALSE });
    if (node == Boolean.FALSE)
      return Values.empty;
    // Each entry is an (ID . line) pair. Lit17 and Lit18 give the line's two ends, and Lit56 gives
    // an end's node. removeLine swaps in a new list built by the non-destructive srfi1 remove,
    // while this loop keeps walking the list it started on, so every original line is checked.
    for (Object rest = this.lines; rest != LList.Empty; rest = ((Pair) rest).getCdr())
    {
      Object line = ((Pair) ((Pair) rest).getCar()).getCdr();
      if (objects.ask$V(objects.ask$V(line, graph$Mneditor.Lit17, new Object[0]), graph$Mneditor.Lit56, new Object[0]) == node
          || objects.ask$V(objects.ask$V(line, graph$Mneditor.Lit18, new Object[0]), graph$Mneditor.Lit56, new Object[0]) == node)
        removeLine(line);
    }
    hashtables.hashtableDelete$Ex(this.nodes, ID);
    // Keeps a deleted node from staying selected.
    if (this.selected == node)
      this.selected = Boolean.FALSE;
    updateExtent();
    return refresh(self);
  }

  Object nodeGetByData(Object self, Object data)
  {
    // A linear scan in ID order that compares the node's Lit11 answer with data using equal?. With
    // several matches, the lowest ID wins.
    for (IntNum i = graph$Mneditor.Lit114; IntNum.compare(i, this.n) != 0; i = IntNum.add(i, 1))
    {
      Object node = myhashtable.hashTableGet$V(this.nodes, i, new Object[] { Boolean.FALSE });
      if (node != Boolean.FALSE && IsEqual.apply(objects.ask$V(node, graph$Mneditor.Lit11, new Object[0]), data))
        return node;
    }
    return Boolean.FALSE;
  }

  /** A line labelled name from tab source to tab target, drawn by drawProc when one is given. */
  Object lineAdd(Object self, Object source, Object target, Object name, Object ID, Object[] drawProc)
  {
    // drawProc holds zero or one element, as cut out by applyN. Both tabs are sent Lit51 with the
    // line. Unlike the node messages, this does not update the extent.
    hashtable.HashTable line = graph$Mneditor.makeLine(self, ID, source, target, name);
    if (drawProc.length > 0)
      objects.ask$V(line, graph$Mneditor.Lit34, new Object[] { drawProc[0] });
    objects.ask$V(source, graph$Mneditor.Lit51, new Object[] { line });
    objects.ask$V(target, graph$Mneditor.Lit51, new Object[] { line });
    this.lines = lists.cons(lists.cons(ID, line), this.lines);
    refresh(self);
    return line;
  }

  Object getLineById(Object self, Object ID)
  {
    // Returns the line of the first entry that frame18's test accepts. Because lines are newest
    // first, the latest line added under a repeated ID is found.
    graph$Mneditor$frame17$1graph$Mneditor$frame18 frame = new graph$Mneditor$frame17$1graph$Mneditor$frame18();
    frame.staticLink = this;
    frame.ID = ID;
    for (Object rest = this.lines; rest != LList.Empty; rest = ((Pair) rest).getCdr())
      if (frame.lambda$Fn106.apply1(((Pair) rest).getCar()) != Boolean.FALSE)
        return ((Pair) ((Pair) rest).getCar()).getCdr();
    return Boolean.FALSE;
  }

  Object lineRename(Object self, Object line, Object name)
  {
    objects.ask$V(line, graph$Mneditor.Lit12, new Object[] { name });
    return refresh(self);
  }

  Object lineDel(Object self, Object line)
  {
    // A #f line is ignored but still triggers a repaint, so a failed get-line-by-ID result can be
    // passed straight in.
    if (line != Boolean.FALSE)
      removeLine(line);
    return refresh(self);
  }

  void removeLine(Object line)
  {
    // Detaches the line from both ends with Lit52, then drops every entry the ID test accepts. It
    // does not repaint; each caller does that.
    graph$Mneditor$frame17$1graph$Mneditor$frame18 frame = new graph$Mneditor$frame17$1graph$Mneditor$frame18();
    frame.staticLink = this;
    frame.ID = objects.ask$V(line, graph$Mneditor.Lit36, new Object[0]);
    objects.ask$V(objects.ask$V(line, graph$Mneditor.Lit17, new Object[0]), graph$Mneditor.Lit52, new Object[] { line });
    objects.ask$V(objects.ask$V(line, graph$Mneditor.Lit18, new Object[0]), graph$Mneditor.Lit52, new Object[] { line });
    this.lines = srfi1.remove(frame.lambda$Fn106, this.lines);
    if (this.selected == line)
      this.selected = Boolean.FALSE;
  }

  /** Selects a node or line (#f: nothing); a line is told select or deselect. */
  Object setSelected(Object self, Object obj)
  {
    // Only an object whose Lit222 kind is Lit10 is told to deselect, with Lit16, or to select,
    // with Lit15. The old selection is released before the new one is stored.
    if (this.selected != Boolean.FALSE && objects.ask$V(this.selected, graph$Mneditor.Lit222, new Object[0]) == graph$Mneditor.Lit10)
      objects.ask$V(this.selected, graph$Mneditor.Lit16, new Object[0]);
    this.selected = obj;
    if (obj != Boolean.FALSE && objects.ask$V(obj, graph$Mneditor.Lit222, new Object[0]) == graph$Mneditor.Lit10)
      objects.ask$V(obj, graph$Mneditor.Lit15, new Object[0]);
    return refresh(self);
  }

  Object scrollToNode(Object self, Object node)
  {
    graph$Mneditor$frame17$1graph$Mneditor$frame21 frame = new graph$Mneditor$frame17$1graph$Mneditor$frame21();
    frame.staticLink = this;
    frame.node = node;
    return call_with_values.callWithValues(frame.lambda$Fn123, frame.lambda$Fn124);
  }

  Object layoutAll(Object self)
  {
    // Runs the overlap layout for each ID from Lit114 to n − 1, where absent IDs do nothing. The
    // extent and repaint happen once, at the end.
    for (IntNum i = graph$Mneditor.Lit114; IntNum.compare(i, this.n) != 0; i = IntNum.add(i, 1))
      lambda118layoutAux(i);
    updateExtent();
    return refresh(self);
  }

  /**
   * A node's size or tabs changed: its tabs are laid out again at its place and, unless overlap
   * is allowed, the nodes it now overlaps are moved.
   */
  Object nodeChanged(Object self, Object ID)
  {
    graph$Mneditor$frame17$1graph$Mneditor$frame23 frame = new graph$Mneditor$frame17$1graph$Mneditor$frame23();
    frame.staticLink = this;
    // An unknown ID does nothing.
    frame.anode = myhashtable.hashTableGet$V(this.nodes, ID, new Object[] { Boolean.FALSE });
    if (frame.anode == Boolean.FALSE)
      return Values.empty;
    call_with_values.callWithValues(frame.lambda$Fn129, frame.lambda$Fn130);
    // Moves the overlapped nodes using the node's own ID, and only when overlap is not allowed.
    if (this.allow$Mnoverlap$Qu == Boolean.FALSE)
      lambda118layoutAux(idOf(frame.anode));
    updateExtent();
    return refresh(self);
  }

  Object clear(Object self)
  {
    // The ID counter restarts, and any drag in progress is dropped along with the old nodes.
    this.nodes = new hashtable.HashTable();
    this.lines = LList.Empty;
    this.n = graph$Mneditor.Lit114;
    this.selected = Boolean.FALSE;
    this.dragged$Mnnode = Boolean.FALSE;
    updateExtent();
    return refresh(self);
  }

  /**
   * A press selects the node or line under the pointer and starts dragging a node; a drag moves
   * it; the release ends the drag and, unless overlap is allowed, moves the nodes it covers. Then
   * the mouse-event callback, if any, gets the event.
   */
  Object onEvent(Object e)
  {
    Object type = events.getMouseeventType(e);
    // Converts pixels to graph units. For example, pixel 300 at zoom 1.5 becomes 200.
    Object x = DivideOp.$Sl.apply2(events.getMouseeventX(e), this.zoomfactor);
    Object y = DivideOp.$Sl.apply2(events.getMouseeventY(e), this.zoomfactor);
    Object obj = findObject(type, x, y);
    Object kind = obj != Boolean.FALSE ? objects.ask$V(obj, graph$Mneditor.Lit222, new Object[0]) : Boolean.FALSE;
    // A press on an object of kind Lit49 neither selects it nor starts a drag.
    if (type == graph$Mneditor.symPressed && kind != graph$Mneditor.Lit49)
    {
      setSelected(this.this$Mnobj, obj);
      // Lines, kind Lit10, are selected but never dragged.
      if (kind != graph$Mneditor.Lit10 && obj != Boolean.FALSE)
      {
        this.dragged$Mnnode = obj;
        // Keeps the grab point under the pointer. For example, a node at 100 pressed at 130 gives
        // dx = −30, so moving the pointer to 150 puts the node at 120.
        this.drag$Mndx = AddOp.$Mn.apply2(objects.ask$V(obj, graph$Mneditor.Lit121, new Object[0]), x);
        this.drag$Mndy = AddOp.$Mn.apply2(objects.ask$V(obj, graph$Mneditor.Lit122, new Object[0]), y);
      }
    }
    else if (type == graph$Mneditor.symDragged && this.dragged$Mnnode != Boolean.FALSE)
    {
      objects.ask$V(this.dragged$Mnnode, graph$Mneditor.Lit57, new Object[] { AddOp.$Pl.apply2(x, this.drag$Mndx) });
      objects.ask$V(this.dragged$Mnnode, graph$Mneditor.Lit58, new Object[] { AddOp.$Pl.apply2(y, this.drag$Mndy) });
      refresh(this.this$Mnobj);
    }
    else if (type == graph$Mneditor.symReleased && this.dragged$Mnnode != Boolean.FALSE)
    {
      // Overlap is resolved once, at release, not on every drag step.
      if (this.allow$Mnoverlap$Qu == Boolean.FALSE)
        lambda118layoutAux(idOf(this.dragged$Mnnode));
      this.dragged$Mnnode = Boolean.FALSE;
      updateExtent();
      refresh(this.this$Mnobj);
    }
    // The callback receives graph-unit coordinates and the hit object for every event type, after
    // the editor's own handling.
    return misc.isProcedure(this.mouse$Mnevent$Mncallback) ? ((Procedure) this.mouse$Mnevent$Mncallback).apply4(type, x, y, obj) : Values.empty;
  }

  Object onResize(Object e)
  {
    // A new buffer sized for the resized canvas, followed by a full redraw.
    graphics$Mnkawa.createBuffer(this.glcanvas);
    return refresh(this.this$Mnobj);
  }

  /**
   * The match methods accept a selector only with its exact argument count, and store the
   * arguments in ctx; returning 0 signals a match. Other cases go to the superclass, which reports
   * the mismatch.
   */
  public int match0(ModuleMethod proc, CallContext ctx)
  {
    if (proc.selector == 172)
    {
      ctx.proc = proc;
      ctx.pc = 0;
      return 0;
    }
    return super.match0(proc, ctx);
  }

  public int match1(ModuleMethod proc, Object arg1, CallContext ctx)
  {
    switch (proc.selector)
    {
    case 143: case 144: case 145: case 147: case 149: case 162: case 164: case 165: case 166: case 168: case 169: case 170: case 171:
      ctx.value1 = arg1;
      ctx.proc = proc;
      ctx.pc = 1;
      return 0;
    }
    return super.match1(proc, arg1, ctx);
  }

  public int match2(ModuleMethod proc, Object arg1, Object arg2, CallContext ctx)
  {
    switch (proc.selector)
    {
    case 146: case 148: case 150: case 151: case 152: case 155: case 156: case 158: case 160: case 161: case 163: case 167:
      ctx.value1 = arg1;
      ctx.value2 = arg2;
      ctx.proc = proc;
      ctx.pc = 2;
      return 0;
    }
    return super.match2(proc, arg1, arg2, ctx);
  }

  public int match3(ModuleMethod proc, Object arg1, Object arg2, Object arg3, CallContext ctx)
  {
    if (proc.selector == 159)
    {
      ctx.value1 = arg1;
      ctx.value2 = arg2;
      ctx.value3 = arg3;
      ctx.proc = proc;
      ctx.pc = 3;
      return 0;
    }
    return super.match3(proc, arg1, arg2, arg3, ctx);
  }

  public int matchN(ModuleMethod proc, Object[] args, CallContext ctx)
  {
    switch (proc.selector)
    {
    // The three messages with six, eight, or five to six arguments are passed in as an array.
    case 153: case 154: case 157:
      ctx.values = args;
      ctx.proc = proc;
      ctx.pc = 5;
      return 0;
    }
    return super.matchN(proc, args, ctx);
  }

  public void apply(CallContext ctx)
  {
    ModuleMethod.applyError();
  }

  public Object apply0(ModuleMethod proc)
  {
    if (proc.selector == 172)
      return refresh(this.this$Mnobj);
    return super.apply0(proc);
  }

  /** Setters answer no values. */
  public Object apply1(ModuleMethod proc, Object arg1)
  {
    switch (proc.selector)
    {
    case 143:
      return this.glcanvas;
    case 144:
      return graphics$Mnkawa.getBuffer(this.glcanvas);
    case 145:
      return this.zoomfactor;
    case 147:
      return this.snap$Mnto$Mngrid$Qu;
    case 149:
      return this.allow$Mnoverlap$Qu;
    case 162:
      return this.selected;
    case 164:
      return layoutAll(arg1);
    case 165:
      return refresh(arg1);
    case 166:
      return updateCanvas(arg1);
    case 168:
      // on-size ignores self and recomputes only the canvas size.
      return updateExtent();
    case 169:
      return clear(arg1);
    case 170:
      return onEvent(arg1);
    case 171:
      return onResize(arg1);
    }
    return super.apply1(proc, arg1);
  }

  public Object apply2(ModuleMethod proc, Object arg1, Object arg2)
  {
    switch (proc.selector)
    {
    case 146:
      return setZoomfactor(arg1, arg2);
    case 148:
      // The flag setters only store the value and do not repaint.
      this.snap$Mnto$Mngrid$Qu = arg2;
      return Values.empty;
    case 150:
      this.allow$Mnoverlap$Qu = arg2;
      return Values.empty;
    case 151:
      this.allow$Mnrepaint$Qu = arg2;
      return Values.empty;
    case 152:
      // Writes a static field of graph$Mneditor, so the value is shared by every editor, not kept
      // per instance.
      graph$Mneditor.text$Mnheight = arg2;
      return Values.empty;
    case 155:
      return nodeDel(arg1, arg2);
    case 156:
      return nodeGetByData(arg1, arg2);
    case 158:
      return getLineById(arg1, arg2);
    case 160:
      return lineDel(arg1, arg2);
    case 161:
      return setSelected(arg1, arg2);
    case 163:
      return scrollToNode(arg1, arg2);
    case 167:
      return nodeChanged(arg1, arg2);
    }
    return super.apply2(proc, arg1, arg2);
  }

  public Object apply3(ModuleMethod proc, Object arg1, Object arg2, Object arg3)
  {
    if (proc.selector == 159)
      return lineRename(arg1, arg2, arg3);
    return super.apply3(proc, arg1, arg2, arg3);
  }

  public Object applyN(ModuleMethod proc, Object[] args)
  {
    switch (proc.selector)
    {
    case 153:
      // args[0] is self, followed by the message's own arguments.
      return nodeAdd(args[0], args[1], args[2], args[3], args[4], args[5]);
    case 154:
      return customNodeAdd(args[0], args[1], args[2], args[3], args[4], args[5], args[6], args[7]);
    case 157:
      // Copying from index 5 leaves an empty array for five arguments and the draw procedure alone
      // for six.
      return lineAdd(args[0], args[1], args[2], args[3], args[4], java.util.Arrays.copyOfRange(args, 5, args.length));
    }
    return super.applyN(proc, args);
  }
}
