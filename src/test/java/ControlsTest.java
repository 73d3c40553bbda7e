/*
 * Builds real Swing windows, menus, list boxes, combo boxes, panes, popups, toolbars, cursors and
 * labels through the program's own procedures, then checks the resulting Swing state. Each test
 * makes its own components and disposes the windows it opens. The list box test records selection
 * events through a Procedure handed to the listener maker, so it can tell whether the callback
 * fired.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gnu.mapping.Procedure;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.text.Char;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.Popup;
import javax.swing.event.ListSelectionEvent;

import org.junit.jupiter.api.Test;

/** Job 14: windows, menus and controls do what their procedures say. */
class ControlsTest {
  @Test
  void windowsAndMenus() {
    JFrame parent = frame.makeWindow("Story");
    JFrame child = frame.makeWindow("Properties");
    parent.setBounds(100, 50, 400, 300);
    child.setSize(200, 100);
    // Centring puts the child's middle on the parent's: x = 100 + (400 - 200) / 2 = 200 and y = 50
    // + (300 - 100) / 2 = 150.
    frame.centerFrameInParent(child, parent);
    assertEquals(new java.awt.Point(200, 150), child.getLocation());

    JMenuBar bar = menu.makeMenuBar();
    JMenu edit = menu.makeMenu("Edit");
    JMenuItem undo = menu.makeMenuItem("Undo");
    // A Char mnemonic becomes the matching key code, so 'E' gives VK_E.
    menu.setMenuMnemonic(edit, Char.make('E'));
    // The empty array is the optional-argument list; with nothing given, the accelerator uses the
    // platform's menu shortcut mask, as the assertion below expects.
    menu.setMenuItemAccelerator$V(undo, Char.make('Z'), new Object[0]);
    menu.setMenuItemMnemonic(undo, Char.make('U'));
    edit.add(undo);
    bar.add(edit);
    menu.addMenuBar(parent, bar);
    assertSame(bar, parent.getJMenuBar());
    assertEquals(KeyEvent.VK_E, edit.getMnemonic());
    assertEquals(KeyEvent.VK_U, undo.getMnemonic());
    assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_Z, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()),
        undo.getAccelerator());
    parent.dispose();
    child.dispose();
  }

  @Test
  void listBoxColoursDisabledItemsAndSelectionCallback() {
    mylistbox lb = (mylistbox) listbox.make$Mnlistbox.apply0();
    List<Object> events = new ArrayList<>();
    // The procedure keeps each event it is handed and returns no values.
    Object listener = listbox.make$Mnlistselectionlistener.apply1(new Procedure() {
      public Object applyN(Object[] args) {
        events.add(args[0]);
        return Values.empty;
      }
    });
    listbox.add$Mnlistbox$MnselectListener.apply2(lb, listener);
    listbox.add$Mnlistbox$Mnelement.apply3(lb, "a", "data-a");
    listbox.add$Mnlistbox$Mnelement.apply3(lb, "b", "data-b");
    listbox.add$Mnlistbox$Mnelement.apply3(lb, "c", "data-c");
    listbox.set$Mnlistbox$Mnelement$Mncolour.apply3(lb, 1, Color.red);
    // Item 1, "b", is now red and disabled, while items 0 and 2 keep the defaults.
    listbox.set$Mnlistbox$Mnelement$Mnenabled.apply3(lb, 1, Boolean.FALSE);

    // a disabled item cannot be selected, an enabled one can, and the callback hears of it
    listbox.set$Mnlistbox$Mnselected$Mnindex.apply2(lb, 1);
    // Selecting the disabled index is refused: nothing is selected and no event reaches the
    // callback.
    assertEquals(-1, lb.getSelectedIndex());
    assertTrue(events.isEmpty());
    listbox.set$Mnlistbox$Mnselected$Mnindex.apply2(lb, 2);
    assertEquals("data-c", listbox.get$Mnlistbox$Mnselected$Mndata.apply1(lb));
    assertTrue(events.get(0) instanceof ListSelectionEvent);

    // inserting and removing items keeps flags and colours with their items (shifted once)
    listbox.insert$Mnlistbox$Mnelement$Mnat.apply4(lb, "z", "data-z", 0);
    listbox.remove$Mnlistbox$Mnelement.apply2(lb, "a");
    assertEquals(Boolean.TRUE, listbox.get$Mnlistbox$Mnelement$Mnenabled.apply2(lb, 0));
    assertEquals(Boolean.FALSE, listbox.get$Mnlistbox$Mnelement$Mnenabled.apply2(lb, 1));
    assertEquals(Boolean.TRUE, listbox.get$Mnlistbox$Mnelement$Mnenabled.apply2(lb, 2));
    assertEquals(Color.red, listbox.get$Mnlistbox$Mnelement$Mncolour.apply2(lb, 1));
    assertEquals("c", listbox.get$Mnlistbox$Mnselected$Mnvalue.apply1(lb));

    // the renderer shows the item's colour and its disabled state
    Component cell = lb.getCellRenderer().getListCellRendererComponent(lb, "b", 1, false, false);
    assertEquals(Color.red, cell.getForeground());
    assertFalse(cell.isEnabled());

    listbox.set$Mnlistbox$Mnclear.apply1(lb);
    assertEquals(0, listbox.get$Mnlistbox$Mnsize.apply1(lb));
  }

  @Test
  void comboBoxesWithDataAndSorting() {
    comboboxwithdata cb = new comboboxwithdata();
    cb.addItem("one", 1);
    cb.addItem("two", 2);
    // setSelectedData answers Values.empty when an item carries the data, and combobox.Lit1 when
    // none does, as with 3; the selection then stays at index 1.
    assertSame(Values.empty, cb.setSelectedData(2));
    assertEquals(2, cb.getSelectedData());
    assertSame(combobox.Lit1, cb.setSelectedData(3));
    assertEquals(1, cb.getSelectedIndex());

    sortedcombobox sc = new sortedcombobox();
    // The items come back in sorted order, whatever order they were added in.
    for (String s : new String[] { "pear", "Apple", "banana" }) sc.addItem(s);
    assertEquals(List.of("Apple", "banana", "pear"), List.of(sc.getItemAt(0), sc.getItemAt(1), sc.getItemAt(2)));

    sortedcomboboxwithdata sd = new sortedcomboboxwithdata();
    sd.addItem("pear", "P");
    sd.addItem("apple", "A");
    // "apple" sorts ahead of "pear", and its data "A" moves with it to index 0.
    assertEquals("apple", sd.getItemAt(0));
    assertEquals("A", sd.getDataAt(0));
    assertEquals("P", sd.getDataAt(1));
  }

  @Test
  void panesPopupsToolbarsCursorsAndLabels() {
    JPanel top = panel.makePanel(), bottom = panel.makePanel();
    assertSame(top, scrollpane.makeScrollpane(top).getViewport().getView());
    // Boolean.TRUE gives a vertical split; the last argument of addSplitpaneComponent picks the
    // top (true) or the bottom (false).
    JSplitPane sp = splitpane.makeSplitpane(Boolean.TRUE);
    splitpane.addSplitpaneComponent(sp, top, Boolean.TRUE);
    splitpane.addSplitpaneComponent(sp, bottom, Boolean.FALSE);
    assertEquals(JSplitPane.VERTICAL_SPLIT, sp.getOrientation());
    assertSame(bottom, sp.getBottomComponent());
    JTabbedPane tabs = tabpanel.makeTabPanel();
    tabpanel.addTabpanelTab(tabs, "second", bottom);
    tabpanel.insertTabpanelTab(tabs, "first", top, 0);
    // Inserting "first" at 0 pushes "second" to index 1, so selecting index 1 selects bottom.
    tabpanel.setTabpanelSelectedIndex(tabs, 1);
    assertSame(bottom, tabpanel.getTabpanelSelectedComponent(tabs));
    assertEquals("first", tabpanel.getTabpanelLabelAt(tabs, 0));

    JFrame owner = frame.makeWindow("owner");
    owner.setBounds(0, 0, 200, 200);
    // The owner is made visible so the popup's content can become showing.
    owner.setVisible(true);
    JLabel tip = new JLabel("tip");
    Popup p = popup.makePopup(owner, tip, 20, 20);
    popup.showPopup(p);
    assertTrue(tip.isShowing());
    popup.hidePopup(p);
    assertFalse(tip.isShowing());

    JToolBar tb = toolbar.makeToolbar("tools");
    toolbar.setToolbarFloatable(tb, Boolean.FALSE);
    assertFalse(tb.isFloatable());

    Symbol hand = Symbol.valueOf("hand"), wait = Symbol.valueOf("wait");
    cursor.setCursorType(owner, hand);
    assertEquals(Cursor.HAND_CURSOR, owner.getCursor().getType());
    assertEquals(Boolean.TRUE, cursor.checkCursorType(owner, hand));
    assertEquals(Boolean.FALSE, cursor.checkCursorType(owner, wait));
    // an unknown cursor type answers #f and leaves the cursor as it was
    assertEquals(Boolean.FALSE, cursor.setCursorType(owner, Symbol.valueOf("spinning")));
    assertEquals(Cursor.HAND_CURSOR, owner.getCursor().getType());
    owner.dispose();

    JLabel l = label.makeLabelWithTitle("Title");
    l.setFont(l.getFont().deriveFont(Font.PLAIN));
    // With no second argument, bold$Mnlabel makes the font bold.
    label.bold$Mnlabel.apply1(l);
    assertTrue(l.getFont().isBold());
    // #f takes bold off, and leaves a plain label plain
    label.bold$Mnlabel.apply2(l, Boolean.FALSE);
    assertFalse(l.getFont().isBold());
    label.bold$Mnlabel.apply2(l, Boolean.FALSE);
    assertFalse(l.getFont().isBold());

    // measuring pins no size: the label still grows with its text
    JLabel grows = new JLabel("wide");
    double w = ((Number) component.get$Mnpreferred$Mnwidth.apply1(grows)).doubleValue();
    component.get$Mnpreferred$Mnheight.apply1(grows);
    grows.setText("wider still");
    // The width was read before the text changed, so the longer text must now give a larger
    // preferred width.
    assertTrue(grows.getPreferredSize().width > w);
    assertFalse(grows.isMinimumSizeSet() || grows.isMaximumSizeSet());
  }
}
