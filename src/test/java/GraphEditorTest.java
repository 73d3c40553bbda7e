/*
 * Exercises the graph editor made by makeGraphEditor entirely through message sends. Each test
 * builds an editor, adds nodes and their in and out tabs, joins tabs with named lines, then checks
 * drawing, hit testing, snapping, overlap layout and tab placement. The static helpers turn a
 * message name into an interned symbol for objects.ask$V. They also read numeric replies as
 * doubles and multiple-value replies as arrays. Pixel checks read the canvas's back buffer
 * directly, so they see whatever the editor last drew there.
 */
import static org.junit.jupiter.api.Assertions.*;

import gnu.mapping.SimpleSymbol;
import gnu.mapping.Values;
import gnu.math.IntNum;

import java.awt.Color;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class GraphEditorTest {
  /**
   * readResolve swaps the fresh symbol for the interned one, so the message symbol is the same
   * object the program itself uses; args are passed on unchanged as the message's arguments.
   */
  static Object ask(Object obj, String msg, Object... args) {
    return objects.ask$V(obj, new SimpleSymbol(msg).readResolve(), args);
  }

  /**
   * Replies may come back as IntNum or as a double, so every number is compared as a double; this
   * is what lets assertEquals(40, num(...)) match an integer reply.
   */
  static double num(Object x) {
    return ((Number) x).doubleValue();
  }

  /**
   * Splits a multiple-value reply into an array; the tests read index 0 of get-size as the width
   * and index 1 as the height.
   */
  static Object[] values(Object v) {
    return Values.asArray(v);
  }

  /**
   * A 500 by 400 editor, with false passed as the third argument.
   */
  static Object editor() {
    return graph$Mneditor.makeGraphEditor(IntNum.make(500), IntNum.make(400), Boolean.FALSE);
  }

  /**
   * The name doubles as the node's data, so node-get-by-data with the name finds the node again; x
   * and y are its centre, as the layout test shows.
   */
  static Object node(Object editor, String name, int id, int x, int y) {
    return ask(editor, "node-add", name, IntNum.make(id), IntNum.make(x), IntNum.make(y), name);
  }

  /**
   * Masking off the alpha byte lets results compare against plain 0xRRGGBB values such as
   * 0xe6e6e6.
   */
  static int pixel(Object editor, double x, double y) {
    return ((GPanel) ask(editor, "get-canvas")).buffer.getRGB((int) x, (int) y) & 0xffffff;
  }

  @Test
  void editorShowsNodesTabsAndLines() throws Exception {
    Object editor = editor();
    Object a = node(editor, "Start", 0, 120, 80);
    Object b = node(editor, "End", 1, 300, 250);
    // One out tab on Start and one in tab on End give the line its two ends; tab indexes start at
    // 0.
    ask(a, "tab-out-incr");
    ask(b, "tab-in-incr");
    Object line = ask(editor, "line-add-with-name-and-ID", ask(a, "tab-out-ref", IntNum.make(0)),
        ask(b, "tab-in-ref", IntNum.make(0)), "go", IntNum.make(7));
    // The 260 by 200 frame is smaller than the 500 by 400 canvas, so End at y 250 can only come
    // into view if the pane scrolls.
    JFrame frame = new JFrame("graph editor");
    JScrollPane pane = new JScrollPane((GPanel) ask(editor, "get-canvas"));
    SwingUtilities.invokeAndWait(() -> {
      frame.add(pane);
      frame.setSize(260, 200);
      frame.setVisible(true);
    });
    // Runs only after the frame is visible, so the viewport already has a size when scroll-to-node
    // moves it down to End.
    SwingUtilities.invokeAndWait(() -> ask(editor, "scroll-to-node", b));
    EditorTest.edt(() -> {
      assertTrue(pane.getViewport().getViewPosition().y > 0);
      assertSame(line, ask(editor, "get-line-by-ID", IntNum.make(7)));
      assertSame(b, ask(editor, "node-get-by-data", "End"));
      // the node box in the node colour; the label's box at the middle of the line
      assertEquals(new Color(70, 110, 160).getRGB() & 0xffffff, pixel(editor, 120 - num(values(ask(a, "get-size"))[0]) / 2 + 3, 80));
      // Tabs sit at their node's x and 8 px beyond its box, so the label midpoint is ((120+300)/2,
      // (88+h/2+242-h/2)/2) = (210, 165); y 160 is still inside the label box.
      assertEquals(0xe6e6e6, pixel(editor, 210, 160));
      ask(editor, "node-del!", IntNum.make(1));
      assertEquals(Boolean.FALSE, ask(editor, "get-line-by-ID", IntNum.make(7)));
      assertEquals(Boolean.FALSE, ask(ask(a, "tab-out-ref", IntNum.make(0)), "has-lines?"));
    });
    SwingUtilities.invokeAndWait(frame::dispose);
  }

  @Test
  void pressHitTestsNodesTabsAndLineLabels() {
    Object editor = editor();
    Object a = node(editor, "A", 0, 100, 100);
    Object b = node(editor, "B", 1, 100, 300);
    ask(a, "tab-out-incr");
    ask(b, "tab-in-incr");
    Object out = ask(a, "tab-out-ref", IntNum.make(0));
    Object in = ask(b, "tab-in-ref", IntNum.make(0));
    Object line = ask(editor, "line-add-with-name-and-ID", out, in, "link", IntNum.make(0));
    GPanel canvas = (GPanel) ask(editor, "get-canvas");
    // (105, 95) lies inside A, which is centred on (100, 100), so the canvas's mouse handler
    // selects A.
    canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, 0, 105, 95, 1, false));
    assertSame(a, ask(editor, "get-selected"));
    Object[] inPos = values(ask(in, "get-position"));
    SimpleSymbol pressed = (SimpleSymbol) new SimpleSymbol("pressed").readResolve();
    // A press exactly at a tab's position makes the node's handle-event return the tab itself, not
    // the node.
    assertSame(in, ask(b, "handle-event", pressed, inPos[0], inPos[1]));
    // the label sits at the midpoint of the two tabs, and a press there reaches the line
    Object[] outPos = values(ask(out, "get-position"));
    // Worked: the out tab sits at 100+h/2+8 and the in tab at 300-h/2-8, so their average is 200
    // whatever h is; the sum is truncated before halving.
    Object mid = IntNum.make((long) (num(outPos[1]) + num(inPos[1])) / 2);
    // The press is sent to A, yet the expected reply is the line, now selected, so a node's press
    // handling also covers the labels of its outgoing lines.
    assertSame(line, ask(a, "handle-event", pressed, IntNum.make(100), mid));
    assertEquals(Boolean.TRUE, ask(line, "selected?"));
    // At x 160 and the same height, the press misses the label box, so nothing is hit and the
    // reply is false.
    assertEquals(Boolean.FALSE, ask(a, "handle-event", pressed, IntNum.make(160), mid));
    // a release is tested against the tab boxes only, not the labels
    assertEquals(Boolean.FALSE, ask(a, "handle-event", new SimpleSymbol("released").readResolve(), IntNum.make(100), mid));
    // (400, 20) is far from both nodes, so a press on empty canvas clears the selection to false.
    canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, 0, 400, 20, 1, false));
    assertEquals(Boolean.FALSE, ask(editor, "get-selected"));
  }

  @Test
  void snapToGridMovesNodeAndTabs() {
    Object editor = editor();
    Object a = node(editor, "A", 0, 100, 100);
    ask(a, "tab-in-incr");
    // With snapping off, set-x! keeps 47 exactly.
    ask(a, "set-x!", IntNum.make(47));
    assertEquals(47, num(ask(a, "get-x")));
    ask(editor, "set-snap-to-grid!", Boolean.TRUE);
    // With snapping on, 47 becomes 40 and 71 becomes 80, which fits rounding to the nearest
    // multiple of 20 (2.35 and 3.55 grid steps).
    ask(a, "set-x!", IntNum.make(47));
    ask(a, "set-y!", IntNum.make(71));
    assertEquals(40, num(ask(a, "get-x")));
    assertEquals(80, num(ask(a, "get-y")));
    // The lone in tab follows the snapped node, so its x is the node's new 40.
    assertEquals(40, num(values(ask(ask(a, "tab-in-ref", IntNum.make(0)), "get-position"))[0]));
  }

  @Test
  void overlappingNodesArePushedRight() {
    Object editor = editor();
    Object a = node(editor, "A", 0, 100, 100);
    Object b = node(editor, "Bee", 1, 110, 110);
    Object c = node(editor, "C", 2, 100, 300);
    // B at (110, 110) overlaps A and is pushed right; A stays, and C, 200 px below, is left alone.
    ask(editor, "layout-all");
    double aw = num(values(ask(a, "get-size"))[0]), bw = num(values(ask(b, "get-size"))[0]);
    // B's centre ends up A's centre 100, plus half of each width, plus a 20 px gap, so the two
    // boxes end 20 px apart.
    assertEquals(100 + aw / 2 + bw / 2 + 20, num(ask(b, "get-x")), 1e-9);
    assertEquals(100, num(ask(a, "get-x")));
    assertEquals(100, num(ask(c, "get-x")));
    // a node given no place goes to the top left corner
    Object d = node(editor, "D", 3, -1, -1);
    // An x of half the width puts the box's left edge at 0.
    assertEquals(num(values(ask(d, "get-size"))[0]) / 2, num(ask(d, "get-x")), 1e-9);
  }

  @Test
  void tabsAreSpreadAboveAndBelowTheNode() {
    Object editor = editor();
    Object a = node(editor, "A", 0, 200, 100);
    Object b = node(editor, "B", 1, 200, 300);
    ask(a, "tab-in-incr");
    ask(a, "tab-in-incr");
    ask(a, "tab-out-incr");
    ask(b, "tab-in-incr");
    double h = num(values(ask(a, "get-size"))[1]);
    assertTrue(num(values(ask(a, "get-size"))[0]) >= 80);
    Object[] in0 = values(ask(ask(a, "tab-in-ref", IntNum.make(0)), "get-position"));
    Object[] in1 = values(ask(ask(a, "tab-in-ref", IntNum.make(1)), "get-position"));
    Object[] out0 = values(ask(ask(a, "tab-out-ref", IntNum.make(0)), "get-position"));
    // Two in tabs on a node at x 200 sit at 184 and 216, 32 px apart around the centre; the single
    // out tab sits at 200.
    assertArrayEquals(new double[] { 184, 216, 200 }, new double[] { num(in0[0]), num(in1[0]), num(out0[0]) });
    // Tabs sit 8 px beyond the box: above the top for in tabs, below the bottom for out tabs.
    assertEquals(100 - h / 2 - 8, num(in0[1]), 1e-9);
    assertEquals(100 + h / 2 + 8, num(out0[1]), 1e-9);
    // a tab with a line keeps its place; the last unconnected one can go
    ask(editor, "line-add-with-name-and-ID", ask(a, "tab-out-ref", IntNum.make(0)), ask(b, "tab-in-ref", IntNum.make(0)),
        "x", IntNum.make(0));
    // A drops from 2 in tabs to 1; B's decrement leaves it at 1 because its only in tab holds line
    // x.
    ask(a, "tab-in-decr");
    ask(b, "tab-in-decr");
    assertEquals(1, num(ask(a, "tab-in-count")));
    assertEquals(1, num(ask(b, "tab-in-count")));
  }
}
