import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.AddOp;
import gnu.kawa.functions.MultiplyOp;
import gnu.mapping.CallContext;
import gnu.mapping.Promise;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

import java.awt.Graphics;

public class graph$Mneditor$frame7$1graph$Mneditor$frame9
    extends ModuleBody
{
  Object dc;
  graph$Mneditor$frame7 staticLink;
  final ModuleMethod lambda$Fn51 = new ModuleMethod(this, 33, null, 0);
  final ModuleMethod lambda$Fn52 = new ModuleMethod(this, 34, null, 16388);
  final ModuleMethod lambda$Fn53 = new ModuleMethod(this, 35, null, 0);
  final ModuleMethod lambda$Fn54 = new ModuleMethod(this, 36, null, 16388);

  Object textExtentO ()
  {
    return graphics$Mnkawa.getTextExtent(this.dc, "O", graph$Mneditor.text$Mnheight);
  }

  /**
   * descent and leading are unused. The label goes at x - width*Lit76, y + height*Lit77, taken
   * from the enclosing frame.
   */
  void drawO (Object width, Object height, Object descent, Object leading)
  {
    // dc may hold a promise, so it is forced before the cast; a value that is not a Graphics
    // becomes a WrongType error naming argument 0 of drawtext.
    Object dcValue = Promise.force(this.dc);
    Graphics graphics;
    try
      {
	graphics = (Graphics) dcValue;
      }
    catch (ClassCastException e)
      {
	throw new WrongType(e, "drawtext", 0, dcValue);
      }
    // x minus width times Lit76 gives the left edge, e.g. an x of 100 with width*Lit76 of 4.5
    // gives 95.5.
    Object xValue = Promise.force(AddOp.$Mn.apply2(this.staticLink.x, (MultiplyOp.$St.apply2(width, graph$Mneditor.Lit76))));
    int textX;
    try
      {
	// intValue drops any fraction, so 95.5 is drawn at 95; a non-number fails with WrongType for
	// argument 1.
	textX = ((Number) xValue).intValue();
      }
    catch (ClassCastException e)
      {
	throw new WrongType(e, "drawtext", 1, xValue);
      }
    // The vertical position is y plus height times Lit77, and a non-number result fails as
    // argument 2.
    Object yValue = Promise.force(AddOp.$Pl.apply2(this.staticLink.y, (MultiplyOp.$St.apply2(height, graph$Mneditor.Lit77))));
    int textY;
    try
      {
	textY = ((Number) yValue).intValue();
      }
    catch (ClassCastException e)
      {
	throw new WrongType(e, "drawtext", 2, yValue);
      }
    graphics$Mnkawa.drawtext(graphics, textX, textY, color.white$Mncolor, color.bg$Mncolor, "O");
  }

  Object textExtentI ()
  {
    return graphics$Mnkawa.getTextExtent(this.dc, "I", graph$Mneditor.text$Mnheight);
  }

  void drawI (Object width, Object height, Object descent, Object leading)
  {
    Object dcValue = Promise.force(this.dc);
    Graphics graphics;
    try
      {
	graphics = (Graphics) dcValue;
      }
    catch (ClassCastException e)
      {
	throw new WrongType(e, "drawtext", 0, dcValue);
      }
    Object xValue = Promise.force(AddOp.$Mn.apply2(this.staticLink.x, (MultiplyOp.$St.apply2(width, graph$Mneditor.Lit78))));
    int textX;
    try
      {
	textX = ((Number) xValue).intValue();
      }
    catch (ClassCastException e)
      {
	throw new WrongType(e, "drawtext", 1, xValue);
      }
    Object yValue = Promise.force(AddOp.$Pl.apply2(this.staticLink.y, (MultiplyOp.$St.apply2(height, graph$Mneditor.Lit79))));
    int textY;
    try
      {
	textY = ((Number) yValue).intValue();
      }
    catch (ClassCastException e)
      {
	throw new WrongType(e, "drawtext", 2, yValue);
      }
    graphics$Mnkawa.drawtext(graphics, textX, textY, color.white$Mncolor, color.bg$Mncolor, "I");
  }

  public int match0 (ModuleMethod proc, CallContext ctx)
  {
    switch (proc.selector)
      {
      // The extent procedures take no arguments, so only proc and pc are recorded before apply0
      // runs them.
      case 33:
	ctx.proc = proc;
	ctx.pc = 0;
	return 0;
      case 35:
	ctx.proc = proc;
	ctx.pc = 0;
	return 0;
      default:
	return super.match0(proc, ctx);
      }
  }

  public int match4 (ModuleMethod proc, Object arg1, Object arg2,
		     Object arg3, Object arg4, CallContext ctx)
  {
    switch (proc.selector)
      {
      // Both draw procedures take exactly four arguments, held in value1 to value4 for apply4.
      case 34:
	ctx.value1 = arg1;
	ctx.value2 = arg2;
	ctx.value3 = arg3;
	ctx.value4 = arg4;
	ctx.proc = proc;
	ctx.pc = 4;
	return 0;
      case 36:
	ctx.value1 = arg1;
	ctx.value2 = arg2;
	ctx.value3 = arg3;
	ctx.value4 = arg4;
	ctx.proc = proc;
	ctx.pc = 4;
	return 0;
      default:
	return super.match4(proc, arg1, arg2, arg3, arg4, ctx);
      }
  }

  public void apply (CallContext $ctx)
  {
    ModuleMethod.applyError();
  }

  public Object apply0 (ModuleMethod proc)
  {
    switch (proc.selector)
      {
      case 33:
	return textExtentO();
      case 35:
	return textExtentI();
      default:
	return super.apply0(proc);
      }
  }

  public Object apply4 (ModuleMethod proc, Object arg1, Object arg2,
			Object arg3, Object arg4)
  {
    switch (proc.selector)
      {
      case 34:
	drawO(arg1, arg2, arg3, arg4);
	// Drawing has no result, so the procedure returns Values.empty.
	return Values.empty;
      case 36:
	drawI(arg1, arg2, arg3, arg4);
	return Values.empty;
      default:
	return super.apply4(proc, arg1, arg2, arg3, arg4);
      }
  }
}
