// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package gnu.expr;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The Scheme name of a Java member. */
@Retention(RetentionPolicy.RUNTIME)
public @interface SourceName {
  String name();
}
