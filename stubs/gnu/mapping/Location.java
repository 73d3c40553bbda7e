// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package gnu.mapping;

/** A place that holds a value, such as a top-level variable. */
public abstract class Location {
  /** The value, or UnboundLocationException when there is none. */
  public abstract Object get();

  public abstract void set(Object value);
}
