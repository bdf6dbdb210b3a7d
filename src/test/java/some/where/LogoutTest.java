/*
 * Sends a message via GPRS and presses Logout, then checks that the Login form returns with the
 * reply's last line as ticker and strValid set to logout.
 */
package some.where;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import standin.Server160by2;

public class LogoutTest {

    @Test
    public void logoutShowsTheLoginFormWithTheLastReplyAsTicker() throws Exception {
        Server160by2.start();
        Phone.start();
        Compose compose = Phone.gprs();
        Phone.send(compose, "9876543210", "Hello");
        Phone.waitForAlert("Your Message Has Been Sent To 9876543210.!\rLast message sent to 9876543210");
        Phone.press(compose, "Logout");
        Phone.waitFor(() -> Phone.current() == FreeSMS_160by2.Login);
        // The ticker takes the reply text after its carriage return.
        assertEquals("Last message sent to 9876543210", FreeSMS_160by2.Login.getTicker().getString());
        assertEquals("logout", FreeSMS_160by2.strValid);
    }
}
