import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A shot of the chopper (owner 0) or of a boat (owner 1). It moves in world coordinates by its
 * step each tick; getX() and getY() give its screen position.
 */
class Bullet {

  // The damage of each shot type: 0 is the chopper's gun, 1 to 3 are the boats' guns.
  private static final int[] DAMAGE = {10, 5, 10, 15};

  private final GameState game;
  private final Image image;
  private final int shotType;
  private final int vx;
  private final int vy;
  final short owner;
  private int x;
  private int y;

  Bullet(Sub sub, GameState game, int x, int y, int shotType, int shotOriginX, int startY, int shotOriginY, int vx, int vy, short owner) {
    this.game = game;
    this.x = x;
    this.y = y;
    this.shotType = shotType;
    this.vx = vx;
    this.vy = vy;
    this.owner = owner;
    this.image = owner == 1 ? sub.menuCanvas.waterbulletImage : sub.menuCanvas.bullit2Image;
  }

  void update() {
    x += vx;
    y += vy;
  }

  boolean isOnScreen() {
    return Pickup.overlaps(getX(), getY(), getWidth(), getHeight(), 0, 0, game.screenWidth, game.screenHeight);
  }

  int getX() {
    return x - game.scrollX;
  }

  int getY() {
    return y - game.scrollY;
  }

  int getWidth() {
    return image.getWidth();
  }

  int getHeight() {
    return image.getHeight();
  }

  int getDamage() {
    return DAMAGE[shotType];
  }

  void draw(Graphics g) {
    g.drawImage(image, getX(), getY(), Graphics.TOP | Graphics.LEFT);
  }
}
