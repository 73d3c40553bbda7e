// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package gnu.expr;

import gnu.mapping.CallContext;

/** A module with a body to run once, when it is first required. */
public interface RunnableModule {
  void run(CallContext ctx);
}
