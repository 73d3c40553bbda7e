// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package gnu.mapping;

/** A variable read before it was given a value. */
public class UnboundLocationException extends RuntimeException {
  private final Object name;
  private String where = "";

  public UnboundLocationException(Object name) {
    this.name = name;
  }

  /** Records the source position of the failed read, for the message. */
  public void setLine(String file, int line, int column) {
    where = file + ":" + line + ":" + column + ": ";
  }

  public String getMessage() {
    return where + "unbound location " + name;
  }
}
