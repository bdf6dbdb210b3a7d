package some.where;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class SmsTest {

    static Compose compose;

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
        Phone.choose("Via SMS");
        compose = Phone.midlet.composeSMS;
    }

    @Test
    public void sendsOneSmsToTheGateway() throws Exception {
        // Both numbers go in one SMS, their last nine digits listed in angle brackets ahead of the
        // text.
        Phone.send(compose, "9876543210,9123456789", "message");
        Phone.waitFor(() -> Phone.output.indexOf("SMS to sms://+915550100001: <876543210,123456789>message") >= 0);
        Phone.waitForAlert(" SMS Sent Successfully..! ");
    }

    @Test
    public void theRecipientRulesAreAlerted() throws Exception {
        // Each send is refused with its own alert: a first digit other than 9, nine digits, group
        // names, and a letter among the digits.
        Phone.send(compose, "8876543210", "message");
        Phone.waitForAlert("Each Recipient Number Should Start With 9.!");
        Phone.send(compose, "987654321", "message");
        Phone.waitForAlert("Recipient Number Should Be 10 Digit Only.!");
        Phone.send(compose, "family,office", "message");
        Phone.waitForAlert("Message Can Be Send To Single Group Only!!!");
        Phone.send(compose, "98765432a0", "message");
        Phone.waitForAlert("Recipient Number Should Be 10 Digit Only.!");
        // nine numbers take at most 69 characters
        Phone.send(compose, "9000000001,9000000002,9000000003,9000000004,9000000005,9000000006,9000000007,9000000008,9000000009",
                "seventy characters.......................................................");
        Phone.waitFor(() -> compose.alert.getString().startsWith("Number Of Recipients Depends on Message Length"));
        assertEquals(-1, Phone.output.indexOf("SMS to"));
    }

    @Test
    public void contactsOf160by2AndUploadSayToLoginViaGprs() throws Exception {
        Phone.press(compose, "160by2 Contacts");
        Phone.waitForAlert("Login Via GPRS Mode to access contacts from 160by2 account");
        // Opening the Phone Book needs no login; only the upload is refused.
        Phone.openPhoneBook(compose);
        Compose.list.setSelectedIndex(0, true);
        Phone.press(Compose.list, "Upload To 160by2");
        Phone.waitForAlert("Login Via GPRS Mode to Upload contacts to 160by2 account");
    }
}
