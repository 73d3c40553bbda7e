// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package gnu.mapping;

import java.io.StringReader;

/** An input port reading the characters of a string. */
public class CharArrayInPort extends InPort {
  public CharArrayInPort(CharSequence text) {
    super(new StringReader(text.toString()));
  }
}
