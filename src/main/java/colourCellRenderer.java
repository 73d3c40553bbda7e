/*
 * Renders each list cell as an opaque label showing value.toString(), with background and default
 * foreground taken from the list's selection or normal colours. The list must be a mylistbox,
 * which supplies a per-index colour, used as foreground unless it is Boolean.FALSE, and a
 * per-index enabled flag.
 */
import gnu.mapping.Promise;
import gnu.mapping.WrongType;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class colourCellRenderer extends JLabel
  implements ListCellRenderer
{
  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
  {
    // Any JList that is not a mylistbox makes this cast throw ClassCastException.
    Object cellColour = ((mylistbox)list).getListElementColour(index);

    setText(value.toString());

    if (isSelected) {
      setBackground(list.getSelectionBackground());

      // A colour other than Boolean.FALSE is forced and must be a Color, else WrongType is raised.
      if (cellColour != Boolean.FALSE) {
        Object forced = Promise.force(cellColour);
        Color colour;
        try {
          colour = (Color) forced;
        } catch (ClassCastException e) {
          throw new WrongType(e, "colourCellRenderer.setForeground(java.awt.Color)", 2, forced);
        }
        setForeground(colour);
      }
      else {
        setForeground(list.getSelectionForeground());
      }
    }
    else
    {
      setBackground(list.getBackground());

      if (cellColour != Boolean.FALSE) {
        Object forced = Promise.force(cellColour);
        Color colour;
        try {
          colour = (Color) forced;
        } catch (ClassCastException e) {
          throw new WrongType(e, "colourCellRenderer.setForeground(java.awt.Color)", 2, forced);
        }
        setForeground(colour);
      }
      else {
        setForeground(list.getForeground());
      }
    }

    // A disabled list disables every cell; an enabled list defers to the element's own flag.
    setEnabled(list.isEnabled() ? ((mylistbox)list).getListElementEnabled(index) : list.isEnabled());
    setFont(list.getFont());
    // JLabel is transparent by default, so without this the background set above would not be
    // painted.
    setOpaque(true);

    return this;
  }
}
