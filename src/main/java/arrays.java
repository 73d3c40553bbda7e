/*
 * Turns Java arrays into Scheme lists for Scheme callers: arrayToList takes the first len elements
 * and arrayToList2 a whole string array. The module instance registers itself when the class
 * loads.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.RunnableModule;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.CallContext;

import kawa.standard.Scheme;

/**
 * Java arrays as Scheme lists.
 */
public class arrays extends ModuleBody implements Runnable, RunnableModule {
  static {
    Scheme.registerEnvironment();
  }

  public static arrays $instance = new arrays();

  public arrays() {
    ModuleInfo.register(this);
  }

  /**
   * The first len elements of arr, in order.
   */
  public static LList arrayToList(Object[] arr, int len) {
    LList result = LList.Empty;
    // Consing from the last index down to 0 keeps array order without a reverse pass; a len of 0
    // or less gives the empty list, and a len past arr.length throws an index exception.
    for (int i = len - 1; i >= 0; i--) result = Pair.make(arr[i], result);
    return result;
  }

  public static LList arrayToList2(String[] arr) {
    return arrayToList(arr, arr.length);
  }

  public void run(CallContext $ctx) {
  }
}
