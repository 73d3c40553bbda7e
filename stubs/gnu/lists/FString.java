// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package gnu.lists;

/** A Scheme string object; two FStrings are equal when they hold the same characters. */
public class FString implements CharSequence {
  private final StringBuilder chars;

  public FString(CharSequence s) {
    chars = new StringBuilder(s);
  }

  public int length() {
    return chars.length();
  }

  public char charAt(int i) {
    return chars.charAt(i);
  }

  public CharSequence subSequence(int start, int end) {
    return new FString(chars.subSequence(start, end));
  }

  public boolean equals(Object other) {
    return other instanceof FString && ((FString) other).toString().equals(toString());
  }

  public int hashCode() {
    return toString().hashCode();
  }

  public String toString() {
    return chars.toString();
  }
}
