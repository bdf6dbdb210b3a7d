/*
 * Exits Compose via GPRS after asking for the download, checking that the midlet ends, the id is
 * saved and the download URL is printed.
 */
package some.where;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitFromComposeSavesTheIdAndRequestsTheDownload() throws Exception {
        Phone.start();
        Compose compose = Phone.gprs();
        Phone.remember("logout");
        compose.commandAction(compose.download, compose);
        Phone.press(compose, "Exit");
        Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != Phone.midlet);
        // The stored id was set to logout first, so 1001 here was written by Exit.
        assertEquals("1001", new Preferences("preferences").get("userID"));
        Phone.waitFor(() -> Phone.output.indexOf("the following URL: http://www.160by2.com/app") >= 0);
    }
}
