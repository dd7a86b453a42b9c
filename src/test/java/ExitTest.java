/*
 * Starts the phone, chooses Exit from the menu, and checks that the emulator no longer reports
 * this Sub as its current MIDlet.
 */
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

  @Test
  public void exitEndsTheMidlet() throws Exception {
    Sub sub = Phone.start();
    assertSame(sub, MIDletBridge.getCurrentMIDlet());
    Phone.press(sub.menuCanvas, "Exit");
    assertNotSame(sub, MIDletBridge.getCurrentMIDlet());
  }
}
