// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package gnu.mapping;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;

/** A character source for the Scheme reader, with one character of look-ahead and a line count. */
public class InPort {
  private final Reader in;
  private int peeked = -2;
  public int line = 1;

  public InPort(Reader in) {
    this.in = in;
  }

  /** The next character without taking it, or -1 at the end. */
  public int peek() {
    if (peeked == -2) {
      try {
        peeked = in.read();
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }
    return peeked;
  }

  public int read() {
    int c = peek();
    if (c >= 0) peeked = -2;
    if (c == '\n') line++;
    return c;
  }

  public void close() {
    try {
      in.close();
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
