// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package gnu.kawa.functions;

import gnu.mapping.Procedure;

/** Bitwise and, ior, xor over exact integers, and ashift (left for a positive count, else right). */
public class BitwiseOp {
  public static final Procedure and = new Arith("logand", '&'), ior = new Arith("logior", '|'),
      xor = new Arith("logxor", '^'), ashift = new Arith("ashift", '<');
}
