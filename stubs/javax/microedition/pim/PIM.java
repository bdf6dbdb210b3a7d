// Stand-in for JSR 75's PIM on the phone, which no registry serves: only the members that FreeSMS_160by2 calls.
// The phone's contact lists are the text files that the setting pim.contacts.file names, separated as in a class
// path (stubs/phonebook.txt, say, or a phone list and a SIM list): a line a contact, "Formatted Name;number;number...".
package javax.microedition.pim;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class PIM {

    public static final int CONTACT_LIST = 1;
    public static final int READ_ONLY = 1;

    public static PIM getInstance() {
        return new PIM();
    }

    // a list is named by its file
    public String[] listPIMLists(int pimListType) {
        String files = System.getProperty("pim.contacts.file", "");
        return files.isEmpty() ? new String[0] : files.split(File.pathSeparator);
    }

    /**
     * Ignores the type; JSR 75 lists only that type's lists and rejects an unknown type.
     */
    public ContactList openPIMList(int pimListType, int mode, String name) throws PIMException {
        if (!Arrays.asList(listPIMLists(pimListType)).contains(name)) {
            throw new PIMException("No contact list " + name);
        }
        try {
            List<String> lines = Files.readAllLines(Paths.get(name), StandardCharsets.UTF_8);
            Vector<Contact> contacts = new Vector<Contact>();
            for (String line : lines) {
                String[] fields = line.trim().split(";");
                if (fields.length > 1) {
                    contacts.addElement(new Contact(fields));
                }
            }
            return new ContactList(contacts);
        } catch (IOException e) {
            throw new PIMException("Cannot read " + name + ": " + e.getMessage());
        }
    }
}
