// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package gnu.mapping;

import java.util.HashMap;

/** The top-level definitions that evaluated code makes and reads. */
public class Environment {
  private final HashMap<Object, Object> table = new HashMap<>();

  /** The value defined for sym, or dflt if none is. */
  public Object get(Object sym, Object dflt) {
    return table.containsKey(sym) ? table.get(sym) : dflt;
  }

  public void put(Object sym, Object value) {
    table.put(sym, value);
  }

  public boolean isBound(Object sym) {
    return table.containsKey(sym);
  }
}
