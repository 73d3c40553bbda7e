/*
 * Represents one line of the graph editor: its state sits in the fields, and its messages are
 * ModuleMethods dispatched by selector through the match and apply methods. Getters and setters
 * read or replace the fields, while select and deselect flip selected$Qu and print a notice.
 * Drawing goes through lambda1draw, which records the show flag and fetches a drawing context from
 * editor. It then either calls a custom line-draw procedure or runs the default line and label
 * passes on a snapshot frame. handleEvent captures self and the coordinates in a frame0 and, for
 * event types listed in Lit23, chains getSourcePositionProc into probeProc.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Values;

import kawa.lib.lists;
import kawa.lib.ports;
import kawa.standard.Scheme;
import kawa.standard.call_with_values;

public class graph$Mneditor$frame extends ModuleBody
{
  /**
   * The drawing context is fetched from editor with Lit24 on each draw and on each matching event.
   * It is not kept in a field of this frame.
   */
  Object editor;
  Object ID;
  Object data;
  /**
   * Records the show flag of the most recent draw. Among these methods, only lambda1draw writes
   * it.
   */
  Object visible$Qu;
  Boolean selected$Qu;
  Object source;
  Object target;
  /**
   * Any value other than #f is applied as the line-draw procedure, with dc, source, target,
   * selected flag, show flag and data in that order.
   */
  Object custom$Mnline$Mndraw;
  /**
   * The last constructor argument fixes the dispatch path. Methods with 4097 go through
   * match1/apply1, those with 8194 through match2/apply2, and eventHandler's 16388 through
   * match4/apply4. Every method takes self as its first argument.
   */
  final ModuleMethod dataGetter = new ModuleMethod(this, 17, null, 4097);
  final ModuleMethod dataSetter = new ModuleMethod(this, 18, null, 8194);
  final ModuleMethod visibleGetter = new ModuleMethod(this, 19, null, 4097);
  final ModuleMethod selectedGetter = new ModuleMethod(this, 20, null, 4097);
  final ModuleMethod selectAction = new ModuleMethod(this, 21, null, 4097);
  final ModuleMethod deselectAction = new ModuleMethod(this, 22, null, 4097);
  final ModuleMethod sourceGetter = new ModuleMethod(this, 23, null, 4097);
  final ModuleMethod targetGetter = new ModuleMethod(this, 24, null, 4097);
  final ModuleMethod targetSetter = new ModuleMethod(this, 25, null, 8194);
  final ModuleMethod drawSelectedAction = new ModuleMethod(this, 26, null, 4097);
  final ModuleMethod drawUnselectedAction = new ModuleMethod(this, 27, null, 4097);
  final ModuleMethod eventHandler = new ModuleMethod(this, 28, null, 16388);
  final ModuleMethod customDrawSetter = new ModuleMethod(this, 29, null, 8194);
  final ModuleMethod idSetter = new ModuleMethod(this, 30, null, 8194);
  final ModuleMethod idGetter = new ModuleMethod(this, 31, null, 4097);

  /**
   * Called by drawSelected with #t and by drawUnselected with #f. show is stored in visible$Qu
   * before any drawing, so the flag is updated even if drawing then throws. The result is either
   * the custom procedure's result or the label pass's result.
   */
  public Object lambda1draw(Boolean show)
  {
    this.visible$Qu = show;
    Object result;
    // Fetched before the branch, so the custom path and the default path both draw on the same
    // context.
    Object dc = objects.ask$V(this.editor, graph$Mneditor.Lit24, new Object[0]);
    if (this.custom$Mnline$Mndraw != Boolean.FALSE)
      result = Scheme.applyToArgs.applyN(new Object[] { this.custom$Mnline$Mndraw, dc, this.source, this.target, this.selected$Qu, show, this.data });
    else
    {
      // The fields are copied into a new frame, so the default pass works on a snapshot taken at
      // this moment.
      graph$Mneditor$frame$1graph$Mneditor$frame3 lineFrame = new graph$Mneditor$frame$1graph$Mneditor$frame3();
      lineFrame.dc = dc;
      lineFrame.source = this.source;
      lineFrame.target = this.target;
      lineFrame.selected$Qu = this.selected$Qu;
      lineFrame.data = this.data;
      // Draws the line between the tab points. This result is discarded; only the result of the label pass
      // below is returned.
      call_with_values.callWithValues(lineFrame.askSourceTabPoint, lineFrame.drawLineFromSource);
      result = call_with_values.callWithValues(lineFrame.askSourcePosition, lineFrame.labelFromSource);
    }
    return result;
  }

  /**
   * Attaches a source-location property to each of the fifteen methods, naming the Scheme source
   * line where that message is defined.
   */
  public graph$Mneditor$frame()
  {
    this.dataGetter.setProperty("source-location", "/home/dev/Documents/Projects/hypedyn/src/common/graph-editor.scm:182");
    this.dataSetter.setProperty("source-location", "/home/dev/Documents/Projects/hypedyn/src/common/graph-editor.scm:184");
    this.visibleGetter.setProperty("source-location", "/home/dev/Documents/Projects/hypedyn/src/common/graph-editor.scm:186");
    this.selectedGetter.setProperty("source-location", "/home/dev/Documents/Projects/hypedyn/src/common/graph-editor.scm:188");
    this.selectAction.setProperty("source-location", "/home/dev/Documents/Projects/hypedyn/src/common/graph-editor.scm:190");
    this.deselectAction.setProperty("source-location", "/home/dev/Documents/Projects/hypedyn/src/common/graph-editor.scm:195");
    this.sourceGetter.setProperty("source-location", "/home/dev/Documents/Projects/hypedyn/src/common/graph-editor.scm:200");
    this.targetGetter.setProperty("source-location", "/home/dev/Documents/Projects/hypedyn/src/common/graph-editor.scm:202");
    this.targetSetter.setProperty("source-location", "/home/dev/Documents/Projects/hypedyn/src/common/graph-editor.scm:204");
    this.drawSelectedAction.setProperty("source-location", "/home/dev/Documents/Projects/hypedyn/src/common/graph-editor.scm:207");
    this.drawUnselectedAction.setProperty("source-location", "/home/dev/Documents/Projects/hypedyn/src/common/graph-editor.scm:209");
    this.eventHandler.setProperty("source-location", "/home/dev/Documents/Projects/hypedyn/src/common/graph-editor.scm:211");
    this.customDrawSetter.setProperty("source-location", "/home/dev/Documents/Projects/hypedyn/src/common/graph-editor.scm:214");
    this.idSetter.setProperty("source-location", "/home/dev/Documents/Projects/hypedyn/src/common/graph-editor.scm:217");
    this.idGetter.setProperty("source-location", "/home/dev/Documents/Projects/hypedyn/src/common/graph-editor.scm:220");
  }

  /**
   * Every accessor and mutator here ignores its self argument and works on this frame's fields
   * directly.
   */
  Object getData(Object self)
  {
    return this.data;
  }

  void setData(Object self, Object value)
  {
    this.data = value;
  }

  Object getVisible(Object self)
  {
    return this.visible$Qu;
  }

  Boolean getSelected(Object self)
  {
    return this.selected$Qu;
  }

  /**
   * select and deselect store a Boolean and print a fixed notice to the current output port.
   * Neither one redraws, so the new state shows only at the next drawSelected or drawUnselected
   * call.
   */
  void select(Object self)
  {
    this.selected$Qu = Boolean.TRUE;
    ports.display("line select message");
    ports.newline();
  }

  void deselect(Object self)
  {
    this.selected$Qu = Boolean.FALSE;
    ports.display("line deselect message");
    ports.newline();
  }

  Object getSource(Object self)
  {
    return this.source;
  }

  Object getTarget(Object self)
  {
    return this.target;
  }

  /**
   * Among these methods, target can be replaced but source has only a getter.
   */
  void setTarget(Object self, Object newTarget)
  {
    this.target = newTarget;
  }

  Object drawSelected(Object self)
  {
    return lambda1draw(Boolean.TRUE);
  }

  Object drawUnselected(Object self)
  {
    return lambda1draw(Boolean.FALSE);
  }

  /**
   * Captures self, cx and cy in a frame0 for use by its two procedures. If eventType is an element
   * of the list Lit23, the drawing context is fetched and stored in the frame.
   * getSourcePositionProc's values are then passed to probeProc, and that result is returned. Any
   * other event type returns #f without asking editor for anything.
   */
  Object handleEvent(Object self, Object eventType, Object cx, Object cy)
  {
    graph$Mneditor$frame$1graph$Mneditor$frame0 eventFrame = new graph$Mneditor$frame$1graph$Mneditor$frame0();
    eventFrame.staticLink = this;
    eventFrame.self = self;
    eventFrame.cx = cx;
    eventFrame.cy = cy;
    Object result;
    if (lists.member(eventType, graph$Mneditor.Lit23) != Boolean.FALSE)
    {
      // dc is set only on this branch, so frame0's procedures see a context only when they are
      // reached from here.
      eventFrame.dc = objects.ask$V(this.editor, graph$Mneditor.Lit24, new Object[0]);
      result = call_with_values.callWithValues(eventFrame.getSourcePositionProc, eventFrame.probeProc);
    }
    else
      result = Boolean.FALSE;
    return result;
  }

  void setCustomDraw(Object self, Object drawFunc)
  {
    this.custom$Mnline$Mndraw = drawFunc;
  }

  void setId(Object self, Object id)
  {
    this.ID = id;
  }

  Object getId(Object self)
  {
    return this.ID;
  }

  /**
   * Each accepted case stores its single argument, records pc = 1 and returns 0. Selectors 18, 25,
   * 28, 29 and 30 are absent because those methods take two or four arguments.
   */
  public int match1(ModuleMethod proc, Object value1, CallContext context)
  {
    switch (proc.selector)
    {
    case 17:
      context.value1 = value1;
      context.proc = proc;
      context.pc = 1;
      return 0;
    case 19:
      context.value1 = value1;
      context.proc = proc;
      context.pc = 1;
      return 0;
    case 20:
      context.value1 = value1;
      context.proc = proc;
      context.pc = 1;
      return 0;
    case 21:
      context.value1 = value1;
      context.proc = proc;
      context.pc = 1;
      return 0;
    case 22:
      context.value1 = value1;
      context.proc = proc;
      context.pc = 1;
      return 0;
    case 23:
      context.value1 = value1;
      context.proc = proc;
      context.pc = 1;
      return 0;
    case 24:
      context.value1 = value1;
      context.proc = proc;
      context.pc = 1;
      return 0;
    case 26:
      context.value1 = value1;
      context.proc = proc;
      context.pc = 1;
      return 0;
    case 27:
      context.value1 = value1;
      context.proc = proc;
      context.pc = 1;
      return 0;
    case 31:
      context.value1 = value1;
      context.proc = proc;
      context.pc = 1;
      return 0;
    }
    return super.match1(proc, value1, context);
  }

  public int match2(ModuleMethod proc, Object value1, Object value2, CallContext context)
  {
    switch (proc.selector)
    {
    case 18:
      context.value1 = value1;
      context.value2 = value2;
      context.proc = proc;
      context.pc = 2;
      return 0;
    case 25:
      context.value1 = value1;
      context.value2 = value2;
      context.proc = proc;
      context.pc = 2;
      return 0;
    case 29:
      context.value1 = value1;
      context.value2 = value2;
      context.proc = proc;
      context.pc = 2;
      return 0;
    case 30:
      context.value1 = value1;
      context.value2 = value2;
      context.proc = proc;
      context.pc = 2;
      return 0;
    }
    return super.match2(proc, value1, value2, context);
  }

  public int match4(ModuleMethod proc, Object value1, Object value2, Object value3, Object value4, CallContext context)
  {
    if (proc.selector == 28)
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

  public void apply(CallContext context)
  {
    // A call that reaches the generic CallContext entry raises an error. These methods are served
    // by apply1, apply2 and apply4.
    ModuleMethod.applyError();
  }

  /**
   * Selectors 21 and 22 return Values.empty, meaning no values, because select and deselect return
   * nothing.
   */
  public Object apply1(ModuleMethod method, Object arg)
  {
    switch (method.selector)
    {
    case 17:
      return getData(arg);
    case 19:
      return getVisible(arg);
    case 20:
      return getSelected(arg);
    case 21:
      select(arg);
      return Values.empty;
    case 22:
      deselect(arg);
      return Values.empty;
    case 23:
      return getSource(arg);
    case 24:
      return getTarget(arg);
    case 26:
      return drawSelected(arg);
    case 27:
      return drawUnselected(arg);
    case 31:
      return getId(arg);
    }
    return super.apply1(method, arg);
  }

  /**
   * All four two-argument methods are setters, and each returns no values.
   */
  public Object apply2(ModuleMethod method, Object arg1, Object arg2)
  {
    switch (method.selector)
    {
    case 18:
      setData(arg1, arg2);
      return Values.empty;
    case 25:
      setTarget(arg1, arg2);
      return Values.empty;
    case 29:
      setCustomDraw(arg1, arg2);
      return Values.empty;
    case 30:
      setId(arg1, arg2);
      return Values.empty;
    }
    return super.apply2(method, arg1, arg2);
  }

  /**
   * eventHandler is the only four-argument method. Its arguments arrive as self, event type, cx
   * and cy.
   */
  public Object apply4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4)
  {
    if (method.selector == 28)
      return handleEvent(arg1, arg2, arg3, arg4);
    return super.apply4(method, arg1, arg2, arg3, arg4);
  }
}
