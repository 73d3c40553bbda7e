/*
 * Sorts items case-insensitively as they are added, storing each item's data alongside it through
 * the comboboxwithdata add and insert calls.
 */
import gnu.math.IntNum;

import kawa.standard.Scheme;

public class sortedcomboboxwithdata extends comboboxwithdata
{

    /**
     * Finds the first item whose text compares at or after txt ignoring case, and inserts the pair
     * there. For example, "b" added to ["a", "c"] lands at index 1. If no item qualifies, the pair
     * is appended.
     */
    public void addItem(Object txt, Object data)
    {
	int size = getModel().getSize();
	IntNum index = combobox.Lit0;
	while (true)
	{
	    if (Scheme.numGEq.apply2(index, size) != Boolean.FALSE)
	    {
		super.addItem(txt, data);
		break;
	    }
	    if (txt.toString().compareToIgnoreCase(getItemAt(index.intValue())
		    .toString()) <= 0)
	    {
		insertItemAt(txt, data, index.intValue());
		break;
	    }
	    index = IntNum.add(index, 1);
	}
    }
}
