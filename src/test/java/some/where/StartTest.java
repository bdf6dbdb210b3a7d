/*
 * Starts the midlet and checks that its mode list offers Via GPRS, then Via SMS, and that Exit
 * ends it.
 */
package some.where;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartTest {

    @Test
    public void showsTheModesAndExitEndsIt() throws Exception {
        Phone.start();
        assertEquals("Select Application Mode", Phone.modes.getTitle());
        assertEquals(2, Phone.modes.size());
        assertEquals("Via GPRS", Phone.modes.getString(0));
        assertEquals("Via SMS", Phone.modes.getString(1));
        Phone.press(Phone.modes, "Exit");
        // Ending shows as the emulator's current midlet no longer being this one.
        Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != Phone.midlet);
    }
}
