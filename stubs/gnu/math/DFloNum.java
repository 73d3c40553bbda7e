// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package gnu.math;

/** An inexact real, held as a double. */
public class DFloNum extends RealNum {
  public final double value;

  public DFloNum(double value) {
    this.value = value;
  }

  public static DFloNum make(double value) {
    return new DFloNum(value);
  }

  public long longValue() {
    return (long) value;
  }

  public double doubleValue() {
    return value;
  }

  public boolean equals(Object other) {
    return other instanceof DFloNum && Double.compare(((DFloNum) other).value, value) == 0;
  }

  public int hashCode() {
    return Double.hashCode(value);
  }

  /** Scheme's form: an integral value keeps its ".0". */
  public String toString() {
    return Double.toString(value);
  }
}
