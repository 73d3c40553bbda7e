import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.RunnableModule;
import gnu.mapping.CallContext;

import java.awt.Color;

import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import kawa.standard.Scheme;

/**
 * Text styles of the hypertext pane: link text is blue and underlined, a followed link purple and
 * underlined, and other text plain black, so setting style-nolink clears a link's styling.
 */
public class links extends ModuleBody implements Runnable, RunnableModule {
  public static links $instance;
  public static final SimpleAttributeSet style$Mnlink = style(Color.blue, true);
  public static final SimpleAttributeSet style$Mnnolink = style(Color.black, false);
  public static final SimpleAttributeSet style$Mnfollowed$Mnlink = style(new Color(128, 0, 128), true);

  static {
    Scheme.registerEnvironment();
    $instance = new links();
  }

  public links() {
    ModuleInfo.register(this);
  }

  public final void run(CallContext $ctx) {
  }

  static SimpleAttributeSet style(Color c, boolean underline) {
    SimpleAttributeSet set = new SimpleAttributeSet();
    StyleConstants.setForeground(set, c);
    StyleConstants.setUnderline(set, underline);
    return set;
  }
}
