/*
 * Holds the text-drawing state (dc and self) for a node and offers two procedures. getTextExtent
 * measures the enclosing frame10's name at text$Mnheight, and drawText takes four size values and
 * draws the node's text. drawText either passes everything to the node's custom text-draw
 * procedure or draws directly on a java.awt.Graphics. On the direct path it forces each value that
 * may be lazy and turns a bad type into a WrongType error tagged drawtext. staticLink supplies x,
 * y, name, text colour and the custom procedure.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.AddOp;
import gnu.kawa.functions.MultiplyOp;
import gnu.lists.Pair;
import gnu.mapping.CallContext;
import gnu.mapping.Promise;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

import java.awt.Graphics;

import kawa.lib.misc;
import kawa.standard.Scheme;

public class graph$Mneditor$frame10$1graph$Mneditor$frame11 extends ModuleBody
{
  Object dc;
  Object self;
  graph$Mneditor$frame10 staticLink;
  final ModuleMethod getTextExtent = new ModuleMethod(this, 54, null, 0);
  final ModuleMethod drawText = new ModuleMethod(this, 55, null, 16388);

  /**
   * Measures staticLink.name. drawText, by contrast, draws the text obtained by asking self for
   * Lit111, so the measured string and the drawn string come from different places.
   */
  Object getTextExtent()
  {
    return graphics$Mnkawa.getTextExtent(this.dc, this.staticLink.name, graph$Mneditor.text$Mnheight);
  }

  /**
   * A custom text-draw procedure gets dc, the node's x and y, the four arguments, the text and
   * background colours, self's text and text-height. descent and leading reach only that procedure;
   * the default path ignores them.
   */
  Object drawText(Object width, Object height, Object descent, Object leading)
  {
    Object result;
    // The path is chosen by isProcedure, not by a #f test. Any value that is not a procedure,
    // including #f, falls back to the default drawing below.
    if (misc.isProcedure(this.staticLink.custom$Mnnode$Mntext$Mndraw))
      result = Scheme.applyToArgs.applyN(new Object[] { this.staticLink.custom$Mnnode$Mntext$Mndraw, this.dc, this.staticLink.x, this.staticLink.y, width, height, descent, leading, this.staticLink.text$Mncolor, color.bg$Mncolor, objects.ask$V(this.self, graph$Mneditor.Lit111, new Object[0]), graph$Mneditor.text$Mnheight });
    else
    {
      // The WrongType index gives the position in the drawtext call of the argument that had the
      // wrong type: 0 for graphics, 1 for x, 2 for y and 5 for text.
      Object forced = Promise.force(this.dc);
      Graphics graphics;
      try
      {
        graphics = (Graphics)forced;
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "drawtext", 0, forced);
      }
      // textX is the node's x minus width times Lit112, while textY below uses plus. intValue truncates,
      // so 12.7 becomes 12.
      forced = Promise.force(AddOp.$Mn.apply2(this.staticLink.x, MultiplyOp.$St.apply2(width, graph$Mneditor.Lit112)));
      int textX;
      try
      {
        textX = ((Number)forced).intValue();
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "drawtext", 1, forced);
      }
      // textY is y plus height times Lit113, truncated by intValue in the same way as textX.
      forced = Promise.force(AddOp.$Pl.apply2(this.staticLink.y, MultiplyOp.$St.apply2(height, graph$Mneditor.Lit113)));
      int textY;
      try
      {
        textY = ((Number)forced).intValue();
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "drawtext", 2, forced);
      }
      // Both colours are passed on without forcing or a type check, so positions 3 and 4 never
      // raise WrongType here.
      Object textColor = this.staticLink.text$Mncolor;
      Pair backgroundColor = color.bg$Mncolor;
      forced = Promise.force(objects.ask$V(this.self, graph$Mneditor.Lit111, new Object[0]));
      CharSequence text;
      try
      {
        text = (CharSequence)forced;
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "drawtext", 5, forced);
      }
      graphics$Mnkawa.drawtext(graphics, textX, textY, textColor, backgroundColor, text);
      // The default path returns no values, while the custom path returns whatever the custom
      // procedure returns.
      result = Values.empty;
    }
    return result;
  }

  public int match0(ModuleMethod proc, CallContext context)
  {
    if (proc.selector == 54)
    {
      context.proc = proc;
      context.pc = 0;
      return 0;
    }
    return super.match0(proc, context);
  }

  public int match4(ModuleMethod proc, Object value1, Object value2, Object value3, Object value4, CallContext context)
  {
    if (proc.selector == 55)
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
    ModuleMethod.applyError();
  }

  public Object apply0(ModuleMethod method)
  {
    if (method.selector == 54)
      return getTextExtent();
    return super.apply0(method);
  }

  /**
   * drawText is the only four-argument procedure here. Its arguments are forwarded to the custom
   * procedure in the same width, height, descent, leading order.
   */
  public Object apply4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4)
  {
    if (method.selector == 55)
      return drawText(arg1, arg2, arg3, arg4);
    return super.apply4(method, arg1, arg2, arg3, arg4);
  }
}
