/*
 * Plays games on the emulated phone by driving GameState's tick and key handlers directly. Each
 * test covers one part of the game: flying and scrolling, shooting and scoring, fuel and ammo,
 * stage changes, crashes, winning, and pausing. Because the game's own thread is stopped, state
 * changes only when the test calls tick, so exact counts can be asserted.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

/** Each test starts a new game from the menu, stops its clock and drives its tick and keys directly. */
public class GameStateTest {

  private Sub sub;
  private GameState game;
  private Chopper chopper;

  @Before
  public void newGame() throws Exception {
    sub = Phone.start();
    Phone.press(sub.menuCanvas, "New game");
    game = sub.game;
    // After stop returns, the game thread's synchronized check of running fails, so only the
    // test's own tick calls move the game.
    game.stop();
    chopper = game.chopper;
    // The phone switches screens on its own thread, so shown waits for the game screen to appear.
    assertSame(game, Phone.shown(game));
  }

  private void ticks(int count) {
    for (int i = 0; i < count; i++) {
      game.tick();
    }
  }

  private void key(int gameAction, boolean held) {
    if (held) {
      // Goes through keyPressed, so a paused game takes this key only as a resume.
      game.keyPressed(game.getKeyCode(gameAction));
    } else {
      game.keyReleased(game.getKeyCode(gameAction));
    }
  }

  private Boat boat(int i) {
    return (Boat) game.boats.elementAt(i);
  }

  private void destroyAllBoats() {
    for (int i = 0; i < game.boats.size(); i++) {
      boat(i).setAlive(false);
    }
    game.tick();
  }

  @Test
  public void newGameStartsStageOne() {
    assertEquals(0, game.difficulty);
    assertEquals(3, game.boats.size());
    assertEquals(4, game.pickups.size());
    assertEquals(Messages.keyGetReady, game.lines[0]);
  }

  @Test
  public void arrowKeysFlyTheChopperAndTheViewFollowsInsideTheWorld() {
    int x = chopper.worldX;
    key(Canvas.RIGHT, true);
    ticks(10);
    key(Canvas.RIGHT, false);
    ticks(10);
    // Ten held ticks move it 10 * SPEED to the right; the ten released ticks leave it in place.
    assertEquals(x + 10 * Chopper.SPEED, chopper.worldX);
    // The chopper starts in the middle of a world three screens wide, so the centred scroll is not
    // clamped here.
    assertEquals(chopper.worldX + chopper.width / 2 - game.screenWidth / 2, game.scrollX);
    key(Canvas.UP, true);
    // Flying up for 1000 ticks at SPEED 3 goes far past the top, so worldY and scrollY both clamp
    // at 0.
    ticks(1000);
    assertEquals(0, chopper.worldY);
    assertEquals(0, game.scrollY);
  }

  @Test
  public void boatsShootTheChopperAndItsShotsBlowABoatUpForItsScore() {
    Boat boat = boat(0);
    boat.worldX = chopper.worldX + 60;
    // Puts the boat 60 px to the right, on the chopper's middle row, where a chopper facing right
    // at the start fires.
    boat.worldY = chopper.worldY + chopper.height / 2 - boat.height / 2;
    ticks(80);
    assertTrue(chopper.health < Chopper.MAX_HEALTH);
    key(Canvas.FIRE, true);
    // The bound of 200 ticks makes a miss fail the assertion instead of looping forever.
    for (int i = 0; i < 200 && boat.damageTaken == 0; i++) {
      game.tick();
    }
    // A chopper shot is shot type 0, which does 10 damage.
    assertEquals(10, boat.damageTaken);
    for (int i = 0; i < 200 && !boat.isDestroyed(); i++) {
      game.tick();
    }
    assertTrue(boat.isDestroyed());
    assertEquals(boat.getMaxDamage(), game.score);
    assertFalse(game.debris.isEmpty());
    // An explosion lasts three frames of FRAME_TICKS each and is then removed.
    ticks(3 * Debris.FRAME_TICKS);
    assertTrue(game.debris.isEmpty());
  }

  @Test
  public void fuelAndAmmoRunDownAndTheirTanksFillThem() {
    int fuel = chopper.fuel;
    ticks(10);
    // Each tick that is not paused burns one unit of fuel.
    assertEquals(fuel - 10, chopper.fuel);
    chopper.ammo = 1;
    key(Canvas.FIRE, true);
    // With one round left, the first shot uses it and starts the reload; later ticks have no ammo
    // to fire.
    ticks(2 * Chopper.RELOAD_TICKS);
    assertEquals(0, chopper.ammo);
    assertEquals(1, game.bullets.size());
    for (int i = 0; i < game.pickups.size(); i++) {
      Pickup tank = (Pickup) game.pickups.elementAt(i);
      // Moving the chopper onto the tank's start makes them overlap on the next tick.
      chopper.worldX = tank.getStartX();
      chopper.worldY = tank.getStartY();
      fuel = chopper.fuel;
      game.tick();
      if (tank.getType() == 1) {
        // A fuel tank adds REFUEL and the same tick burns one, so 500 becomes 509.
        assertEquals(fuel + GameState.REFUEL - 1, chopper.fuel);
      } else {
        assertEquals(Chopper.MAX_AMMO, chopper.ammo);
      }
    }
  }

  @Test
  public void clearingAStageStartsTheNextWithMoreAndFasterBoats() {
    // One tick after every boat is dead starts stage 1, with 3 + 2 * 1 = 5 boats.
    destroyAllBoats();
    assertEquals(1, game.difficulty);
    assertEquals(5, game.boats.size());
    assertEquals(Messages.keyThisTime, game.lines[0]);
    assertEquals(40 - 7, boat(0).fireCooldown);
  }

  @Test
  public void theLastCrashEndsTheGameAndKeepsTheScore() throws Exception {
    game.score = 1234;
    chopper.health = 0;
    game.tick();
    assertEquals(2, game.lives);
    assertEquals(Chopper.MAX_HEALTH, chopper.health);
    // With fuel at 1, the tick's burn takes it to 0, which causes the second crash.
    chopper.fuel = 1;
    game.tick();
    assertEquals(1, game.lives);
    assertEquals(Chopper.MAX_FUEL, chopper.fuel);
    chopper.health = 0;
    game.tick();
    assertTrue(game.over);
    assertEquals(Messages.keyYouCrashed, game.lines[0]);
    assertEquals(Messages.keyTryAgain, game.lines[5]);
    // Counting the end lines down to zero finishes the game, saves the score, and shows the menu.
    ticks(GameState.LINE_TICKS);
    assertSame(sub.menuCanvas, Phone.shown(sub.menuCanvas));
    // A new Settings reads the stored table back.
    assertEquals(1234, new Settings().getScores()[0]);
  }

  @Test
  public void clearingTheFifthStageWinsTheGame() throws Exception {
    // Four clears move through stages 1 to 4; the fifth, on the last stage, ends the game with
    // WIN_LINES.
    for (int stage = 0; stage < GameState.STAGES; stage++) {
      destroyAllBoats();
    }
    assertTrue(game.over);
    assertEquals(Messages.keyWellDone, game.lines[0]);
    assertEquals(Messages.keyYouAreTheBest, game.lines[5]);
    ticks(GameState.LINE_TICKS);
    assertSame(sub.menuCanvas, Phone.shown(sub.menuCanvas));
  }

  @Test
  public void backPausesTheGameAndContinueResumesItOnAKey() throws Exception {
    Phone.press(game, "Back");
    assertTrue(game.paused);
    assertSame(sub.menuCanvas, Phone.shown(sub.menuCanvas));
    assertEquals("Continue", Phone.labels(sub.menuCanvas).elementAt(0));
    int fuel = chopper.fuel;
    ticks(10);
    // A paused tick returns before refuel, so no fuel burns.
    assertEquals(fuel, chopper.fuel);
    Phone.press(sub.menuCanvas, "Continue");
    assertSame(game, Phone.shown(game));
    // Continue only shows the game again; it stays paused until a key is pressed.
    assertTrue(game.paused);
    key(Canvas.LEFT, true);
    assertFalse(game.paused);
    game.tick();
    assertEquals(fuel - 1, chopper.fuel);
    game.lives = 1;
    chopper.health = 0;
    // One tick causes the last crash; LINE_TICKS more finish the game, which hides Continue.
    ticks(1 + GameState.LINE_TICKS);
    assertFalse(Phone.labels(sub.menuCanvas).contains("Continue"));
  }
}
