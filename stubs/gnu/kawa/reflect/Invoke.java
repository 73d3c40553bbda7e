// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package gnu.kawa.reflect;

import gnu.kawa.lispexpr.LangObjType;
import gnu.mapping.Procedure;
import gnu.mapping.Values;
import gnu.math.DFloNum;
import gnu.text.Char;
import java.lang.invoke.MethodType;
import java.lang.reflect.Executable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

/**
 * (invoke obj 'method-name arg ...) calls a public method by its Scheme name (derive-font is
 * deriveFont) or as written; (make class arg ...) calls a public constructor. Of the overloads
 * that take the arguments, the closest wins: an exact integer prefers int, then long, float,
 * double; an inexact one double, then float; a Scheme string passes as a String.
 */
public class Invoke extends Procedure {
  public static final Invoke invoke = new Invoke("invoke"), make = new Invoke("make");
  private static final List<Class<?>> EXACT = List.of(int.class, long.class, float.class, double.class, short.class, byte.class),
      INEXACT = List.of(double.class, float.class);

  private Invoke(String name) {
    setName(name);
  }

  public Object applyN(Object[] args) {
    boolean isMake = this == make;
    Object target = isMake ? null : args[0];
    Object[] rest = Arrays.copyOfRange(args, isMake ? 1 : 2, args.length);
    Class<?> c = isMake ? LangObjType.coerceToClass(args[0]) : target.getClass();
    String name = isMake ? "<init>" : args[1].toString(), camel = camel(name);
    Executable best = null;
    int bestRank = Integer.MAX_VALUE;
    for (Executable m : isMake ? c.getConstructors() : c.getMethods()) {
      if (!isMake && !m.getName().equals(camel) && !m.getName().equals(name) || m.getParameterCount() != rest.length) continue;
      int rank = 0;
      for (int i = 0; i < rest.length && rank >= 0; i++) {
        int r = rank(m.getParameterTypes()[i], rest[i]);
        rank = r < 0 ? -1 : rank + r;
      }
      if (rank >= 0 && rank < bestRank) {
        best = m;
        bestRank = rank;
      }
    }
    if (best == null) throw new RuntimeException("no public " + c.getName() + "." + name + " takes " + Arrays.toString(rest));
    Object[] conv = new Object[rest.length];
    for (int i = 0; i < rest.length; i++) conv[i] = convert(best.getParameterTypes()[i], rest[i]);
    if (!Modifier.isPublic(best.getDeclaringClass().getModifiers())) best.trySetAccessible();
    Object result;
    try {
      result = isMake ? ((java.lang.reflect.Constructor<?>) best).newInstance(conv) : ((Method) best).invoke(target, conv);
    } catch (InvocationTargetException e) {
      Throwable t = e.getCause();
      if (t instanceof RuntimeException) throw (RuntimeException) t;
      if (t instanceof Error) throw (Error) t;
      throw new RuntimeException(t);
    } catch (ReflectiveOperationException e) {
      throw new RuntimeException(e);
    }
    // A primitive result becomes a Scheme value: numbers IntNum or DFloNum, char a Char.
    Class<?> rt = isMake ? Object.class : ((Method) best).getReturnType();
    if (rt == void.class) return Values.empty;
    if (rt == char.class) return Char.make((Character) result);
    return rt.isPrimitive() && rt != boolean.class ? LangObjType.coerceRealNum(result) : result;
  }

  private static String camel(String name) {
    StringBuilder b = new StringBuilder();
    boolean up = false;
    for (char ch : name.toCharArray()) {
      if (ch != '-') b.append(up ? Character.toUpperCase(ch) : ch);
      up = ch == '-';
    }
    return b.toString();
  }

  /** How far arg is from the parameter type p: 0 its own class, higher is further, -1 not taken. */
  private static int rank(Class<?> p, Object arg) {
    if (arg == null) return p.isPrimitive() ? -1 : 1;
    if (p.isInstance(arg)) return p == arg.getClass() ? 0 : p == Object.class ? 3 : 2;
    Class<?> q = MethodType.methodType(p).unwrap().returnType();
    if (q == boolean.class) return arg instanceof Boolean ? 1 : -1;
    if (q == char.class) return arg instanceof Char ? 1 : -1;
    if (q.isPrimitive() && arg instanceof Number) {
      boolean inexact = arg instanceof DFloNum || arg instanceof Double || arg instanceof Float;
      int i = (inexact ? INEXACT : EXACT).indexOf(q);
      return i < 0 ? -1 : i + 1;
    }
    return arg instanceof CharSequence && p.isAssignableFrom(String.class) ? 2 : -1;
  }

  private static Object convert(Class<?> p, Object arg) {
    if (arg == null || p.isInstance(arg) || arg instanceof Boolean) return arg;
    if (arg instanceof Char) return ((Char) arg).charValue();
    if (arg instanceof CharSequence) return arg.toString();
    Number n = (Number) arg;
    Class<?> q = MethodType.methodType(p).unwrap().returnType();
    return q == int.class ? (Object) n.intValue() : q == long.class ? (Object) n.longValue()
        : q == float.class ? (Object) n.floatValue() : q == double.class ? (Object) n.doubleValue()
        : q == short.class ? (Object) n.shortValue() : (Object) n.byteValue();
  }
}
