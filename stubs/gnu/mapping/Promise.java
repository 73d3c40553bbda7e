// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package gnu.mapping;

/** A delayed value, computed by its thunk the first time it is forced. */
public class Promise {
  private Procedure thunk;
  private Object value;

  public Promise(Procedure thunk) {
    this.thunk = thunk;
  }

  public Object getValue() {
    if (thunk != null) {
      Object v = thunk.apply0();
      if (thunk != null) {
        value = v;
        thunk = null;
      }
    }
    return force(value);
  }

  /** A promise gives its value; anything else is its own value. */
  public static Object force(Object arg) {
    return arg instanceof Promise ? ((Promise) arg).getValue() : arg;
  }
}
