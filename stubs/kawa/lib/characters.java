// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package kawa.lib;

import gnu.text.Char;

/** Scheme characters. */
public class characters {
  public static int char$To$Integer(Char c) {
    return c.intValue();
  }
}
