import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts Sub in a headless MicroEmulator once for each test class, and works its screens as a user would. */
class Phone {

  private static Sub sub;

  static synchronized Sub start() throws Exception {
    if (sub == null) {
      Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Sub"});
      sub = (Sub) MIDletBridge.getCurrentMIDlet();
      shown(sub.menuCanvas);
    }
    return sub;
  }

  /** The current screen, once the phone has shown the expected one (it shows screens on its own thread). */
  static Displayable shown(Displayable expected) throws InterruptedException {
    for (int i = 0; i < 100 && current() != expected; i++) {
      Thread.sleep(20);
    }
    return current();
  }

  static Displayable current() {
    return Display.getDisplay(sub).getCurrent();
  }

  static Vector labels(Displayable d) throws Exception {
    Vector commands = (Vector) call(d, "getCommands");
    Vector labels = new Vector();
    for (int i = 0; i < commands.size(); i++) {
      labels.addElement(((Command) commands.elementAt(i)).getLabel());
    }
    return labels;
  }

  /** Hands the screen's command with this label to the screen's listener, as the phone's soft key does. */
  static void press(Displayable d, String label) throws Exception {
    Vector commands = (Vector) call(d, "getCommands");
    Command command = (Command) commands.elementAt(labels(d).indexOf(label));
    ((CommandListener) call(d, "getCommandListener")).commandAction(command, d);
  }

  private static Object call(Displayable d, String name) throws Exception {
    Method method = Displayable.class.getDeclaredMethod(name);
    method.setAccessible(true);
    return method.invoke(d);
  }
}
