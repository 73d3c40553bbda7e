/**
 * Middle closure frame, made fresh for each probe call: it keeps probe's point in x and y and
 * links up to frame0. getTargetPositionProc is the producer in probe's callWithValues, so the
 * target's answer to the Lit25 message arrives as hitTest's two arguments. hitTest then builds an
 * innermost frame holding those values and chains its textExtentProc into its four-argument
 * hitTestProc. The hit result is therefore decided and returned by that innermost frame. Selectors
 * 3 and 4 name the two procs in apply0, apply2, match0 and match2.
 */
public class graph$Mneditor$frame$1graph$Mneditor$frame0$1graph$Mneditor$frame1 extends gnu.expr.ModuleBody
{

  Object y;
  @gnu.expr.SourceName(name="x") Object x;
  graph$Mneditor$frame$1graph$Mneditor$frame0 staticLink;

  Object getTargetPosition ()
  {
    // staticLink.staticLink is the outermost frame, and its target is asked for Lit25 with no
    // arguments. Whatever comes back is passed through as is.
    return objects.ask$V(staticLink.staticLink.target, graph$Mneditor.Lit25,
			 new Object[] {});
  }
  final gnu.expr.ModuleMethod getTargetPositionProc;

  /**
   * Here x and y are the values returned by getTargetPosition, while this.x and this.y keep probe's point.
   * Whatever textExtent returns is spread over the four parameters of the innermost hitTest.
   */
  Object hitTest (Object x, Object y)
  {
    graph$Mneditor$frame$1graph$Mneditor$frame0$1graph$Mneditor$frame1$1graph$Mneditor$frame2 frame
      = new graph$Mneditor$frame$1graph$Mneditor$frame0$1graph$Mneditor$frame1$1graph$Mneditor$frame2();
    frame.staticLink = this;
    frame.x = x;
    frame.y = y;
    return kawa.standard.call_with_values.callWithValues(frame.textExtentProc,
							 frame.hitTestProc);
  }
  final gnu.expr.ModuleMethod hitTestProc;

  public graph$Mneditor$frame$1graph$Mneditor$frame0$1graph$Mneditor$frame1()
  {
    this.getTargetPositionProc = new gnu.expr.ModuleMethod(this, 3, null, 0);
    // 8194 = 2 + 2*4096 is the packed arity for exactly two arguments, which matches apply2 and
    // match2. getTargetPositionProc uses 0 for no arguments.
    this.hitTestProc = new gnu.expr.ModuleMethod(this, 4, null, 8194);
  }

  public Object apply0(gnu.expr.ModuleMethod moduleMethod)
  {
    if (moduleMethod.selector == 3)
      return getTargetPosition();
    return super.apply0(moduleMethod);
  }

  public Object apply2(gnu.expr.ModuleMethod moduleMethod, Object x, Object y)
  {
    if (moduleMethod.selector == 4)
      return hitTest(x, y);
    return super.apply2(moduleMethod, x, y);
  }

  public int match0(gnu.expr.ModuleMethod moduleMethod,
		    gnu.mapping.CallContext callContext)
  {
    if (moduleMethod.selector == 3)
      {
	callContext.proc = moduleMethod;
	callContext.pc = 0;
	return 0;
      }
    return super.match0(moduleMethod, callContext);
  }

  public int match2(gnu.expr.ModuleMethod moduleMethod, Object x, Object y,
		    gnu.mapping.CallContext callContext)
  {
    if (moduleMethod.selector == 4)
      {
	callContext.value1 = x;
	callContext.value2 = y;
	callContext.proc = moduleMethod;
	callContext.pc = 2;
	return 0;
      }
    return super.match2(moduleMethod, x, y, callContext);
  }

  public void apply(gnu.mapping.CallContext ctx)
  {
    gnu.expr.ModuleMethod.applyError();
  }
}
