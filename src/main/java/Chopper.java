import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The player's chopper. It flies over the world while arrow keys are held, faces the way it last
 * flew (one of eight ways, each with its own image) and fires that way while FIRE is held.
 */
class Chopper {

  static final int MAX_HEALTH = 100;
  static final int MAX_FUEL = 1000;
  static final int MAX_AMMO = 50;
  static final int SPEED = 3;
  static final int SHOT_SPEED = 8;
  static final int RELOAD_TICKS = 4;

  // The eight ways, clockwise from up; the chopper faces right at the start.
  private static final int[] DX = {0, 1, 1, 1, 0, -1, -1, -1};
  private static final int[] DY = {-1, -1, 0, 1, 1, 1, 0, -1};

  private final Sub sub;
  private final GameState game;
  private final Image[] images;
  final int width;
  final int height;
  int worldX;
  int worldY;
  int health = MAX_HEALTH;
  int fuel = MAX_FUEL;
  int ammo = MAX_AMMO;
  private int facing = 2;
  private int reload = 0;
  private boolean up, down, left, right, fire;

  Chopper(Sub sub, GameState game, int worldX, int worldY) {
    this.sub = sub;
    this.game = game;
    MenuCanvas m = sub.menuCanvas;
    this.images = new Image[] {m.chopper1Image, m.chopper2Image, m.chopper3Image, m.chopper4Image,
        m.chopper5Image, m.chopper6Image, m.chopper7Image, m.chopper8Image};
    this.width = m.chopper1Image.getWidth();
    this.height = m.chopper1Image.getHeight();
    this.worldX = worldX;
    this.worldY = worldY;
  }

  /** Holds or lets go of the key of a Canvas game action. */
  void setKey(int gameAction, boolean held) {
    switch (gameAction) {
      case Canvas.UP: up = held; break;
      case Canvas.DOWN: down = held; break;
      case Canvas.LEFT: left = held; break;
      case Canvas.RIGHT: right = held; break;
      case Canvas.FIRE: fire = held; break;
    }
  }

  /** Flies the held way, kept inside the world, and fires while it has ammo. */
  void update() {
    int dx = (right ? 1 : 0) - (left ? 1 : 0);
    int dy = (down ? 1 : 0) - (up ? 1 : 0);
    for (int i = 0; i < DX.length; i++) {
      if (DX[i] == dx && DY[i] == dy) {
        facing = i;
      }
    }
    worldX = Math.max(0, Math.min(game.worldWidth - width, worldX + dx * SPEED));
    worldY = Math.max(0, Math.min(game.worldHeight - height, worldY + dy * SPEED));
    if (reload > 0) {
      reload--;
    }
    if (fire && reload == 0 && ammo > 0) {
      ammo--;
      reload = RELOAD_TICKS;
      game.addBullet(new Bullet(sub, game, worldX + width / 2, worldY + height / 2, 0, 0, 0, 0,
          DX[facing] * SHOT_SPEED, DY[facing] * SHOT_SPEED, (short) 0));
    }
  }

  /** The screen x of the chopper's centre. */
  int getX() {
    return worldX + width / 2 - game.scrollX;
  }

  /** The screen y of the chopper's centre. */
  int getY() {
    return worldY + height / 2 - game.scrollY;
  }

  /** Whether a box in screen coordinates touches the chopper. */
  boolean overlaps(int x, int y, int w, int h) {
    return Pickup.overlaps(x, y, w, h, worldX - game.scrollX, worldY - game.scrollY, width, height);
  }

  void draw(Graphics g) {
    g.drawImage(images[facing], worldX - game.scrollX, worldY - game.scrollY, Graphics.TOP | Graphics.LEFT);
  }
}
