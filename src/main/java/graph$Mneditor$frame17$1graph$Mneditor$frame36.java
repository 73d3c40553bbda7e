/*
 * Picks the first node that reports a hit of an accepted kind: select$Mnnode$Fn197 (selector 142,
 * named by Lit298) takes a key and a node and routes to lambda224selectNode. type, x, y and obj
 * must be set on the frame before nodes are passed in, and obj carries the chosen hit out.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.IsEqual;
import gnu.mapping.CallContext;
import gnu.mapping.Values;

public class graph$Mneditor$frame17$1graph$Mneditor$frame36
    extends ModuleBody
{
  Object obj;
  Object y;
  Object x;
  Object type;
  graph$Mneditor$frame17 staticLink;
  final ModuleMethod select$Mnnode$Fn197 = new ModuleMethod(this, 142, graph$Mneditor.Lit298, 8194);

  /**
   * key is unused. Lit22 is asked with type, x and y, and Boolean.FALSE means no hit.
   */
  public void lambda224selectNode (Object key, Object node)
  {
    Object hit = objects.ask$V(node, graph$Mneditor.Lit22, new Object[] { this.type, this.x, this.y });
    if (hit != Boolean.FALSE)
      {
	Object kind = objects.ask$V(hit, graph$Mneditor.Lit222, new Object[] {});
	// obj is compared by identity with Boolean.FALSE, so the first accepted hit wins and later
	// nodes cannot replace it; a hit whose kind equals none of Lit96, Lit49, Lit10 or Lit297
	// leaves obj FALSE for later nodes.
	if (this.obj == Boolean.FALSE)
	  if (IsEqual.apply(kind, graph$Mneditor.Lit96))
	    this.obj = hit;
	  else
	    {
	      if (IsEqual.apply(kind, graph$Mneditor.Lit49))
		this.obj = hit;
	      else
		{
		  if (IsEqual.apply(kind, graph$Mneditor.Lit10))
		    this.obj = hit;
		  else
		    {
		      if (IsEqual.apply(kind, graph$Mneditor.Lit297))
			this.obj = hit;
		    }
		}
	    }
      }
  }

  public int match2 (ModuleMethod proc, Object arg1, Object arg2,
		     CallContext ctx)
  {
    if (proc.selector == 142)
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

  public Object apply2 (ModuleMethod proc, Object arg1, Object arg2)
  {
    if (proc.selector == 142)
      {
	lambda224selectNode(arg1, arg2);
	return Values.empty;
      }
    return super.apply2(proc, arg1, arg2);
  }

  public graph$Mneditor$frame17$1graph$Mneditor$frame36 ()
  {}
}
