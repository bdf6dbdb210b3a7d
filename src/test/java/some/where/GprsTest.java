package some.where;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.ChoiceGroup;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.Server160by2;

public class GprsTest {

    static Compose compose;

    @BeforeClass
    public static void start() throws Exception {
        Server160by2.start();
        Phone.start();
        compose = Phone.gprs();
    }

    @Test
    public void sendShowsTheReplyAndRunsItsAdvert() throws Exception {
        Phone.send(compose, "9876543210", "Hello there?");
        Phone.waitForAlert("Your Message Has Been Sent To 9876543210.!\rLast message sent to 9876543210");
        assertEquals("Send free SMS all over India with 160by2", compose.getTicker().getString());
        // The server prints each accepted message on standard output, which Phone.output captures.
        assertTrue(Phone.output.indexOf("160by2 sent for account 1001 to 9876543210: Hello there?") >= 0);
        // a reply without a length is read too
        System.setProperty("standin.chunked", "true");
        try {
            Phone.send(compose, "9845012345", "Hello");
            Phone.waitForAlert("Your Message Has Been Sent To 9845012345.!\rLast message sent to 9845012345");
        } finally {
            System.clearProperty("standin.chunked");
        }
    }

    @Test
    public void anEmptyNumberOrMessageIsRefused() throws Exception {
        Phone.send(compose, "", "Hello");
        Phone.waitForAlert("Enter Mobile Number.!");
        Phone.send(compose, "9876543210", "");
        Phone.waitForAlert("Enter Message.!");
    }

    @Test
    public void aReplyOfferingANewVersionOffersDownload() throws Exception {
        System.setProperty("standin.newVersion", "2.0");
        try {
            Phone.send(compose, "9812345678", "Hello");
            Phone.waitForAlert("Your Message Has Been Sent To 9812345678.!\rLast message sent to 9812345678");
        } finally {
            System.clearProperty("standin.newVersion");
        }
        Phone.press(Phone.current(), "Download");
        assertTrue(Compose._Download);
    }

    @Test
    public void uploadedContactsAreListedByNameSearchedAndAdded() throws Exception {
        Phone.openPhoneBook(compose);
        // A fresh array of twelve false flags clears every selection, so only the index set next
        // is uploaded.
        Compose.list.setSelectedFlags(new boolean[12]);
        Compose.list.setSelectedIndex(11, true);
        Phone.press(Compose.list, "Upload To 160by2");
        // The server counts the name and number pairs in the upload body and reports that count.
        Phone.waitForAlert("1 Contacts Uploaded To Your 160by2 Address Book.");
        Compose.list.setSelectedFlags(new boolean[12]);
        Compose.list.setSelectedIndex(0, true);
        Compose.list.setSelectedIndex(3, true);
        Phone.press(Compose.list, "Upload To 160by2");
        Phone.waitForAlert("2 Contacts Uploaded To Your 160by2 Address Book.");

        Phone.press(compose, "160by2 Contacts");
        final ChoiceGroup contacts = compose.ch;
        // Three contacts were uploaded across the two presses, so the list is filled once it holds
        // three.
        Phone.waitFor(() -> contacts.size() == 3);
        assertEquals(" Anita Sharma", contacts.getString(0));
        assertEquals(" Chitra Nair", contacts.getString(1));
        assertEquals(" Kiran Patil", contacts.getString(2));
        compose.srchno.setString("ki");
        // MIDP calls no item listener for changes the application makes itself, so the search is
        // triggered by hand; "ki" leaves one contact.
        compose.itemStateChanged(compose.srchno);
        assertEquals(1, contacts.size());
        contacts.setSelectedIndex(0, true);
        compose.commandAction(compose.addAllCommand, contacts);
        assertEquals("9898989898,", compose.mno.getString());
    }

    @Test
    public void uploadWithNoContactSelectedSaysSo() throws Exception {
        Phone.openPhoneBook(compose);
        Compose.list.setSelectedFlags(new boolean[12]);
        Phone.press(Compose.list, "Upload To 160by2");
        Phone.waitForAlert("0 contacts selected.");
    }
}
