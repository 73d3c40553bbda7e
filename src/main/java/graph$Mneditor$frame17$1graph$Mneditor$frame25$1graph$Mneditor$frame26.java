/*
 * Row frame in the pairwise scan. For the node held by the enclosing frame, it walks every other
 * node index and runs a nested producer and consumer pair on each node present in the table.
 * askAnodeSize sends Lit143 to anode. scan keeps two of the resulting values in a new column
 * frame, which the inner frames read as the first box's size.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.expr.SourceName;
import gnu.mapping.CallContext;
import gnu.mapping.Values;
import gnu.math.IntNum;

import kawa.standard.Scheme;
import kawa.standard.call_with_values;

/**
 * Row frame. x$1 and x hold the first and second values from askAnodePosition, and layoutCell later
 * reads them as the first box's centre.
 */
public class graph$Mneditor$frame17$1graph$Mneditor$frame25$1graph$Mneditor$frame26
  extends ModuleBody
{
  Object x;
  @SourceName(name="x")
  Object x$1;
  graph$Mneditor$frame17$1graph$Mneditor$frame25 staticLink;
  final ModuleMethod lambda$Fn178 = new ModuleMethod(this, 128, null, 0);
  final ModuleMethod lambda$Fn179 = new ModuleMethod(this, 129, null, 8194);
  
  Object askAnodeSize()
  {
    return objects.ask$V(this.staticLink.anode, graph$Mneditor.Lit143, new Object[0]);
  }
  
  Object scan(Object width, Object height)
  {
    graph$Mneditor$frame17$1graph$Mneditor$frame25$1graph$Mneditor$frame26$1graph$Mneditor$frame27 colFrame = new graph$Mneditor$frame17$1graph$Mneditor$frame25$1graph$Mneditor$frame26$1graph$Mneditor$frame27();
    colFrame.staticLink = this;
    colFrame.x$1 = width;colFrame.x = height;
    // j counts up by one from Lit114. The loop ends only when j equals n, returning Values.empty,
    // so each index in between is visited once.
    IntNum j = graph$Mneditor.Lit114;
    for (;;)
    {
      // Each index gets its own cell frame holding j and bnode, which its procedures and the
      // innermost frame read through staticLink.
      graph$Mneditor$frame17$1graph$Mneditor$frame25$1graph$Mneditor$frame26$1graph$Mneditor$frame28 cellFrame = new graph$Mneditor$frame17$1graph$Mneditor$frame25$1graph$Mneditor$frame26$1graph$Mneditor$frame28();
      cellFrame.staticLink = colFrame;
      cellFrame.j = j;
      if (IntNum.compare(cellFrame.j, this.staticLink.n) == 0) {
        return Values.empty;
      }
      // The placed node's own index id is skipped. An index with no table entry gets Boolean.FALSE
      // from the lookup default and is skipped too. The result of callWithValues is dropped.
      if (Scheme.numEqu.apply2(cellFrame.j, this.staticLink.id) == Boolean.FALSE)
      {
        cellFrame.bnode = myhashtable.hashTableGet$V(this.staticLink.staticLink.nodes, cellFrame.j, new Object[] { Boolean.FALSE });
        if (cellFrame.bnode != Boolean.FALSE) {
          call_with_values.callWithValues(cellFrame.lambda$Fn180, cellFrame.lambda$Fn181);
        }
      }
      j = IntNum.add(cellFrame.j, 1);
    }
  }
  
  public int match0(ModuleMethod proc, CallContext context)
  {
    if (proc.selector == 128)
    {
      context.proc = proc;context.pc = 0;return 0;
    }
    return super.match0(proc, context);
  }
  
  public int match2(ModuleMethod proc, Object value1, Object value2, CallContext context)
  {
    if (proc.selector == 129)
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
    if (method.selector == 128) {
      return askAnodeSize();
    }
    return super.apply0(method);
  }
  
  public Object apply2(ModuleMethod method, Object value1, Object value2)
  {
    if (method.selector == 129) {
      return scan(value1, value2);
    }
    return super.apply2(method, value1, value2);
  }
}
