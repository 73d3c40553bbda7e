import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.RunnableModule;
import gnu.mapping.CallContext;
import gnu.mapping.Promise;
import gnu.mapping.Values;

import java.awt.Image;
import java.awt.Point;

import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.event.CaretEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyledDocument;

import kawa.standard.Scheme;

/**
 * Text panes and fields, their documents, selections and character styles. Positions and
 * lengths may be any Scheme number.
 */
public class text extends ModuleBody implements Runnable, RunnableModule {
  static {
    Scheme.registerEnvironment();
  }

  public static text $instance = new text();

  public text() {
    ModuleInfo.register(this);
  }

  static int toInt(Object n) {
    return ((Number) Promise.force(n)).intValue();
  }

  public static JTextPane makeTextpane() {
    return new JTextPane();
  }

  public static JTextField makeTextfield(String s, int columns) {
    return new JTextField(s, columns);
  }

  public static textpanewithbackgroundimage makeTextpaneWithBackgroundImage() {
    return new textpanewithbackgroundimage();
  }

  public static String getText(Object c) {
    return ((JTextComponent) Promise.force(c)).getText();
  }

  /** Any value is shown as its printed form, so a number or a File may be given. */
  public static void setText(Object c, Object s) {
    ((JTextComponent) Promise.force(c)).setText(Promise.force(s).toString());
  }

  public static int getTextLength(Document doc) {
    return doc.getLength();
  }

  public static int getTextSelstart(JTextComponent c) {
    return c.getSelectionStart();
  }

  public static int getTextSelend(JTextComponent c) {
    return c.getSelectionEnd();
  }

  /** len characters from start. */
  public static String getTextSection(JTextComponent c, int start, int len) {
    try {
      return c.getText(start, len);
    } catch (BadLocationException e) {
      throw rethrow(e);
    }
  }

  public static void setTextSelection(JTextComponent c, Object start, Object end) {
    c.select(toInt(start), toInt(end));
  }

  /** Inserts through the document, so its filter and listeners see the insert. */
  public static void setTextInsert(Document doc, Object s, Object pos) {
    try {
      doc.insertString(toInt(pos), Promise.force(s).toString(), null);
    } catch (BadLocationException e) {
      throw rethrow(e);
    }
  }

  public static void setTextDelete(Document doc, Object offset, Object len) {
    try {
      doc.remove(toInt(offset), toInt(len));
    } catch (BadLocationException e) {
      throw rethrow(e);
    }
  }

  public static void setCursorPos(JTextComponent c, Object pos) {
    c.setCaretPosition(toInt(pos));
  }

  /** The caret's dot: where the caret is now. */
  public static int getCursorPos(CaretEvent e) {
    return e.getDot();
  }

  /** The caret's mark: the other end of the selection, equal to the dot when none. */
  public static int getSelectionEnd(CaretEvent e) {
    return e.getMark();
  }

  public static int getChangeOffset(DocumentEvent e) {
    return e.getOffset();
  }

  public static int getChangeLength(DocumentEvent e) {
    return e.getLength();
  }

  /** The text position nearest to the point (x, y) of the component. */
  public static int getTextPositionFromPoint(JTextComponent c, int x, int y) {
    return c.viewToModel2D(new Point(x, y));
  }

  public static SimpleAttributeSet makeAttributeSet() {
    return new SimpleAttributeSet();
  }

  /** Gives len characters from start the attributes; replace #f adds them to those there. */
  public static void setTextStyle(DefaultStyledDocument doc, AttributeSet style, Object start, Object len, Object replace) {
    doc.setCharacterAttributes(toInt(start), toInt(len), style, Promise.force(replace) != Boolean.FALSE);
  }

  /** The attributes the pane gives to text typed from now on. */
  public static void setTextDefaultStyle(JTextPane pane, AttributeSet style, Object replace) {
    MutableAttributeSet input = pane.getInputAttributes();
    if (Promise.force(replace) != Boolean.FALSE) input.removeAttributes(input);
    input.addAttributes(style);
  }

  /** The character attributes at pos. */
  public static AttributeSet getAttributesPos(DefaultStyledDocument doc, int pos) {
    return doc.getCharacterElement(pos).getAttributes();
  }

  /** Whether the character at pos carries all of the given attributes with the same values. */
  public static boolean checkHasAttributes(DefaultStyledDocument doc, int pos, AttributeSet attrs) {
    return getAttributesPos(doc, pos).containsAttributes(attrs);
  }

  public static StyledDocument getTextpaneDoc(JTextPane pane) {
    return pane.getStyledDocument();
  }

  public static Object setTextpaneBackgroundImage(textpanewithbackgroundimage pane, Image image) {
    pane.setBackgroundImage(image);
    return Values.empty;
  }

  public static Object clearTextpaneBackgroundImage(textpanewithbackgroundimage pane) {
    pane.setBackgroundImage(null);
    return Values.empty;
  }

  public void run(CallContext $ctx) {
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
