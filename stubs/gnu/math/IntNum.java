// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package gnu.math;

/** An exact integer. */
public class IntNum extends RealNum {
  public final long value;

  public IntNum(long value) {
    this.value = value;
  }

  public static IntNum make(long value) {
    return new IntNum(value);
  }

  public static IntNum add(IntNum x, int y) {
    return new IntNum(x.value + y);
  }

  public static IntNum add(IntNum x, IntNum y) {
    return new IntNum(x.value + y.value);
  }

  /** -1, 0 or 1 as x is less than, equal to or greater than y. */
  public static int compare(IntNum x, long y) {
    return Long.compare(x.value, y);
  }

  public static int compare(IntNum x, IntNum y) {
    return Long.compare(x.value, y.value);
  }

  public long longValue() {
    return value;
  }

  public double doubleValue() {
    return value;
  }

  public boolean equals(Object other) {
    return other instanceof IntNum && ((IntNum) other).value == value;
  }

  public int hashCode() {
    return Long.hashCode(value);
  }

  public String toString() {
    return Long.toString(value);
  }
}
