/**
 * Closure frame for drawing one line, starting at this frame's x and y. staticLink reaches frame3,
 * which supplies target, dc and the selected? flag. getTargetTabPoint asks the target for Lit37
 * with no arguments. drawLine draws from (x, y) to the two coordinates it is given, on dc, with
 * Lit38 as the extra argument. Selectors 7 and 8 route the two procs in apply0, apply2, match0 and
 * match2.
 */
public class graph$Mneditor$frame$1graph$Mneditor$frame3$1graph$Mneditor$frame4 extends gnu.expr.ModuleBody
{

  Object y;
  @gnu.expr.SourceName(name="x") Object x;
  graph$Mneditor$frame$1graph$Mneditor$frame3 staticLink;

  Object getTargetTabPoint ()
  {
    return objects.ask$V(staticLink.target, graph$Mneditor.Lit37, new Object[] {
    });
  }
  final gnu.expr.ModuleMethod getTargetTabPointProc;

  void drawLine (Object target$Mnx, Object target$Mny)
  {
    // Only Boolean.FALSE counts as not selected, so any other value of selected?, including null,
    // draws the line in red; otherwise the line is black. dc is forced first, and the cast fails
    // if the forced value is not a java.awt.Graphics.
    if (staticLink.selected$Qu != Boolean.FALSE)
      graphics$Mnkawa.drawline$V((java.awt.Graphics) gnu.mapping.Promise.force(staticLink.dc),
				 this.x, this.y, target$Mnx, target$Mny,
				 color.red$Mncolor, graph$Mneditor.Lit38, new Object[] {
      });
    else
      graphics$Mnkawa.drawline$V((java.awt.Graphics) gnu.mapping.Promise.force(staticLink.dc),
				 this.x, this.y, target$Mnx, target$Mny,
				 color.black$Mncolor, graph$Mneditor.Lit38, new Object[] {
      });
  }
  final gnu.expr.ModuleMethod drawLineProc;

  public graph$Mneditor$frame$1graph$Mneditor$frame3$1graph$Mneditor$frame4()
  {
    this.getTargetTabPointProc = new gnu.expr.ModuleMethod(this, 7, null, 0);
    // Packed arity: 8194 = 2 + 2*4096 means exactly two arguments, matching apply2 and match2.
    // getTargetTabPointProc takes none.
    this.drawLineProc = new gnu.expr.ModuleMethod(this, 8, null, 8194);
  }

  public Object apply0(gnu.expr.ModuleMethod moduleMethod)
  {
    if (moduleMethod.selector == 7)
      return getTargetTabPoint();
    return super.apply0(moduleMethod);
  }

  public Object apply2(gnu.expr.ModuleMethod moduleMethod,
		       Object target$Mnx, Object target$Mny)
  {
    if (moduleMethod.selector == 8)
      {
	drawLine(target$Mnx, target$Mny);
	// drawLine returns void, so a call through the procedure interface yields the empty
	// multiple-value result.
	return gnu.mapping.Values.empty;
      }
    return super.apply2(moduleMethod, target$Mnx, target$Mny);
  }

  public int match0(gnu.expr.ModuleMethod moduleMethod,
		    gnu.mapping.CallContext callContext)
  {
    if (moduleMethod.selector == 7)
      {
	callContext.proc = moduleMethod;
	callContext.pc = 0;
	return 0;
      }
    return super.match0(moduleMethod, callContext);
  }

  public int match2(gnu.expr.ModuleMethod moduleMethod,
		    Object target$Mnx, Object target$Mny,
		    gnu.mapping.CallContext callContext)
  {
    if (moduleMethod.selector == 8)
      {
	callContext.value1 = target$Mnx;
	callContext.value2 = target$Mny;
	callContext.proc = moduleMethod;
	callContext.pc = 2;
	return 0;
      }
    return super.match2(moduleMethod, target$Mnx, target$Mny, callContext);
  }

  public void apply(gnu.mapping.CallContext ctx)
  {
    gnu.expr.ModuleMethod.applyError();
  }
}
