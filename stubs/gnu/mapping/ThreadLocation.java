// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package gnu.mapping;

import java.util.concurrent.ConcurrentHashMap;

/** The global variable of a name: one location per name, unbound until it is first set. */
public class ThreadLocation extends Location {
  private static final ConcurrentHashMap<String, ThreadLocation> globals = new ConcurrentHashMap<>();
  private static final Object UNBOUND = new Object();

  private final Symbol name;
  private volatile Object value = UNBOUND;

  private ThreadLocation(Symbol name) {
    this.name = name;
  }

  public static ThreadLocation getInstance(Symbol name, Object property) {
    return globals.computeIfAbsent(name.getName(), n -> new ThreadLocation(name));
  }

  public Object get() {
    Object v = value;
    if (v == UNBOUND) throw new UnboundLocationException(name);
    return v;
  }

  public void set(Object value) {
    this.value = value;
  }
}
