// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package gnu.mapping;

import gnu.lists.Consumer;

/** The per-thread state of a call: the matched procedure, its arguments and the result sink. */
public class CallContext {
  private static final ThreadLocal<CallContext> current = ThreadLocal.withInitial(CallContext::new);

  public int pc;
  public Procedure proc;
  public Object value1, value2, value3, value4;
  public Object[] values;
  public Consumer consumer;

  public static CallContext getInstance() {
    return current.get();
  }

  private final java.util.ArrayList<Object> output = new java.util.ArrayList<>();

  /** Marks where the values of an evaluation about to start will go. */
  public int startFromContext() {
    return output.size();
  }

  /** Adds the values of v (none for Values.empty) to the output. */
  public void writeValue(Object v) {
    for (Object x : Values.asArray(v)) output.add(x);
  }

  /** The values written since start, as one result, taken out of the output. */
  public Object getFromContext(int start) {
    Object result = Values.make(output.subList(start, output.size()).toArray());
    cleanupFromContext(start);
    return result;
  }

  public void cleanupFromContext(int start) {
    output.subList(start, output.size()).clear();
  }
}
