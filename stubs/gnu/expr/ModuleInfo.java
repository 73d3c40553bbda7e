// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package gnu.expr;

/** The registry of module instances; nothing here looks a module up in it. */
public class ModuleInfo {
  public static void register(Object instance) {
  }
}
