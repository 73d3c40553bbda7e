// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package gnu.mapping;

import java.io.PrintWriter;
import java.io.Writer;

/** An output port: a writer that the printer writes Scheme data to. */
public class OutPort extends PrintWriter {
  public OutPort(Writer out) {
    super(out);
  }
}
