// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package gnu.lists;

/** A Scheme vector. */
public class FVector {
  private final Object[] data;

  private FVector(Object[] data) {
    this.data = data;
  }

  public static FVector make(Object[] values) {
    return new FVector(values.clone());
  }

  public int size() {
    return data.length;
  }

  public Object get(int i) {
    return data[i];
  }

  public String toString() {
    return kawa.lib.ports.writeToString(this, false);
  }
}
