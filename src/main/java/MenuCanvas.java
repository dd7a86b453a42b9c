/*
 * Runs the main menu screen. paint shows a centred splash image on a dark fill, and commandAction
 * sends the soft-key commands to Sub by comparing command labels with Messages strings. Choosing
 * New game first forces a Loading... overlay onto the screen. It then loads the game images once
 * into public fields that Boat and Pickup read directly, and only after that starts the game.
 * showMenu and hideContinue add and remove the Continue command, and continueShown keeps either
 * from acting twice.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class MenuCanvas extends Canvas implements CommandListener {

  private final Sub sub;
  private final Messages messages;


  /**
   * True while Continue is on the canvas; showMenu and hideContinue test it so the command is
   * never added or removed twice.
   */
  private boolean continueShown = false;
  private Command continueCommand;
  private Command newGameCommand;

  private Command instruct;
  private Command aboutCommand;
  private Command highScoresCommand;

  private Command exit;
  
  /**
   * Set only for the span of showLoading's forced repaint, so paint draws the overlay for that one
   * paint.
   */
  boolean loading = false;
  public Image splashImage;
  /**
   * Stays null until a New game load gets past its first image, and is nulled again if any load
   * fails; commandAction uses it as the marker that images are loaded.
   */
  public Image chopper1Image = null;
  public Image chopper2Image;
  public Image chopper3Image;

  public Image chopper4Image;
  public Image chopper5Image;
  public Image chopper6Image;
  public Image chopper7Image;
  public Image chopper8Image;
  public Image wieken1Image;
  public Image wieken2Image;
  public Image wieken3Image;
  public Image crossImage;
  public Image choppersmallImage;
  public Image boat1Image;
  public Image boat2Image;
  public Image boat3Image;
  public Image tankfuel2Image;
  public Image tankammo2Image;
  public Image expl2Image;
  public Image expl3Image;
  public Image expl4Image;
  public Image bullit2Image;
  public Image bullithitImage;
  public Image menuweaponsImage;
  public Image water1Image;
  public Image water2Image;
  public Image water3Image;
  public Image waterbulletImage;
  public Image dotredImage;
  public Image dotgreenImage;
  public Image dotorangeImage;
  public Image dotpurpleImage;
  public Image dotyellowImage;
  public Image healthImage;
  public Image ammoImage;
  public Image fuelImage;
  public Image watersplash1Image;
  public Image watersplash2Image;
  public Image lowfuelImage;
  public Image rocketsImage;
  public Image torpedowaterImage;
  public Image bombImage;
  public Image strengthImage;

  int scrollOffsetY = 0;
  public int backgroundColor = 0x1C8C1;
  int accentColor = 0x125FD;

  MenuCanvas(Sub sub, Messages messages, Settings settings) {
    super();
    this.sub = sub;
    this.messages = messages;
    try {
      this.splashImage = Image.createImage("/splash.png");
    } catch (IOException e) {
      this.splashImage = null;
    }

    // Continue is created here but added only by showMenu.
    this.continueCommand = new Command(messages.getString(Messages.keyContinue), Command.SCREEN, 1);
    this.newGameCommand = new Command(messages.getString(Messages.keyNewGame), Command.SCREEN, 1);
    this.highScoresCommand = new Command(messages.getString(Messages.keyHighScores), Command.SCREEN, 1);
    this.instruct = new Command(messages.getString(Messages.keyInstructions), Command.SCREEN, 1);
    this.aboutCommand = new Command(messages.getString(Messages.keyAbout), Command.SCREEN, 1);
    this.exit = new Command(messages.getString(Messages.keyExit), Command.EXIT, 1);
    this.addCommand(newGameCommand);
    this.addCommand(highScoresCommand);
    this.addCommand(instruct);
    this.addCommand(aboutCommand);
    this.addCommand(exit);
    this.setCommandListener(this);
  }
  
  /**
   * Removes and re-adds the other commands so that Continue is added before them; the early return
   * keeps a second call from duplicating commands.
   */
  void showMenu() {
    if (continueShown) return;
    this.removeCommand(newGameCommand);
    this.removeCommand(highScoresCommand);
    this.removeCommand(instruct);
    this.removeCommand(aboutCommand);
    this.removeCommand(exit);
    this.addCommand(continueCommand);
    this.addCommand(newGameCommand);
    this.addCommand(highScoresCommand);
    this.addCommand(instruct);
    this.addCommand(aboutCommand);
    this.addCommand(exit);
    this.continueShown = true;
  }

  public void paint(Graphics g) {
    int height = splashImage.getHeight();

    int screenW = getWidth();
    int screenH = getHeight();

    // Used only to measure the reserved line height; it is never set on g.
    Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

    g.setColor(0x090a3a);
    g.fillRect(0, 0, screenW, screenH);

    // Centres the splash horizontally. Vertically it is centred in the screen height minus room
    // for 4 pixels and one small-font line below, when that room fits; e.g. screen 320, image 200
    // and font 14 give (320-200-18)/2 = 51.
    int x = screenW / 2;
    int anchor = Graphics.HCENTER | Graphics.TOP;
    int y = (screenH - height);
    if (screenH >= height + 4 + font.getHeight()) {
      y -= 4 + font.getHeight();
    }
    y /= 2;

    g.drawImage(splashImage, x, y, anchor);




    if (loading) {
      Font loadingFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
      g.setFont(loadingFont);
      int loadingWidth = loadingFont.stringWidth("Loading...");
      int loadingHeight = loadingFont.getHeight();

      // The black box reaches 4 pixels past the text on each side and 3 above and below it; the
      // text is top-anchored at the screen centre.
      g.setColor(0x000000);
      g.fillRect(getWidth() / 2 - loadingWidth / 2 - 4, getHeight() / 2 - 3,
          loadingWidth + 8, loadingHeight + 6);

      g.setColor(0xffffff);
      g.drawString("Loading...", getWidth() / 2, getHeight() / 2, anchor);
    }
  }
  
  /**
   * serviceRepaints makes the pending paint run before it returns, so the overlay is drawn while
   * loading is still true; clearing the flag afterwards keeps later repaints from showing it.
   */
  void showLoading() {
	  this.loading = true;
	    this.repaint(0, 0, getWidth(), getHeight());
	    this.serviceRepaints();
		this.loading = false;
  }

  
  void hideContinue() {
    if (!continueShown) return;
    this.removeCommand(continueCommand);

    this.continueShown = false;
  }
  
  void clearMenu() {
    if (!continueShown) return;

  }

  public void commandAction(Command c, Displayable s) {
    String label = c.getLabel();
    // Commands are matched by label text, so each label must differ from the others' Messages
    // strings.
    if (label.equals(messages.getString(Messages.keyContinue))) {
      sub.resumeGame();
    } else if (label.equals(messages.getString(Messages.keyNewGame))) {
      
      // The overlay is painted before the image loads below, which run synchronously in this same
      // call.
      showLoading();
      
      // Images load on the first New game, or again after a failed load nulled chopper1Image; Boat
      // and Pickup read image sizes in their constructors, so this must come before startNewGame.
      if (chopper1Image == null) {
        try {
          chopper1Image = Image.createImage("/chopper1.png");
          chopper2Image = Image.createImage("/chopper2.png");
          chopper3Image = Image.createImage("/chopper3.png");
          watersplash2Image = Image.createImage("/watersplash2.png");
          chopper4Image = Image.createImage("/chopper4.png");
          chopper5Image = Image.createImage("/chopper5.png");
          chopper6Image = Image.createImage("/chopper6.png");
          ammoImage = Image.createImage("/ammo.png");
          chopper7Image = Image.createImage("/chopper7.png");
          chopper8Image = Image.createImage("/chopper8.png");
          crossImage = Image.createImage("/cross.png");
          fuelImage = Image.createImage("/fuel.png");
          wieken1Image = Image.createImage("/wieken1.png");
          wieken2Image = Image.createImage("/wieken2.png");
          wieken3Image = Image.createImage("/wieken3.png");
          healthImage = Image.createImage("/health.png");
          choppersmallImage = Image.createImage("/choppersmall.png");
          boat1Image = Image.createImage("/boat1.png");
          boat2Image = Image.createImage("/boat2.png");
          watersplash1Image = Image.createImage("/watersplash1.png");
         boat3Image = Image.createImage("/boat3.png");
          tankfuel2Image = Image.createImage("/tankfuel2.png");
          tankammo2Image = Image.createImage("/tankammo2.png");
          lowfuelImage = Image.createImage("/lowfuel.png");
          rocketsImage = Image.createImage("/rockets.png");
          expl2Image = Image.createImage("/expl2.png");
          expl3Image = Image.createImage("/expl3.png");
          expl4Image = Image.createImage("/expl4.png");
          torpedowaterImage = Image.createImage("/torpedowater.png");
          bullit2Image = Image.createImage("/bullit2.png");
          bullithitImage = Image.createImage("/bullithit.png");
         bombImage = Image.createImage("/bomb.png");
          strengthImage = Image.createImage("/strength.png");
         menuweaponsImage = Image.createImage("/menuweapons.png");
          water1Image = Image.createImage("/water1.png");
          water2Image = Image.createImage("/water2.png");
          water3Image = Image.createImage("/water3.png");
          waterbulletImage = Image.createImage("/waterbullet.png");
         dotredImage = Image.createImage("/dotred.png");
          dotgreenImage = Image.createImage("/dotgreen.png");
          dotorangeImage = Image.createImage("/dotorange.png");
          dotpurpleImage = Image.createImage("/dotpurple.png");
          dotyellowImage = Image.createImage("/dotyellow.png");
        } catch (IOException e) {
          this.chopper1Image = null;
          this.chopper2Image = null;
          this.chopper3Image = null;
          this.chopper4Image = null;
          this.chopper5Image = null;
          this.chopper6Image = null;
          this.chopper7Image = null;
          this.chopper8Image = null;
          this.wieken1Image = null;
          this.wieken2Image = null;
          this.wieken3Image = null;
          this.choppersmallImage = null;
          this.boat1Image= null;
          this.boat2Image= null;
          this.boat3Image= null;
          this.tankfuel2Image = null;
          this.tankammo2Image = null;
          this.lowfuelImage = null;
          this.rocketsImage = null;
          this.expl2Image = null;
          this.expl3Image = null;
          this.expl4Image = null;
          this.torpedowaterImage = null;
          this.bombImage = null;
          this.menuweaponsImage = null;
          this.strengthImage = null;
          this.water1Image = null;
          this.water2Image = null;
          this.water3Image = null;
          this.waterbulletImage = null;
          this.dotredImage = null;
          this.dotgreenImage = null;
          this.dotorangeImage = null;
          this.dotpurpleImage = null;
          this.dotyellowImage = null;
        }
      }
      sub.startNewGame();
    } else if (label.equals(messages.getString(Messages.keyAbout))) {
      // The remaining commands forward straight to Sub.
      sub.showAbout();
    } else if (label.equals(messages.getString(Messages.keyHighScores))) {
      sub.showHighScores();
    } else if (label.equals(messages.getString(Messages.keyInstructions))) {
      sub.showInstructions();
    } else if (label.equals(messages.getString(Messages.keyExit))) {
      sub.exitGame();
    }
  }
}
