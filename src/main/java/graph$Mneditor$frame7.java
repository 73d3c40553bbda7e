/*
 * Holds the state of one tab and exposes its operations as Kawa procedures. The state is a
 * position, a type, a list of attached lines, a visibility flag, an optional custom draw procedure
 * and a reference to the editor. The constructor creates one ModuleMethod per operation, each
 * tagged with a selector number from 37 to 53. A call through one of those handles comes back into
 * the matchN methods, which check the argument count, and then into the applyN methods, which
 * switch on the selector to reach the instance method. Drawing asks the editor for a graphics
 * context, paints the tab, then tells every attached line to show or hide.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.AddOp;
import gnu.kawa.functions.IsEqual;
import gnu.kawa.slib.srfi1;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.CallContext;
import gnu.mapping.Promise;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

import java.awt.Graphics;

import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.ports;
import kawa.standard.Scheme;
import kawa.standard.call_with_values;

public class graph$Mneditor$frame7 extends ModuleBody
{
  Object name;
  /**
   * Scheme list of line objects ending in LList.Empty; each cell is passed through Promise.force
   * before use. addLine puts new entries at the front, so the newest line comes first.
   */
  Object lines;
  Object type;
  /**
   * Boolean.FALSE means no custom drawing. Any other value is applied to the graphics context, the
   * tab type and the show flag in place of the built-in square.
   */
  Object custom$Mntab$Mndraw;
  Object node;
  Object editor;
  /**
   * Records the show flag most recently passed to draw, either TRUE or FALSE.
   */
  Object visible$Qu;
  /**
   * x and y are Scheme numbers; all arithmetic on them goes through AddOp, so any Kawa numeric
   * type works.
   */
  Object y;
  Object x;
  /**
   * Each handle wraps this frame with the selector number given in the constructor; the handle
   * names do not follow selector order.
   */
  final ModuleMethod lambda$Fn48;
  final ModuleMethod lambda$Fn45;
  final ModuleMethod lambda$Fn41;
  final ModuleMethod lambda$Fn44;
  final ModuleMethod lambda$Fn42;
  final ModuleMethod lambda$Fn43;
  final ModuleMethod lambda$Fn46;
  final ModuleMethod lambda$Fn47;
  final ModuleMethod lambda$Fn39;
  final ModuleMethod lambda$Fn33;
  final ModuleMethod lambda$Fn34;
  final ModuleMethod lambda$Fn35;
  final ModuleMethod lambda$Fn40;
  final ModuleMethod lambda$Fn50;
  final ModuleMethod lambda$Fn38;
  final ModuleMethod lambda$Fn37;
  final ModuleMethod lambda$Fn49;

  /**
   * Stores the flag before painting. The flag is kept whichever branch runs, including the
   * fallback that paints nothing. The attached lines are updated even when a custom procedure did
   * the painting.
   */
  public Object lambda33draw(Boolean showp)
  {
    this.visible$Qu = showp;
    // The graphics context comes from sending the Lit24 message to the editor with no arguments.
    Object dc = objects.ask$V(this.editor, graph$Mneditor.Lit24, new Object[0]);
    if (this.custom$Mntab$Mndraw != Boolean.FALSE)
      Scheme.applyToArgs.apply4(this.custom$Mntab$Mndraw, dc, this.type, showp);
    else
    {
      // The helper frame carries the context and a link back to this tab for the producer and
      // consumer procedures used below.
      graph$Mneditor$frame7$1graph$Mneditor$frame9 frame = new graph$Mneditor$frame7$1graph$Mneditor$frame9();
      frame.staticLink = this;
      frame.dc = dc;
      // Type matching uses IsEqual, structural equality, so an equal but non-identical value still
      // selects a branch.
      if (IsEqual.apply(this.type, graph$Mneditor.Lit75))
      {
        lambda34drawtabsquare(frame.dc, showp, this.x, this.y);
        // Each branch runs a producer and consumer pair through call-with-values, holding the
        // context in frame. The two types use different pairs after the same square.
        call_with_values.callWithValues(frame.lambda$Fn51, frame.lambda$Fn52);
      }
      else if (IsEqual.apply(this.type, graph$Mneditor.Lit59))
      {
        lambda34drawtabsquare(frame.dc, showp, this.x, this.y);
        call_with_values.callWithValues(frame.lambda$Fn53, frame.lambda$Fn54);
      }
      else
      {
        // An unknown type only writes a message to the current output port; it does not throw, and
        // the lines below are still updated.
        ports.display("else reached in draw show? of tab");
        ports.newline();
      }
    }
    // Lines are visited in list order, newest first. Each receives Lit20 when showing or Lit21
    // when hiding.
    for (Object rest = this.lines; rest != LList.Empty; rest = ((Pair)Promise.force(rest)).getCdr())
    {
      Object line = ((Pair)Promise.force(rest)).getCar();
      if (showp != Boolean.FALSE)
        objects.ask$V(line, graph$Mneditor.Lit20, new Object[0]);
      else
        objects.ask$V(line, graph$Mneditor.Lit21, new Object[0]);
    }
    // Returns no value, so callers get an empty multiple-value result.
    return Values.empty;
  }

  /**
   * Paints the tab square relative to the point (bx, by). When shown it is filled with the default
   * node colour; when hidden it is filled with white using its own set of offsets. Two white lines
   * are drawn in both states.
   */
  public static void lambda34drawtabsquare(Object dc, Object show, Object bx, Object by)
  {
    if (show != Boolean.FALSE)
      graphics$Mnkawa.rectangleFill$V((Graphics)Promise.force(dc), AddOp.$Mn.apply2(bx, graph$Mneditor.Lit80), AddOp.$Mn.apply2(by, graph$Mneditor.Lit81), AddOp.$Pl.apply2(AddOp.$Mn.apply2(bx, graph$Mneditor.Lit82), graph$Mneditor.Lit3), AddOp.$Pl.apply2(AddOp.$Mn.apply2(by, graph$Mneditor.Lit83), graph$Mneditor.Lit4), graph$Mneditor.default$Mnnode$Mncolor, graph$Mneditor.Lit38, new Object[0]);
    else
      graphics$Mnkawa.rectangleFill$V((Graphics)Promise.force(dc), AddOp.$Mn.apply2(bx, graph$Mneditor.Lit84), AddOp.$Mn.apply2(by, graph$Mneditor.Lit85), AddOp.$Pl.apply2(AddOp.$Mn.apply2(bx, graph$Mneditor.Lit86), graph$Mneditor.Lit3), AddOp.$Pl.apply2(AddOp.$Mn.apply2(by, graph$Mneditor.Lit87), graph$Mneditor.Lit4), color.white$Mncolor, graph$Mneditor.Lit38, new Object[0]);
    // First white line, drawn over the square after the fill so it is not covered.
    graphics$Mnkawa.drawline$V((Graphics)Promise.force(dc), AddOp.$Mn.apply2(bx, graph$Mneditor.Lit88), AddOp.$Mn.apply2(by, graph$Mneditor.Lit89), AddOp.$Mn.apply2(bx, graph$Mneditor.Lit90), AddOp.$Pl.apply2(AddOp.$Mn.apply2(by, graph$Mneditor.Lit91), graph$Mneditor.Lit4), color.white$Mncolor, graph$Mneditor.Lit38, new Object[0]);
    // Second white line, also drawn after the fill.
    graphics$Mnkawa.drawline$V((Graphics)Promise.force(dc), AddOp.$Mn.apply2(bx, graph$Mneditor.Lit92), AddOp.$Mn.apply2(by, graph$Mneditor.Lit93), AddOp.$Pl.apply2(AddOp.$Mn.apply2(bx, graph$Mneditor.Lit94), graph$Mneditor.Lit3), AddOp.$Mn.apply2(by, graph$Mneditor.Lit95), color.white$Mncolor, graph$Mneditor.Lit38, new Object[0]);
  }

  /**
   * The last ModuleMethod argument packs the allowed argument counts, with the maximum shifted
   * left 12 bits over the minimum. For example, 8194 = 2*4096 + 2 means exactly two arguments, and
   * 16388 = 4*4096 + 4 means exactly four. Each source-location property is attached for
   * diagnostics only.
   */
  public graph$Mneditor$frame7()
  {
    ModuleMethod clearLinesMethod = new ModuleMethod(this, 37, null, 4097);
    clearLinesMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:368");
    this.lambda$Fn33 = clearLinesMethod;
    ModuleMethod addLineMethod = new ModuleMethod(this, 38, null, 8194);
    addLineMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:370");
    this.lambda$Fn34 = addLineMethod;
    ModuleMethod removeLineMethod = new ModuleMethod(this, 39, null, 8194);
    removeLineMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:373");
    this.lambda$Fn35 = removeLineMethod;
    ModuleMethod getLinesMethod = new ModuleMethod(this, 40, null, 4097);
    getLinesMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:378");
    this.lambda$Fn37 = getLinesMethod;
    ModuleMethod hasLinesMethod = new ModuleMethod(this, 41, null, 4097);
    hasLinesMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:380");
    this.lambda$Fn38 = hasLinesMethod;
    ModuleMethod isVisibleMethod = new ModuleMethod(this, 42, null, 4097);
    isVisibleMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:382");
    this.lambda$Fn39 = isVisibleMethod;
    ModuleMethod getTypeMethod = new ModuleMethod(this, 43, null, 4097);
    getTypeMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:384");
    this.lambda$Fn40 = getTypeMethod;
    ModuleMethod getNodeMethod = new ModuleMethod(this, 44, null, 4097);
    getNodeMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:386");
    this.lambda$Fn41 = getNodeMethod;
    ModuleMethod setXMethod = new ModuleMethod(this, 45, null, 8194);
    setXMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:388");
    this.lambda$Fn42 = setXMethod;
    ModuleMethod setYMethod = new ModuleMethod(this, 46, null, 8194);
    setYMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:390");
    this.lambda$Fn43 = setYMethod;
    ModuleMethod getPositionMethod = new ModuleMethod(this, 47, null, 4097);
    getPositionMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:392");
    this.lambda$Fn44 = getPositionMethod;
    ModuleMethod getTabPointMethod = new ModuleMethod(this, 48, null, 4097);
    getTabPointMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:394");
    this.lambda$Fn45 = getTabPointMethod;
    ModuleMethod drawOnMethod = new ModuleMethod(this, 49, null, 4097);
    drawOnMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:402");
    this.lambda$Fn46 = drawOnMethod;
    ModuleMethod drawOffMethod = new ModuleMethod(this, 50, null, 4097);
    drawOffMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:404");
    this.lambda$Fn47 = drawOffMethod;
    ModuleMethod hitTestMethod = new ModuleMethod(this, 51, null, 16388);
    hitTestMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:406");
    this.lambda$Fn48 = hitTestMethod;
    ModuleMethod getNameMethod = new ModuleMethod(this, 52, null, 4097);
    getNameMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:409");
    this.lambda$Fn49 = getNameMethod;
    ModuleMethod setCustomTabDrawMethod = new ModuleMethod(this, 53, null, 8194);
    setCustomTabDrawMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:411");
    this.lambda$Fn50 = setCustomTabDrawMethod;
  }

  static Boolean alwaysFalse(Object self)
  {
    return Boolean.FALSE;
  }

  /**
   * Only drops the list; the removed lines are not sent any message and stay drawn until redrawn
   * elsewhere.
   */
  void clearLines(Object self)
  {
    this.lines = LList.Empty;
  }

  /**
   * No duplicate check, so adding the same line twice stores it twice. Adding A then B gives the
   * list (B A).
   */
  void addLine(Object self, Object line)
  {
    this.lines = lists.cons(line, this.lines);
  }

  /**
   * The helper frame holds the line so the predicate it supplies can compare list entries against
   * it.
   */
  void removeLine(Object self, Object line)
  {
    graph$Mneditor$frame7$1graph$Mneditor$frame8 frame = new graph$Mneditor$frame7$1graph$Mneditor$frame8();
    frame.staticLink = this;
    frame.line = line;
    // A #f line is ignored. Otherwise srfi1.remove builds a new list without every entry matched
    // by frame's predicate, so more than one entry can be removed.
    if (frame.line != Boolean.FALSE)
      this.lines = srfi1.remove(frame.lambda$Fn36, this.lines);
  }

  Object getLines(Object self)
  {
    return this.lines;
  }

  /**
   * Tests for a non-empty list by counting all of it, so the cost grows with the number of lines.
   * A value that is not a list fails the LList cast.
   */
  boolean hasLines(Object self)
  {
    return lists.length((LList)Promise.force(this.lines)) > 0;
  }

  Object isVisible(Object self)
  {
    return this.visible$Qu;
  }

  Object getType(Object self)
  {
    return this.type;
  }

  Object getNode(Object self)
  {
    return this.node;
  }

  void setX(Object self, Object newX)
  {
    this.x = newX;
  }

  void setY(Object self, Object newY)
  {
    this.y = newY;
  }

  /**
   * Returns two values, x then y, so a caller must receive them with call-with-values or an
   * equivalent.
   */
  Object getPosition(Object self)
  {
    return misc.values(new Object[] { this.x, this.y });
  }

  /**
   * For type Lit59 the point is y minus Lit60; for any other type it is y plus Lit61 plus Lit62. x
   * is unchanged in both cases.
   */
  Object getTabPoint(Object self)
  {
    return IsEqual.apply(this.type, graph$Mneditor.Lit59) ? misc.values(new Object[] { this.x, AddOp.$Mn.apply2(this.y, graph$Mneditor.Lit60) }) : misc.values(new Object[] { this.x, AddOp.$Pl.apply2(AddOp.$Pl.apply2(this.y, graph$Mneditor.Lit61), graph$Mneditor.Lit62) });
  }

  /**
   * The self argument is ignored; drawing always uses this frame's state.
   */
  Object drawOn(Object self)
  {
    return lambda33draw(Boolean.TRUE);
  }

  Object drawOff(Object self)
  {
    return lambda33draw(Boolean.FALSE);
  }

  // A hit inside the tab box yields this tab; for the first group of event types
  // a miss is passed on to the tab's lines.
  Object hitTest(Object self, Object eventType, Object cx, Object cy)
  {
    // The first event group checks the box bounds and, on a miss, asks each line. The second group
    // checks its own bounds and never consults lines. Any other event type yields #f.
    Object result;
    if (lists.member(eventType, graph$Mneditor.Lit63) != Boolean.FALSE)
    {
      // numLEq with three arguments checks lower <= cx <= upper in one call.
      Object xInRange = Scheme.numLEq.apply3(AddOp.$Mn.apply2(this.x, graph$Mneditor.Lit64), cx, AddOp.$Pl.apply2(this.x, graph$Mneditor.Lit65));
      boolean insideBoxX;
      try
      {
        insideBoxX = xInRange != Boolean.FALSE;
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "x", -2, xInRange);
      }
      // The condition is true on a miss: either x is outside, or x is inside but y is outside.
      if (insideBoxX ? Scheme.numLEq.apply3(AddOp.$Mn.apply2(this.y, graph$Mneditor.Lit66), cy, AddOp.$Pl.apply2(this.y, graph$Mneditor.Lit67)) == Boolean.FALSE : !insideBoxX)
      {
        // Every line is asked with Lit22 and the event type and coordinates, and all answers are
        // collected. For lines (B A), hits becomes (aA aB), and reversing gives (aB aA). The
        // result is aB, the first line's answer, even if that answer is #f. With no lines the
        // result is #f.
        Object hits = LList.Empty;
        Object rest = this.lines;
        while (true)
        {
          if (rest == LList.Empty)
          {
            result = LList.reverseInPlace(hits);
            if (srfi1.isNullList(result) != Boolean.FALSE)
              return Boolean.FALSE;
            return lists.car.apply1(result);
          }
          Object next = ((Pair)Promise.force(rest)).getCdr();
          Object line = ((Pair)Promise.force(rest)).getCar();
          hits = Pair.make(objects.ask$V(line, graph$Mneditor.Lit22, new Object[] { eventType, cx, cy }), hits);
          rest = next;
        }
      }
      // A hit returns the self argument passed in, the tab object itself.
      result = self;
    }
    else if (lists.member(eventType, graph$Mneditor.Lit68) != Boolean.FALSE)
    {
      Object xInRange = Scheme.numLEq.apply3(AddOp.$Mn.apply2(this.x, graph$Mneditor.Lit69), cx, AddOp.$Pl.apply2(this.x, graph$Mneditor.Lit70));
      boolean insideBoxX;
      try
      {
        insideBoxX = xInRange != Boolean.FALSE;
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "x", -2, xInRange);
      }
      // On a hit this returns the tab; on a miss it returns #f without asking the lines.
      if (insideBoxX ? Scheme.numLEq.apply3(AddOp.$Mn.apply2(this.y, graph$Mneditor.Lit71), cy, AddOp.$Pl.apply2(this.y, graph$Mneditor.Lit72)) != Boolean.FALSE : insideBoxX)
        result = self;
      else
        result = Boolean.FALSE;
    }
    else
    {
      result = Boolean.FALSE;
    }
    return result;
  }

  Object getName(Object self)
  {
    return this.name;
  }

  /**
   * Passing #f restores the built-in square drawing on the next draw.
   */
  void setCustomTabDraw(Object self, Object drawfunc)
  {
    this.custom$Mntab$Mndraw = drawfunc;
  }

  /**
   * Accepts the one-argument selectors by storing the argument and setting pc to the count. A
   * return of 0 signals a match; any other selector is left to ModuleBody.
   */
  public int match1(ModuleMethod proc, Object value1, CallContext context)
  {
    switch (proc.selector)
    {
    case 37:
      context.value1 = value1;
      context.proc = proc;
      context.pc = 1;
      return 0;
    case 40:
      context.value1 = value1;
      context.proc = proc;
      context.pc = 1;
      return 0;
    case 41:
      context.value1 = value1;
      context.proc = proc;
      context.pc = 1;
      return 0;
    case 42:
      context.value1 = value1;
      context.proc = proc;
      context.pc = 1;
      return 0;
    case 43:
      context.value1 = value1;
      context.proc = proc;
      context.pc = 1;
      return 0;
    case 44:
      context.value1 = value1;
      context.proc = proc;
      context.pc = 1;
      return 0;
    case 47:
      context.value1 = value1;
      context.proc = proc;
      context.pc = 1;
      return 0;
    case 48:
      context.value1 = value1;
      context.proc = proc;
      context.pc = 1;
      return 0;
    case 49:
      context.value1 = value1;
      context.proc = proc;
      context.pc = 1;
      return 0;
    case 50:
      context.value1 = value1;
      context.proc = proc;
      context.pc = 1;
      return 0;
    case 52:
      context.value1 = value1;
      context.proc = proc;
      context.pc = 1;
      return 0;
    }
    return super.match1(proc, value1, context);
  }

  /**
   * Same pattern for the two-argument selectors, which are the operations that modify the lines,
   * x, y or the custom draw.
   */
  public int match2(ModuleMethod proc, Object value1, Object value2, CallContext context)
  {
    switch (proc.selector)
    {
    case 38:
      context.value1 = value1;
      context.value2 = value2;
      context.proc = proc;
      context.pc = 2;
      return 0;
    case 39:
      context.value1 = value1;
      context.value2 = value2;
      context.proc = proc;
      context.pc = 2;
      return 0;
    case 45:
      context.value1 = value1;
      context.value2 = value2;
      context.proc = proc;
      context.pc = 2;
      return 0;
    case 46:
      context.value1 = value1;
      context.value2 = value2;
      context.proc = proc;
      context.pc = 2;
      return 0;
    case 53:
      context.value1 = value1;
      context.value2 = value2;
      context.proc = proc;
      context.pc = 2;
      return 0;
    }
    return super.match2(proc, value1, value2, context);
  }

  /**
   * Selector 51, hit testing, is the only four-argument operation.
   */
  public int match4(ModuleMethod proc, Object value1, Object value2, Object value3, Object value4, CallContext context)
  {
    if (proc.selector == 51)
    {
      context.value1 = value1;
      context.value2 = value2;
      context.value3 = value3;
      context.value4 = value4;
      context.proc = proc;
      context.pc = 4;
      return 0;
    }
    return super.match4(proc, value1, value2, value3, value4, context);
  }

  /**
   * Context-based application is not dispatched here; ModuleMethod.applyError is called instead of
   * switching on context.pc.
   */
  public void apply(CallContext context)
  {
    ModuleMethod.applyError();
  }

  public Object apply1(ModuleMethod method, Object arg1)
  {
    switch (method.selector)
    {
    case 37:
      clearLines(arg1);
      return Values.empty;
    case 40:
      return getLines(arg1);
    case 41:
      // Converts the Java boolean into a Scheme Boolean so the caller receives #t or #f.
      return hasLines(arg1) ? Boolean.TRUE : Boolean.FALSE;
    case 42:
      return isVisible(arg1);
    case 43:
      return getType(arg1);
    case 44:
      return getNode(arg1);
    case 47:
      return getPosition(arg1);
    case 48:
      return getTabPoint(arg1);
    case 49:
      return drawOn(arg1);
    case 50:
      return drawOff(arg1);
    case 52:
      return getName(arg1);
    }
    return super.apply1(method, arg1);
  }

  /**
   * Every two-argument operation only mutates state, so each one returns Values.empty.
   */
  public Object apply2(ModuleMethod method, Object arg1, Object arg2)
  {
    switch (method.selector)
    {
    case 38:
      addLine(arg1, arg2);
      return Values.empty;
    case 39:
      removeLine(arg1, arg2);
      return Values.empty;
    case 45:
      setX(arg1, arg2);
      return Values.empty;
    case 46:
      setY(arg1, arg2);
      return Values.empty;
    case 53:
      setCustomTabDraw(arg1, arg2);
      return Values.empty;
    }
    return super.apply2(method, arg1, arg2);
  }

  /**
   * Passes all four arguments through so the self argument reaches hitTest and can be returned as
   * the hit result.
   */
  public Object apply4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4)
  {
    if (method.selector == 51)
      return hitTest(arg1, arg2, arg3, arg4);
    return super.apply4(method, arg1, arg2, arg3, arg4);
  }
}
