/*
 * Represents a fuel or ammo pickup at a world position that takes part only after setActive(true).
 * update converts that position to screen coordinates from the scroll offsets and checks whether
 * it overlaps the screen, and draw paints the image for its type.
 */
import javax.microedition.lcdui.Graphics;

class Pickup {
  
  protected final GameState game;
  protected final Sub sub;

  protected int x;
  protected int y;
  protected int width;
  protected int startY;
  protected int startX;
  protected int height;

  private int type = 1; // 1 = tankfuel, 2= tankammo

  private boolean onScreen;
  private boolean active;

  Pickup(Sub sub, GameState game, int x, int y, int type) {
	     super();
	    this.game = game;
	     this.sub = sub;
	     this.x = x;
	     this.startX = x;
	     this.startY = y;
	     this.y = y;
	    // Both types use the tankfuel2Image size, so MenuCanvas must have loaded it before any
	    // Pickup is built.
	    this.width = this.sub.menuCanvas.tankfuel2Image.getWidth();
	    this.height = this.sub.menuCanvas.tankfuel2Image.getHeight();
	     this.onScreen = false;
	     this.active = false;
	     this.type = type;
  }
  
  public void setActive(boolean active) {
    this.active = active;
  }
  
  public boolean isOnScreen() {
    return onScreen;
  }

  public boolean isActive() {
    return active;
  }
  
  public void update() {
    if (active) {
    	x = startX - game.scrollX;
    	y = startY - game.scrollY;
      // Unlike Boat, this runs on every update with no margin; touching edges count as overlap.
      onScreen = overlaps(x, y, width, height, 0, 0, game.screenWidth, game.screenHeight);
    } else {
      onScreen = false;
    }
  }
  
  public void draw(Graphics g) {
    if (!onScreen) return;
    if (!active) return;

    int anchor = Graphics.TOP|Graphics.LEFT;
    
    // Any type other than 1 or 2 draws nothing.
    switch (type) {
    case 1:
      g.drawImage(sub.menuCanvas.tankfuel2Image, x, y, anchor);
      break;
    case 2:
      g.drawImage(sub.menuCanvas.tankammo2Image, x, y, anchor);
      break;
    }
  }
  
  // ---------------- Utilities -----------------------

  static boolean overlaps(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
    return overlapsAxis(x1, w1, x2, w2) && overlapsAxis(y1, h1, y2, h2);
  }
  
  private static boolean overlapsAxis(int p1, int s1, int p2, int s2) {
    if (p1 <= p2) {
      return p1 + s1 >= p2;
    }
    return p1 <= p2 + s2;
  }
  
  /**
   * getPosX/getPosY return screen coordinates from the last update, getStartX/getStartY the world
   * position.
   */
  public int getPosX() {
    return x;
  }

  public int getStartX() {
    return startX;
  }

  public int getPosY() {
    return y;
  }

  public int getStartY() {
    return startY;
  }

  public int getType() {
    return type;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }
}
