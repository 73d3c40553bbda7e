// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package kawa.lib;

import gnu.mapping.Environment;
import gnu.mapping.Procedure;
import gnu.mapping.Values;

/** values, procedure? and null-environment. */
public class misc {
  public static Object values(Object[] args) {
    return Values.make(args);
  }

  public static boolean isProcedure(Object x) {
    return x instanceof Procedure;
  }

  /** A fresh environment holding no definitions: the syntactic keywords are the evaluator's own. */
  public static Environment nullEnvironment(Object version) {
    return new Environment();
  }
}
