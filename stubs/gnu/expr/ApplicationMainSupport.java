// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package gnu.expr;

/** Keeps the command-line arguments of a module run as a program. */
public class ApplicationMainSupport {
  public static String[] commandLineArgArray = new String[0];

  public static void processArgs(String[] args) {
    commandLineArgArray = args;
  }
}
