// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package gnu.text;

/** A Scheme character; equal (and eqv) by its code. */
public class Char {
  private final int value;

  private Char(int value) {
    this.value = value;
  }

  public static Char make(int ch) {
    return new Char(ch);
  }

  public char charValue() {
    return (char) value;
  }

  public int intValue() {
    return value;
  }

  /** The character's written form, as in #\a or #\space. */
  public static String toScmReadableString(int ch) {
    return kawa.lib.ports.writeToString(make(ch), true);
  }

  public boolean equals(Object other) {
    return other instanceof Char && ((Char) other).value == value;
  }

  public int hashCode() {
    return value;
  }

  public String toString() {
    return new String(Character.toChars(value));
  }
}
