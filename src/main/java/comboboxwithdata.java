/*
 * A combo box that keeps one user data value per item in a parallel Vector, so index i of the
 * items and of the vector refer to the same entry as long as items are added, inserted and cleared
 * through these methods.
 */
import gnu.kawa.functions.IsEqual;
import gnu.lists.LList;
import gnu.mapping.Values;

import java.util.Vector;

import javax.swing.JComboBox;

public class comboboxwithdata extends JComboBox
{
  public Vector user$Mndata$Mnlist;

  public void addItem(Object item, Object data)
  {
    addItem(item);
    this.user$Mndata$Mnlist.add(data);
  }

  public Object insertItemAt(Object item, Object data, int inIndex)
  {
    insertItemAt(item, inIndex);
    this.user$Mndata$Mnlist.insertElementAt(data, inIndex);

    return Values.empty;
  }

  public Object getDataAt(int inIndex)
  {
    // Indexes outside the vector, such as -1 when nothing is selected, return the empty list.
    return inIndex >= 0 && inIndex < this.user$Mndata$Mnlist.size() ? this.user$Mndata$Mnlist.elementAt(inIndex) : LList.Empty;
  }

  public Object getSelectedData()
  {
    return getDataAt(getSelectedIndex());
  }

  /**
   * Scans items from index combobox.Lit0 upward, comparing with IsEqual, and selects the first
   * match; with no match the selection is unchanged and combobox.Lit1 is returned.
   */
  public Object setSelectedData(Object inData)
  {
    int endIndex = getModel().getSize();

    int i = combobox.Lit0.intValue();

    while (i < endIndex)
    {
      if (IsEqual.apply(inData, getDataAt(i))) {
        setSelectedIndex(i);

        return Values.empty;
      }

      i++;
    }

    return combobox.Lit1;
  }

  public Object clear()
  {
    removeAllItems();
    this.user$Mndata$Mnlist.clear();

    return Values.empty;
  }

  public comboboxwithdata()
  {
    this.user$Mndata$Mnlist = new Vector();
  }
}
