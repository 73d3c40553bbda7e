/*
 * Draws a text label for an edge between two points. lambda48 measures frame2's data string in the
 * drawing context dc, and call_with_values passes its four results (width, height, descent,
 * leading) to lambda49. lambda49 fills a background box and then draws the text over it. Each
 * instance holds the target coordinates in x$1 and x. The source coordinates, dc and data are read
 * through staticLink and staticLink.staticLink, so both links must be set before either lambda
 * runs.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.expr.SourceName;
import gnu.kawa.functions.AddOp;
import gnu.kawa.functions.DivideOp;
import gnu.kawa.functions.MultiplyOp;
import gnu.mapping.CallContext;
import gnu.mapping.Promise;
import gnu.mapping.Values;

import java.awt.Graphics;

import kawa.lib.numbers;

public class object$Mngraphview$frame$1object$Mngraphview$frame1$1object$Mngraphview$frame2$1object$Mngraphview$frame6$1object$Mngraphview$frame7 extends ModuleBody
{
  /**
   * Target y coordinate, assigned from targetY by frame6.lambda47; x$1 holds the target x.
   */
  Object x;
  

  /**
   * The enclosing frame6, whose x$1 and x hold the source coordinates that are added to this
   * frame's target ones.
   */
  object$Mngraphview$frame$1object$Mngraphview$frame1$1object$Mngraphview$frame2$1object$Mngraphview$frame6 staticLink;
  /**
   * Producer with selector 9, taking no arguments.
   */
  final ModuleMethod lambda$Fn44 = new ModuleMethod(this, 9, null, 0);
  @SourceName(name="x")
  Object x$1;
  /**
   * Consumer with selector 10, taking exactly four arguments, which match4 and apply4 dispatch.
   */
  final ModuleMethod lambda$Fn45 = new ModuleMethod(this, 10, null, 16388);
  
  Object lambda48() {
    return graphics$Mnkawa.getTextExtent(this.staticLink.staticLink.dc, this.staticLink.staticLink.data, 
      object$Mngraphview.Lit66);
  }
  

  // Fills a background box for the label and draws the label text on top of it.
  void lambda49(Object width, Object height, Object descent, Object leading)
  {
    // Each value read from dc or from a coordinate sum goes through Promise.force, so a lazy value
    // is resolved before the cast to Graphics or Number.
    Graphics fillGraphics = (Graphics)Promise.force(this.staticLink.staticLink.dc);
    // left and right start from the x sum (x$1 plus staticLink.x$1), and top and bottom from the y
    // sum (x plus staticLink.x). Each sum is made absolute and divided by a constant, then offset
    // by width or height divided by another constant: subtracted for left and top, added for right
    // and bottom.
    Object left = 
      AddOp.$Mn.apply2(DivideOp.$Sl.apply2(numbers.abs((Number)Promise.force(AddOp.$Pl.apply2(this.x$1, this.staticLink.x$1))), object$Mngraphview.Lit67), DivideOp.$Sl.apply2(width, object$Mngraphview.Lit68));Object top = AddOp.$Mn.apply2(DivideOp.$Sl.apply2(numbers.abs((Number)Promise.force(AddOp.$Pl.apply2(this.x, this.staticLink.x))), object$Mngraphview.Lit69), DivideOp.$Sl.apply2(height, object$Mngraphview.Lit70));Object right = 
      AddOp.$Pl.apply2(DivideOp.$Sl.apply2(numbers.abs((Number)Promise.force(AddOp.$Pl.apply2(this.x$1, this.staticLink.x$1))), object$Mngraphview.Lit71), DivideOp.$Sl.apply2(width, object$Mngraphview.Lit72));Object bottom = 
      AddOp.$Pl.apply2(DivideOp.$Sl.apply2(numbers.abs((Number)Promise.force(AddOp.$Pl.apply2(this.x, this.staticLink.x))), object$Mngraphview.Lit73), DivideOp.$Sl.apply2(height, object$Mngraphview.Lit74));graphics$Mnkawa.rectangleFill$V(fillGraphics, left, top, right, bottom, color.bg$Mncolor, object$Mngraphview.Lit59, new Object[0]);
    

    // The text origin uses the same absolute sums, both divided by Lit75, shifted by width times
    // Lit76 and height times Lit77, and truncated by intValue. The text is red on the same
    // background color as the box.
    graphics$Mnkawa.drawtext((Graphics)Promise.force(this.staticLink.staticLink.dc), ((Number)Promise.force(AddOp.$Mn.apply2(DivideOp.$Sl.apply2(numbers.abs((Number)Promise.force(AddOp.$Pl.apply2(this.x$1, this.staticLink.x$1))), object$Mngraphview.Lit75), MultiplyOp.$St.apply2(width, object$Mngraphview.Lit76)))).intValue(), ((Number)Promise.force(AddOp.$Pl.apply2(DivideOp.$Sl.apply2(numbers.abs((Number)Promise.force(AddOp.$Pl.apply2(this.x, this.staticLink.x))), object$Mngraphview.Lit75), MultiplyOp.$St.apply2(height, object$Mngraphview.Lit77)))).intValue(), color.red$Mncolor, color.bg$Mncolor, (CharSequence)Promise.force(this.staticLink.staticLink.data));
  }
  
  /**
   * Claims selector 9 by recording the procedure with pc 0; any other selector falls through to
   * ModuleBody.
   */
  public int match0(ModuleMethod proc, CallContext context) {
    if (proc.selector == 9) {
      context.proc = proc;
      context.pc = 0;
      return 0;
    }
    return super.match0(proc, context);
  }
  
  /**
   * Stores all four arguments in the context with pc 4 for selector 10; any other selector goes to
   * ModuleBody.
   */
  public int match4(ModuleMethod proc, Object value1, Object value2, Object value3, Object value4, CallContext context) {
    if (proc.selector == 10) {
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
   * Dispatch from the context alone is not provided and raises ModuleMethod.applyError.
   */
  public void apply(CallContext context) {
    ModuleMethod.applyError();
  }
  
  public Object apply0(ModuleMethod method) { if (method.selector == 9)
      return lambda48();
    return super.apply0(method);
  }
  
  /**
   * lambda49 returns nothing, so this call yields Values.empty.
   */
  public Object apply4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4) { if (method.selector == 10) {
      lambda49(arg1, arg2, arg3, arg4);return Values.empty;
    }
    return super.apply4(method, arg1, arg2, arg3, arg4);
  }
}
