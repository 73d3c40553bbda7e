/*
 * Builds the editor's main window and remembers it so other code can fetch it with getMainUiFrame.
 * run loads the UI helper modules and clears the stored frame; makeMainUi then assembles the menus
 * and a split pane and returns the packed frame without showing it. The Properties... item is
 * wired to the module procedure properties-action, dispatched through match1 and apply1.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.expr.RunnableModule;
import gnu.mapping.CallContext;
import gnu.mapping.Promise;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Values;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSplitPane;

import kawa.standard.Scheme;
import kawa.standard.require;

/**
 * The main window: a menu bar (Edit: Undo, Redo; Story: New Node, Properties...) over the node
 * graph view and, below it, the node editor.
 */
public class main$Mnui extends ModuleBody implements Runnable, RunnableModule {
  public static main$Mnui $instance;
  /**
   * Holds #f until makeMainUi stores the frame; a later call to makeMainUi replaces it.
   */
  static Object main$Mnui$Mnframe;
  static final ModuleMethod properties$Mnaction;
  static final SimpleSymbol BORDER_CENTER = (SimpleSymbol) new SimpleSymbol("border-center").readResolve();

  static {
    Scheme.registerEnvironment();
    $instance = new main$Mnui();
    // Selector 1 names the only procedure here; apply1 runs it whatever the selector.
    properties$Mnaction = new ModuleMethod($instance, 1, new SimpleSymbol("properties-action").readResolve(), 4097);
  }

  public main$Mnui() {
    ModuleInfo.register(this);
  }

  public final void run(CallContext $ctx) {
    for (String name : new String[] {"frame", "menu", "component", "splitpane", "events", "properties$Mnui"})
      ((Runnable) Promise.force(require.find(name))).run();
    // Cleared on each run, so getMainUiFrame answers #f until a window is built.
    main$Mnui$Mnframe = Boolean.FALSE;
  }

  public static Object getMainUiFrame() {
    return main$Mnui$Mnframe;
  }

  /** Builds the main window around the graph view and the node editor; newNode is New Node's action. */
  public static JFrame makeMainUi(String title, JComponent graphview, JComponent nodeeditor, Object newNode) {
    JFrame f = frame.makeWindow(title);
    main$Mnui$Mnframe = f;
    frame.setFrameOnExitOperation(f);
    JMenuBar bar = menu.makeMenuBar();
    JMenu edit = menu.makeMenu("Edit");
    // The Edit entries reuse the undo module's actions instead of making new ones.
    menu.addMenuAction(edit, (AbstractAction) hypedyn$Mnundo.undo$Mnaction);
    menu.addMenuAction(edit, (AbstractAction) hypedyn$Mnundo.redo$Mnaction);
    JMenu story = menu.makeMenu("Story");
    JMenuItem newNodeItem = menu.makeMenuItem("New Node");
    JMenuItem propertiesItem = menu.makeMenuItem("Properties...");
    // newNode must be a Procedure; the action listener calls it when New Node is chosen.
    events.addActionlistener(newNodeItem, events.makeActionlistener((gnu.mapping.Procedure) newNode));
    events.addActionlistener(propertiesItem, events.makeActionlistener(properties$Mnaction));
    component.addComponents$V(story, new Object[] {newNodeItem, propertiesItem});
    component.addComponents$V(bar, new Object[] {edit, story});
    menu.addMenuBar(f, bar);
    JSplitPane split = splitpane.makeSplitpane(Boolean.TRUE);
    splitpane.addSplitpaneComponent(split, graphview, Boolean.TRUE);
    splitpane.addSplitpaneComponent(split, nodeeditor, Boolean.FALSE);
    component.addComponent$V(f.getContentPane(), split, new Object[] {BORDER_CENTER});
    // The frame is sized here but returned hidden; the caller makes it visible.
    frame.packFrame(f);
    return f;
  }

  /**
   * Any one-argument call is accepted, since properties-action is the only procedure this module
   * dispatches.
   */
  public int match1(ModuleMethod proc, Object a, CallContext ctx) {
    ctx.value1 = a;
    ctx.proc = proc;
    ctx.pc = 1;
    return 0;
  }

  public void apply(CallContext ctx) {
    ModuleMethod.applyError();
  }

  public Object apply1(ModuleMethod proc, Object e) {
    // The action event passed in is ignored.
    properties$Mnui.showProperties();
    return Values.empty;
  }
}
