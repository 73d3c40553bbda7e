// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package gnu.kawa.lispexpr;

import gnu.mapping.Symbol;
import gnu.math.DFloNum;
import gnu.math.IntNum;
import gnu.math.RealNum;

/** Coercions of Scheme values to the types the compiled code declares; a misfit throws ClassCastException. */
public class LangObjType {
  public static IntNum coerceIntNum(Object obj) {
    if (obj instanceof Integer || obj instanceof Long || obj instanceof Short || obj instanceof Byte)
      return IntNum.make(((Number) obj).longValue());
    return (IntNum) obj;
  }

  /** An exact integer stays exact (IntNum), any other real becomes a DFloNum. */
  public static RealNum coerceRealNum(Object obj) {
    if (obj instanceof Double || obj instanceof Float) return DFloNum.make(((Number) obj).doubleValue());
    return obj instanceof RealNum ? (RealNum) obj : coerceIntNum(obj);
  }

  /** A Class, or the name of one as a string or symbol (with or without the <...> brackets). */
  public static Class coerceToClass(Object obj) {
    if (obj instanceof Class) return (Class) obj;
    String name = obj instanceof Symbol ? ((Symbol) obj).getName() : ((CharSequence) obj).toString();
    if (name.startsWith("<") && name.endsWith(">")) name = name.substring(1, name.length() - 1);
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw (ClassCastException) new ClassCastException("no class named " + name).initCause(e);
    }
  }
}
