// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package gnu.kawa.functions;

import gnu.mapping.Procedure;

/** + (any number of arguments) and - (one argument negates, more subtract from the first). */
public class AddOp {
  public static final Procedure $Pl = new Arith("+", '+'), $Mn = new Arith("-", '-');
}
