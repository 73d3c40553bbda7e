/*
 * Builds Swing and AWT listeners whose callbacks hand each event to Scheme procedures, and
 * attaches them to components. Each make- method returns a listener that captures its procedures,
 * and the matching add- method registers it on a component or its document. Mouse events reach the
 * procedure as a four-element list, which the get-mouseevent accessors read back by position. The
 * filter-bypass helpers let a document-filter procedure make the change itself after forcing its
 * arguments, which may arrive as promises.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.RunnableModule;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.CallContext;
import gnu.mapping.Procedure;
import gnu.mapping.Promise;
import gnu.mapping.SimpleSymbol;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.JTextComponent;

import kawa.standard.Scheme;

/**
 * Swing listeners that call Scheme procedures. A mouse event reaches its procedure as the list
 * (type x y raw-event), where type is one of the symbols clicked, pressed, released, moved,
 * entered, exited, dragged.
 */
public class events extends ModuleBody implements Runnable, RunnableModule {
  static {
    // Runs once, when the class loads, before the instance below is built.
    Scheme.registerEnvironment();
  }

  /**
   * The single module object; its constructor registers it with ModuleInfo.
   */
  public static events $instance = new events();
  /** Mouse event type symbols, indexed by MouseEvent id - MOUSE_FIRST. */
  static final SimpleSymbol[] mouseTypes = new SimpleSymbol[7];

  static {
    // The order must follow the AWT mouse event ids from MOUSE_FIRST upward. For example,
    // MOUSE_PRESSED is MOUSE_FIRST + 1, so it maps to index 1, pressed.
    String[] types = { "clicked", "pressed", "released", "moved", "entered", "exited", "dragged" };
    for (int i = 0; i < types.length; i++)
      mouseTypes[i] = (SimpleSymbol) new SimpleSymbol(types[i]).readResolve();
  }

  public events() {
    ModuleInfo.register(this);
  }

  /** The procedure gets the ActionEvent. */
  public static ActionListener makeActionlistener(final Procedure proc) {
    return new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        proc.apply1(e);
      }
    };
  }

  /** Any component with an addActionListener method: buttons, text fields, combo boxes. */
  public static void addActionlistener(Object comp, ActionListener l) {
    try {
      // getMethod finds only public methods. A missing method, an access failure or an exception
      // thrown by the call is wrapped in an IllegalArgumentException that names the component.
      comp.getClass().getMethod("addActionListener", ActionListener.class).invoke(comp, l);
    } catch (Exception e) {
      throw new IllegalArgumentException("add-actionlistener: " + comp, e);
    }
  }

  /** The procedure gets the source and #t when it became selected, #f when deselected. */
  public static ItemListener makeItemlistener(final Procedure proc) {
    return new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        // getStateChange is either SELECTED or DESELECTED, so the second argument is always a
        // Boolean constant.
        proc.apply2(e.getSource(), e.getStateChange() == ItemEvent.SELECTED ? Boolean.TRUE : Boolean.FALSE);
      }
    };
  }

  public static void addItemlistener(AbstractButton b, ItemListener l) {
    b.addItemListener(l);
  }

  /** The procedure gets the property name and the source. */
  public static PropertyChangeListener makePropertychangelistener(final Procedure proc) {
    return new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent e) {
        proc.apply2(e.getPropertyName(), e.getSource());
      }
    };
  }

  public static void addPropertychangelistener(Component c, PropertyChangeListener l) {
    c.addPropertyChangeListener(l);
  }

  public static CaretListener makeCaretlistener(final Procedure proc) {
    return new CaretListener() {
      public void caretUpdate(CaretEvent e) {
        proc.apply1(e);
      }
    };
  }

  public static void addCaretlistener(JTextComponent c, CaretListener l) {
    c.addCaretListener(l);
  }

  /** Each procedure gets the DocumentEvent. */
  public static DocumentListener makeDocumentlistener(final Procedure insert, final Procedure remove, final Procedure changed) {
    return new DocumentListener() {
      public void insertUpdate(DocumentEvent e) {
        insert.apply1(e);
      }

      public void removeUpdate(DocumentEvent e) {
        remove.apply1(e);
      }

      public void changedUpdate(DocumentEvent e) {
        changed.apply1(e);
      }
    };
  }

  /** Listens to the component's document. */
  public static void addDocumentlistener(JTextComponent c, DocumentListener l) {
    // The listener goes on the document the component holds now. A document set on the component
    // later does not carry it.
    c.getDocument().addDocumentListener(l);
  }

  /**
   * The procedures get the arguments of the filter method (bypass, offset, ..., attributes). A
   * procedure that answers #f has dealt with the change itself (through the bypass); any other
   * answer lets the change through as asked.
   */
  public static DocumentFilter makeDocumentfilter(final Procedure insert, final Procedure remove, final Procedure replace) {
    return new DocumentFilter() {
      public void insertString(FilterBypass fb, int offset, String s, AttributeSet attr) throws BadLocationException {
        // Only the Boolean.FALSE object blocks the insert. Any other answer, including the empty
        // list, lets super perform it. The int offset reaches the procedure boxed.
        if (insert.apply4(fb, offset, s, attr) != Boolean.FALSE) super.insertString(fb, offset, s, attr);
      }

      public void remove(FilterBypass fb, int offset, int len) throws BadLocationException {
        if (remove.apply3(fb, offset, len) != Boolean.FALSE) super.remove(fb, offset, len);
      }

      public void replace(FilterBypass fb, int offset, int len, String s, AttributeSet attr) throws BadLocationException {
        // Five arguments exceed apply4, so they are passed as an array.
        if (replace.applyN(new Object[] { fb, offset, len, s, attr }) != Boolean.FALSE) super.replace(fb, offset, len, s, attr);
      }
    };
  }

  /**
   * The cast fails for a document that is not an AbstractDocument. Because a document holds a
   * single filter, this replaces any earlier one.
   */
  public static void addDocumentfilter(JTextComponent c, DocumentFilter f) {
    ((AbstractDocument) c.getDocument()).setDocumentFilter(f);
  }

  /** Each procedure gets the KeyEvent. */
  public static KeyListener makeKeylistener(final Procedure press, final Procedure type, final Procedure release) {
    return new KeyListener() {
      public void keyPressed(KeyEvent e) {
        press.apply1(e);
      }

      public void keyTyped(KeyEvent e) {
        type.apply1(e);
      }

      public void keyReleased(KeyEvent e) {
        release.apply1(e);
      }
    };
  }

  public static void addKeylistener(Component c, KeyListener l) {
    c.addKeyListener(l);
  }

  /**
   * A single class serves both listener kinds, so clicks and motion produce the same list shape. A
   * MouseCallback still receives only the events of the interfaces it was registered under.
   */
  static class MouseCallback implements MouseListener, MouseMotionListener {
    final Procedure proc;

    MouseCallback(Procedure proc) {
      this.proc = proc;
    }

    void send(MouseEvent e) {
      // Builds the list (type x y event). x and y are the event's component-relative coordinates,
      // boxed.
      proc.apply1(LList.list4(mouseTypes[e.getID() - MouseEvent.MOUSE_FIRST], e.getX(), e.getY(), e));
    }

    public void mouseClicked(MouseEvent e) { send(e); }
    public void mousePressed(MouseEvent e) { send(e); }
    public void mouseReleased(MouseEvent e) { send(e); }
    public void mouseEntered(MouseEvent e) { send(e); }
    public void mouseExited(MouseEvent e) { send(e); }
    public void mouseMoved(MouseEvent e) { send(e); }
    public void mouseDragged(MouseEvent e) { send(e); }
  }

  /**
   * Each call makes a separate object. A caller that wants both click and motion events registers
   * one object from each maker.
   */
  public static MouseListener makeMouselistener(Procedure proc) {
    return new MouseCallback(proc);
  }

  public static void addMouselistener(Component c, MouseListener l) {
    c.addMouseListener(l);
  }

  public static MouseMotionListener makeMousemotionlistener(Procedure proc) {
    return new MouseCallback(proc);
  }

  public static void addMousemotionlistener(Component c, MouseMotionListener l) {
    c.addMouseMotionListener(l);
  }

  public static boolean isCtrlKeyModifier(KeyEvent e) {
    return e.isControlDown();
  }

  public static boolean isSpaceKeyEvent(KeyEvent e) {
    // KEY_TYPED events carry VK_UNDEFINED as their key code, and pressed or released events may
    // lack a character. Testing both fields catches the space key in all three event kinds.
    return e.getKeyCode() == KeyEvent.VK_SPACE || e.getKeyChar() == ' ';
  }

  public static boolean isForwardSlashKeyEvent(KeyEvent e) {
    return e.getKeyCode() == KeyEvent.VK_SLASH || e.getKeyChar() == '/';
  }

  /** Inserts past the document filter. */
  public static void filterBypassInsert(DocumentFilter.FilterBypass fb, Object offset, Object s, Object attr) {
    try {
      // Promise.force leaves a value that is not a promise unchanged. The offset may be any Number
      // and is truncated to int. A BadLocationException passes through unchecked, by way of
      // rethrow.
      fb.insertString(((Number) Promise.force(offset)).intValue(), Promise.force(s).toString(), (AttributeSet) Promise.force(attr));
    } catch (BadLocationException e) {
      throw rethrow(e);
    }
  }

  /** Replaces past the document filter. */
  public static void filterBypassReplace(DocumentFilter.FilterBypass fb, Object offset, Object len, Object s, Object attr) {
    try {
      fb.replace(((Number) Promise.force(offset)).intValue(), ((Number) Promise.force(len)).intValue(), Promise.force(s).toString(), (AttributeSet) Promise.force(attr));
    } catch (BadLocationException e) {
      throw rethrow(e);
    }
  }

  /**
   * Takes n cdrs from the head and returns that pair's car. For example, index 2 skips the type
   * and x of (type x y event) and returns y.
   */
  static Object nth(Object list, int n) {
    Pair p = (Pair) Promise.force(list);
    for (; n > 0; n--) p = (Pair) p.getCdr();
    return p.getCar();
  }

  public static Object getMouseeventX(Object e) {
    return nth(e, 1);
  }

  public static Object getMouseeventY(Object e) {
    return nth(e, 2);
  }

  public static Object getMouseeventType(Object e) {
    return nth(e, 0);
  }

  public static Object getMouseeventRawevent(Object e) {
    return nth(e, 3);
  }

  /**
   * The module has no top-level actions to run.
   */
  public void run(CallContext $ctx) {
  }

  /**
   * The cast to T is erased, so the checked exception is thrown without being declared. The return
   * type lets callers write throw rethrow(e), so the compiler sees the catch block end.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
