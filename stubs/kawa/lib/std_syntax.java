// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package kawa.lib;

import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.CallContext;
import gnu.mapping.Environment;
import gnu.mapping.Procedure;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Symbol;
import gnu.mapping.UnboundLocationException;
import gnu.mapping.Values;
import java.util.ArrayList;
import java.util.HashMap;
import kawa.standard.Scheme;
import kawa.standard.append;

/**
 * eval: an interpreter of s-expressions over the syntactic forms of the null environment. Names
 * bound by let/lambda live in frames; the outermost frame stands for the environment's own
 * definitions. Calls in tail position of interpreted procedures do not grow the Java stack.
 */
public class std_syntax {
  private static final Object UNBOUND = new Object();
  private static final Object QUASIQUOTE = new SimpleSymbol("quasiquote").readResolve(),
      UNQUOTE = new SimpleSymbol("unquote").readResolve(),
      UNQUOTE_SPLICING = new SimpleSymbol("unquote-splicing").readResolve();

  /** Evaluates exp in env and leaves its values in ctx. */
  public static void eval$X(Object exp, Environment env, CallContext ctx) {
    ctx.writeValue(eval(exp, new Frame(null, env)));
  }

  private static final class Frame {
    final Frame parent;
    final Environment env;
    final HashMap<Object, Object> vars;

    /** The outermost frame (parent null) is env itself. */
    Frame(Frame parent, Environment env) {
      this.parent = parent;
      this.env = env;
      vars = parent == null ? null : new HashMap<>();
    }

    Frame(Frame parent) {
      this(parent, parent.env);
    }

    Object lookup(Object sym) {
      for (Frame f = this; f != null; f = f.parent) {
        if (f.vars == null) return env.get(sym, UNBOUND);
        if (f.vars.containsKey(sym)) return f.vars.get(sym);
      }
      return UNBOUND;
    }

    void define(Object sym, Object value) {
      if (vars == null) env.put(sym, value);
      else vars.put(sym, value);
    }

    void set(Object sym, Object value) {
      for (Frame f = this; f != null; f = f.parent) {
        if (f.vars == null ? env.isBound(sym) : f.vars.containsKey(sym)) {
          f.define(sym, value);
          return;
        }
      }
      throw new UnboundLocationException(sym);
    }
  }

  /** A procedure made by lambda: its parameters are bound in a new frame under the one it was made in. */
  private static final class Lambda extends Procedure {
    final Object params, body;
    final Frame frame;

    Lambda(Object params, Object body, Frame frame, Object name) {
      this.params = params;
      this.body = body;
      this.frame = frame;
      if (name != null) setName(name);
    }

    Frame bind(Object[] args) {
      Frame f = new Frame(frame);
      Object p = params;
      int i = 0;
      // Parameter lists may only be proper or dotted. Kawa's #!optional, #!rest and #!key markers
      // are not understood here.
      for (; p instanceof Pair && i < args.length; p = ((Pair) p).cdr) f.vars.put(((Pair) p).car, args[i++]);
      if (p instanceof Symbol) f.vars.put(p, LList.makeList(args, i));
      else if (p != LList.Empty || i < args.length)
        throw new IllegalArgumentException("call to '" + (getName() == null ? "lambda" : getName()) + "' with "
            + args.length + " argument(s): wrong number of arguments");
      return f;
    }

    public Object applyN(Object[] args) {
      Frame f = bind(args);
      return eval(body(body, f), f);
    }
  }

  private static Object car(Object x) {
    if (x instanceof Pair) return ((Pair) x).car;
    throw new RuntimeException("bad syntax: missing part of a form");
  }

  private static Object cdr(Object x) {
    if (x instanceof Pair) return ((Pair) x).cdr;
    throw new RuntimeException("bad syntax: missing part of a form");
  }

  private static boolean is(Object x, String name) {
    return x instanceof Symbol && ((Symbol) x).getName().equals(name);
  }

  /** Evaluates all but the last expression of body and gives the last, to be evaluated in tail position. */
  private static Object body(Object body, Frame f) {
    if (body == LList.Empty) return Values.empty;
    for (; cdr(body) != LList.Empty; body = cdr(body)) eval(car(body), f);
    return car(body);
  }

  private static Object eval(Object x, Frame f) {
    for (;;) {
      if (x instanceof Symbol) {
        Object v = f.lookup(x);
        if (v == UNBOUND) throw new UnboundLocationException(x);
        return v;
      }
      if (!(x instanceof Pair)) return x;
      Object head = ((Pair) x).car, args = ((Pair) x).cdr;
      if (head instanceof Symbol && f.lookup(head) == UNBOUND) {
        // Only the forms below are known. Any other keyword, such as define-syntax, when or delay,
        // is evaluated as a call and fails as unbound, unlike Kawa's eval, which accepts its full
        // syntax.
        switch (((Symbol) head).getName()) {
          case "quote":
            return car(args);
          case "quasiquote":
            return quasi(car(args), 1, f);
          case "lambda":
            return new Lambda(car(args), cdr(args), f, null);
          case "define": {
            Object target = car(args);
            if (target instanceof Pair)
              f.define(car(target), new Lambda(cdr(target), cdr(args), f, car(target)));
            else f.define(target, cdr(args) == LList.Empty ? Values.empty : eval(car(cdr(args)), f));
            return Values.empty;
          }
          case "set!":
            f.set(car(args), eval(car(cdr(args)), f));
            return Values.empty;
          case "if":
            if (eval(car(args), f) != Boolean.FALSE) x = car(cdr(args));
            else if (cdr(cdr(args)) == LList.Empty) return Values.empty;
            else x = car(cdr(cdr(args)));
            continue;
          case "begin":
            x = body(args, f);
            continue;
          case "let": {
            Frame n = new Frame(f);
            Object bindings = car(args), name = null;
            if (bindings instanceof Symbol) {
              name = bindings;
              args = cdr(args);
              bindings = car(args);
            }
            ArrayList<Object> vars = new ArrayList<>(), vals = new ArrayList<>();
            for (; bindings != LList.Empty; bindings = cdr(bindings)) {
              vars.add(car(car(bindings)));
              vals.add(eval(car(cdr(car(bindings))), f));
            }
            if (name != null) {
              Lambda loop = new Lambda(LList.makeList(vars.toArray(), 0), cdr(args), n, name);
              n.vars.put(name, loop);
              f = loop.bind(vals.toArray());
            } else {
              for (int i = 0; i < vars.size(); i++) n.vars.put(vars.get(i), vals.get(i));
              f = n;
            }
            x = body(cdr(args), f);
            continue;
          }
          case "let*":
          case "letrec":
          case "letrec*": {
            Frame n = new Frame(f);
            boolean star = is(head, "let*");
            for (Object b = car(args); b != LList.Empty; b = cdr(b)) {
              Object v = eval(car(cdr(car(b))), n);
              if (star) n = new Frame(n);
              n.vars.put(car(car(b)), v);
            }
            f = n;
            x = body(cdr(args), f);
            continue;
          }
          case "cond":
            for (; ; args = cdr(args)) {
              if (args == LList.Empty) return Values.empty;
              Object clause = car(args), test = car(clause);
              Object v = is(test, "else") ? Boolean.TRUE : eval(test, f);
              if (v == Boolean.FALSE) continue;
              if (cdr(clause) == LList.Empty) return v;
              if (is(car(cdr(clause)), "=>")) return apply(eval(car(cdr(cdr(clause))), f), new Object[] {v});
              x = body(cdr(clause), f);
              break;
            }
            continue;
          case "case": {
            Object key = eval(car(args), f);
            for (args = cdr(args); ; args = cdr(args)) {
              if (args == LList.Empty) return Values.empty;
              Object data = car(car(args));
              boolean hit = is(data, "else");
              for (; !hit && data instanceof Pair; data = ((Pair) data).cdr)
                hit = ((Procedure) Scheme.isEqv).apply2(key, ((Pair) data).car) != Boolean.FALSE;
              if (hit) break;
            }
            x = body(cdr(car(args)), f);
            continue;
          }
          case "and":
          case "or": {
            boolean and = is(head, "and");
            if (args == LList.Empty) return and;
            for (; cdr(args) != LList.Empty; args = cdr(args)) {
              Object v = eval(car(args), f);
              if ((v == Boolean.FALSE) == and) return v;
            }
            x = car(args);
            continue;
          }
          case "do": {
            Object specs = car(args), end = car(cdr(args)), loopBody = cdr(cdr(args));
            Frame n = new Frame(f);
            for (Object s = specs; s != LList.Empty; s = cdr(s)) n.vars.put(car(car(s)), eval(car(cdr(car(s))), f));
            while (eval(car(end), n) == Boolean.FALSE) {
              for (Object b = loopBody; b != LList.Empty; b = cdr(b)) eval(car(b), n);
              Frame next = new Frame(f);
              for (Object s = specs; s != LList.Empty; s = cdr(s)) {
                Object var = car(car(s)), step = cdr(cdr(car(s)));
                next.vars.put(var, step == LList.Empty ? n.vars.get(var) : eval(car(step), n));
              }
              n = next;
            }
            f = n;
            x = body(cdr(end), f);
            continue;
          }
        }
      }
      Object proc = eval(head, f);
      ArrayList<Object> argv = new ArrayList<>();
      for (; args != LList.Empty; args = cdr(args)) argv.add(eval(car(args), f));
      if (!(proc instanceof Lambda)) return apply(proc, argv.toArray());
      f = ((Lambda) proc).bind(argv.toArray());
      x = body(((Lambda) proc).body, f);
    }
  }

  private static Object apply(Object proc, Object[] args) {
    if (!(proc instanceof Procedure)) throw new RuntimeException("not a procedure: " + ports.writeToString(proc, true));
    return Procedure.apply((Procedure) proc, args);
  }

  /** The quasiquoted template x at nesting depth, with its unquoted parts evaluated. */
  private static Object quasi(Object x, int depth, Frame f) {
    if (!(x instanceof Pair)) return x;
    Object head = ((Pair) x).car;
    if (head == UNQUOTE && depth == 1) return eval(car(((Pair) x).cdr), f);
    if (head == UNQUOTE || head == UNQUOTE_SPLICING || head == QUASIQUOTE)
      return LList.list2(head, quasi(car(((Pair) x).cdr), head == QUASIQUOTE ? depth + 1 : depth - 1, f));
    Object rest = quasi(((Pair) x).cdr, depth, f);
    if (depth == 1 && head instanceof Pair && ((Pair) head).car == UNQUOTE_SPLICING)
      return append.append$V(new Object[] {eval(car(((Pair) head).cdr), f), rest});
    return new Pair(quasi(head, depth, f), rest);
  }
}
