/*
 * Checks that a remembered account id takes GPRS mode straight to Compose, and that Preferences
 * keeps values through save and load.
 */
package some.where;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class RememberedLoginTest {

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    @Test
    public void aRememberedIdOpensComposeViaGprs() throws Exception {
        // gprs stores id 1001 before choosing the mode, so no Login form comes between.
        Phone.gprs();
        Phone.waitFor(() -> Phone.current() == Phone.midlet.composeSMS);
        assertEquals("Compose Via GPRS", Phone.current().getTitle());
        assertEquals("1001", FreeSMS_160by2.strValid);
    }

    @Test
    public void preferencesKeepTheirValuesAcrossSaveAndLoad() throws Exception {
        Preferences preferences = new Preferences("test");
        preferences.put("userID", "1001");
        // A value holding a bar checks that it survives saving and loading.
        preferences.put("note", "a|b");
        preferences.save();
        Preferences loaded = new Preferences("test");
        assertEquals("1001", loaded.get("userID"));
        assertEquals("a|b", loaded.get("note"));
    }
}
