// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package kawa.lib;

import gnu.lists.FVector;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.CharArrayInPort;
import gnu.mapping.InPort;
import gnu.mapping.OutPort;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.math.DFloNum;
import gnu.math.IntNum;
import gnu.text.Char;
import gnu.text.Path;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;

/** Scheme ports: the printer behind display and write, and the reader behind read. */
public class ports {
  private static final Object EOF = new Object() {
    public String toString() {
      return "#!eof";
    }
  };
  private static final Object CLOSE = new Object(), DOT = new Object();
  private static final String[] CHAR_NAMES = {"space", " ", "newline", "\n", "tab", "\t", "nul", "\0",
      "return", "\r", "delete", "\177", "escape", "\033", "backspace", "\b", "alarm", "\007"};

  public static void display(Object value) {
    // Prints to System.out, unlike Kawa, whose display writes to the current output port, so text
    // from here is not caught by a redirected output port.
    System.out.print(writeToString(value, false));
  }

  public static void write(Object value, OutPort port) {
    port.print(writeToString(value, true));
  }

  public static void newline() {
    // Like display, this writes to System.out rather than to Kawa's current output port.
    System.out.println();
  }

  public static CharArrayInPort openInputString(CharSequence text) {
    return new CharArrayInPort(text);
  }

  public static InPort openInputFile(Path path) {
    try {
      return new InPort(new FileReader(path.toFile()));
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public static OutPort openOutputFile(Path path) {
    try {
      return new OutPort(new FileWriter(path.toFile()));
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public static void closeInputPort(InPort port) {
    port.close();
  }

  public static void closeOutputPort(OutPort port) {
    port.close();
  }

  public static boolean isEofObject(Object value) {
    return value == EOF;
  }

  /** The printed form of value: as write gives it when readable, else as display does. */
  public static String writeToString(Object value, boolean readable) {
    StringBuilder b = new StringBuilder();
    print(value, readable, b);
    return b.toString();
  }

  private static void print(Object v, boolean readable, StringBuilder b) {
    if (v instanceof Boolean) b.append((Boolean) v ? "#t" : "#f");
    else if (v instanceof DFloNum || v instanceof Double || v instanceof Float) {
      double d = ((Number) v).doubleValue();
      b.append(Double.isNaN(d) ? "+nan.0" : Double.isInfinite(d) ? (d > 0 ? "+inf.0" : "-inf.0") : Double.toString(d));
    } else if (v instanceof CharSequence && readable) {
      b.append('"');
      for (char c : v.toString().toCharArray())
        b.append(c == '"' ? "\\\"" : c == '\\' ? "\\\\" : c == '\n' ? "\\n" : c == '\t' ? "\\t" : c == '\r' ? "\\r" : String.valueOf(c));
      b.append('"');
    } else if ((v instanceof Char || v instanceof Character) && readable) {
      String s = String.valueOf(v instanceof Char ? ((Char) v).charValue() : (Character) v);
      for (int i = 0; i < CHAR_NAMES.length; i += 2) if (CHAR_NAMES[i + 1].equals(s)) s = CHAR_NAMES[i];
      b.append("#\\").append(s);
    } else if (v instanceof Char) b.append(((Char) v).charValue());
    else if (v instanceof Pair) {
      b.append('(');
      Object l = v;
      for (; l instanceof Pair; l = ((Pair) l).cdr) {
        if (l != v) b.append(' ');
        print(((Pair) l).car, readable, b);
      }
      if (l != LList.Empty) print(l, readable, b.append(" . "));
      b.append(')');
    } else if (v == LList.Empty) b.append("()");
    else if (v instanceof FVector) {
      FVector vec = (FVector) v;
      b.append("#(");
      for (int i = 0; i < vec.size(); i++) print(vec.get(i), readable, i == 0 ? b : b.append(' '));
      b.append(')');
    } else if (v == Values.empty) b.append("#!void");
    else if (v == null) b.append("#!null");
    else b.append(v);
  }

  /** The next datum of the port, or the eof object at its end; malformed text throws. */
  public static Object read(InPort port) {
    Object x = readItem(port);
    if (x == CLOSE) throw error(port, "unexpected ')'");
    if (x == DOT) throw error(port, "unexpected '.'");
    return x;
  }

  private static RuntimeException error(InPort port, String message) {
    // Reader errors come out as a plain RuntimeException that carries the line, where Kawa's
    // reader raises its own syntax-error type.
    return new RuntimeException("read error at line " + port.line + ": " + message);
  }

  private static boolean delimiter(int c) {
    return c < 0 || Character.isWhitespace(c) || "()[]\";'`,".indexOf(c) >= 0;
  }

  /** A datum, or CLOSE / DOT for a list's closing bracket or dot, or EOF. */
  private static Object readItem(InPort port) {
    for (;;) {
      int c = port.read();
      if (c < 0) return EOF;
      if (Character.isWhitespace(c)) continue;
      switch (c) {
        case ';':
          while ((c = port.read()) >= 0 && c != '\n') ;
          continue;
        case '(': case '[':
          return readList(port, new ArrayList<>());
        case ')': case ']':
          return CLOSE;
        case '\'':
          return abbreviation("quote", port);
        case '`':
          return abbreviation("quasiquote", port);
        case ',':
          if (port.peek() != '@') return abbreviation("unquote", port);
          port.read();
          return abbreviation("unquote-splicing", port);
        case '"':
          return readString(port);
        case '#':
          c = port.peek();
          if (c == '|') {
            port.read();
            for (int depth = 1, prev = 0; depth > 0; prev = c) {
              if ((c = port.read()) < 0) throw error(port, "unexpected end of input in #| comment");
              if (prev == '|' && c == '#') { depth--; c = 0; } else if (prev == '#' && c == '|') { depth++; c = 0; }
            }
            continue;
          }
          if (c == ';') {
            port.read();
            read(port);
            continue;
          }
          if (c == '(') {
            port.read();
            ArrayList<Object> items = new ArrayList<>();
            readList(port, items);
            return FVector.make(items.toArray());
          }
          if (c == '\\') {
            port.read();
            StringBuilder s = new StringBuilder().append((char) port.read());
            while (!delimiter(port.peek())) s.append((char) port.read());
            String name = s.toString();
            if (name.length() == 1) return Char.make(name.charAt(0));
            for (int i = 0; i < CHAR_NAMES.length; i += 2)
              if (CHAR_NAMES[i].equals(name)) return Char.make(CHAR_NAMES[i + 1].charAt(0));
            throw error(port, "unknown character name #\\" + name);
          }
          String t = token(port, "#");
          if (t.equals("#t") || t.equals("#true")) return Boolean.TRUE;
          if (t.equals("#f") || t.equals("#false")) return Boolean.FALSE;
          // Number prefixes such as #x or #e end here as unknown syntax, though Kawa reads them as
          // numbers.
          throw error(port, "unknown syntax " + t);
        default:
          String tok = token(port, String.valueOf((char) c));
          if (tok.equals(".")) return DOT;
          try {
            // Only integers that fit a long are read as exact. A longer run of digits, such as
            // twenty nines, fails here, matches the float pattern below and comes back inexact,
            // unlike Kawa, which reads exact integers of any size.
            return IntNum.make(Long.parseLong(tok));
          } catch (NumberFormatException e) {
          }
          if (tok.matches("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?")) return DFloNum.make(Double.parseDouble(tok));
          // Text such as 1/2 matches neither number rule and becomes a symbol here, where Kawa
          // reads an exact rational.
          return new SimpleSymbol(tok).readResolve();
      }
    }
  }

  private static String token(InPort port, String start) {
    StringBuilder s = new StringBuilder(start);
    while (!delimiter(port.peek())) s.append((char) port.read());
    return s.toString();
  }

  private static Object abbreviation(String name, InPort port) {
    Object x = read(port);
    if (x == EOF) throw error(port, "unexpected end of input after " + name);
    return LList.list2(new SimpleSymbol(name).readResolve(), x);
  }

  /** The list up to the closing bracket; items gets its elements. */
  private static Object readList(InPort port, ArrayList<Object> items) {
    Object tail = LList.Empty;
    for (;;) {
      Object x = readItem(port);
      if (x == EOF) throw error(port, "unexpected end of input in list: missing ')'");
      if (x == CLOSE) break;
      if (x == DOT) {
        tail = readItem(port);
        if (items.isEmpty() || tail == EOF || tail == CLOSE || tail == DOT || readItem(port) != CLOSE)
          throw error(port, "bad dotted list");
        break;
      }
      items.add(x);
    }
    for (int i = items.size(); --i >= 0; ) tail = new Pair(items.get(i), tail);
    return tail;
  }

  private static String readString(InPort port) {
    StringBuilder s = new StringBuilder();
    for (int c; (c = port.read()) != '"'; ) {
      if (c < 0) throw error(port, "unexpected end of input in string");
      if (c == '\\') {
        c = port.read();
        c = c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c;
        if (c < 0) throw error(port, "unexpected end of input in string");
      }
      s.append((char) c);
    }
    return s.toString();
  }
}
