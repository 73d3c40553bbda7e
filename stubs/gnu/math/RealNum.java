// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package gnu.math;

/** A real number: an exact integer (IntNum) or a double (DFloNum). */
public abstract class RealNum extends Number {
  public int intValue() {
    return (int) longValue();
  }

  public float floatValue() {
    return (float) doubleValue();
  }
}
