import gnu.expr.ModuleBody;

/** Closure of make-listselectionlistener: the callback its listener calls. */
public class listbox$frame extends ModuleBody {
  Object in$Mncallback;
}
