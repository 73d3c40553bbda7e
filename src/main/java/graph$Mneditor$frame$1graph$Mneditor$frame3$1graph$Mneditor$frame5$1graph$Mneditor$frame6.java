/**
 * Innermost frame that draws a text label. textExtent measures the data held two frames up using
 * that frame's dc. drawLabel uses the width and height it receives to fill a bg-colour box and
 * then draw the text over it. Each coordinate starts from the absolute value of a point sum, built
 * from this frame's x or y and a field of the frame5 link. That value is divided by a literal and
 * then shifted by a width or height term. Selectors 9 and 10 name textExtentProc and
 * drawLabelProc.
 */
public class graph$Mneditor$frame$1graph$Mneditor$frame3$1graph$Mneditor$frame5$1graph$Mneditor$frame6 extends gnu.expr.ModuleBody
{

  Object y;
  @gnu.expr.SourceName(name="x") Object x;
  graph$Mneditor$frame$1graph$Mneditor$frame3$1graph$Mneditor$frame5 staticLink;

  Object textExtent ()
  {
    return graphics$Mnkawa.getTextExtent(staticLink.staticLink.dc,
					 staticLink.staticLink.data,
					 graph$Mneditor.text$Mnheight);
  }
  final gnu.expr.ModuleMethod textExtentProc;

  /**
   * Fills a bg-colour box, then writes data in red over it. The box and the text position both
   * come from |point sum| divided by literals and adjusted by width or height.
   */
  void drawLabel (Object width, Object height, Object descent,
		  Object leading)
  {
    // dc is forced once and reused for both the fill and the text. The cast fails with
    // ClassCastException if the forced value is not a java.awt.Graphics.
    java.awt.Graphics dc = (java.awt.Graphics) gnu.mapping.Promise.force(staticLink.staticLink.dc);
    // Left edge: |x + x$1|/Lit39 - width/Lit40.
    Object left
      = gnu.kawa.functions.AddOp.$Mn
      .apply2(gnu.kawa.functions.DivideOp.$Sl
	      .apply2(kawa.lib.numbers.abs((Number) gnu.mapping.Promise
					   .force(gnu.kawa.functions.AddOp.$Pl
						  .apply2(this.x,
							  staticLink.x$1))),
		      graph$Mneditor.Lit39),
	      gnu.kawa.functions.DivideOp.$Sl.apply2(width, graph$Mneditor.Lit40));
    // Top edge: the y point sum is divided by Lit41, then height/Lit42 is subtracted, mirroring
    // how left is built from the x sum.
    Object top
      = gnu.kawa.functions.AddOp.$Mn
      .apply2(gnu.kawa.functions.DivideOp.$Sl
	      .apply2(kawa.lib.numbers.abs((Number) gnu.mapping.Promise
					   .force(gnu.kawa.functions.AddOp.$Pl
						  .apply2(this.y,
							  staticLink.x))),
		      graph$Mneditor.Lit41),
	      gnu.kawa.functions.DivideOp.$Sl.apply2(height, graph$Mneditor.Lit42));
    // right and bottom use the same sums as left and top, but add the width and height terms instead
    // of subtracting them.
    Object right = gnu.kawa.functions.AddOp.$Pl
      .apply2(gnu.kawa.functions.DivideOp.$Sl
	      .apply2(kawa.lib.numbers.abs((Number) gnu.mapping.Promise
					   .force(gnu.kawa.functions.AddOp.$Pl
						  .apply2(this.x,
							  staticLink.x$1))),
		      graph$Mneditor.Lit43),
	      gnu.kawa.functions.DivideOp.$Sl.apply2(width, graph$Mneditor.Lit44));
    // abs makes a point sum of -40 give the same edges as 40, so a negative sum never yields a
    // negative box coordinate before the width or height term is applied.
    Object bottom = gnu.kawa.functions.AddOp.$Pl
      .apply2(gnu.kawa.functions.DivideOp.$Sl
	      .apply2(kawa.lib.numbers.abs((Number) gnu.mapping.Promise
					   .force(gnu.kawa.functions.AddOp.$Pl
						  .apply2(this.y,
							  staticLink.x))),
		      graph$Mneditor.Lit45),
	      gnu.kawa.functions.DivideOp.$Sl.apply2(height, graph$Mneditor.Lit46));
    // The box is filled before drawtext runs, so the label is drawn over it rather than hidden.
    // Lit38 is passed as the extra argument, as in line drawing.
    graphics$Mnkawa.rectangleFill$V(dc, left, top, right, bottom,
				    color.bg$Mncolor, graph$Mneditor.Lit38, new Object[] {
    });
    // Both text-origin axes divide their point sum by Lit32. Here width times Lit47 is subtracted,
    // then intValue converts the generic number to int; for a floating result such as 12.7 this
    // truncates toward zero to 12.
    int left$Mnmargin
      = ((Number) gnu.mapping.Promise
	 .force(gnu.kawa.functions.AddOp.$Mn
		.apply2(gnu.kawa.functions.DivideOp.$Sl
			.apply2(kawa.lib.numbers.abs((Number) gnu.mapping.Promise
						     .force(gnu.kawa.functions.AddOp.$Pl
							    .apply2(this.x,
								    staticLink.x$1))),
				graph$Mneditor.Lit32),
			gnu.kawa.functions.MultiplyOp.$St.apply2(width,
								 graph$Mneditor.Lit47)))).intValue();
    // The top margin adds height*Lit48, where the left margin subtracted width*Lit47.
    int top$Mnmargin
      = ((Number) gnu.mapping.Promise
	 .force(gnu.kawa.functions.AddOp.$Pl
		.apply2(gnu.kawa.functions.DivideOp.$Sl
			.apply2(kawa.lib.numbers.abs((Number) gnu.mapping.Promise
						     .force(gnu.kawa.functions.AddOp.$Pl
							    .apply2(this.y,
								    staticLink.x))),
				graph$Mneditor.Lit32),
			gnu.kawa.functions.MultiplyOp.$St.apply2(height,
								 graph$Mneditor.Lit48)))).intValue();
    // data is forced and cast to CharSequence, so a value that is not text fails here. The text is
    // red on the same bg colour used for the filled box.
    graphics$Mnkawa.drawtext(dc, left$Mnmargin, top$Mnmargin, color.red$Mncolor,
			     color.bg$Mncolor, ((java.lang.CharSequence) gnu.mapping.Promise.force(staticLink.staticLink.data)));
  }
  final gnu.expr.ModuleMethod drawLabelProc;

  public graph$Mneditor$frame$1graph$Mneditor$frame3$1graph$Mneditor$frame5$1graph$Mneditor$frame6()
  {
    this.textExtentProc = new gnu.expr.ModuleMethod(this, 9, null, 0);
    // 16388 = 4 + 4*4096 is the packed arity for exactly four arguments, matching drawLabel's four
    // extent parameters and the apply4 and match4 selector 10 branches.
    this.drawLabelProc = new gnu.expr.ModuleMethod(this, 10, null, 16388);
  }

  public Object apply0(gnu.expr.ModuleMethod moduleMethod)
  {
    if (moduleMethod.selector == 9)
      return textExtent();
    return super.apply0(moduleMethod);
  }

  public Object apply4(gnu.expr.ModuleMethod moduleMethod, Object width,
		       Object height, Object descent, Object leading)
  {
    // drawLabel is void, so a successful call gives back Values.empty as its procedure result.
    if (moduleMethod.selector == 10)
      {
	drawLabel(width, height, descent, leading);
	return gnu.mapping.Values.empty;
      }
    return super.apply4(moduleMethod, width, height, descent,
			leading);
  }

  public int match0(gnu.expr.ModuleMethod moduleMethod,
		    gnu.mapping.CallContext callContext)
  {
    if (moduleMethod.selector == 9)
      {
	callContext.proc = moduleMethod;
	callContext.pc = 0;
	return 0;
      }
    return super.match0(moduleMethod, callContext);
  }

  public int match4(gnu.expr.ModuleMethod moduleMethod, Object width,
		    Object height, Object descent, Object leading,
		    gnu.mapping.CallContext callContext)
  {
    if (moduleMethod.selector == 10)
      {
	callContext.value1 = width;
	callContext.value2 = height;
	callContext.value3 = descent;
	callContext.value4 = leading;
	callContext.proc = moduleMethod;
	callContext.pc = 4;
	return 0;
      }
    return super.match4(moduleMethod, width, height, descent,
			leading, callContext);
  }

  /**
   * CallContext-style calls are not dispatched by this frame. Selectors 9 and 10 work only through
   * the apply0 and apply4 paths.
   */
  public void apply(gnu.mapping.CallContext ctx)
  {
    gnu.expr.ModuleMethod.applyError();
  }
}
