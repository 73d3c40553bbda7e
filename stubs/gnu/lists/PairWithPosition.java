// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package gnu.lists;

/** A pair that remembers where in the source it was read. */
public class PairWithPosition extends Pair {
  public final String fileName;
  public final long position;

  public PairWithPosition(Object car, Object cdr, String fileName, long position) {
    super(car, cdr);
    this.fileName = fileName;
    this.position = position;
  }

  public static PairWithPosition make(Object car, Object cdr, String fileName, long position) {
    return new PairWithPosition(car, cdr, fileName, position);
  }
}
