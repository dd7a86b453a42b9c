import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A bare Canvas that Messages builds to ask the phone for its key codes and key names. It is
 * never shown.
 */
class KeyTestCanvas extends Canvas {

  KeyTestCanvas(String title) {
    super();
    setTitle(title);
  }

  protected void paint(Graphics g) {
  }
}
