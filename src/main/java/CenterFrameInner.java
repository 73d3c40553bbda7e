import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.expr.SourceName;
import gnu.kawa.functions.AddOp;
import gnu.kawa.functions.DivideOp;
import gnu.mapping.CallContext;
import gnu.mapping.Values;

import java.awt.Point;

/**
 * Carries the parent's width and height into the step that needs the frame's size as well.
 */
public class CenterFrameInner extends ModuleBody
{
  Object parentHeight;
  @SourceName(name="x")
  Object parentWidth;
  CenterFrame outer;
  final ModuleMethod frameSizeFn;
  final ModuleMethod placeFn;

  /**
   * Like parentSize, this must yield exactly two values for placeFn.
   */
  Object frameSize()
  {
    return (component.getComponentSize(this.outer.inFrame));
  }

  // Offsets the parent's location by half the difference between the parent and frame sizes.
  void placeFrame(Object frameWidth, Object frameHeight)
  {
    // The frame is placed relative to the parent's own location, not the screen.
    Point loc = frame.getFrameLocation(this.outer.inParent);
    int parentX = geometry.getPointX(loc);
    int parentY = geometry.getPointY(loc);
    // x = parentX + parentWidth/2 - frameWidth/2. A parent at 100,50 sized 800x600 with a 300x200 frame
    // gives 350,250. A frame wider than its parent gets a negative offset from parentX. Generic Kawa
    // arithmetic can give an exact ratio such as 301/2, which setFrameLocation converts through
    // intValue.
    frame.setFrameLocation(this.outer.inFrame, AddOp.$Pl.apply2(AddOp.$Pl.apply2(parentX, DivideOp.$Sl.apply2(this.parentWidth, frame.Lit0)), AddOp.$Mn.apply1(DivideOp.$Sl.apply2(frameWidth, frame.Lit0))), AddOp.$Pl.apply2(AddOp.$Pl.apply2(parentY, DivideOp.$Sl.apply2(this.parentHeight, frame.Lit0)), AddOp.$Mn.apply1(DivideOp.$Sl.apply2(frameHeight, frame.Lit0))));
  }

  public CenterFrameInner()
  {
    final CenterFrameInner $this = this;
    // Arity 0 and 8194 must match the match0 and match2 cases for selectors 1 and 2.
    frameSizeFn = new ModuleMethod($this, 1, null, 0);
    placeFn = new ModuleMethod($this, 2, null, 8194);
  }

  public int match0(ModuleMethod  moduleMethod, CallContext callcontext)
  {
    switch (moduleMethod.selector)
    {
    case 1:
    	callcontext.pc = 0;
    	callcontext.proc = moduleMethod;
    	return 0;
    }
    return super.match0(moduleMethod, callcontext);
  }

  public int match2(ModuleMethod  moduleMethod, Object arg1, Object arg2, CallContext callcontext)
  {
    switch (moduleMethod.selector)
    {
    case 2:
    	callcontext.value1=arg1;
    	callcontext.value2=arg2;
    	callcontext.pc=2;
    	callcontext.proc=moduleMethod;
    	return 0;
    }
    return super.match2(moduleMethod, arg1, arg2, callcontext);
  }

  public void apply(CallContext callcontext)
  {
    ModuleMethod.applyError();
  }

  public Object apply0(ModuleMethod moduleMethod)
  {
    if (moduleMethod.selector == 1)
    {
      return frameSize();
    }
    return super.apply0(moduleMethod);
  }

  public Object apply2(ModuleMethod moduleMethod, Object arg1, Object arg2)
  {
    if (moduleMethod.selector == 2)
    {
      placeFrame(arg1, arg2);
      return Values.empty;
    }
    return super.apply2(moduleMethod, arg1, arg2);
  }
}
