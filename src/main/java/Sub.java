import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet. Its first start builds the texts, the high scores and the menu; the menu calls on it
 * to open every other screen.
 */
public class Sub extends MIDlet {

  static final String VERSION = "1.0.0";

  Messages messages;
  Settings settings;
  MenuCanvas menuCanvas;
  GameState game;

  protected void startApp() {
    if (menuCanvas == null) {
      messages = new Messages("en", "US");
      settings = new Settings();
      menuCanvas = new MenuCanvas(this, messages, settings);
      showMenu();
    }
  }

  protected void pauseApp() {
  }

  protected void destroyApp(boolean unconditional) {
    if (game != null) {
      game.stop();
    }
  }

  void showMenu() {
    Display.getDisplay(this).setCurrent(menuCanvas);
  }

  /** Ends any earlier game and its thread, then starts and shows a new one. */
  void startNewGame() {
    if (game != null) {
      game.stop();
    }
    game = new GameState(this);
    game.start();
    Display.getDisplay(this).setCurrent(game);
  }

  /** Shows the paused game; a key resumes it. */
  void resumeGame() {
    Display.getDisplay(this).setCurrent(game);
  }

  void showAbout() {
    showAlert(Messages.keyAbout, messages.getString(Messages.keyVersion) + " " + VERSION);
  }

  void showInstructions() {
    showAlert(Messages.keyInstructions, messages.getString(Messages.keyDestroyHint));
  }

  void showHighScores() {
    int[] scores = settings.getScores();
    StringBuffer text = new StringBuffer();
    for (int i = 0; i < scores.length; i++) {
      text.append(i + 1).append(". ").append(scores[i]).append('\n');
    }
    showAlert(Messages.keyHighScores, text.toString());
  }

  void exitGame() {
    destroyApp(true);
    notifyDestroyed();
  }

  /** An alert that stays until it is dismissed, then goes back to the menu. */
  private void showAlert(short title, String text) {
    Alert alert = new Alert(messages.getString(title), text, null, AlertType.INFO);
    alert.setTimeout(Alert.FOREVER);
    Display.getDisplay(this).setCurrent(alert, menuCanvas);
  }
}
