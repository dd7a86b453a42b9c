/*
 * Models one enemy boat at a world position. On each update it converts that position to screen
 * coordinates from the game's scroll offsets, and while near the screen it fires bullets aimed at
 * the chopper. Until setType is called, fireCooldown stays -1 and the boat never fires, because
 * only a cooldown of exactly zero fires. A bullet hit goes through hitBy, which adds damage and
 * shows a damage bar for 100 ticks. checkKilled then turns the boat into debris once damage
 * exceeds maxDamage.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;

class Boat {
	  
	  protected final GameState game;
	  protected final Sub sub;
	  protected Random random;
	  protected final int shotType;
	  protected final int shotOriginX;
	  protected final int startY;
	  protected final int shotOriginY;
	  /**
	   * Screen position, recomputed in update as worldX/worldY minus game.scrollX/scrollY; bullets
	   * start from the world position instead.
	   */
	  protected int x;
	  protected int worldX;
	  protected final int startX;
	  protected int worldY;
	  protected int y;
	  protected int width;
	  protected int height;
	  private int type = 1;
	
	  /**
	   * Ticks until the next shot; only 0 fires, so the initial -1 or any negative value keeps the
	   * boat silent.
	   */
	  protected int fireCooldown = -1;
	  private long tickCount = 0;
	
	  private boolean onScreen;
	  private boolean destroyed;
	  /**
	   * Counts down from 100 after each hit; the damage bar is drawn only while it is positive.
	   */
	  private int hitTimer = 0;
	  protected int damageTaken = 0;
	  protected int maxDamage = 40;
	
	  protected int velocityX;
	  protected int velocityY;
  
	  Boat(Sub sub, GameState game, int x, int y, int shotType, int shotOriginX, int startY, int shotOriginY, int velocityX, int velocityY) {
		    super();
		    this.game = game;
		    this.sub = sub;
		    this.shotType = shotType;
		    this.shotOriginX = shotOriginX;
		    this.startY = startY;
		    this.shotOriginY = shotOriginY;
		    this.x = x;
		    this.worldX = x;
		    this.startX = x;
		    this.worldY = y;
		    this.y = y;
		    this.velocityX = velocityX;
		    this.velocityY = velocityY;
		
		    // Reads boat1Image, so MenuCanvas must have loaded its images before any Boat is
		    // built; setType replaces this size with the chosen type's.
		    this.width = this.sub.menuCanvas.boat1Image.getWidth();
		    this.height = this.sub.menuCanvas.boat1Image.getHeight();
		
		    this.random = new Random();
		
		    this.damageTaken = 0;
		    this.maxDamage = 40;
		
		    this.onScreen = false;
		    this.destroyed = false;
	  }
	  
	  public void dispose() {
	    this.random = null;
	  }
	  
	  public void setType(int newType) {
	    this.type = newType;
	    // Each case sets the first delay with the same per-type formula that update uses after a
	    // shot, e.g. difficulty 2 gives type 1 a 26-tick delay; the maxDamage values are repeated
	    // as localMax in draw, so changing one means changing both.
	    switch (type) {
	    
	    	case 1:
	    	    this.maxDamage = 80;
	    	    this.width = sub.menuCanvas.boat1Image.getWidth();
	    	    this.height = sub.menuCanvas.boat1Image.getHeight();
	    	    this.fireCooldown = 40 - game.difficulty*7;
	    	    this.velocityX = 0;
	    	    this.velocityY = 0;
	    	    break;
    	    
	    	case 2:
	    		this.maxDamage = 90;
	    	    this.velocityX = 0;
	    	    this.velocityY = 0;
	    		this.width = sub.menuCanvas.boat2Image.getWidth();
	    	    this.height = sub.menuCanvas.boat2Image.getHeight();
	    	    this.fireCooldown = 25 - game.difficulty*4;
	    	    break;
	    	    
		    case 3:
		    	this.width = sub.menuCanvas.boat3Image.getWidth();
	    	    this.height = sub.menuCanvas.boat3Image.getHeight();
	    	    this.velocityX = 0;
	    	    this.velocityY = 0;
		    	this.maxDamage = 40;
		    	this.fireCooldown = 50 - game.difficulty*8;
		    	break;
	    }
	  }

	  /**
	   * Hides this Boat; it counts as destroyed unless alive is true.
	   *
	   * @param alive true if this Boat takes part in the game again
	   */
	  public void setAlive(boolean alive) {
	    this.onScreen = false;
	    if (alive) {
	      this.destroyed = false;
	    } else {
	      this.destroyed = true;
	    }
	  }
	  
	  public boolean isDestroyed() {
	    return destroyed;
	  }
	  
	  /**
	   * Returns the floor of the square root by subtracting 1, 3, 5, ... because the first n odd
	   * numbers sum to n squared; e.g. 10 leaves 9, 6, 1 and stops at 7, giving 3; zero or
	   * negative input gives 0.
	   */
	  public long isqrt(long value) {
	    long root = 0;
	    long odd = 1;
	    // counts how many consecutive odd numbers fit into the value
	    while (value >= odd) {
	      value -= odd;
	      odd += 2;
	      root++;
	    }
	    return root;
  }
  
  public void update() {

	    tickCount++;

	    if (hitTimer > 0) hitTimer--;

	    if (!game.paused) {
	    	x = worldX - game.scrollX;
	    	y = worldY - game.scrollY;
	
	    	// A destroyed boat is hidden at once; otherwise the check uses a box grown by 10
	    	// pixels per side, so the boat counts as visible, and can fire, slightly before it
	    	// enters the screen.
	    	if (destroyed) {
	    		onScreen = false;
	    	} else if (tickCount % 5 == 0){
	    		// the overlap with the screen is only checked every 5 ticks
	    		onScreen = overlaps(x - 10, y -10, width + 20, height + 20, 0, 0, game.screenWidth, game.screenHeight);
	    	}
	
	    	if (onScreen) {
				if (fireCooldown > 0) {
					fireCooldown--;
				} else if (fireCooldown == 0) {
					int dx = game.chopper.getX() - x - width/2;
					int dy = game.chopper.getY() - y - height/2;
					// dist is a third of the distance, so dx/dist and dy/dist give a step of about
					// 3 pixels; e.g. dx 30, dy 40 gives distance 50, dist 16, step (1, 2); dist is
					// forced to 1 when the distance is under 3 to avoid dividing by zero.
					int dist = (int)isqrt(dx*dx + dy*dy) / 3;
					if (dist == 0) {
						dist = 1;
					}
					Bullet bullet = new Bullet(sub, game, worldX + width/2, worldY + height/2, shotType, shotOriginX, startY, shotOriginY, dx/dist, dy/dist,(short)1);
					game.addBullet(bullet);
				// Any type other than 1 or 2 reloads with the type 3 interval.
				if (type == 1) {
			    	fireCooldown = (40 - game.difficulty*7);
			    } else if (type == 2) {
		    		fireCooldown = (25 - game.difficulty*4);
			    } else {
		    		fireCooldown = (50 - game.difficulty*8);
		    	}	    	
		    }
	    }
	    }
	  }
  	  
  
	public void draw(Graphics g) {

		if (!onScreen) return;
		if (destroyed) return;

		int anchor = Graphics.TOP|Graphics.LEFT;
		// Mirrors each type's maxDamage to scale the bar.
		int localMax = 40;

		switch (type) {
			case 1:
				g.drawImage(sub.menuCanvas.boat1Image, x, y, anchor);
				localMax = 80;
				break;
			case 2:
				g.drawImage(sub.menuCanvas.boat2Image, x, y, anchor);
				localMax = 90;
				break;
			case 3:
				g.drawImage(sub.menuCanvas.boat3Image, x, y, anchor);
				localMax = 40;
				break;
		}

		if (hitTimer > 0) {
			int damageColor;
			// The colour is chosen by thirds of localMax; e.g. type 1 with 30 damage is not below
			// 26 but is below 53, so it takes the middle colour.
			if (damageTaken < localMax/3) {
				damageColor = 0x04bd04;
			} else if (damageTaken < localMax*2/3) {
				damageColor = 0xe9c106;
			} else {
				damageColor = 0xed0404;
			}
			// The bar is two thirds of the boat's width, centred 3 pixels above it; e.g. width 30,
			// localMax 80 and 30 damage fill (80-30)*20/80 = 12 of its 20 pixels.
			int damageBarW = width * 2/3;
			int damageBarX = x + width/2 - damageBarW/2;
			g.setColor(0x000000);
			g.fillRect(damageBarX, y - 3, damageBarW, 2);
			g.setColor(damageColor);
			g.fillRect(damageBarX, y - 3, (localMax - damageTaken) * damageBarW/localMax, 2);
		}
		
	}
  
  // ---------------- Utilities -----------------------

  private static boolean overlaps(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
    return overlapsAxis(x1, w1, x2, w2) && overlapsAxis(y1, h1, y2, h2);
  }
  
  /**
   * Touching edges count as overlap: a span that starts first must reach p2, otherwise it must
   * start no later than the other span's end.
   */
  private static boolean overlapsAxis(int p1, int s1, int p2, int s2) {
    if (p1 <= p2) {
      return p1 + s1 >= p2;
    }
    return p1 <= p2 + s2;
  }
  
  public int getWorldX() {
    return worldX;
  }

  public int getWorldY() {
    return worldY;
  }

  public int getType() {
    return type;
  }
  
  int getMaxDamage(){
	return this.maxDamage;
}
  
  boolean hitBy(Bullet bullet)
  {
    if (!onScreen) return false;

    // The boat's box is shrunk by 3 pixels per side, so a bullet grazing the image edge misses.
    boolean hit = overlaps(x + 3, y + 3, width - 6, height - 6, bullet.getX(), bullet.getY(), bullet.getWidth(), bullet.getHeight());
    if (hit) {
    	hitTimer = 100;
        damageTaken += bullet.getDamage();
      return true;
    }
    return false;
  }

  boolean checkKilled() {
	// Strictly greater, so a type 1 boat survives exactly 80 damage.
	if (this.damageTaken > maxDamage) {
	      explode();
	      return true;
	  }
	return false;
  }

	void explode() {
		onScreen = false;
		destroyed = true;

		// One Debris per 10 pixels of width, at least one, spaced 10 pixels apart at mid-height;
		// e.g. a 35-pixel boat gives 3.
		int count = width/10;
		if (count == 0) {
			count = 1;
		}

		for (int i = 0; i < count; i++) {
			Debris debris = new Debris(sub, game, x + i*10, y + height/2);
			game.addDebris(debris);
		}
		// x and y are recomputed from the world position on the next unpaused update; destroyed
		// keeps the boat hidden until setAlive(true).
		this.damageTaken = 0;
		y = startY;
		x = startX;
		return;
	}
}
