import gnu.expr.ModuleBody;
import gnu.kawa.functions.AddOp;
import gnu.kawa.functions.MultiplyOp;
import gnu.mapping.Promise;
import gnu.mapping.Values;

import java.awt.Graphics;

/**
 * Holds the story graph's node-text draw (module selector 27), which the graph editor calls in
 * place of its own with the node's centre, the four values of the text's extent, the text and
 * background colours, the text and the text height.
 */
public class node$Mngraphview$frame$1node$Mngraphview$frame0 extends ModuleBody {
  /** The text centred on the node, in the text colour. */
  static Object lambda27(Object dc, Object x, Object y, Object width, Object height, Object descent, Object leading,
      Object textColor, Object bgColor, Object text, Object textHeight) {
    int textX = ((Number) Promise.force(AddOp.$Mn.apply2(x, MultiplyOp.$St.apply2(width, node$Mngraphview.DBL_HALF_A)))).intValue();
    int textY = ((Number) Promise.force(AddOp.$Pl.apply2(y, MultiplyOp.$St.apply2(height, node$Mngraphview.DBL_HALF_B)))).intValue();
    graphics$Mnkawa.drawtext((Graphics) Promise.force(dc), textX, textY, textColor, bgColor, (CharSequence) Promise.force(text));
    return Values.empty;
  }
}
