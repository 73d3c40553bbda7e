import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JTextPane;

/**
 * A text pane that draws an image, scaled to the pane, behind its text.
 */
public class textpanewithbackgroundimage extends JTextPane {
  Image backgroundImage;

  public void setBackgroundImage(Image image) {
    backgroundImage = image;
    // the pane paints its own background only when there is no image to show through the text
    setOpaque(image == null);
    repaint();
  }

  protected void paintComponent(Graphics g) {
    if (backgroundImage != null) {
      g.setColor(getBackground());
      g.fillRect(0, 0, getWidth(), getHeight());
      g.drawImage(backgroundImage, 0, 0, getWidth(), getHeight(), this);
    }
    super.paintComponent(g);
  }
}
