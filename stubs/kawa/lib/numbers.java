// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package kawa.lib;

import gnu.kawa.lispexpr.LangObjType;
import gnu.mapping.Procedure;
import gnu.math.DFloNum;
import gnu.math.IntNum;
import gnu.math.RealNum;
import kawa.standard.Scheme;

/** Scheme's number procedures; exact integers stay exact where Scheme keeps them so. */
public class numbers {
  public static boolean isNumber(Object x) {
    return x instanceof Number;
  }

  public static Number abs(Number x) {
    RealNum r = LangObjType.coerceRealNum(x);
    if (r instanceof IntNum) return ((IntNum) r).value < 0 ? IntNum.make(-((IntNum) r).value) : r;
    return DFloNum.make(Math.abs(r.doubleValue()));
  }

  public static Object max(Object[] args) {
    return extreme(args, Scheme.numGrt);
  }

  public static Object min(Object[] args) {
    return extreme(args, Scheme.numLss);
  }

  /** The argument that beats the others by better; inexact if any argument is. */
  private static Object extreme(Object[] args, Procedure better) {
    RealNum result = LangObjType.coerceRealNum(args[0]);
    boolean inexact = false;
    for (Object arg : args) {
      RealNum r = LangObjType.coerceRealNum(arg);
      inexact |= r instanceof DFloNum;
      if (better.apply2(r, result) != Boolean.FALSE) result = r;
    }
    return inexact ? DFloNum.make(result.doubleValue()) : result;
  }

  public static RealNum floor(RealNum x) {
    return x instanceof IntNum ? x : DFloNum.make(Math.floor(x.doubleValue()));
  }

  /** Halves go to the even neighbour: 2.5 gives 2.0. */
  public static RealNum round(RealNum x) {
    return x instanceof IntNum ? x : DFloNum.make(Math.rint(x.doubleValue()));
  }

  public static double sin(double x) {
    return Math.sin(x);
  }

  public static double cos(double x) {
    return Math.cos(x);
  }

  public static String number$To$String(Number x) {
    return LangObjType.coerceRealNum(x).toString();
  }
}
