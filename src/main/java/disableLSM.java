import java.util.Vector;

import javax.swing.DefaultListSelectionModel;

/**
 * Selection model with an enabled flag per item; a disabled item cannot be selected. The flags
 * move only through addElement, insertElementAt, removeElementAt and clear, which the list box
 * calls beside its own model changes; the index shifts that JList makes on a model change move
 * the selection alone, so the flags are not shifted twice.
 */
public class disableLSM extends DefaultListSelectionModel {
  Vector flags = new Vector();

  public void addElement(boolean enabled) {
    flags.add(enabled);
  }

  public void insertElementAt(boolean enabled, int index) {
    flags.add(index, enabled);
  }

  public void removeElementAt(int index) {
    flags.removeElementAt(index);
  }

  public void clear() {
    flags.clear();
  }

  public boolean getElementEnabled(int index) {
    return index < 0 || index >= flags.size() || (Boolean) flags.get(index);
  }

  public void setElementEnabled(int index, boolean enabled) {
    flags.set(index, enabled);
  }

  /** A range whose lead item is disabled is refused; disabled items inside it are left out. */
  public void setSelectionInterval(int index0, int index1) {
    if (!getElementEnabled(index1)) return;
    super.setSelectionInterval(index0, index1);
    dropDisabled(index0, index1);
  }

  public void addSelectionInterval(int index0, int index1) {
    if (!getElementEnabled(index1)) return;
    super.addSelectionInterval(index0, index1);
    dropDisabled(index0, index1);
  }

  void dropDisabled(int index0, int index1) {
    for (int i = Math.min(index0, index1); i <= Math.max(index0, index1); i++)
      if (!getElementEnabled(i)) super.removeSelectionInterval(i, i);
  }
}
