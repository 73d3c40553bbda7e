// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package gnu.kawa.functions;

import gnu.mapping.Procedure;

/** * over any number of arguments. */
public class MultiplyOp {
  public static final Procedure $St = new Arith("*", '*');
}
