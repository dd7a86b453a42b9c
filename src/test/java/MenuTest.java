/*
 * Works the start menu of the emulated phone. It checks the splash image and the five commands,
 * and checks that About, Instructions and High Scores each show an alert with the expected text.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import javax.microedition.lcdui.Alert;

import org.junit.Before;
import org.junit.Test;

public class MenuTest {

  private Sub sub;

  @Before
  public void startPhone() throws Exception {
    sub = Phone.start();
  }

  /** Chooses a menu command, checks the text it shows, and dismisses it back to the menu. */
  private void assertShows(String command, String text) throws Exception {
    Phone.press(sub.menuCanvas, command);
    // showAlert makes the Alert itself the current screen.
    Alert alert = (Alert) Phone.current();
    assertEquals(command, alert.getTitle());
    assertEquals(text, alert.getString());
    Phone.press(alert, "OK");
    // Dismissing the alert leads to menuCanvas, the screen given to setCurrent with the alert.
    assertSame(sub.menuCanvas, Phone.shown(sub.menuCanvas));
  }

  @Test
  public void startShowsTheSplashAndTheFiveCommands() throws Exception {
    assertSame(sub.menuCanvas, Phone.shown(sub.menuCanvas));
    assertNotNull(sub.menuCanvas.splashImage);
    assertEquals(Arrays.asList("New game", "High Scores", "Instructions", "About", "Exit"), Phone.labels(sub.menuCanvas));
  }

  @Test
  public void aboutShowsTheVersion() throws Exception {
    assertShows("About", "Version 1.0.0");
  }

  @Test
  public void instructionsShowTheHint() throws Exception {
    assertShows("Instructions", sub.messages.getString(Messages.keyDestroyHint));
  }

  @Test
  public void highScoresKeepTheBestFiveBestFirstAcrossARestart() throws Exception {
    // The table starts empty, so the alert's text is empty.
    assertShows("High Scores", "");
    int[] scores = {30, 90, 10, 70, 50, 20};
    for (int i = 0; i < scores.length; i++) {
      sub.settings.addScore(scores[i]);
    }
    // Six scores go into a table of five: after 90, 70, 50, 30, 10, the score 20 takes fifth place
    // and 10 drops off. A new Settings reads the saved record, as after a restart.
    assertArrayEquals(new int[] {90, 70, 50, 30, 20}, new Settings().getScores());
    assertShows("High Scores", "1. 90\n2. 70\n3. 50\n4. 30\n5. 20\n");
  }
}
