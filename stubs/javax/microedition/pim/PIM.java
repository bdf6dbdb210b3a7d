// Stand-in for JSR 75's PIM on the phone, which no registry serves: only the members that FreeSMS_160by2 calls.
// The phone has one contact list, read from the text file that the setting pim.contacts.file names
// (stubs/phonebook.txt): a line a contact, "Formatted Name;number;number...".
package javax.microedition.pim;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Vector;

public class PIM {

    public static final int CONTACT_LIST = 1;
    public static final int READ_ONLY = 1;

    private static final String PHONE_CONTACTS = "Phone Contacts";

    public static PIM getInstance() {
        return new PIM();
    }

    public String[] listPIMLists(int pimListType) {
        return new String[] {PHONE_CONTACTS};
    }

    public ContactList openPIMList(int pimListType, int mode, String name) throws PIMException {
        String file = System.getProperty("pim.contacts.file");
        if (!PHONE_CONTACTS.equals(name) || file == null) {
            throw new PIMException("No contact list " + name);
        }
        try {
            List<String> lines = Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8);
            Vector<Contact> contacts = new Vector<Contact>();
            for (String line : lines) {
                String[] fields = line.trim().split(";");
                if (fields.length > 1) {
                    contacts.addElement(new Contact(fields));
                }
            }
            return new ContactList(contacts);
        } catch (IOException e) {
            throw new PIMException("Cannot read " + file + ": " + e.getMessage());
        }
    }
}
