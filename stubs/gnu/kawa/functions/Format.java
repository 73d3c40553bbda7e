// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package gnu.kawa.functions;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import kawa.lib.ports;

/** format's directives: ~a (display), ~s (write), ~% (newline), ~! (flush) and ~~. */
public class Format {
  /** Writes to out, or to the standard output when out is null. */
  public static void formatToWriter(Writer out, String fmt, Object[] args) {
    StringBuilder b = new StringBuilder();
    boolean flush = false;
    int arg = 0;
    for (int i = 0; i < fmt.length(); i++) {
      char c = fmt.charAt(i);
      if (c != '~' || ++i == fmt.length()) {
        b.append(c);
        continue;
      }
      switch (Character.toLowerCase(fmt.charAt(i))) {
        case 'a': b.append(ports.writeToString(args[arg++], false)); break;
        case 's': b.append(ports.writeToString(args[arg++], true)); break;
        case '%': b.append('\n'); break;
        case '~': b.append('~'); break;
        case '!': flush = true; break;
        default: throw new IllegalArgumentException("unknown format directive ~" + fmt.charAt(i));
      }
    }
    if (out == null) {
      System.out.print(b);
      if (flush) System.out.flush();
      return;
    }
    try {
      out.write(b.toString());
      if (flush) out.flush();
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
