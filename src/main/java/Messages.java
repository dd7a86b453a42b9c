/*
 * Holds the game's English UI strings in an array indexed by short keys, which getString looks up,
 * for example for MenuCanvas command labels. Keys get consecutive numbers from a static counter in
 * declaration order. buildStrings, run by the field initializer on each construction, fills the
 * slot for each key.
 */
import javax.microedition.lcdui.Canvas;

class Messages {

	  /**
	   * Static initializers run in textual order, so this counter must stay above the keys:
	   * keyAbout gets 0, keyBack 1, and so on.
	   */
	  private static short nextIndex = 0;
	static final short keyAbout = nextIndex++;
	static final short keyBack = nextIndex++;
	static final short keyContinue = nextIndex++;
	static final short keyEdit = nextIndex++;
	static final short keyExit = nextIndex++;
	static final short keySave = nextIndex++;
	static final short keyInstructions = nextIndex++;
	static final short keyNewGame = nextIndex++;
	static final short keyHighScores = nextIndex++;
	static final short keyModify = nextIndex++;
	static final short keyOff = nextIndex++;
	static final short keyOn = nextIndex++;
	static final short keySound = nextIndex++;
	static final short keyVersion = nextIndex++;
	static final short keyVibration = nextIndex++;
	static final short keyAutoFire = nextIndex++;
	static final short keyGetReady = nextIndex++;
	static final short keyDestroyAll = nextIndex++;
	static final short keyEnemyShips = nextIndex++;
	static final short keyThisTime = nextIndex++;
	static final short keyWillNotBe = nextIndex++;
	static final short keyThatEasy = nextIndex++;
	static final short keyYoureGood = nextIndex++;
	static final short keyButCanYou = nextIndex++;
	static final short keyHandleThis = nextIndex++;
	static final short keyExcellent = nextIndex++;
	static final short keyYoureAlmost = nextIndex++;
	static final short keyAtTheEnd = nextIndex++;
	static final short keyFinalStage = nextIndex++;
	static final short keyGiveYourBest = nextIndex++;
	static final short keyToFinishThem = nextIndex++;
	static final short keyWellDone = nextIndex++;
	static final short keyYouHaveDestroyed = nextIndex++;
	static final short keyTheEntireEnemy = nextIndex++;
	static final short keyFleet = nextIndex++;
	static final short keyEmpty = nextIndex++;
	static final short keyYouAreTheBest = nextIndex++;
	static final short keyYouCrashed = nextIndex++;
	static final short keyChopperAndYou = nextIndex++;
	static final short keyWereCaptured = nextIndex++;
	static final short keyTheEnemyShips = nextIndex++;
	static final short keyTryAgain = nextIndex++;
	static final short keyUseSoftkeyQuit = nextIndex++;
	static final short keyPressKeyResume = nextIndex++;
	static final short keyLives = nextIndex++;
	static final short keyDestroyHint = nextIndex++;
	/**
	 * One past the last key; a new key must be declared above this line and given text in
	 * buildStrings, or getString returns null for it.
	 */
	static final short stringCount = nextIndex;

	private static Messages instance = null;
	  
	  /**
	   * Runs before the constructor body on every construction, so the constructor's parameters
	   * play no part in the table.
	   */
	  private String[] strings = buildStrings();

	  Messages(String s1, String s2) {
	  }
	  
	  private String[] buildStrings() {
		    // Slots are assigned by key, so the order of these lines does not matter.
		    String[] s = new String[stringCount];
		    // MenuCanvas builds command labels from these texts and matches chosen commands by
		    // comparing labels with them, so menu command texts must stay distinct.
		    s[keyAbout] = "About";
		    s[keyBack] = "Back";
		    s[keyContinue] = "Continue";
		    s[keyEdit] = "Edit";
		    s[keyExit] = "Exit";
		    s[keySave] = "Save";
		    s[keyInstructions] = "Instructions";
		    s[keyModify] = "Modify";
		    s[keyNewGame] = "New game";
		    s[keyHighScores] = "High Scores";
		    s[keyOff] = "off";
		    s[keyOn] = "on";
		    s[keySound] = "Sound";
		    s[keyVersion] = "Version";
		    s[keyVibration] = "Vibration";
			s[keyAutoFire] = "AutoFire";
			s[keyGetReady] = "Get Ready..";
			s[keyDestroyAll] = "Destroy all";
			s[keyEnemyShips] = "enemy ships !";
			s[keyThisTime] = "This time it";
			s[keyWillNotBe] = "will not be";
			s[keyThatEasy] = "that easy..";
			s[keyYoureGood] = "You're good";
			s[keyButCanYou] = "But can you";
			s[keyHandleThis] = "handle THIS..";
			s[keyExcellent] = "Excellent !";
			s[keyYoureAlmost] = "You're almost";
			s[keyAtTheEnd] = "at the end.";
			s[keyFinalStage] = "Final stage.";
			s[keyGiveYourBest] = "Give your best";
			s[keyToFinishThem] = "to finish them..";
			s[keyWellDone] = "Well Done...";
			s[keyYouHaveDestroyed] = "You have destroyed";
			s[keyTheEntireEnemy] = "the entire enemy";
			s[keyFleet] = "fleet.";
			s[keyEmpty] = "";
			s[keyYouAreTheBest] = "You are the Best!";
			s[keyYouCrashed] = "You crashed your";
			s[keyChopperAndYou] = "chopper and you";
			s[keyWereCaptured] = "were captured by";
			s[keyTheEnemyShips] = "the enemy ships";
			s[keyTryAgain] = "Try again...";
			s[keyLives] = "lives";
			s[keyPressKeyResume] = "Press a key to resume";
			s[keyUseSoftkeyQuit] = "Use softkey to quit";



			KeyTestCanvas test = new KeyTestCanvas("");
		    int keyCode = test.getKeyCode(Canvas.UP);
		    String keyName = test.getKeyName(keyCode);

		    keyCode = test.getKeyCode(Canvas.DOWN);
		    keyName = test.getKeyName(keyCode);

		    keyCode = test.getKeyCode(Canvas.LEFT);
		    keyName = test.getKeyName(keyCode);

		    keyCode = test.getKeyCode(Canvas.RIGHT);
		    keyName = test.getKeyName(keyCode);

		    keyCode = test.getKeyCode(Canvas.FIRE);
		    keyName = test.getKeyName(keyCode);

		    s[keyDestroyHint] = "Destroy all enemy ships, use purple platforms to refuel, yellow platforms to choose ammo";
		    return s;
		  }
		  
		  /**
		   * Accepts the short keys by widening; any id outside 0 to stringCount-1, such as
		   * stringCount itself, throws IllegalArgumentException.
		   */
		  String getString(int id) {
		    if (id >= 0 && id < strings.length) {
		      return strings[id];
		    }
		    throw new IllegalArgumentException("id=" + id + " is out of bounds. max="+strings.length);
		  }
	}
