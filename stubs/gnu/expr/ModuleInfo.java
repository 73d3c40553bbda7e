// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package gnu.expr;

import java.util.concurrent.ConcurrentHashMap;

/** The registry of module instances, by class name. */
public class ModuleInfo {
  private static final ConcurrentHashMap<String, Object> instances = new ConcurrentHashMap<>();

  public static void register(Object instance) {
    instances.putIfAbsent(instance.getClass().getName(), instance);
  }

}
