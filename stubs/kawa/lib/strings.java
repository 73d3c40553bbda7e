// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package kawa.lib;

import gnu.lists.FString;
import gnu.lists.LList;
import gnu.mapping.WrongType;
import gnu.text.Char;

/** Scheme strings: a java String or an FString, both CharSequences. */
public class strings {
  public static boolean isString(Object x) {
    return x instanceof CharSequence;
  }

  public static int stringLength(CharSequence s) {
    return s.length();
  }

  public static FString substring(CharSequence s, int start, int end) {
    return new FString(s.subSequence(start, end));
  }

  /** A new string of all the args, each of which must be a string. */
  public static FString stringAppend(Object[] args) {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < args.length; i++) {
      try {
        b.append((CharSequence) args[i]);
      } catch (ClassCastException e) {
        throw new WrongType(e, "string-append", i + 1, args[i]);
      }
    }
    return new FString(b);
  }

  /** The list of the string's characters. */
  public static LList string$To$List(CharSequence s) {
    LList result = LList.Empty;
    for (int i = s.length(); --i >= 0; ) result = new gnu.lists.Pair(Char.make(s.charAt(i)), result);
    return result;
  }
}
