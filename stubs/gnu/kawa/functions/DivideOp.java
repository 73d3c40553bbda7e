// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package gnu.kawa.functions;

import gnu.mapping.Procedure;

/**
 * / and div give the quotient: exact when exact integers divide evenly, else a DFloNum (the grid
 * snapping in the graph editor rounds the quotient of div, e.g. 2.6 to 3). modulo takes the
 * divisor's sign.
 */
public class DivideOp {
  public static final Procedure $Sl = new Arith("/", '/'), div = new Arith("div", 'd'),
      modulo = new Arith("modulo", 'm');
}
