// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package kawa.standard;

import gnu.mapping.Procedure;
import gnu.mapping.Values;

/** call-with-values: the producer's values become the consumer's arguments. */
public class call_with_values {
  public static Object callWithValues(Procedure producer, Procedure consumer) {
    return Procedure.apply(consumer, Values.asArray(producer.apply0()));
  }
}
