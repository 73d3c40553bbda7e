import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.expr.RunnableModule;
import gnu.mapping.CallContext;
import gnu.mapping.Procedure;
import gnu.mapping.Promise;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Values;
import gnu.math.IntNum;

import java.awt.BasicStroke;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import kawa.standard.Scheme;

/**
 * Drawing on a canvas (GPanel) through an off-screen buffer: the program draws into the buffer's
 * Graphics (the dc) and update-canvas shows it. Coordinates are any Scheme numbers; colours are
 * colour lists (r g b [a]).
 */
public class graphics$Mnkawa extends ModuleBody implements Runnable, RunnableModule {
  static { Scheme.registerEnvironment(); }
  public static graphics$Mnkawa $instance = new graphics$Mnkawa();
  static final SimpleSymbol Lit0 = (SimpleSymbol) new SimpleSymbol("solid").readResolve();
  static final SimpleSymbol Lit1 = (SimpleSymbol) new SimpleSymbol("drawtriangle").readResolve();
  /** 32776 = 8 + 8*4096: exactly eight arguments (dc, three corners, colour). */
  public static final ModuleMethod drawtriangle = new ModuleMethod($instance, 1, Lit1, 32776);
  static final float[] DASH = { 4f, 4f };

  public static GPanel createCanvas(Object w, Object h, Object onEvent, Object onResize, Object refresh) {
    return new GPanel(num(w), num(h), (Procedure) onEvent, (Procedure) onResize, (Procedure) refresh);
  }

  /** A new buffer of the canvas's present size (its preferred size before it is laid out). */
  public static void createBuffer(Object canvas) {
    ((GPanel) Promise.force(canvas)).makeBuffer();
  }

  public static Graphics getBuffer(Object canvas) {
    return ((GPanel) Promise.force(canvas)).bufferGraphics;
  }

  /** Fills the buffer with the canvas's background colour. */
  public static void clearBuffer(Object canvas) {
    GPanel p = (GPanel) Promise.force(canvas);
    p.bufferGraphics.setColor(p.getBackground());
    p.bufferGraphics.fillRect(0, 0, p.buffer.getWidth(), p.buffer.getHeight());
  }

  public static void updateCanvas(Object canvas) {
    ((GPanel) Promise.force(canvas)).showBuffer();
  }

  static double num(Object x) {
    return ((Number) Promise.force(x)).doubleValue();
  }

  static Graphics2D pen(Object dc, Object colour, boolean dashed, Object[] width) {
    Graphics2D g = (Graphics2D) Promise.force(dc);
    g.setColor(color.makeColourFromList(colour));
    float w = width.length > 0 ? (float) num(width[0]) : 1f;
    g.setStroke(dashed ? new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, DASH, 0f)
        : new BasicStroke(w));
    return g;
  }

  /** A style other than 'solid draws dashed; an optional last argument is the line width. */
  public static void drawline$V(Graphics dc, Object x1, Object y1, Object x2, Object y2, Object colour, Object style,
      Object[] width) {
    pen(dc, colour, style != Lit0, width).draw(new Line2D.Double(num(x1), num(y1), num(x2), num(y2)));
  }

  public static void drawDashedLine$V(Graphics dc, Object x1, Object y1, Object x2, Object y2, Object colour,
      Object[] width) {
    pen(dc, colour, true, width).draw(new Line2D.Double(num(x1), num(y1), num(x2), num(y2)));
  }

  /** Fills the rectangle between two opposite corners, given in either order. */
  public static void rectangleFill$V(Graphics dc, Object x1, Object y1, Object x2, Object y2, Object colour,
      Object style, Object[] width) {
    double ax = num(x1), ay = num(y1), bx = num(x2), by = num(y2);
    Graphics2D g = pen(dc, colour, false, width);
    g.fill(new java.awt.geom.Rectangle2D.Double(Math.min(ax, bx), Math.min(ay, by), Math.abs(bx - ax),
        Math.abs(by - ay)));
  }

  /** y is the bottom of the text's box (as measured by getTextExtent); bg is not painted. */
  public static void drawtext(Graphics dc, int x, int y, Object fg, Object bg, CharSequence text) {
    dc.setColor(color.makeColourFromList(fg));
    dc.drawString(text.toString(), x, y - dc.getFontMetrics().getDescent());
  }

  static Polygon triangle(Object x1, Object y1, Object x2, Object y2, Object x3, Object y3) {
    return new Polygon(new int[] { (int) Math.round(num(x1)), (int) Math.round(num(x2)), (int) Math.round(num(x3)) },
        new int[] { (int) Math.round(num(y1)), (int) Math.round(num(y2)), (int) Math.round(num(y3)) }, 3);
  }

  public static void drawtriangle(Object dc, Object x1, Object y1, Object x2, Object y2, Object x3, Object y3,
      Object colour) {
    pen(dc, colour, false, new Object[0]).draw(triangle(x1, y1, x2, y2, x3, y3));
  }

  public static void drawfilledtriangle(Object dc, Object x1, Object y1, Object x2, Object y2, Object x3, Object y3,
      Object colour) {
    pen(dc, colour, false, new Object[0]).fill(triangle(x1, y1, x2, y2, x3, y3));
  }

  /**
   * Sets the dc's font to the given size and measures text in it: four values, width, height,
   * descent and leading. Text drawn next on that dc has this size.
   */
  public static Object getTextExtent(Object dc, Object text, Object size) {
    Graphics g = (Graphics) Promise.force(dc);
    g.setFont(g.getFont().deriveFont((float) num(size)));
    FontMetrics metrics = g.getFontMetrics();
    return Values.make(new Object[] { IntNum.make(metrics.stringWidth(Promise.force(text).toString())),
        IntNum.make(metrics.getHeight()), IntNum.make(metrics.getDescent()), IntNum.make(metrics.getLeading()) });
  }

  public static Rectangle makeRectangle(Object x, Object y, Object w, Object h) {
    return new Rectangle((int) num(x), (int) num(y), (int) num(w), (int) num(h));
  }

  public static BufferedImage openImageFile(String filename) {
    try {
      return ImageIO.read(new File(filename));
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  public final void run(CallContext $ctx) {
  }

  public graphics$Mnkawa() {
    ModuleInfo.register(this);
  }

  public int matchN(ModuleMethod proc, Object[] args, CallContext ctx) {
    if (proc.selector == 1 && args.length == 8) {
      ctx.values = args;
      ctx.proc = proc;
      ctx.pc = 5;
      return 0;
    }
    return super.matchN(proc, args, ctx);
  }

  public Object applyN(ModuleMethod proc, Object[] a) {
    if (proc.selector == 1 && a.length == 8) {
      drawtriangle(a[0], a[1], a[2], a[3], a[4], a[5], a[6], a[7]);
      return Values.empty;
    }
    return super.applyN(proc, a);
  }
}
