import gnu.mapping.Procedure;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

/**
 * The canvas of graphics-kawa: shows its off-screen buffer, hands mouse events to onEvent and
 * resizes to onResize, and calls refresh when the window system asks for a paint (not when the
 * program itself shows the buffer through update-canvas).
 */
public class GPanel extends JComponent {
  BufferedImage buffer;
  Graphics2D bufferGraphics;
  final Procedure refresh;
  volatile boolean shown, painting;

  public GPanel(double w, double h, Procedure onEvent, final Procedure onResize, Procedure refresh) {
    this.refresh = refresh;
    setPreferredSize(new Dimension((int) w, (int) h));
    makeBuffer();
    events.addMouselistener(this, events.makeMouselistener(onEvent));
    events.addMousemotionlistener(this, events.makeMousemotionlistener(onEvent));
    addComponentListener(new ComponentAdapter() {
      public void componentResized(ComponentEvent e) {
        onResize.apply1(e);
      }
    });
  }

  void makeBuffer() {
    Dimension d = getWidth() > 0 && getHeight() > 0 ? getSize() : getPreferredSize();
    buffer = new BufferedImage(Math.max(1, d.width), Math.max(1, d.height), BufferedImage.TYPE_INT_RGB);
    bufferGraphics = buffer.createGraphics();
    bufferGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
  }

  /** Gets laid out also when added to a window already on screen. */
  public void addNotify() {
    super.addNotify();
    revalidate();
  }

  void showBuffer() {
    if (painting) return;
    shown = true;
    repaint();
  }

  protected void paintComponent(Graphics g) {
    if (!shown) {
      painting = true;
      try {
        refresh.apply0();
      } finally {
        painting = false;
      }
    }
    shown = false;
    g.drawImage(buffer, 0, 0, null);
  }
}
