/*
 * Checks the phone's Phone Book in SMS mode: listing contacts from the files that
 * pim.contacts.file names, adding selected numbers to Compose, Select All and Deselect All, the
 * ten-number limit, many contacts across two lists, and Back with no list at all. Each test
 * chooses Via SMS again to get its own Compose.
 */
package some.where;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.PrintWriter;

import org.junit.BeforeClass;
import org.junit.Test;

public class PhoneBookTest {

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    // a new Compose via SMS, with the phone's contact lists in those files
    static Compose open(String files) throws Exception {
        System.setProperty("pim.contacts.file", files);
        Phone.choose("Via SMS");
        return Phone.midlet.composeSMS;
    }

    @Test
    public void listsThePhonesContactsAndAddsTheirNumbersToCompose() throws Exception {
        Compose compose = open("stubs/phonebook.txt");
        Phone.openPhoneBook(compose);
        assertEquals(12, Compose.list.size());
        assertEquals("Anita Sharma \n 9876543210", Compose.list.getString(0));
        Compose.list.setSelectedFlags(new boolean[12]);
        Compose.list.setSelectedIndex(1, true);
        Compose.list.setSelectedIndex(2, true);
        Compose.list.setSelectedIndex(4, true);
        Compose.list.setSelectedIndex(5, true);
        Phone.press(Compose.list, "Add To Compose");
        // Each selected number is followed by a comma, in list order.
        assertEquals("9845012345,9700123456,9988776655,9132587410,", compose.mno.getString());
    }

    @Test
    public void selectAllTogglesAndMoreThanTenNumbersAreRefused() throws Exception {
        Compose compose = open("stubs/phonebook.txt");
        Phone.openPhoneBook(compose);
        Phone.press(Compose.list, "Select All");
        for (int i = 0; i < 12; i++) {
            assertTrue(Compose.list.isSelected(i));
        }
        Phone.press(Compose.list, "Add To Compose");
        // Twelve selected numbers pass the limit of ten.
        Phone.waitForAlert("You can Select a maximum of 10 numbers at a time");
        Compose.list.setSelectedIndex(10, false);
        Compose.list.setSelectedIndex(11, false);
        Phone.press(Compose.list, "Add To Compose");
        // Ten ten-digit numbers, each with its comma, give 10 × 11 = 110 characters.
        assertEquals(110, compose.mno.getString().length());
        Phone.press(Compose.list, "Deselect All");
        for (int i = 0; i < 12; i++) {
            assertFalse(Compose.list.isSelected(i));
        }
    }

    @Test
    public void theNumbersOfEveryContactListAreAddedHoweverMany() throws Exception {
        File sim = File.createTempFile("sim", ".txt");
        sim.deleteOnExit();
        PrintWriter out = new PrintWriter(sim);
        for (int i = 0; i < 1030; i++) {
            out.println("Contact " + i + ";" + (9000000000L + i));
        }
        out.close();
        Compose compose = open("stubs/phonebook.txt" + File.pathSeparator + sim);
        Phone.openPhoneBook(compose);
        // Twelve contacts from phonebook.txt plus 1030 from the temporary file make 1042 entries.
        Phone.waitFor(() -> Compose.list.size() == 12 + 1030);
        Compose.list.setSelectedIndex(12, true);
        // Index 12 is the temporary file's contact 0, 9000000000, and index 1041 is its contact
        // 1029, 9000001029.
        Compose.list.setSelectedIndex(12 + 1029, true);
        Phone.press(Compose.list, "Add To Compose");
        assertEquals("9000000000,9000001029,", compose.mno.getString());
    }

    @Test
    public void withoutContactListsBackReturnsToCompose() throws Exception {
        Compose compose = open("");
        Phone.press(compose, "Phone Book");
        Phone.press(Compose.list, "Back");
        Phone.waitFor(() -> Phone.current() == compose);
        assertEquals(2, compose.size());
    }
}
