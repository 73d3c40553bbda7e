// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package gnu.mapping;

import java.util.concurrent.ConcurrentHashMap;

/** An interned symbol: readResolve gives the one symbol of its name, so symbols compare with ==. */
public class SimpleSymbol extends Symbol {
  private static final ConcurrentHashMap<String, SimpleSymbol> table = new ConcurrentHashMap<>();

  public SimpleSymbol(String name) {
    super(name.intern());
  }

  public Object readResolve() {
    SimpleSymbol old = table.putIfAbsent(name, this);
    return old == null ? this : old;
  }
}
