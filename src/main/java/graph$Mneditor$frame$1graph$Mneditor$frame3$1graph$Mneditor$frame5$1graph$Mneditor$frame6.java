/**
 * Frame that draws a label. staticLink.staticLink is the frame holding dc and data.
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
   * come from |point sum| divided by literals and adjusted by max-x or origin-y.
   */
  void drawLabel (Object max$Mnx, Object origin$Mny, Object target$Mnx,
		  Object target$Mny)
  {
    java.awt.Graphics dc = (java.awt.Graphics) gnu.mapping.Promise.force(staticLink.staticLink.dc);
    // Left edge: |x + x$1|/Lit39 - max-x/Lit40.
    Object min$Mnx
      = gnu.kawa.functions.AddOp.$Mn
      .apply2(gnu.kawa.functions.DivideOp.$Sl
	      .apply2(kawa.lib.numbers.abs((Number) gnu.mapping.Promise
					   .force(gnu.kawa.functions.AddOp.$Pl
						  .apply2(this.x,
							  staticLink.x$1))),
		      graph$Mneditor.Lit39),
	      gnu.kawa.functions.DivideOp.$Sl.apply2(max$Mnx, graph$Mneditor.Lit40));
    Object min$Mny
      = gnu.kawa.functions.AddOp.$Mn
      .apply2(gnu.kawa.functions.DivideOp.$Sl
	      .apply2(kawa.lib.numbers.abs((Number) gnu.mapping.Promise
					   .force(gnu.kawa.functions.AddOp.$Pl
						  .apply2(this.y,
							  staticLink.x))),
		      graph$Mneditor.Lit41),
	      gnu.kawa.functions.DivideOp.$Sl.apply2(origin$Mny, graph$Mneditor.Lit42));
    // tx and ty use the same sums as min-x and min-y, but add the max-x and origin-y terms instead
    // of subtracting them.
    Object tx = gnu.kawa.functions.AddOp.$Pl
      .apply2(gnu.kawa.functions.DivideOp.$Sl
	      .apply2(kawa.lib.numbers.abs((Number) gnu.mapping.Promise
					   .force(gnu.kawa.functions.AddOp.$Pl
						  .apply2(this.x,
							  staticLink.x$1))),
		      graph$Mneditor.Lit43),
	      gnu.kawa.functions.DivideOp.$Sl.apply2(max$Mnx, graph$Mneditor.Lit44));
    Object ty = gnu.kawa.functions.AddOp.$Pl
      .apply2(gnu.kawa.functions.DivideOp.$Sl
	      .apply2(kawa.lib.numbers.abs((Number) gnu.mapping.Promise
					   .force(gnu.kawa.functions.AddOp.$Pl
						  .apply2(this.y,
							  staticLink.x))),
		      graph$Mneditor.Lit45),
	      gnu.kawa.functions.DivideOp.$Sl.apply2(origin$Mny, graph$Mneditor.Lit46));
    // Filling comes before drawtext so the text lands on a cleared box. Swapping the order would
    // paint over the label.
    graphics$Mnkawa.rectangleFill$V(dc, min$Mnx, min$Mny, tx, ty,
				    color.bg$Mncolor, graph$Mneditor.Lit38, new Object[] {
    });
    java.awt.Graphics label = (java.awt.Graphics) gnu.mapping.Promise.force(staticLink.staticLink.dc);
    // drawtext takes int coordinates, so the margin is converted with intValue and any fraction is
    // lost.
    int left$Mnmargin
      = ((Number) gnu.mapping.Promise
	 .force(gnu.kawa.functions.AddOp.$Mn
		.apply2(gnu.kawa.functions.DivideOp.$Sl
			.apply2(kawa.lib.numbers.abs((Number) gnu.mapping.Promise
						     .force(gnu.kawa.functions.AddOp.$Pl
							    .apply2(this.x,
								    staticLink.x$1))),
				graph$Mneditor.Lit32),
			gnu.kawa.functions.MultiplyOp.$St.apply2(max$Mnx,
								 graph$Mneditor.Lit47)))).intValue();
    // The top margin adds origin-y*Lit48, where the left margin subtracted max-x*Lit47.
    int top$Mnmargin
      = ((Number) gnu.mapping.Promise
	 .force(gnu.kawa.functions.AddOp.$Pl
		.apply2(gnu.kawa.functions.DivideOp.$Sl
			.apply2(kawa.lib.numbers.abs((Number) gnu.mapping.Promise
						     .force(gnu.kawa.functions.AddOp.$Pl
							    .apply2(this.y,
								    staticLink.x))),
				graph$Mneditor.Lit32),
			gnu.kawa.functions.MultiplyOp.$St.apply2(origin$Mny,
								 graph$Mneditor.Lit48)))).intValue();
    // data is forced and cast to CharSequence. Non-text data raises ClassCastException here, after
    // the box is already filled.
    graphics$Mnkawa.drawtext(label, left$Mnmargin, top$Mnmargin, color.red$Mncolor,
			     color.bg$Mncolor, ((java.lang.CharSequence) gnu.mapping.Promise.force(staticLink.staticLink.data)));
  }
  final gnu.expr.ModuleMethod drawLabelProc;

  public graph$Mneditor$frame$1graph$Mneditor$frame3$1graph$Mneditor$frame5$1graph$Mneditor$frame6()
  {
    gnu.expr.ModuleMethod tmp;
    tmp = new gnu.expr.ModuleMethod(this, 9, null, 0);
    this.textExtentProc = tmp;
    // Selectors 9 and 10 must match the dispatch below. 16388 = 4 + 4*4096 means exactly four
    // arguments.
    tmp = new gnu.expr.ModuleMethod(this, 10, null, 16388);
    this.drawLabelProc = tmp;
  }

  public Object apply0(gnu.expr.ModuleMethod moduleMethod)
  {
    if (moduleMethod.selector == 9)
      return textExtent();
    return super.apply0(moduleMethod);
  }

  public Object apply4(gnu.expr.ModuleMethod moduleMethod, Object max$Mnx,
		       Object origin$Mny, Object target$Mnx, Object target$Mny)
  {
    if (moduleMethod.selector == 10)
      {
	drawLabel(max$Mnx, origin$Mny, target$Mnx, target$Mny);
	return gnu.mapping.Values.empty;
      }
    return super.apply4(moduleMethod, max$Mnx, origin$Mny, target$Mnx,
			target$Mny);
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

  public int match4(gnu.expr.ModuleMethod moduleMethod, Object max$Mnx,
		    Object origin$Mny, Object target$Mnx, Object target$Mny,
		    gnu.mapping.CallContext callContext)
  {
    if (moduleMethod.selector == 10)
      {
	callContext.value1 = max$Mnx;
	callContext.value2 = origin$Mny;
	callContext.value3 = target$Mnx;
	callContext.value4 = target$Mny;
	callContext.proc = moduleMethod;
	callContext.pc = 4;
	return 0;
      }
    return super.match4(moduleMethod, max$Mnx, origin$Mny, target$Mnx,
			target$Mny, callContext);
  }

  public void apply(gnu.mapping.CallContext ctx)
  {
    int pc = ctx.pc;
    gnu.expr.ModuleMethod.applyError();
  }
}
