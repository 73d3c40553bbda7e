// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package kawa.lib;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.Promise;
import gnu.mapping.Values;
import gnu.mapping.WrongType;
import gnu.text.FilePath;
import gnu.text.Path;

/** Files: a path may be given as a Path, a java.io.File or a string. */
public class files extends ModuleBody {
  public static final files $instance = new files();
  public static final ModuleMethod file$Mnexists$Qu = new ModuleMethod($instance, 1, "file-exists?", 4097);
  public static final ModuleMethod file$Mndirectory$Qu = new ModuleMethod($instance, 2, "file-directory?", 4097);
  public static final ModuleMethod delete$Mnfile = new ModuleMethod($instance, 3, "delete-file", 4097);
  public static final ModuleMethod path$Mnfile = new ModuleMethod($instance, 4, "path-file", 4097);

  public static boolean isFileExists(Path path) {
    return path.toFile().exists();
  }

  public static boolean isFileDirectory(Path path) {
    return path.toFile().isDirectory();
  }

  public static void deleteFile(FilePath path) {
    if (!path.toFile().delete()) throw new RuntimeException("cannot delete " + path);
  }

  /** The last name of the path, as in "c.txt" for "/a/b/c.txt". */
  public static String pathLast(Path path) {
    return path.toFile().getName();
  }

  public Object apply1(ModuleMethod proc, Object arg) {
    Object x = Promise.force(arg);
    String name = (String) proc.getName();
    Path path;
    try {
      path = proc.selector == 3 ? FilePath.makeFilePath(x) : Path.valueOf(x);
    } catch (ClassCastException e) {
      throw new WrongType(e, name, 1, x);
    }
    switch (proc.selector) {
      case 1: return isFileExists(path);
      case 2: return isFileDirectory(path);
      case 3: deleteFile((FilePath) path); return Values.empty;
      case 4: return path.toFile().getPath();
    }
    return super.apply1(proc, arg);
  }
}
