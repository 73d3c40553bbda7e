// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package gnu.text;

import java.io.File;

/** A file-system path; toString gives the path as written. */
public abstract class Path {
  public abstract File toFile();

  /** A Path, File or string as a path; anything else throws ClassCastException. */
  public static Path valueOf(Object arg) {
    return arg instanceof Path ? (Path) arg : FilePath.makeFilePath(arg);
  }
}
