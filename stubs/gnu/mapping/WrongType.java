// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package gnu.mapping;

/** An argument of the wrong type given to a named procedure. */
public class WrongType extends RuntimeException {
  public final Object argValue;

  public WrongType(ClassCastException cause, String procName, int argNo, Object argValue) {
    super("Argument #" + argNo + " (" + argValue + ") to '" + procName + "' has wrong type", cause);
    this.argValue = argValue;
  }

  public WrongType(String procName, int argNo, Object argValue, String expected) {
    super("Argument #" + argNo + " (" + argValue + ") to '" + procName + "' has wrong type (expected " + expected + ")");
    this.argValue = argValue;
  }
}
