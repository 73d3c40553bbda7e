import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import kawa.standard.Scheme;

/** The listener of make-listselectionlistener: hands each selection event to the callback. */
public class listbox$0 implements ListSelectionListener {
  listbox$frame this$0;

  public listbox$0(listbox$frame frame) {
    this.this$0 = frame;
  }

  public void valueChanged(ListSelectionEvent e) {
    Scheme.applyToArgs.apply2(this$0.in$Mncallback, e);
  }
}
