// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package kawa.standard;

/** Finds a module by its Scheme name: the instance of the class of its mangled name. */
public class require {
  private static final String CHARS = "-!?><*+/";
  private static final String[] CODES = {"$Mn", "$Ex", "$Qu", "$Gr", "$Ls", "$St", "$Pl", "$Sl"};

  /** Loads (and so initialises) the module class and gives its $instance; "a-b" is class a$Mnb. */
  public static Object find(String moduleName) {
    StringBuilder b = new StringBuilder();
    for (char c : moduleName.toCharArray()) {
      int i = CHARS.indexOf(c);
      if (i < 0) b.append(c); else b.append(CODES[i]);
    }
    try {
      Class<?> c = Class.forName(b.toString(), true, require.class.getClassLoader());
      return c.getField("$instance").get(null);
    } catch (ReflectiveOperationException e) {
      throw new RuntimeException("no module named " + moduleName, e);
    }
  }
}
