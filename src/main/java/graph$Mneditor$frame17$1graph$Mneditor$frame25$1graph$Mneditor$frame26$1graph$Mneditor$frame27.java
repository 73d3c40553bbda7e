import gnu.expr.ModuleBody;
import gnu.expr.SourceName;

/**
 * Column frame of the overlap scan: the first box's width in x$1 and height in x (the values of
 * its get-size), read by frame29 through frame28's staticLink.
 */
public class graph$Mneditor$frame17$1graph$Mneditor$frame25$1graph$Mneditor$frame26$1graph$Mneditor$frame27 extends ModuleBody
{
  Object x;
  @SourceName(name="x")
  Object x$1;
  graph$Mneditor$frame17$1graph$Mneditor$frame25$1graph$Mneditor$frame26 staticLink;
}
