// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package gnu.mapping;

/** A variable read before it was given a value. */
public class UnboundLocationException extends RuntimeException {
  private final Object name;

  public UnboundLocationException(Object name) {
    this.name = name;
  }

  public String getMessage() {
    return "unbound location " + name;
  }
}
