/**
 * Closure frame for probe and getSourcePosition. It holds self, cx, cy and dc, and staticLink reaches the
 * enclosing frame whose source and target get queried.
 */
public class graph$Mneditor$frame$1graph$Mneditor$frame0 extends gnu.expr.ModuleBody
{

  Object self;
  Object cy;
  Object cx;
  Object dc;
  graph$Mneditor$frame staticLink;

  Object getSourcePosition ()
  {
    return objects.ask$V(staticLink.source, graph$Mneditor.Lit25, new Object[] {
    });
  }
  final gnu.expr.ModuleMethod getSourcePositionProc;

  /**
   * Each call builds a fresh inner frame, so x and y belong to this call only. The values
   * getTargetPosition returns become the two arguments of the inner hitTest.
   */
  Object probe (Object x, Object y)
  {
    graph$Mneditor$frame$1graph$Mneditor$frame0$1graph$Mneditor$frame1 frame
      = new graph$Mneditor$frame$1graph$Mneditor$frame0$1graph$Mneditor$frame1();
    frame.staticLink = this;
    frame.x = x;
    frame.y = y;
    return kawa.standard.call_with_values.callWithValues(frame.getTargetPositionProc,
							 frame.hitTestProc);
  }
  final gnu.expr.ModuleMethod probeProc;

  public graph$Mneditor$frame$1graph$Mneditor$frame0()
  {
    // Selectors 5 and 6 must match the checks in apply0/apply2/match0/match2. 8194 = 2 + 2*4096
    // packs a minimum and maximum of two arguments.
    this.getSourcePositionProc = new gnu.expr.ModuleMethod(this, 5, null, 0);
    this.probeProc = new gnu.expr.ModuleMethod(this, 6, null, 8194);
  }

  public Object apply0(gnu.expr.ModuleMethod moduleMethod)
  {
    if (moduleMethod.selector == 5)
      return getSourcePosition();
    return super.apply0(moduleMethod);
  }

  public Object apply2(gnu.expr.ModuleMethod moduleMethod, Object x, Object y)
  {
    if (moduleMethod.selector == 6)
      return probe(x, y);
    return super.apply2(moduleMethod, x, y);
  }

  public int match0(gnu.expr.ModuleMethod moduleMethod,
		    gnu.mapping.CallContext callContext)
  {
    if (moduleMethod.selector == 5)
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
    if (moduleMethod.selector == 6)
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
    // Calls arrive through apply0/apply2, so this reports an apply error whatever pc holds.
    gnu.expr.ModuleMethod.applyError();
  }
}
