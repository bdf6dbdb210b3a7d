package some.where;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class PhoneBookTest {

    static Compose compose;

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
        Phone.choose("Via SMS");
        compose = Phone.midlet.composeSMS;
        Phone.openPhoneBook(compose);
    }

    @Test
    public void listsThePhonesContactsAndAddsTheirNumbersToCompose() throws Exception {
        assertEquals(12, Compose.list.size());
        assertEquals("Anita Sharma \n 9876543210", Compose.list.getString(0));
        Compose.list.setSelectedFlags(new boolean[12]);
        Compose.list.setSelectedIndex(1, true);
        Compose.list.setSelectedIndex(2, true);
        Compose.list.setSelectedIndex(4, true);
        Phone.press(Compose.list, "Add To Compose");
        assertEquals("9845012345,9700123456,9988776655,", compose.mno.getString());
    }

    @Test
    public void selectAllTogglesAndMoreThanTenNumbersAreRefused() throws Exception {
        Phone.press(Compose.list, "Select All");
        for (int i = 0; i < 12; i++) {
            assertTrue(Compose.list.isSelected(i));
        }
        Phone.press(Compose.list, "Add To Compose");
        Phone.waitForAlert("You can Select a maximum of 10 numbers at a time");
        Phone.press(Compose.list, "Deselect All");
        for (int i = 0; i < 12; i++) {
            assertFalse(Compose.list.isSelected(i));
        }
    }
}
