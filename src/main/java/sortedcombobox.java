/*
 * Keeps combo box entries in case-insensitive alphabetical order by inserting each new item before
 * the first existing item that sorts at or after it.
 */
import gnu.math.IntNum;

import javax.swing.JComboBox;

import kawa.standard.Scheme;

public class sortedcombobox extends JComboBox
{

    /**
     * Linear scan over the model. For example, adding "banana" to ["apple", "Cherry"] moves past
     * "apple" and stops at "Cherry", giving index 1. An equal item goes before its existing twin.
     */
    public void addItem(Object txt)
    {
	int size = getModel().getSize();
	IntNum index = combobox.Lit0;
	while (true)
	{
	    // Once the index reaches the model size, no item sorts after the new one, so it is
	    // appended at the end.
	    if (Scheme.numGEq.apply2(index, size) != Boolean.FALSE)
	    {
		super.addItem(txt);
		break;
	    }
	    if (txt.toString().compareToIgnoreCase(getItemAt(index.intValue()).toString()) <= 0)
	    {
		insertItemAt(txt, index.intValue());
		break;
	    }
	    index = IntNum.add(index, 1);
	}
    }
}
