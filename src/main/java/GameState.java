import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game screen and its loop. The world is three screens wide and high; the view follows the
 * chopper. Each of the five stages has more boats than the one before, and its difficulty makes
 * them fire faster. The one command pauses the game and shows the menu.
 */
class GameState extends Canvas implements Runnable, CommandListener {

  static final int TICK_MILLIS = 50;
  static final int STAGES = 5;
  static final int LIVES = 3;
  static final int LINE_TICKS = 60;
  static final int REFUEL = 10;

  private static final short[][] STAGE_LINES = {
      {Messages.keyGetReady, Messages.keyDestroyAll, Messages.keyEnemyShips},
      {Messages.keyThisTime, Messages.keyWillNotBe, Messages.keyThatEasy},
      {Messages.keyYoureGood, Messages.keyButCanYou, Messages.keyHandleThis},
      {Messages.keyExcellent, Messages.keyYoureAlmost, Messages.keyAtTheEnd},
      {Messages.keyFinalStage, Messages.keyGiveYourBest, Messages.keyToFinishThem}};
  private static final short[] WIN_LINES = {Messages.keyWellDone, Messages.keyYouHaveDestroyed,
      Messages.keyTheEntireEnemy, Messages.keyFleet, Messages.keyEmpty, Messages.keyYouAreTheBest};
  private static final short[] CRASH_LINES = {Messages.keyYouCrashed, Messages.keyChopperAndYou,
      Messages.keyWereCaptured, Messages.keyTheEnemyShips, Messages.keyEmpty, Messages.keyTryAgain};
  private static final short[] PAUSE_LINES = {Messages.keyPressKeyResume, Messages.keyUseSoftkeyQuit};
  private static final short[] NO_LINES = {};

  private final Sub sub;
  private final Random random = new Random();

  final int screenWidth;
  final int screenHeight;
  final int worldWidth;
  final int worldHeight;
  int scrollX;
  int scrollY;
  int difficulty;
  boolean paused;
  boolean over;
  int score;
  int lives = LIVES;
  Chopper chopper;
  final Vector boats = new Vector();
  final Vector pickups = new Vector();
  final Vector bullets = new Vector();
  final Vector debris = new Vector();

  short[] lines;
  int lineTicks;
  private boolean running;

  GameState(Sub sub) {
    this.sub = sub;
    screenWidth = getWidth();
    screenHeight = getHeight();
    worldWidth = screenWidth * 3;
    worldHeight = screenHeight * 3;
    chopper = new Chopper(sub, this, worldWidth / 2, worldHeight / 2);
    // A tank at each quarter point of the world: fuel on one diagonal, ammo on the other.
    for (int i = 0; i < 4; i++) {
      Pickup pickup = new Pickup(sub, this, worldWidth * (1 + i % 2 * 2) / 4, worldHeight * (1 + i / 2 * 2) / 4, 1 + (i + i / 2) % 2);
      pickup.setActive(true);
      pickups.addElement(pickup);
    }
    addCommand(new Command(sub.messages.getString(Messages.keyBack), Command.BACK, 1));
    setCommandListener(this);
    startStage(0);
  }

  /** Puts 3 + 2 * stage boats out of the chopper's sight, and shows the stage's lines. */
  private void startStage(int stage) {
    difficulty = stage;
    disposeBoats();
    for (int i = 0; i < 3 + 2 * stage; i++) {
      int x;
      int y;
      do {
        x = random.nextInt(worldWidth - 40);
        y = random.nextInt(worldHeight - 40);
      } while (Math.abs(x - chopper.worldX) < screenWidth && Math.abs(y - chopper.worldY) < screenHeight);
      int type = 1 + i % 3;
      Boat boat = new Boat(sub, this, x, y, type, x, y, y, 0, 0);
      boat.setType(type);
      boats.addElement(boat);
    }
    showLines(STAGE_LINES[stage]);
  }

  private void showLines(short[] shown) {
    lines = shown;
    lineTicks = LINE_TICKS;
  }

  private void disposeBoats() {
    for (int i = 0; i < boats.size(); i++) {
      ((Boat) boats.elementAt(i)).dispose();
    }
    boats.removeAllElements();
  }

  void addBullet(Bullet bullet) {
    bullets.addElement(bullet);
  }

  void addDebris(Debris d) {
    debris.addElement(d);
  }

  void start() {
    running = true;
    new Thread(this).start();
  }

  synchronized void stop() {
    running = false;
  }

  public void run() {
    while (running) {
      synchronized (this) {
        if (running) {
          tick();
        }
      }
      repaint();
      try {
        Thread.sleep(TICK_MILLIS);
      } catch (InterruptedException e) {
        return;
      }
    }
  }

  /** One step of the game. While paused only the boats are updated; their clocks run on. */
  synchronized void tick() {
    if (!paused && !over) {
      chopper.update();
    }
    scrollX = Math.max(0, Math.min(worldWidth - screenWidth, chopper.worldX + chopper.width / 2 - screenWidth / 2));
    scrollY = Math.max(0, Math.min(worldHeight - screenHeight, chopper.worldY + chopper.height / 2 - screenHeight / 2));
    for (int i = 0; i < boats.size(); i++) {
      ((Boat) boats.elementAt(i)).update();
    }
    for (int i = 0; i < pickups.size(); i++) {
      ((Pickup) pickups.elementAt(i)).update();
    }
    if (paused) {
      return;
    }
    for (int i = bullets.size() - 1; i >= 0; i--) {
      Bullet bullet = (Bullet) bullets.elementAt(i);
      bullet.update();
      if (!bullet.isOnScreen() || hits(bullet)) {
        bullets.removeElementAt(i);
      }
    }
    for (int i = debris.size() - 1; i >= 0; i--) {
      Debris d = (Debris) debris.elementAt(i);
      d.update();
      if (d.isDone()) {
        debris.removeElementAt(i);
      }
    }
    if (lineTicks > 0 && --lineTicks == 0 && over) {
      finish();
      return;
    }
    if (!over) {
      refuel();
      if (chopper.health <= 0 || chopper.fuel <= 0) {
        crash();
      } else if (allBoatsDestroyed()) {
        if (difficulty == STAGES - 1) {
          end(WIN_LINES);
        } else {
          startStage(difficulty + 1);
        }
      }
    }
  }

  /** A boat's shot hurts the chopper; the chopper's shot damages the first boat it hits. */
  private boolean hits(Bullet bullet) {
    if (bullet.owner == 1) {
      if (over || !chopper.overlaps(bullet.getX(), bullet.getY(), bullet.getWidth(), bullet.getHeight())) {
        return false;
      }
      chopper.health -= bullet.getDamage();
      return true;
    }
    for (int i = 0; i < boats.size(); i++) {
      Boat boat = (Boat) boats.elementAt(i);
      if (boat.hitBy(bullet)) {
        if (boat.checkKilled()) {
          score += boat.getMaxDamage();
        }
        return true;
      }
    }
    return false;
  }

  /** Fills the fuel over a fuel tank, the ammo over an ammo tank, and burns one unit of fuel. */
  private void refuel() {
    for (int i = 0; i < pickups.size(); i++) {
      Pickup pickup = (Pickup) pickups.elementAt(i);
      if (pickup.isOnScreen() && chopper.overlaps(pickup.getPosX(), pickup.getPosY(), pickup.getWidth(), pickup.getHeight())) {
        if (pickup.getType() == 1) {
          chopper.fuel = Math.min(Chopper.MAX_FUEL, chopper.fuel + REFUEL);
        } else if (pickup.getType() == 2) {
          chopper.ammo = Chopper.MAX_AMMO;
        }
      }
    }
    chopper.fuel--;
  }

  private boolean allBoatsDestroyed() {
    for (int i = 0; i < boats.size(); i++) {
      if (!((Boat) boats.elementAt(i)).isDestroyed()) {
        return false;
      }
    }
    return true;
  }

  /** The chopper explodes and a life goes; it starts again with full health and fuel, or the game ends. */
  private void crash() {
    addDebris(new Debris(sub, this, chopper.getX(), chopper.getY()));
    lives--;
    if (lives == 0) {
      end(CRASH_LINES);
    } else {
      chopper.health = Chopper.MAX_HEALTH;
      chopper.fuel = Chopper.MAX_FUEL;
    }
  }

  private void end(short[] endLines) {
    over = true;
    showLines(endLines);
  }

  /** After the last lines: the score is kept, and the menu comes back without Continue. */
  private void finish() {
    stop();
    sub.settings.addScore(score);
    disposeBoats();
    sub.menuCanvas.hideContinue();
    sub.showMenu();
  }

  /** The one command: pauses the game and shows the menu with Continue. */
  public void commandAction(Command c, Displayable d) {
    paused = true;
    sub.menuCanvas.showMenu();
    sub.showMenu();
  }

  /** Any key resumes a paused game; otherwise the game actions steer and fire. */
  protected void keyPressed(int keyCode) {
    if (paused) {
      paused = false;
      return;
    }
    chopper.setKey(getGameAction(keyCode), true);
  }

  protected void keyReleased(int keyCode) {
    chopper.setKey(getGameAction(keyCode), false);
  }

  protected synchronized void paint(Graphics g) {
    // The water is a checkerboard of two tiles fixed to the world, so that the view is seen to scroll.
    Image water = sub.menuCanvas.water1Image;
    int tileWidth = water.getWidth();
    int tileHeight = water.getHeight();
    for (int row = scrollY / tileHeight; row * tileHeight < scrollY + screenHeight; row++) {
      for (int column = scrollX / tileWidth; column * tileWidth < scrollX + screenWidth; column++) {
        g.drawImage((row + column) % 2 == 0 ? water : sub.menuCanvas.water2Image, column * tileWidth - scrollX,
            row * tileHeight - scrollY, Graphics.TOP | Graphics.LEFT);
      }
    }
    for (int i = 0; i < pickups.size(); i++) {
      ((Pickup) pickups.elementAt(i)).draw(g);
    }
    for (int i = 0; i < boats.size(); i++) {
      ((Boat) boats.elementAt(i)).draw(g);
    }
    for (int i = 0; i < bullets.size(); i++) {
      ((Bullet) bullets.elementAt(i)).draw(g);
    }
    for (int i = 0; i < debris.size(); i++) {
      ((Debris) debris.elementAt(i)).draw(g);
    }
    if (!over) {
      chopper.draw(g);
    }
    Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    g.setFont(font);
    g.setColor(0xffffff);
    g.drawString(score + "  F" + Math.max(0, chopper.fuel) * 100 / Chopper.MAX_FUEL + "%  A" + chopper.ammo + "  H"
        + Math.max(0, chopper.health) + "  " + lives + " " + sub.messages.getString(Messages.keyLives), 2, 2, Graphics.TOP | Graphics.LEFT);
    short[] shown = paused ? PAUSE_LINES : lineTicks > 0 ? lines : NO_LINES;
    int y = (screenHeight - shown.length * font.getHeight()) / 2;
    for (int i = 0; i < shown.length; i++) {
      g.drawString(sub.messages.getString(shown[i]), screenWidth / 2, y + i * font.getHeight(), Graphics.HCENTER | Graphics.TOP);
    }
  }
}
