import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gnu.lists.LList;
import gnu.mapping.Procedure;
import gnu.mapping.Symbol;
import gnu.mapping.Values;

import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Job 10: the graphics window draws segments and stamps, calls its callbacks, follows a resize. */
class GraphicsTest {
  static final int RED = 0xffff0000, GREEN = 0xff00ff00, BLUE = 0xff0000ff;
  // Paints on the event thread add draw calls while the test reads the list.
  final List<Object> calls = new CopyOnWriteArrayList<>();

  Procedure record(String name) {
    return new Procedure() {
      public Object applyN(Object[] args) {
        calls.add(args.length == 0 ? name : args[0]);
        return Values.empty;
      }
    };
  }

  /** Tests done on the event thread, so that it never sees a draw half done. */
  static void await(BooleanSupplier done) throws Exception {
    boolean[] ok = { false };
    for (int i = 0; i < 200 && !ok[0]; i++) {
      Thread.sleep(50);
      SwingUtilities.invokeAndWait(() -> ok[0] = done.getAsBoolean());
    }
    assertTrue(ok[0]);
  }

  @Test
  void windowDrawsCallsBackAndFollowsResize() throws Exception {
    graphics.set$Mninit$Mncallback$Ex.apply1(record("init"));
    graphics.set$Mnreset$Mncallback$Ex.apply1(record("reset"));
    graphics.set$Mnexit$Mncallback$Ex.apply1(record("exit"));
    graphics.set$Mnmydraw$Mncallback$Ex.apply1(record("draw"));
    graphics.set$Mnmouse$Mnevent$Mncallback$Ex.apply1(record("mouse"));
    graphics.set$Mnbgcolour$Ex.apply1(graphics.colour.apply3(0, 0, 255));
    graphics.createseg.applyN(new Object[] { 10, 10, 150, 10, graphics.colour.apply3(255, 0, 0), 1 });
    graphics.createstamp.apply1(LList.makeList(new Object[] { Symbol.valueOf("normal"), 20, 40, 60, 40, 40, 80,
        graphics.colour.apply3(0, 255, 0) }, 0));

    // Swing work on the event thread, as the program does it: paints come after init's callback.
    EditorTest.edt(() -> graphics.init$Mngraphics.apply0());
    assertEquals("init", calls.get(0));
    GPanel canvas = (GPanel) graphics.graphicsCanvas;
    JFrame window = (JFrame) graphics.graphicsFrame;
    await(() -> canvas.getWidth() > 0 && canvas.buffer.getWidth() == canvas.getWidth());
    await(() -> canvas.buffer.getRGB(80, 10) == RED && canvas.buffer.getRGB(40, 40) == GREEN);
    EditorTest.edt(() -> {
      assertEquals(BLUE, canvas.buffer.getRGB(100, 100));
      assertTrue(calls.stream().anyMatch(c -> c instanceof Graphics));
    });

    MouseEvent press = new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, 0, 30, 40, 1, false, MouseEvent.BUTTON1);
    // Read on the event thread, before a paint there can add a draw call after the event.
    EditorTest.edt(() -> {
      canvas.dispatchEvent(press);
      Object event = calls.get(calls.size() - 1);
      assertEquals(30, ((Number) events.getMouseeventX(event)).intValue());
      assertEquals(40, ((Number) events.getMouseeventY(event)).intValue());
    });

    int oldWidth = canvas.getWidth();
    EditorTest.edt(() -> graphics.set$Mngraphics$Mnsize$Ex.apply2(oldWidth + 120, window.getHeight() + 60));
    await(() -> canvas.getWidth() == oldWidth + 120 && canvas.buffer.getWidth() == oldWidth + 120
        && canvas.buffer.getRGB(80, 10) == RED);
    EditorTest.edt(() ->
        assertEquals(canvas.getWidth(), ((Number) graphics.get$Mnscreen$Mnwidth.apply0()).intValue()));

    EditorTest.edt(() -> {
      graphics.reset$Mngraphics.apply0();
      graphics.refresh.apply0();
      assertTrue(calls.contains("reset"));
      assertNotEquals(RED, canvas.buffer.getRGB(80, 10));

      graphics.exit$Mngraphics.apply0();
      assertTrue(calls.contains("exit"));
      assertFalse(window.isVisible());
      window.dispose();
    });
  }
}
