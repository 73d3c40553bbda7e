/*
 * Folds one node's size into a running maximum: askSize asks the outer frame's node with Lit143,
 * and applyHeight takes the two values returned and raises the height field two frames up. x, set
 * by the enclosing bindPosition from the second position value, supplies the offset. Selectors 137
 * and 138 are the no-argument and two-argument entry points.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.expr.SourceName;
import gnu.kawa.functions.AddOp;
import gnu.kawa.functions.MultiplyOp;
import gnu.mapping.CallContext;
import gnu.mapping.Values;

import kawa.lib.numbers;

public class graph$Mneditor$frame17$1graph$Mneditor$frame33$1graph$Mneditor$frame34$1graph$Mneditor$frame35
    extends ModuleBody
{
  Object x;
  @SourceName(name="x") Object x$1;
  graph$Mneditor$frame17$1graph$Mneditor$frame33$1graph$Mneditor$frame34 staticLink;
  final ModuleMethod askProc = new ModuleMethod(this, 137, null, 0);
  final ModuleMethod bindProc = new ModuleMethod(this, 138, null, 8194);

  Object askSize ()
  {
    return objects.ask$V(this.staticLink.node, graph$Mneditor.Lit143, new Object[] {});
  }

  void applyHeight (Object width, Object height)
  {
    // Computes max(height, x + (h + Lit4 + Lit4) * Lit296), where h is the second value passed in;
    // e.g. a stored height of 100 with x 40 stays 100 unless the added term exceeds 60. The stored
    // height must already be a number for max to succeed.
    this.staticLink.staticLink.height = numbers.max(new Object[] { this.staticLink.staticLink.height, AddOp.$Pl.apply2(this.x, MultiplyOp.$St.apply2(AddOp.$Pl.apply2(AddOp.$Pl.apply2(height, graph$Mneditor.Lit4), graph$Mneditor.Lit4), graph$Mneditor.Lit296)) });
  }

  public int match0 (ModuleMethod proc, CallContext ctx)
  {
    if (proc.selector == 137)
      {
	ctx.proc = proc;
	ctx.pc = 0;
	return 0;
      }
    return super.match0(proc, ctx);
  }

  public int match2 (ModuleMethod proc, Object arg1, Object arg2,
		     CallContext ctx)
  {
    if (proc.selector == 138)
      {
	ctx.value1 = arg1;
	ctx.value2 = arg2;
	ctx.proc = proc;
	ctx.pc = 2;
	return 0;
      }
    return super.match2(proc, arg1, arg2, ctx);
  }

  public void apply (CallContext $ctx)
  {
    ModuleMethod.applyError();
  }

  public Object apply0 (ModuleMethod proc)
  {
    if (proc.selector == 137)
      return askSize();
    return super.apply0(proc);
  }

  public Object apply2 (ModuleMethod proc, Object arg1, Object arg2)
  {
    if (proc.selector == 138)
      {
	applyHeight(arg1, arg2);
	// applyHeight yields nothing, so the procedure returns Values.empty.
	return Values.empty;
      }
    return super.apply2(proc, arg1, arg2);
  }
}
