/*
 * Tests whether a value is the very object held in line: lambda$Fn36, built with selector 32 and
 * one argument, is routed by match1 and apply1 to matchLine, and apply1 turns the boolean into
 * Boolean.TRUE or Boolean.FALSE for the caller.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;

public class graph$Mneditor$frame7$1graph$Mneditor$frame8 extends ModuleBody
{
  Object line;
  graph$Mneditor$frame7 staticLink;
  final ModuleMethod lambda$Fn36;

  boolean matchLine (Object other)
  {
    // Reference comparison, so an equal but distinct object gives false.
    return line == other;
  }

  public int match1 (ModuleMethod proc, Object arg1, CallContext ctx)
  {
    if (proc.selector == 32)
      {
	ctx.value1 = arg1;
	ctx.proc = proc;
	ctx.pc = 1;
	return 0;
      }
    return super.match1(proc, arg1, ctx);
  }

  public void apply (CallContext $ctx)
  {
    ModuleMethod.applyError();
  }

  public Object apply1 (ModuleMethod proc, Object arg1)
  {
    if (proc.selector == 32)
      return matchLine(arg1) ? Boolean.TRUE : Boolean.FALSE;
    return super.apply1(proc, arg1);
  }

  public graph$Mneditor$frame7$1graph$Mneditor$frame8 ()
  {
    ModuleMethod moduleMethod = new ModuleMethod(this, 32, null, 4097);
    moduleMethod.setProperty("source-location", "/home/developer/Documents/Projects/hypedyn/src/common/graph-editor.scm:376");
    this.lambda$Fn36=moduleMethod;
  }
}
