/*
 * Innermost frame of the pairwise layout scan, holding the values reported for one other node,
 * bnode. askBnodeSize sends Lit143 to bnode. layoutCell takes width and height and builds two
 * boxes from values stored up the staticLink chain. If any corner of one box lies inside the
 * other, it sends bnode a new Lit57 value and passes bnode's index to lambda118layoutAux. The
 * chain runs through four enclosing frames up to a graph$Mneditor$frame17, and every link must be
 * set before layoutCell runs.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.expr.SourceName;
import gnu.kawa.functions.AddOp;
import gnu.kawa.functions.MultiplyOp;
import gnu.mapping.CallContext;
import gnu.mapping.Values;

public class graph$Mneditor$frame17$1graph$Mneditor$frame25$1graph$Mneditor$frame26$1graph$Mneditor$frame28$1graph$Mneditor$frame29
  extends ModuleBody
{
  Object x;
  @SourceName(name="x")
  Object x$1;
  graph$Mneditor$frame17$1graph$Mneditor$frame25$1graph$Mneditor$frame26$1graph$Mneditor$frame28 staticLink;
  final ModuleMethod lambda$Fn182 = new ModuleMethod(this, 124, null, 0);
  /**
   * Selector 125 has code 8194, so it takes exactly two arguments, and the producer must yield two
   * values for layoutCell to be matched.
   */
  final ModuleMethod lambda$Fn183 = new ModuleMethod(this, 125, null, 8194);
  
  Object askBnodeSize()
  {
    return objects.ask$V(this.staticLink.bnode, graph$Mneditor.Lit143, new Object[0]);
  }
  
  Object layoutCell(Object width, Object height)
  {
    // The first box's centre (x1, y1) is the pair of anode values kept in the row frame. Its width
    // w1 is the column frame's first value, and its height h1 is that frame's second value plus
    // Lit4 twice.
    Object x1 = this.staticLink.staticLink.staticLink.x$1;
    Object y1 = this.staticLink.staticLink.staticLink.x;
    Object w1 = this.staticLink.staticLink.x$1;
    Object h1 = AddOp.$Pl.apply2(AddOp.$Pl.apply2(this.staticLink.staticLink.x, graph$Mneditor.Lit4), graph$Mneditor.Lit4);
    
    // The second box belongs to bnode: its centre (sx, sy) comes from this frame and its size from
    // the parameters, with the same double Lit4 padding on the height.
    Object sx = this.x$1;
    Object sy = this.x;
    Object h2 = AddOp.$Pl.apply2(AddOp.$Pl.apply2(height, graph$Mneditor.Lit4), graph$Mneditor.Lit4);
    Object w2 = width;
    
    // Each half extent is a literal factor times the full extent. For example, if halfw2 came to 3
    // with sx at 10, the second box would span x from 7 to 13.
    Object halfw1 = MultiplyOp.$St.apply2(graph$Mneditor.Lit285, w1);
    Object halfh1 = MultiplyOp.$St.apply2(graph$Mneditor.Lit286, h1);
    Object halfw2 = MultiplyOp.$St.apply2(graph$Mneditor.Lit287, w2);
    Object halfh2 = MultiplyOp.$St.apply2(graph$Mneditor.Lit288, h2);
    // Go on only if a corner of either box lies inside the other box
    if (!(graph$Mneditor$frame17.lambda117isIsInside(AddOp.$Mn.apply2(sx, halfw2), AddOp.$Mn.apply2(sy, halfh2), AddOp.$Pl.apply2(sx, halfw2), AddOp.$Pl.apply2(sy, halfh2), AddOp.$Mn.apply2(x1, halfw1), AddOp.$Mn.apply2(y1, halfh1))
        || graph$Mneditor$frame17.lambda117isIsInside(AddOp.$Mn.apply2(sx, halfw2), AddOp.$Mn.apply2(sy, halfh2), AddOp.$Pl.apply2(sx, halfw2), AddOp.$Pl.apply2(sy, halfh2), AddOp.$Pl.apply2(x1, halfw1), AddOp.$Mn.apply2(y1, halfh1))
        || graph$Mneditor$frame17.lambda117isIsInside(AddOp.$Mn.apply2(sx, halfw2), AddOp.$Mn.apply2(sy, halfh2), AddOp.$Pl.apply2(sx, halfw2), AddOp.$Pl.apply2(sy, halfh2), AddOp.$Pl.apply2(x1, halfw1), AddOp.$Pl.apply2(y1, halfh1))
        || graph$Mneditor$frame17.lambda117isIsInside(AddOp.$Mn.apply2(sx, halfw2), AddOp.$Mn.apply2(sy, halfh2), AddOp.$Pl.apply2(sx, halfw2), AddOp.$Pl.apply2(sy, halfh2), AddOp.$Mn.apply2(x1, halfw1), AddOp.$Pl.apply2(y1, halfh1))
        || graph$Mneditor$frame17.lambda117isIsInside(AddOp.$Mn.apply2(x1, halfw1), AddOp.$Mn.apply2(y1, halfh1), AddOp.$Pl.apply2(x1, halfw1), AddOp.$Pl.apply2(y1, halfh1), AddOp.$Mn.apply2(sx, halfw2), AddOp.$Mn.apply2(sy, halfh2))
        || graph$Mneditor$frame17.lambda117isIsInside(AddOp.$Mn.apply2(x1, halfw1), AddOp.$Mn.apply2(y1, halfh1), AddOp.$Pl.apply2(x1, halfw1), AddOp.$Pl.apply2(y1, halfh1), AddOp.$Pl.apply2(sx, halfw2), AddOp.$Mn.apply2(sy, halfh2))
        || graph$Mneditor$frame17.lambda117isIsInside(AddOp.$Mn.apply2(x1, halfw1), AddOp.$Mn.apply2(y1, halfh1), AddOp.$Pl.apply2(x1, halfw1), AddOp.$Pl.apply2(y1, halfh1), AddOp.$Pl.apply2(sx, halfw2), AddOp.$Pl.apply2(sy, halfh2))
        || graph$Mneditor$frame17.lambda117isIsInside(AddOp.$Mn.apply2(x1, halfw1), AddOp.$Mn.apply2(y1, halfh1), AddOp.$Pl.apply2(x1, halfw1), AddOp.$Pl.apply2(y1, halfh1), AddOp.$Mn.apply2(sx, halfw2), AddOp.$Pl.apply2(sy, halfh2)))) {
      // When no corner is inside the other box, bnode is left unchanged and lambda118layoutAux is
      // not called.
      return Values.empty;
    }
    // The new x is read afresh from the outer frames and uses the parameter width as the second width.
    // It is sent with the Lit57 message, the same message placeNode uses for x.
    objects.ask$V(this.staticLink.bnode, graph$Mneditor.Lit57, new Object[] { AddOp.$Pl.apply2(AddOp.$Pl.apply2(this.staticLink.staticLink.staticLink.x$1, AddOp.$Pl.apply2(MultiplyOp.$St.apply2(this.staticLink.staticLink.x$1, graph$Mneditor.Lit289), MultiplyOp.$St.apply2(width, graph$Mneditor.Lit290))), graph$Mneditor.Lit7) });
    
    // Returns whatever lambda118layoutAux gives for bnode's index j, reached through five
    // staticLink steps to the outermost frame.
    return this.staticLink.staticLink.staticLink.staticLink.staticLink.lambda118layoutAux(this.staticLink.j);
  }
  
  public int match0(ModuleMethod proc, CallContext context)
  {
    if (proc.selector == 124)
    {
      context.proc = proc;context.pc = 0;return 0;
    }
    return super.match0(proc, context);
  }
  
  public int match2(ModuleMethod proc, Object value1, Object value2, CallContext context)
  {
    if (proc.selector == 125)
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
    if (method.selector == 124) {
      return askBnodeSize();
    }
    return super.apply0(method);
  }
  
  public Object apply2(ModuleMethod method, Object value1, Object value2)
  {
    if (method.selector == 125) {
      return layoutCell(value1, value2);
    }
    return super.apply2(method, value1, value2);
  }
}
