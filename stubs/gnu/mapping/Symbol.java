// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package gnu.mapping;

/** A Scheme symbol; symbols of one name are one object once interned. */
public class Symbol {
  protected final String name;

  public Symbol(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public static Symbol valueOf(String name) {
    return (Symbol) new SimpleSymbol(name).readResolve();
  }

  public String toString() {
    return name;
  }
}
