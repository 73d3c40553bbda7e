import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.expr.RunnableModule;
import gnu.mapping.CallContext;
import gnu.mapping.Promise;
import gnu.mapping.SimpleSymbol;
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

  static ModuleMethod proc(int selector, String name, int arity) {
    return new ModuleMethod($instance, selector, new SimpleSymbol(name).readResolve(), arity);
  }

  public static final ModuleMethod make$Mntextpane = proc(1, "make-textpane", 0);
  public static final ModuleMethod make$Mntextfield = proc(2, "make-textfield", 8194);
  public static final ModuleMethod make$Mntextpane$Mnwith$Mnbackground$Mnimage = proc(3, "make-textpane-with-background-image", 0);
  public static final ModuleMethod get$Mntext = proc(4, "get-text", 4097);
  public static final ModuleMethod set$Mntext = proc(5, "set-text", 8194);
  public static final ModuleMethod get$Mntext$Mnlength = proc(6, "get-text-length", 4097);
  public static final ModuleMethod get$Mntext$Mnselstart = proc(7, "get-text-selstart", 4097);
  public static final ModuleMethod get$Mntext$Mnselend = proc(8, "get-text-selend", 4097);
  public static final ModuleMethod get$Mntext$Mnsection = proc(9, "get-text-section", 12291);
  public static final ModuleMethod set$Mntext$Mnselection = proc(10, "set-text-selection", 12291);
  public static final ModuleMethod set$Mntext$Mninsert = proc(11, "set-text-insert", 12291);
  public static final ModuleMethod set$Mntext$Mndelete = proc(12, "set-text-delete", 12291);
  public static final ModuleMethod set$Mncursor$Mnpos = proc(13, "set-cursor-pos", 8194);
  public static final ModuleMethod get$Mncursor$Mnpos = proc(14, "get-cursor-pos", 4097);
  public static final ModuleMethod get$Mnselection$Mnend = proc(15, "get-selection-end", 4097);
  public static final ModuleMethod get$Mnchange$Mnoffset = proc(16, "get-change-offset", 4097);
  public static final ModuleMethod get$Mnchange$Mnlength = proc(17, "get-change-length", 4097);
  public static final ModuleMethod get$Mntext$Mnposition$Mnfrom$Mnpoint = proc(18, "get-text-position-from-point", 12291);
  public static final ModuleMethod make$Mnattribute$Mnset = proc(19, "make-attribute-set", 0);
  public static final ModuleMethod set$Mntext$Mnstyle = proc(20, "set-text-style", 20485);
  public static final ModuleMethod set$Mntext$Mndefault$Mnstyle = proc(21, "set-text-default-style", 12291);
  public static final ModuleMethod get$Mnattributes$Mnpos = proc(22, "get-attributes-pos", 8194);
  public static final ModuleMethod check$Mnhas$Mnattributes = proc(23, "check-has-attributes", 12291);
  public static final ModuleMethod get$Mntextpane$Mndoc = proc(24, "get-textpane-doc", 4097);
  public static final ModuleMethod set$Mntextpane$Mnbackground$Mnimage = proc(25, "set-textpane-background-image", 8194);
  public static final ModuleMethod clear$Mntextpane$Mnbackground$Mnimage = proc(26, "clear-textpane-background-image", 4097);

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

  public int matchN(ModuleMethod proc, Object[] args, CallContext ctx) {
    ctx.values = args;
    ctx.proc = proc;
    ctx.pc = 5;
    return 0;
  }

  public Object applyN(ModuleMethod proc, Object[] args) {
    Object[] a = new Object[args.length];
    for (int i = 0; i < a.length; i++) a[i] = Promise.force(args[i]);
    switch (proc.selector) {
    case 1: return makeTextpane();
    case 2: return makeTextfield(a[0].toString(), toInt(a[1]));
    case 3: return makeTextpaneWithBackgroundImage();
    case 4: return getText(a[0]);
    case 5: setText(a[0], a[1]); break;
    case 6: return getTextLength((Document) a[0]);
    case 7: return getTextSelstart((JTextComponent) a[0]);
    case 8: return getTextSelend((JTextComponent) a[0]);
    case 9: return getTextSection((JTextComponent) a[0], toInt(a[1]), toInt(a[2]));
    case 10: setTextSelection((JTextComponent) a[0], a[1], a[2]); break;
    case 11: setTextInsert((Document) a[0], a[1], a[2]); break;
    case 12: setTextDelete((Document) a[0], a[1], a[2]); break;
    case 13: setCursorPos((JTextComponent) a[0], a[1]); break;
    case 14: return getCursorPos((CaretEvent) a[0]);
    case 15: return getSelectionEnd((CaretEvent) a[0]);
    case 16: return getChangeOffset((DocumentEvent) a[0]);
    case 17: return getChangeLength((DocumentEvent) a[0]);
    case 18: return getTextPositionFromPoint((JTextComponent) a[0], toInt(a[1]), toInt(a[2]));
    case 19: return makeAttributeSet();
    case 20: setTextStyle((DefaultStyledDocument) a[0], (AttributeSet) a[1], a[2], a[3], a[4]); break;
    case 21: setTextDefaultStyle((JTextPane) a[0], (AttributeSet) a[1], a[2]); break;
    case 22: return getAttributesPos((DefaultStyledDocument) a[0], toInt(a[1]));
    case 23: return checkHasAttributes((DefaultStyledDocument) a[0], toInt(a[1]), (AttributeSet) a[2]) ? Boolean.TRUE : Boolean.FALSE;
    case 24: return getTextpaneDoc((JTextPane) a[0]);
    case 25: return setTextpaneBackgroundImage((textpanewithbackgroundimage) a[0], (Image) a[1]);
    case 26: return clearTextpaneBackgroundImage((textpanewithbackgroundimage) a[0]);
    default: return super.applyN(proc, args);
    }
    return Values.empty;
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
