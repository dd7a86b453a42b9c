import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An explosion: expl2, expl3 and expl4 in turn, FRAME_TICKS each, then it is done. It is given a
 * screen position and stays at that place of the world while the view scrolls.
 */
class Debris {

  static final int FRAME_TICKS = 5;

  private final GameState game;
  private final Image[] frames;
  private final int worldX;
  private final int worldY;
  private int age = 0;

  Debris(Sub sub, GameState game, int x, int y) {
    this.game = game;
    this.worldX = x + game.scrollX;
    this.worldY = y + game.scrollY;
    this.frames = new Image[] {sub.menuCanvas.expl2Image, sub.menuCanvas.expl3Image, sub.menuCanvas.expl4Image};
  }

  void update() {
    age++;
  }

  boolean isDone() {
    return age >= frames.length * FRAME_TICKS;
  }

  void draw(Graphics g) {
    g.drawImage(frames[age / FRAME_TICKS], worldX - game.scrollX, worldY - game.scrollY, Graphics.HCENTER | Graphics.VCENTER);
  }
}
