/*
 * Closure frame for placing one node: getSize sends the Lit143 message to node, and placeNode
 * takes width and height and sends node a scaled value for each of x and y that is below Lit114,
 * with Lit57 for width and Lit58 for height. Both methods are reached only through the selector
 * dispatch below. x, y, node and staticLink must be set before either method runs.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.AddOp;
import gnu.kawa.functions.MultiplyOp;
import gnu.mapping.CallContext;
import gnu.mapping.Values;

import kawa.lib.kawa.hashtable;
import kawa.standard.Scheme;

public class graph$Mneditor$frame17$1graph$Mneditor$frame24
  extends ModuleBody
{
  Object x;
  Object y;
  hashtable.HashTable node;
  graph$Mneditor$frame17 staticLink;
  /**
   * Selector 122 has argument code 0, so it takes no arguments. Selector 123 has code 8194, which
   * packs a minimum and a maximum of two, so only match2 can reach placeNode.
   */
  final ModuleMethod lambda$Fn133 = new ModuleMethod(this, 122, null, 0);
  final ModuleMethod lambda$Fn134 = new ModuleMethod(this, 123, null, 8194);
  
  Object getSize()
  {
    return objects.ask$V(this.node, graph$Mneditor.Lit143, new Object[0]);
  }
  
  Object placeNode(Object width, Object height)
  {
    // The x and y checks are independent, so x may be updated while y is not. The Lit57 call's
    // result is dropped, and placeNode returns the Lit58 result or Values.empty.
    if (Scheme.numLss.apply2(this.x, graph$Mneditor.Lit114) != Boolean.FALSE) {
      objects.ask$V(this.node, graph$Mneditor.Lit57, new Object[] { MultiplyOp.$St.apply2(width, graph$Mneditor.Lit243) });
    }
    // The height value gets Lit4 added twice before scaling, the same adjustment applied to heights
    // elsewhere in this layout.
    return Scheme.numLss.apply2(this.y, graph$Mneditor.Lit114) != Boolean.FALSE ? 
      objects.ask$V(this.node, graph$Mneditor.Lit58, new Object[] { MultiplyOp.$St.apply2(graph$Mneditor.Lit244, AddOp.$Pl.apply2(AddOp.$Pl.apply2(height, graph$Mneditor.Lit4), graph$Mneditor.Lit4)) }) : 
      Values.empty;
  }
  
  public int match0(ModuleMethod proc, CallContext context)
  {
    if (proc.selector == 122)
    {
      context.proc = proc;context.pc = 0;return 0;
    }
    return super.match0(proc, context);
  }
  
  public int match2(ModuleMethod proc, Object value1, Object value2, CallContext context)
  {
    if (proc.selector == 123)
    {
      context.value1 = value1;context.value2 = value2;context.proc = proc;context.pc = 2;return 0;
    }
    return super.match2(proc, value1, value2, context);
  }
  
  public void apply(CallContext context)
  {
    ModuleMethod.applyError();
  }
  
  public Object apply0(ModuleMethod method)
  {
    if (method.selector == 122) {
      return getSize();
    }
    return super.apply0(method);
  }
  
  public Object apply2(ModuleMethod method, Object value1, Object value2)
  {
    if (method.selector == 123) {
      return placeNode(value1, value2);
    }
    return super.apply2(method, value1, value2);
  }
}
