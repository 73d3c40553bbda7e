// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package gnu.kawa.functions;

import gnu.kawa.lispexpr.LangObjType;
import gnu.mapping.Procedure;
import gnu.math.DFloNum;
import gnu.math.IntNum;
import gnu.math.RealNum;

/**
 * The arithmetic and bitwise procedures, folded left over their arguments. Exact with exact gives
 * an exact IntNum (a quotient only when it divides evenly); any inexact argument gives a DFloNum.
 * Ops: + - * / (also div), m (modulo), and & | ^ < (ashift) on exact integers.
 */
class Arith extends Procedure {
  private final char op;

  Arith(String name, char op) {
    this.op = op;
    setName(name);
  }

  public Object applyN(Object[] args) {
    int n = args.length;
    if ("+-*/&|^".indexOf(op) < 0 ? n != 2 : n == 0 && "+*&|^".indexOf(op) < 0)
      throw new IllegalArgumentException("wrong number of arguments (" + n + ") to '" + getName() + "'");
    // With one argument, (- x) is 0-x and (/ x) is 1/x; with none, the op's unit.
    Object result = n > 1 ? args[0] : IntNum.make(op == '*' || op == '/' ? 1 : op == '&' ? -1 : 0);
    for (int i = n > 1 ? 1 : 0; i < n; i++) result = op(op, result, args[i]);
    return result;
  }

  static RealNum op(char op, Object a, Object b) {
    if ("&|^<".indexOf(op) >= 0) {
      long x = LangObjType.coerceIntNum(a).value, y = LangObjType.coerceIntNum(b).value;
      return IntNum.make(op == '&' ? x & y : op == '|' ? x | y : op == '^' ? x ^ y : y >= 0 ? x << y : x >> -y);
    }
    RealNum x = LangObjType.coerceRealNum(a), y = LangObjType.coerceRealNum(b);
    if (x instanceof IntNum && y instanceof IntNum) {
      long i = ((IntNum) x).value, j = ((IntNum) y).value;
      switch (op) {
        case '+': return IntNum.make(i + j);
        case '-': return IntNum.make(i - j);
        case '*': return IntNum.make(i * j);
        case 'm': return IntNum.make(Math.floorMod(i, j));
        default:
          if (j == 0) throw new ArithmeticException("divide by zero");
          if (i % j == 0) return IntNum.make(i / j);
      }
    }
    double d = x.doubleValue(), e = y.doubleValue();
    switch (op) {
      case '+': return DFloNum.make(d + e);
      case '-': return DFloNum.make(d - e);
      case '*': return DFloNum.make(d * e);
      case 'm': return DFloNum.make(d - e * Math.floor(d / e));
      default: return DFloNum.make(d / e);
    }
  }
}
