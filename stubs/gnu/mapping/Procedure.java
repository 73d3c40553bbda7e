// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package gnu.mapping;

/**
 * A Scheme procedure. The fixed-arity entry points hand on to applyN by default; a subclass
 * overrides the ones it serves. No entry point throws a checked exception.
 */
public abstract class Procedure extends PropertySet {
  public Object apply0() {
    return applyN(new Object[0]);
  }

  public Object apply1(Object a) {
    return applyN(new Object[] {a});
  }

  public Object apply2(Object a, Object b) {
    return applyN(new Object[] {a, b});
  }

  public Object apply3(Object a, Object b, Object c) {
    return applyN(new Object[] {a, b, c});
  }

  public Object apply4(Object a, Object b, Object c, Object d) {
    return applyN(new Object[] {a, b, c, d});
  }

  public abstract Object applyN(Object[] args);

  /** Calls the procedure with args, whatever their number. */
  public static Object apply(Procedure proc, Object[] args) {
    switch (args.length) {
      case 0: return proc.apply0();
      case 1: return proc.apply1(args[0]);
      case 2: return proc.apply2(args[0], args[1]);
      case 3: return proc.apply3(args[0], args[1], args[2]);
      case 4: return proc.apply4(args[0], args[1], args[2], args[3]);
      default: return proc.applyN(args);
    }
  }

  public String toString() {
    Object name = getName();
    return name == null ? "#<procedure>" : "#<procedure " + name + ">";
  }
}
