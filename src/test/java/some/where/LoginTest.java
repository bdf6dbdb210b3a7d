package some.where;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import standin.Server160by2;

// the refusals first: after a login the form takes no other
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginTest {

    @BeforeClass
    public static void start() throws Exception {
        Server160by2.start();
        Phone.start();
        // the id that Logout stores asks for the login again
        Phone.remember("logout");
        Phone.choose("Via GPRS");
        Phone.waitFor(() -> Phone.current() == FreeSMS_160by2.Login);
    }

    /**
     * Fills both fields and presses Login through the form's own listener, as the key would.
     */
    static void login(String name, String password) throws Exception {
        Phone.midlet.vidText.setString(name);
        Phone.midlet.pwdText.setString(password);
        Phone.press(FreeSMS_160by2.Login, "Login");
    }

    @Test
    public void aWrongPasswordOrAnEmptyFieldIsRefused() throws Exception {
        login("", "demo160");
        Phone.waitForAlert("User Name Not Specified.!");
        login("demo", "");
        Phone.waitForAlert("Password Not Specified.!");
        login("demo", "wrong");
        Phone.waitForAlert("Invalid User Name Or Password.!");
        // After a refusal, the alert gives way to the Login form again.
        Phone.waitFor(() -> Phone.current() == FreeSMS_160by2.Login);
        // a reply without a length is read too
        System.setProperty("standin.chunked", "true");
        try {
            login("demo", "wrong");
            Phone.waitForAlert("Invalid User Name Or Password.!");
        } finally {
            System.clearProperty("standin.chunked");
        }
        Phone.waitFor(() -> Phone.current() == FreeSMS_160by2.Login);
    }

    @Test
    public void theAccountsNameAndPasswordOpenCompose() throws Exception {
        login("demo", "demo160");
        Phone.waitFor(() -> Phone.current() instanceof Compose);
        assertEquals("Compose Via GPRS", Phone.current().getTitle());
        // The server answers a matching account with its id alone, kept here as strValid.
        assertEquals("1001", FreeSMS_160by2.strValid);
    }
}
