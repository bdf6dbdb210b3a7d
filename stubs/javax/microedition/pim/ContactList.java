// Stand-in for JSR 75's ContactList on the phone, which no registry serves: only the members that FreeSMS_160by2 calls.
package javax.microedition.pim;

import java.util.Enumeration;
import java.util.Vector;

public class ContactList {

    private final Vector<Contact> contacts;

    ContactList(Vector<Contact> contacts) {
        this.contacts = contacts;
    }

    public boolean isSupportedField(int field) {
        return field == Contact.FORMATTED_NAME || field == Contact.TEL;
    }

    public Enumeration<Contact> items() {
        return contacts.elements();
    }

    public void close() {
    }
}
