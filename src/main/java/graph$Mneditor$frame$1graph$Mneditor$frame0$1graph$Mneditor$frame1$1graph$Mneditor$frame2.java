/**
 * Innermost frame. Its x and y come from getTargetPosition, and staticLink.x and staticLink.y are probe's
 * point, so the two are summed below.
 */
public class graph$Mneditor$frame$1graph$Mneditor$frame0$1graph$Mneditor$frame1$1graph$Mneditor$frame2 extends gnu.expr.ModuleBody
{

  Object y;
  @gnu.expr.SourceName(name="x") Object x;
  graph$Mneditor$frame$1graph$Mneditor$frame0$1graph$Mneditor$frame1 staticLink;

  /**
   * Measures data, held three frames up, with the dc held two frames up. The results fill
   * hitTest's width, height, descent and leading.
   */
  Object textExtent ()
  {
    return graphics$Mnkawa.getTextExtent(staticLink.staticLink.dc,
					 staticLink.staticLink.staticLink.data,
					 graph$Mneditor.text$Mnheight);
  }
  /**
   * Zero-argument handle with selector 1 that the enclosing hitTest passes to callWithValues, so
   * the values getTextExtent returns become the four arguments of hitTestProc.
   */
  final gnu.expr.ModuleMethod textExtentProc;

  /**
   * Returns the self held two frames up when cx and cy both fall inside their ranges, and
   * Boolean.FALSE otherwise. Each numLEq.apply3 call is a chained comparison low <= c <= high, so
   * a point exactly on an edge still counts as a hit.
   */
  Object hitTest (Object width, Object height, Object descent, Object leading)
  {
    // Range check of cx and cy against the box derived from the text extent
    boolean test
      = gnu.mapping.Promise.force(kawa.standard.Scheme.numLEq
				  .apply3(gnu.kawa.functions.AddOp.$Mn
					  .apply2(gnu.kawa.functions.DivideOp.$Sl
						  .apply2(kawa.lib.numbers.abs((Number) gnu.mapping.Promise
									       .force(gnu.kawa.functions.AddOp.$Pl
										      .apply2(x,
											      staticLink.x))),
							  graph$Mneditor.Lit26),
						  gnu.kawa.functions.DivideOp.$Sl.apply2(width,
											 graph$Mneditor.Lit27)),
					  staticLink.staticLink.cx,
					  gnu.kawa.functions.AddOp.$Pl
					  .apply2(width,
						  gnu.kawa.functions.AddOp.$Mn
						  .apply2(gnu.kawa.functions.DivideOp.$Sl
							  .apply2(kawa.lib.numbers.abs((Number) gnu.mapping.Promise
										       .force(gnu.kawa.functions.AddOp.$Pl
											      .apply2(x,
												      staticLink.x))),
								  graph$Mneditor.Lit28),
							  gnu.kawa.functions.DivideOp.$Sl.apply2(width,
												 graph$Mneditor.Lit29)))))
      != Boolean.FALSE;
    // The x range is low = |x + staticLink.x|/Lit26 - width/Lit27 and high = width + |x +
    // staticLink.x|/Lit28 - width/Lit29.
    if (test)
      {
	// cy is bounded the same way, using the y sums with height and Lit30 through Lit33.
	if (kawa.standard.Scheme.numLEq.apply3(gnu.kawa.functions.AddOp.$Mn
					       .apply2(gnu.kawa.functions.DivideOp.$Sl
						       .apply2(kawa.lib.numbers.abs((Number) gnu.mapping.Promise
										    .force(gnu.kawa.functions.AddOp.$Pl
											   .apply2(this.y,
												   staticLink.y))),
							       graph$Mneditor.Lit30),
						       gnu.kawa.functions.DivideOp.$Sl.apply2(height,
											      graph$Mneditor.Lit31)),
					       staticLink.staticLink.cy,
					       gnu.kawa.functions.AddOp.$Pl
					       .apply2(height,
						       gnu.kawa.functions.AddOp.$Mn
						       .apply2(gnu.kawa.functions.DivideOp.$Sl
							       .apply2(kawa.lib.numbers.abs((Number) gnu.mapping.Promise
											    .force(gnu.kawa.functions.AddOp.$Pl
												   .apply2(this.y,
													   staticLink.y))),
								       graph$Mneditor.Lit32),
							       gnu.kawa.functions.DivideOp.$Sl.apply2(height,
												      graph$Mneditor.Lit33))))
	    != Boolean.FALSE)
	  {
	    // self is first sent the Lit15 message with no arguments, and the reply is dropped. Only
	    // self itself is returned, so a caller sees a non-false value exactly on a hit.
	    objects.ask$V(staticLink.staticLink.self, graph$Mneditor.Lit15, new Object[] {
	    });
	    return staticLink.staticLink.self;
	  }
      }
    else if (test)
      {
	objects.ask$V(staticLink.staticLink.self, graph$Mneditor.Lit15, new Object[] {
	});
	return staticLink.staticLink.self;
      }
    // Reached when either coordinate is outside its range. In Scheme only Boolean.FALSE is false,
    // so this is the one miss result the caller can test for.
    return Boolean.FALSE;
  }
  final gnu.expr.ModuleMethod hitTestProc;

  public graph$Mneditor$frame$1graph$Mneditor$frame0$1graph$Mneditor$frame1$1graph$Mneditor$frame2()
  {
    // ModuleMethod's last argument packs the arity as min | max << 12. Here 0 means no arguments,
    // and 16388 = 4 + 4*4096 means exactly four, which matches apply4 and match4 below.
    this.textExtentProc = new gnu.expr.ModuleMethod(this, 1, null, 0);
    this.hitTestProc = new gnu.expr.ModuleMethod(this, 2, null, 16388);
  }

  /**
   * Dispatch goes by selector. Selector 1 runs textExtent, and any other selector goes to
   * ModuleBody unchanged.
   */
  public Object apply0(gnu.expr.ModuleMethod moduleMethod)
  {
    if (moduleMethod.selector == 1)
      return textExtent();
    return super.apply0(moduleMethod);
  }

  public Object apply4(gnu.expr.ModuleMethod moduleMethod, Object width,
		       Object height, Object descent, Object leading)
  {
    if (moduleMethod.selector == 2)
      return hitTest(width, height, descent, leading);
    return super.apply4(moduleMethod, width, height, descent, leading);
  }

  /**
   * A successful match stores the proc and pc 0 in the context and returns 0 to report the match.
   * match4 below does the same, but also saves the four arguments in value1 to value4 and sets pc
   * to 4.
   */
  public int match0(gnu.expr.ModuleMethod moduleMethod,
		    gnu.mapping.CallContext callContext)
  {
    if (moduleMethod.selector == 1)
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
    if (moduleMethod.selector == 2)
      {
	callContext.value1 = width;
	callContext.value2 = height;
	callContext.value3 = descent;
	callContext.value4 = leading;
	callContext.proc = moduleMethod;
	callContext.pc = 4;
	return 0;
      }
    return super.match4(moduleMethod, width, height, descent, leading, callContext);
  }

  /**
   * The generic CallContext entry point does not dispatch any selector here. It just calls
   * ModuleMethod.applyError, so calls have to arrive through the applyN methods.
   */
  public void apply(gnu.mapping.CallContext ctx)
  {
    gnu.expr.ModuleMethod.applyError();
  }
}
