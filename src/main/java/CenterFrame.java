/*
 * Centers one window over another in two chained steps. positionFn receives the parent's width and
 * height, which parentSizeFn produces through call-with-values. It hands them to a
 * CenterFrameInner, which fetches the frame's own size the same way and places the frame. inFrame
 * and inParent must be set before either function runs, because both steps read them. Selectors 3
 * and 4 route through match0/match2 and apply0/apply2 to the two private methods.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;

import java.awt.Window;

import kawa.standard.call_with_values;

public class CenterFrame extends ModuleBody
{
  Window inFrame;
  Window inParent;
  final ModuleMethod parentSizeFn;
  final ModuleMethod positionFn;

  Object parentSize()
  {
    return (component.getComponentSize(this.inParent));
  }

  // Receives the parent's width and height, then places the frame using its own size.
  Object centerWithParent(Object parentWidth, Object parentHeight)
  {
    CenterFrameInner inner = new CenterFrameInner();
    // The inner object reads inFrame and inParent back through outer, so this link must be set
    // before callWithValues runs.
    inner.outer = this;
    inner.parentWidth = parentWidth;
    inner.parentHeight = parentHeight;
    return call_with_values.callWithValues(inner.frameSizeFn, inner.placeFn);
  }

  public CenterFrame()
  {
    final CenterFrame $this = this;
    // Selector numbers must match the cases in match0/apply0 and match2/apply2; a selector with no
    // case falls through to ModuleBody.
    parentSizeFn = new ModuleMethod($this, 3, null, 0);
    positionFn = new ModuleMethod($this, 4, null, 8194);
  }

  public int match0(ModuleMethod  moduleMethod, CallContext callcontext)
  {
    switch (moduleMethod.selector)
    {
    case 3:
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
    case 4:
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
    if (moduleMethod.selector == 3)
    {
      return parentSize();
    }
    return super.apply0(moduleMethod);
  }

  public Object apply2(ModuleMethod moduleMethod, Object arg1, Object arg2)
  {
    if (moduleMethod.selector == 4)
    {
      return centerWithParent(arg1, arg2);
    }
    return super.apply2(moduleMethod, arg1, arg2);
  }
}
