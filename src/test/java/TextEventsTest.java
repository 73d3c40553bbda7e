import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gnu.mapping.Procedure;
import java.awt.Color;
import javax.swing.JTextPane;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.DocumentFilter;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import org.junit.jupiter.api.Test;

class TextEventsTest {
  static Procedure proc(java.util.function.Function<Object[], Object> f) {
    return new Procedure() {
      public Object applyN(Object[] args) {
        return f.apply(args);
      }
    };
  }

  @Test
  void aFilterHandlerAnsweringFalseHasDoneTheEditItselfAndTrueLetsItThrough() {
    JTextPane pane = text.makeTextpane();
    SimpleAttributeSet bold = text.makeAttributeSet();
    StyleConstants.setBold(bold, true);
    // as the hypertext pane does: inserts and replaces go through the bypass with its own style,
    // removals are let through
    events.addDocumentfilter(pane, events.makeDocumentfilter(
        proc(a -> { events.filterBypassInsert((DocumentFilter.FilterBypass) a[0], a[1], a[2], bold); return Boolean.FALSE; }),
        proc(a -> Boolean.TRUE),
        proc(a -> { events.filterBypassReplace((DocumentFilter.FilterBypass) a[0], a[1], a[2], a[3], bold); return Boolean.FALSE; })));
    text.setTextInsert(pane.getDocument(), "hello", 0);
    text.setTextDelete(pane.getDocument(), 0, 1);
    pane.select(0, 1);
    pane.replaceSelection("J");
    assertEquals("Jllo", text.getText(pane));
    assertTrue(text.checkHasAttributes((DefaultStyledDocument) text.getTextpaneDoc(pane), 0, bold));
  }

  @Test
  void aStyleAddedWithoutReplaceKeepsTheStyleAlreadyThere() {
    JTextPane pane = text.makeTextpane();
    text.setText(pane, "a link here");
    DefaultStyledDocument doc = (DefaultStyledDocument) text.getTextpaneDoc(pane);
    SimpleAttributeSet link = text.makeAttributeSet();
    StyleConstants.setForeground(link, Color.blue);
    SimpleAttributeSet id = text.makeAttributeSet();
    id.addAttribute("linkID", 7);
    text.setTextStyle(doc, link, 2, 4, Boolean.TRUE);
    text.setTextStyle(doc, id, 2, 4, Boolean.FALSE);
    assertTrue(text.checkHasAttributes(doc, 2, link));
    assertTrue(text.checkHasAttributes(doc, 5, id));
    assertFalse(text.checkHasAttributes(doc, 6, link));
    text.setTextStyle(doc, id, 2, 4, Boolean.TRUE);
    assertFalse(text.checkHasAttributes(doc, 2, link));
  }
}
