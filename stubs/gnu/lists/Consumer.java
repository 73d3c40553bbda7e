// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package gnu.lists;

/** Where a module body's output goes; the modules here only take it from their CallContext. */
public interface Consumer {
}
