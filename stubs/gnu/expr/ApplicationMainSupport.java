// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package gnu.expr;

/** Takes the command-line arguments of a module run as a program; no module reads them. */
public class ApplicationMainSupport {
  public static void processArgs(String[] args) {
  }
}
