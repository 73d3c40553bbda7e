// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package gnu.text;

import java.io.File;

/** A path in the local file system. */
public class FilePath extends Path {
  private final File file;

  private FilePath(File file) {
    this.file = file;
  }

  /** A FilePath, File or string as a FilePath; anything else throws ClassCastException. */
  public static FilePath makeFilePath(Object arg) {
    if (arg instanceof FilePath) return (FilePath) arg;
    return new FilePath(arg instanceof File ? (File) arg : new File(((CharSequence) arg).toString()));
  }

  public File toFile() {
    return file;
  }

  public String toString() {
    return file.toString();
  }
}
