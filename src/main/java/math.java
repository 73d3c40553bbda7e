import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.RunnableModule;
import gnu.mapping.CallContext;
import gnu.mapping.Promise;
import gnu.math.DFloNum;

import kawa.standard.Scheme;

/**
 * pi and the direction of a line, in degrees.
 */
public class math extends ModuleBody implements Runnable, RunnableModule {
  static {
    Scheme.registerEnvironment();
  }

  public static math $instance = new math();
  public static final DFloNum pi = DFloNum.make(Math.PI);

  public math() {
    ModuleInfo.register(this);
  }

  /**
   * Angle of the line from (sx, sy) to (tx, ty) against the x axis, in degrees, in screen
   * coordinates (y grows downwards): a line going right is 0, going down 90, going up -90, going
   * left 180. Cosine and Sine of it give the unit step along the line, so a point set back from
   * the end by (L cos, L sin) lies on the line.
   */
  public static Object angleFromXAxis(Object sx, Object sy, Object tx, Object ty) {
    double dx = ((Number) Promise.force(tx)).doubleValue() - ((Number) Promise.force(sx)).doubleValue();
    double dy = ((Number) Promise.force(ty)).doubleValue() - ((Number) Promise.force(sy)).doubleValue();
    return DFloNum.make(Math.toDegrees(Math.atan2(dy, dx)));
  }

  public void run(CallContext $ctx) {
  }
}
