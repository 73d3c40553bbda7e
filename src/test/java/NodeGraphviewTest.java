/*
 * Tests the story graph view over a fresh data table. Each test builds the view in a shown window,
 * creates nodes and links in the data table and mirrors them into the view. It then checks
 * drawing, selection, dragging, renaming, colouring, link lines, emphasis, overlap and zoom. The
 * view hands out its graph editor and canvas, so assertions can ask the editor and read the canvas
 * buffer. A callback records every node ID the view stores back, which shows that a drag reached
 * the data. After each test the show-IDs option is switched off and the window disposed.
 */
import static org.junit.jupiter.api.Assertions.*;

import gnu.mapping.Procedure;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Values;
import gnu.math.IntNum;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The story graph (make-node-graphview) over a fresh story, shown in a window. */
class NodeGraphviewTest {
  /**
   * Node IDs passed to the store callback, in order.
   */
  final List<Object> stored = new ArrayList<>();
  Object view, editor;
  GPanel canvas;
  JFrame frame;

  static Object ask(Object obj, String msg, Object... args) {
    return objects.ask$V(obj, new SimpleSymbol(msg).readResolve(), args);
  }

  static IntNum n(int i) {
    return IntNum.make(i);
  }

  static double num(Object x) {
    return ((Number) x).doubleValue();
  }

  /**
   * Builds the view with the recording callback and the two flags, inits it, and shows its canvas
   * in a 520 by 440 scrolling window, so drawing and mouse events have a live component.
   */
  Object view(Object anywhere, Object emph) {
    Procedure callback = new Procedure() {
      public Object applyN(Object[] args) {
        stored.add(args[0]);
        return Values.empty;
      }
    };
    view = node$Mngraphview.make$Mnnode$Mngraphview.applyN(new Object[] { n(500), n(400), n(2000), n(2000), callback, anywhere, emph });
    ask(view, "init");
    editor = ask(view, "get-graph-editor");
    canvas = (GPanel) ask(view, "get-component");
    frame = new JFrame("story graph");
    frame.add(new JScrollPane(canvas));
    frame.setSize(520, 440);
    frame.setVisible(true);
    return view;
  }

  /**
   * The node is created in the data table first, then added to the view under the same ID, name
   * and position; the reply is the editor's node.
   */
  Object node(int id, String name, int x, int y) {
    datastructure.createNode(name, "", n(x), n(y), Boolean.FALSE, n(id));
    return ask(view, "add-node", n(id), name, n(x), n(y));
  }

  void mouse(int id, int x, int y) {
    canvas.dispatchEvent(new MouseEvent(canvas, id, 0, 0, x, y, 1, false));
  }

  int pixel(double x, double y) {
    return canvas.buffer.getRGB((int) x, (int) y) & 0xffffff;
  }

  /**
   * A pixel counts as dark when its blue byte is under 0x80; checking x-1, x and x+1 still finds a
   * thin line drawn slightly off x.
   */
  boolean dark(double x, double y) {
    for (int dx = -1; dx <= 1; dx++)
      if ((pixel(x + dx, y) & 0xff) < 0x80)
        return true;
    return false;
  }

  @BeforeEach
  void newStory() {
    // A new table per test keeps earlier tests' nodes and links out of populate-graph and the ID
    // lookups.
    datatable.the$Mndata = datatable.makeTable();
  }

  @AfterEach
  void close() throws Exception {
    // show-IDs is shared state that one test turns on, so it is reset here to keep later names
    // plain.
    config$Mnoptions.show$MnIDs = Boolean.FALSE;
    SwingUtilities.invokeAndWait(frame::dispose);
  }

  @Test
  void nodesAreShownSelectedMovedAndEdited() throws Exception {
    EditorTest.edt(() -> {
      view(Boolean.FALSE, Boolean.FALSE);
      Object start = node(1, "Start", 100, 80);
      Object end = node(2, "End", 300, 240);
      assertEquals("Start", ask(start, "get-name").toString());
      // 3 px inside the left edge of Start's box, at its centre height, in the default node blue.
      assertEquals(new Color(70, 110, 160).getRGB() & 0xffffff, pixel(100 - num(Values.asArray(ask(start, "get-size"))[0]) / 2 + 3, 80));
      mouse(MouseEvent.MOUSE_PRESSED, 100, 80);
      assertSame(start, ask(editor, "get-selected"));
      // a drag moves the node onto the grid, and the release stores where it went
      mouse(MouseEvent.MOUSE_PRESSED, 300, 240);
      mouse(MouseEvent.MOUSE_DRAGGED, 330, 250);
      mouse(MouseEvent.MOUSE_DRAGGED, 347, 263);
      mouse(MouseEvent.MOUSE_RELEASED, 347, 263);
      assertEquals(340, num(ask(end, "get-x")));
      assertEquals(260, num(ask(end, "get-y")));
      assertEquals(340, num(ask(datatable.get(node$Mngraphview.SYM_NODES, n(2)), "get-x")));
      assertEquals(260, num(ask(datatable.get(node$Mngraphview.SYM_NODES, n(2)), "get-y")));
      // The release passed node ID 2 to the store callback.
      assertTrue(stored.contains(n(2)));
      // The data's name changes first; rename-node then copies it from the data onto the graph
      // node.
      ask(datatable.get(node$Mngraphview.SYM_NODES, n(2)), "set-name!", "Finish");
      ask(view, "rename-node", n(2));
      assertEquals("Finish", ask(end, "get-name").toString());
      ask(view, "set-node-colour", n(1), color.red$Mncolor);
      // The same pixel now reads pure red, so the colour change redraws the box.
      assertEquals(0xff0000, pixel(100 - num(Values.asArray(ask(start, "get-size"))[0]) / 2 + 3, 80));
      ask(view, "select-node", n(2));
      assertSame(end, ask(editor, "get-selected"));
      // Deleting node 1 removes it from the editor, so lookup by data ID 1 returns false.
      ask(view, "del-node", n(1));
      assertEquals(Boolean.FALSE, ask(editor, "node-get-by-data", n(1)));
    });
  }

  @Test
  void linksAreLinesThatFollowTheirNodes() throws Exception {
    EditorTest.edt(() -> {
      view(Boolean.FALSE, Boolean.FALSE);
      Object a = node(1, "A", 100, 60);
      Object b = node(2, "B", 100, 300);
      // Link 10 runs from node 1 to node 2; create-line builds its line from the stored link and
      // labels it with the link's name.
      datastructure.createLink("go", n(1), n(2), n(0), n(2), n(10));
      Object line = ask(view, "create-line", n(10));
      assertSame(line, ask(editor, "get-line-by-ID", n(10)));
      assertEquals("go", ask(line, "get-data").toString());
      // the arrowhead ends at the top of B; moving B moves it
      double top = 300 - num(Values.asArray(ask(b, "get-size"))[1]) / 2;
      // Black 4 px above B's top, on the arrow straight down from A at x 100.
      assertEquals(0, pixel(100, top - 4));
      // hiding draws it, arrowhead too, in white
      ask(line, "hide");
      assertEquals(0xffffff, pixel(100, top - 4));
      ask(b, "set-x!", n(300));
      ask(view, "refresh");
      // After B moves to x 300 and the view refreshes, the old arrow spot is no longer black.
      assertNotEquals(0, pixel(100, top - 4));
      // now from A's bottom (100, 74) to B's top (300, top)
      double bottom = 60 + num(Values.asArray(ask(a, "get-size"))[1]) / 2;
      // A quarter and three quarters of the way along the new diagonal from x 100 to x 300 give x
      // 150 and 250.
      assertTrue(dark(150, bottom + (top - bottom) / 4) && dark(250, bottom + (top - bottom) * 3 / 4));
      ask(datatable.get(node$Mngraphview.SYM_LINKS, n(10)), "set-name!", "went");
      // With IDs hidden, the generated label is just the name "went".
      ask(view, "rename-line", n(10), node$Mngraphview.generateLinkName("went", n(10)));
      assertEquals("went", ask(line, "get-data").toString());
      config$Mnoptions.show$MnIDs = Boolean.TRUE;
      ask(view, "refresh-display");
      // With show-IDs on, refresh-display relabels lines and nodes as name(ID).
      assertEquals("went(10)", ask(line, "get-data").toString());
      assertEquals("B(2)", ask(b, "get-name").toString());
      ask(view, "del-line", n(10));
      assertEquals(Boolean.FALSE, ask(editor, "get-line-by-ID", n(10)));
    });
  }

  @Test
  void populateShowsTheStoryWithStylesAndEmphasis() throws Exception {
    EditorTest.edt(() -> {
      // Both flags are true here, so anywhere nodes get an alt style and content length sets the
      // node's height.
      view(Boolean.TRUE, Boolean.TRUE);
      datastructure.createNode("Here", "", n(100), n(100), Boolean.FALSE, n(1));
      datastructure.createNode("Anywhere", "x".repeat(600), n(105), n(110), Boolean.TRUE, n(2));
      datastructure.createNode("Gone", "", n(100), n(300), Boolean.FALSE, n(3));
      datastructure.createLink("on", n(1), n(2), n(0), n(2), n(10));
      datastructure.createLink("nowhere", n(1), n(9), n(0), n(2), n(11));
      ask(view, "populate-graph");
      Object here = ask(editor, "node-get-by-data", n(1)), anywhere = ask(editor, "node-get-by-data", n(2));
      assertNotEquals(Boolean.FALSE, ask(editor, "get-line-by-ID", n(10)));
      // Link 11 points at node 9, which is not in the table, so populate-graph makes no line for
      // it.
      assertEquals(Boolean.FALSE, ask(editor, "get-line-by-ID", n(11)));
      assertTrue(ask(anywhere, "get-style").toString().contains("alt"));
      assertFalse(ask(here, "get-style").toString().contains("alt"));
      // a long content makes a tall node (60 = 600 characters / 10)
      assertEquals(60, num(Values.asArray(ask(anywhere, "get-size"))[1]));
      ask(datatable.get(node$Mngraphview.SYM_NODES, n(2)), "set-content!", "short");
      ask(view, "update-node-emphasis", n(2));
      // After shorter content and update-node-emphasis, the height drops under 60.
      assertTrue(num(Values.asArray(ask(anywhere, "get-size"))[1]) < 60);
      Object[] max = Values.asArray(ask(view, "get-max-node-positions"));
      // Anywhere starts at (105, 110), overlapping Here, so its x may have moved; the expected max
      // is the larger of the two x values, not a fixed number.
      assertEquals(Math.max(num(ask(here, "get-x")), num(ask(anywhere, "get-x"))), num(max[0]));
      // The max y is 300, from Gone, the lowest node.
      assertEquals(300, num(max[1]));
      ask(view, "clear-node-outlinks", n(1));
      assertEquals(Boolean.FALSE, ask(editor, "get-line-by-ID", n(10)));
      ask(view, "store-node-positions");
      // store-node-positions writes the view's positions back, so node 2's stored x equals the
      // graph node's x.
      assertEquals(num(ask(anywhere, "get-x")), num(ask(datatable.get(node$Mngraphview.SYM_NODES, n(2)), "get-x")));
    });
  }

  @Test
  void overlapAsSetAndZoom() throws Exception {
    EditorTest.edt(() -> {
      view(Boolean.FALSE, Boolean.FALSE);
      node(1, "A", 100, 100);
      Object b = node(2, "B", 300, 100);
      ask(view, "set-allow-overlap!", Boolean.TRUE);
      mouse(MouseEvent.MOUSE_PRESSED, 300, 100);
      mouse(MouseEvent.MOUSE_DRAGGED, 110, 100);
      mouse(MouseEvent.MOUSE_RELEASED, 110, 100);
      // With overlap allowed, B dropped onto A stays near x 110; the tolerance of 10 allows for
      // snapping.
      assertEquals(110, num(ask(b, "get-x")), 10);
      ask(view, "set-allow-overlap!", Boolean.FALSE);
      double x = num(ask(b, "get-x"));
      mouse(MouseEvent.MOUSE_PRESSED, (int) x, 100);
      mouse(MouseEvent.MOUSE_DRAGGED, (int) x, 100);
      mouse(MouseEvent.MOUSE_RELEASED, (int) x, 100);
      // With overlap off, a press, drag and release in place moves B past A's right edge at 125,
      // and the stored x follows.
      assertTrue(num(ask(b, "get-x")) > 125);
      assertEquals(num(ask(b, "get-x")), num(ask(datatable.get(node$Mngraphview.SYM_NODES, n(2)), "get-x")));
      // A, drawn from (75, 86) to (125, 114), at twice the size
      int blue = new Color(70, 110, 160).getRGB() & 0xffffff;
      assertNotEquals(blue, pixel(160, 200));
      ask(view, "set-zoomfactor!", n(2));
      assertEquals(2, num(ask(view, "get-zoomfactor")));
      // Worked: zoom 2 doubles A's box from (75,86)-(125,114) to (150,172)-(250,228), which now
      // covers (160, 200).
      assertEquals(blue, pixel(160, 200));
    });
  }
}
