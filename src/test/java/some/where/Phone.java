package some.where;

import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Starts FreeSMS_160by2 in MicroEmulator's headless mode, once a JVM, and acts on its screens as key presses do.
class Phone {

    // what the phone prints: the SMS stand-in's messages and the emulator's reports
    static final StringBuffer output = new StringBuffer();
    static FreeSMS_160by2 midlet;
    static List modes;

    static void start() throws Exception {
        final PrintStream console = System.out;
        // Copies everything printed into output so tests can search it. Each byte becomes one
        // char, so only ASCII text can be matched reliably. Autoflush is on.
        System.setOut(new PrintStream(new OutputStream() {
            public void write(int b) {
                output.append((char) b);
                console.write(b);
            }
        }, true));
        // Uses the system class loader so that the MIDlet's classes are the ones these tests read
        // static fields from.
        Headless.main(new String[] {"--usesystemclassloader", "some.where.FreeSMS_160by2"});
        // The emulator starts asynchronously, so this waits for the MIDlet and its first screen.
        waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof FreeSMS_160by2 && current() != null);
        midlet = (FreeSMS_160by2) MIDletBridge.getCurrentMIDlet();
        // The first screen is the mode list.
        modes = (List) current();
    }

    static Displayable current() {
        return FreeSMS_160by2.display.getCurrent();
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms for up to 10 s. The condition is checked first, so one that is already
        // true never times out. Exceptions from the condition reach the test.
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    // waits until an alert with that text is shown
    static void waitForAlert(final String text) throws Exception {
        waitFor(() -> current() instanceof Alert && ((Alert) current()).getString().equals(text));
    }

    // chooses a mode, "Via GPRS" or "Via SMS", and presses Login
    static void choose(String mode) {
        // Index 0 is GPRS. Any other text picks SMS.
        modes.setSelectedIndex(mode.equals("Via GPRS") ? 0 : 1, true);
        // Calls the listener on the test thread rather than through a key press.
        midlet.commandAction(midlet.submitOption, modes);
    }

    // the account id that the last exit in GPRS mode saved
    static void remember(String id) throws Exception {
        Preferences preferences = new Preferences("preferences");
        preferences.put("userID", id);
        preferences.save();
    }

    // Compose via GPRS, opened with the account id 1001 remembered
    static Compose gprs() throws Exception {
        remember("1001");
        choose("Via GPRS");
        return midlet.composeSMS;
    }

    static void send(Compose compose, String number, String message) throws Exception {
        waitFor(() -> Compose.sendThread == 1);
        compose.mno.setString(number);
        compose.msg.setString(message);
        press(compose, "Send");
    }

    // opens the Phone Book and waits until its contacts are loaded
    static void openPhoneBook(Compose compose) throws Exception {
        press(compose, "Phone Book");
        // available is private, so reflection is needed to see when loading has finished.
        final Field available = PIMContactListForm.class.getDeclaredField("available");
        available.setAccessible(true);
        waitFor(() -> available.getBoolean(listener(Compose.list)));
    }

    static Object listener(Displayable screen) throws Exception {
        // The listener and command getters are not public, so they are reached by reflection.
        Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
        listener.setAccessible(true);
        return listener.invoke(screen);
    }

    // presses the command with that label on a screen, through the screen's listener
    static void press(Displayable screen, String label) throws Exception {
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        // Presses the first command with that label. A screen without one fails the test.
        for (Enumeration e = ((Vector) commands.invoke(screen)).elements(); e.hasMoreElements();) {
            Command command = (Command) e.nextElement();
            if (command.getLabel().equals(label)) {
                ((CommandListener) listener(screen)).commandAction(command, screen);
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + screen.getTitle());
    }
}
