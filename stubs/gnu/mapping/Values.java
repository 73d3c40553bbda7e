// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package gnu.mapping;

/** Several values returned at once; Values.empty is no value at all. */
public class Values {
  public static final Values empty = new Values(new Object[0]);

  private final Object[] values;

  public Values(Object[] values) {
    this.values = values;
  }

  /** One value is itself, none is empty, more are a Values. */
  public static Object make(Object[] values) {
    if (values.length == 1) return values[0];
    if (values.length == 0) return empty;
    return new Values(values.clone());
  }

  /** The values of v as an array: a Values gives its own, anything else is one value. */
  public static Object[] asArray(Object v) {
    return v instanceof Values ? ((Values) v).values : new Object[] {v};
  }

  public String toString() {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < values.length; i++) b.append(i == 0 ? "" : " ").append(values[i]);
    return b.toString();
  }
}
