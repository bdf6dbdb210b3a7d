/*
 * Reads phone contacts from the device's PIM contact lists on a background thread into the shared
 * Compose.list. It keeps the parallel arrays phoneNumArr and contactNameArr aligned with the row
 * indexes of that list, and it handles the commands placed on that list. The constructor installs
 * the commands and starts LoadContacts, whose loadNames calls fill the list and set available;
 * commandAction does nothing but return to the main screen until available is true. Add To Compose
 * strips prefixes from the selected numbers into Compose.messageMob, while upload gathers the
 * selected names and numbers into Name and Number for run to post with uploadContacts.
 * Compose.mobCon is set to 11 while loading, to 12 when no rows were listed and to 0 on a load
 * failure.
 */
package some.where;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.pim.Contact;
import javax.microedition.pim.ContactList;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMException;

class PIMContactListForm extends List implements CommandListener, Runnable {

    private final Command backCommand;              //command to go back to last screen
    /**
     * Add To Compose, upload, Select All and Deselect All are placed on Compose.list, not on this
     * List; only one of selectAll and deSelectAll is on the list at a time, and they are swapped
     * on each use.
     */
    private final Command add2Compose;
    private final Command uploadSelected;
    private final Command selectAll;
    private final Command deSelectAll;
    public Compose parent;
    private FreeSMS_160by2 midletObj;
    public Alert alert; //alert for error msgs and information
    /**
     * Set by loadNames and LoadContacts; while false every command only calls parent.showMain, so
     * the arrays are never read before they are filled.
     */
    private boolean available;
    public String toggleMenuStr;
    private Vector allTelNumbers = new Vector();
    public Image phone; //image for list item
    /**
     * Index i holds the number shown in row i of Compose.list, and contactNameArr[i] holds its
     * name; Add To Compose overwrites an entry with its prefix-stripped form.
     */
    public String[] phoneNumArr; //mobile number string array
    public String[] contactNameArr; //contact names string array
    /**
     * Next free slot in phoneNumArr and contactNameArr, which also equals the number of rows
     * loadNames has appended to Compose.list.
     */
    public int indx;
    /**
     * Comma-joined selections built by commandAction just before starting the upload thread, e.g.
     * "Ann,Cy," and "111,333,"; run reads them on that thread.
     */
    public String Name;
    public String Number;
    public String tempRes;
    /**
     * How many numbers this form added to Compose.numberOfnos on the last Add To Compose, so that
     * a repeated Add can subtract them again instead of counting them twice.
     */
    public int numOflocal;
    /**
     * Set to 1 when the upload is refused with a SecurityException, which suppresses the result
     * alert; reset to 0 before each upload.
     */
    public int goToPIM = 0;
    public Gauge g;

    /**
     * The placeholder row and the Back command go onto this List, but the display is switched to
     * Compose.list and this object becomes its command listener, so the contact commands arrive
     * here.
     */
    public PIMContactListForm(Compose p) {
        super("Loading...", Choice.MULTIPLE);
        parent = p;
        append("Loading...", null);
        // Marks contact loading as in progress; LoadContacts sets it to 0 on failure and loadNames
        // to 12 when nothing was listed.
        Compose.mobCon = 11;
        numOflocal = 0;
        backCommand = new Command("Back", Command.BACK, 1);
        add2Compose = new Command("Add To Compose", Command.OK, 2);
        uploadSelected = new Command("Upload To 160by2", Command.OK, 2);
        selectAll = new Command("Select All", Command.OK, 2);
        deSelectAll = new Command("Deselect All", Command.OK, 2);
        addCommand(backCommand);// add back command
        Compose.list.addCommand(backCommand);
        Compose.list.addCommand(add2Compose);
        Compose.list.addCommand(uploadSelected);
        Compose.list.addCommand(selectAll);
        Compose.list.setCommandListener(this);
        FreeSMS_160by2.display.setCurrent(Compose.list);
        // If the image can't be loaded, phone stays null and rows are appended without an icon.
        try {
            //Loading The Contact Images
            phone = Image.createImage(getClass().getResourceAsStream("/contactgirl.png"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        setCommandListener(this);
        // LoadContacts starts its own thread, so the constructor returns before any contact is
        // read.
        new LoadContacts();// thread to list contacts
    }

    public void startApp() {
        FreeSMS_160by2.display.setCurrent(parent);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

    /**
     * Runs on the thread that commandAction starts for an upload; contact loading uses the
     * separate LoadContacts runnable.
     */
    public void run() {


        uploadContacts(Name, Number);
    }

    /**
     * Posts the names and numbers as one form body and shows the server's reply text in an alert
     * over Compose.list.
     */
    public void uploadContacts(String name, String number) {
        StringBuffer sb = new StringBuffer();
        HttpConnection hpc = null;

        String strURL = "http://203.0.113.10.www.sms-service.example/j2me/UploadContacts.aspx?i=" + FreeSMS_160by2.strValid;

        OutputStream out1 = null;
        try {
            // The body is "NameList=" plus the names and a carriage return, followed by a fixed
            // separator, the numbers and another carriage return.
            String req1 = "NameList=" + name + "\r";
            hpc = (HttpConnection) Connector.open(strURL);
            hpc.setRequestMethod(HttpConnection.POST);
            hpc.setRequestProperty("IF-Modified-Since", "3 Jan 2008 15:10:15 GMT");
            hpc.setRequestProperty("User-Agent", "Profile/MIDP-1.0 Configuration/CLDC-1.0");
            hpc.setRequestProperty("Content-Language", "en-CA");
            hpc.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            out1 = hpc.openDataOutputStream();
            out1.write(req1.getBytes());
            out1.write(("^=`" + number + "\r").getBytes());
            out1.flush();
            DataInputStream is = hpc.openDataInputStream();

            int ch1;
            // Every byte read becomes one char, so the reply isn't decoded as multi-byte text.
            while ((ch1 = is.read()) != -1) {
                sb.append((char) ch1);
            }

            if (is != null) {
                is.close();
            }
            if (out1 != null) {
                out1.close();
            }
            if (hpc != null) {
                hpc.close();
            }

        } catch (SecurityException se) {

            // The user refused the network access: return to the contact list and skip the result
            // alert by setting goToPIM.
            FreeSMS_160by2.display.setCurrent(Compose.list);

            goToPIM = 1;
        } catch (IOException ioe) {

        }
        // An IOException is swallowed above, leaving sb empty or partial, so a failed connection
        // reaches this check as a short reply.
        if (goToPIM == 0) {

            tempRes = sb.toString();
            // A reply of 0 or 1 characters counts as a failed connection; any longer reply is
            // shown as the message itself.
            if (tempRes != null && tempRes.length() <= 1) {
                alert = new Alert("Information", "Network Connection Failed .Please try Again", null, AlertType.INFO);
                alert.setTimeout(Alert.FOREVER);
            } else {
                tempRes.substring(0, tempRes.length() - 3);
                alert = new Alert("Information", tempRes, null, AlertType.INFO);
                alert.setTimeout(Alert.FOREVER);

            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }

            // The alert stays until dismissed because its timeout is FOREVER; after that,
            // Compose.list is shown again.
            FreeSMS_160by2.display.setCurrent(alert, Compose.list);

        }

    }

    /**
     * Commands come from Compose.list; d is not used.
     */
    public void commandAction(Command c, Displayable d) {
        if (!available) {
            if (FreeSMS_160by2.via == "SMS") {
                parent.showMain(); //the contacts are not available: back to Compose

            } else {
                parent.showMain(); //status is not available return main screen
            }
            return;
        }
        if (c == backCommand) {
            parent.showMain();

        } else if (c == selectAll) {

            // Marks every row, then swaps Select All for Deselect All so that the menu offers the
            // opposite action next time.
            for (int i = 0; i < Compose.list.size(); i++) {
                Compose.list.setSelectedIndex(i, true);

            }
            Compose.list.removeCommand(selectAll);
            Compose.list.addCommand(deSelectAll);
        } else if (c == deSelectAll) {
            // A new boolean array is all false, so setSelectedFlags clears every row.
            boolean[] selectedInd = new boolean[Compose.list.size()];
            Compose.list.setSelectedFlags(selectedInd);
            Compose.list.removeCommand(deSelectAll);
            Compose.list.addCommand(selectAll);

        } else if (c == uploadSelected) {
            // Uploading is offered only when FreeSMS_160by2.via is not "SMS"; in SMS mode a
            // two-second alert is shown instead.
            if (FreeSMS_160by2.via == "SMS") {

                Alert sel = new Alert("Information", "Login Via GPRS Mode to Upload contacts to 160by2 account", null, AlertType.INFO);
                sel.setTimeout(2000);
                FreeSMS_160by2.display.setCurrent(sel);

            } else {


                goToPIM = 0;
                // The gauge form stays on screen until uploadContacts replaces it with its result
                // alert.
                Gauge g = new Gauge("Uploading Contacts To 160by2...", false, Gauge.INDEFINITE, Gauge.CONTINUOUS_RUNNING);
                Form f = new Form("Uploading...");
                f.append(g);
                FreeSMS_160by2.display.setCurrent(f);
                boolean[] selectedInd;

                selectedInd = new boolean[Compose.list.size()];
                Compose.list.getSelectedFlags(selectedInd);
                int selCount = 0;
                Name = "";
                Number = "";
                // Row i of Compose.list maps to contactNameArr[i] and phoneNumArr[i] because
                // loadNames filled them in the same order; with rows 0 and 2 selected, Name
                // becomes "Ann,Cy,".
                for (int i = 0; i < selectedInd.length; i++) {
                    if (selectedInd[i]) {

                        Name += contactNameArr[i] + ",";
                        Number += phoneNumArr[i] + ",";
                        selCount++;
                    }
                }
                // With no row selected, no thread starts and the gauge form is replaced by a
                // two-second alert.
                if (selCount >= 1) {
                    new Thread(this).start();
                } else {
                    alert = new Alert("Information", "0 contacts selected.", null, AlertType.INFO);
                    alert.setTimeout(2000);
                    FreeSMS_160by2.display.setCurrent(alert);
                }
            }
        } else if (c == add2Compose) {
            String t = "";
            try {
                boolean[] selectedInd = null;

                //Taking boolean array of selected indexes
                selectedInd = new boolean[Compose.list.size()];
                Compose.list.getSelectedFlags(selectedInd);
                //variable for storing selected contacts info

                Compose.messageMob = "";
                int selCount = 0;
                for (int i = 0; i < selectedInd.length; i++) {
                    if (selectedInd[i]) {
                        selCount++;
                    }
                }
                // Takes back the count this form added last time before recounting, so
                // Compose.numberOfnos holds this form's current selection plus numbers from
                // elsewhere.
                Compose.numberOfnos -= numOflocal;
                numOflocal = 0;
                for (int i = 0; i < selectedInd.length; i++) {
                    if (selectedInd[i]) {
                        numOflocal++;
                        Compose.numberOfnos++;
                        // strip a leading "0", "+" or "91" prefix from the number
                        for (int j = 0; j < phoneNumArr[i].length(); j++) {
                            // Builds the number one character at a time and clears the prefix
                            // built so far while it is exactly "0" or "+", or "91" with more than
                            // ten characters left. Trace "+919876543210": "+" is cleared, "91" at
                            // j=2 leaves 11 > 10 characters and is cleared, and the result is
                            // "9876543210". "09876543210" becomes "9876543210".
                            t = t + phoneNumArr[i].charAt(j);

                            System.out.println("i am in for loop : " + t);
                            if (t.equals("0") || t.equals("+")) {

                                t = "";
                            } else if (t.equals("91") && phoneNumArr[i].length() - j > 10) { //91 before ten digits
                                t = "";
                            }

                        }
                        // The stripped number replaces the stored one, so a later Add starts from
                        // the stripped form.
                        phoneNumArr[i] = t;
                        t = "";
                        // Compose.messageMob ends up comma-joined with a trailing comma, e.g.
                        // "9876543210,9123456789,".
                        Compose.messageMob = Compose.messageMob + phoneNumArr[i] + ",";
                    }
                }

                // The limit of 10 applies to Compose.numberOfnos, which counts numbers from all
                // sources, not only this form's selection.
                if (Compose.numberOfnos <= 10) {
                    parent.PIMcontactSelected();
                } else {
                    Alert alert = new Alert("Information", "You can Select a maximum of 10 numbers at a time", null, AlertType.INFO);
                    alert.setTimeout(2000);
                    FreeSMS_160by2.display.setCurrent(alert, Compose.list);
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    //Loads the contacts of one PIM contact list into Compose.list
    private void loadNames(String groupName) throws PIMException, SecurityException {

        ContactList contactList = null;

        if (phoneNumArr == null) { //once: the arrays follow Compose.list over all the lists
            indx = 0;

            // The arrays start with 1024 slots and double when full; they are allocated once,
            // because loadNames runs once per contact list and keeps appending.
            phoneNumArr = new String[1024];
            contactNameArr = new String[1024];
        }
        try {
            //Opens the named contact list read-only

            contactList = (ContactList) PIM.getInstance().openPIMList(PIM.CONTACT_LIST, PIM.READ_ONLY, groupName);
            // A list that lacks either field gets a message on this form's own List, and available
            // is set to false; available therefore reflects the last list read.
            if (contactList.isSupportedField(Contact.FORMATTED_NAME) && contactList.isSupportedField(Contact.TEL)) {

                setTitle("Loading....Phone Book");
                FreeSMS_160by2.display.setCurrent(parent);
                Enumeration contacts = contactList.items();
                Vector telNumbers = new Vector();

                //Displaying Contacts
                while (contacts.hasMoreElements()) {
                    Contact contact = (Contact) contacts.nextElement();
                    // Contacts without at least one number and a formatted name are skipped.
                    int telCount = contact.countValues(Contact.TEL);
                    int nameCount = contact.countValues(Contact.FORMATTED_NAME);
                    //This is code to get name
                    if ((telCount > 0) && (nameCount > 0)) {
                        String name = contact.getString(Contact.FORMATTED_NAME, 0);

                        // Each number of a contact becomes its own row, so a contact with two
                        // numbers yields two rows with the same name.
                        for (int i = 0; i < telCount; ++i) {
                            contact.getAttributes(Contact.TEL, i);
                            String telNumber = contact.getString(Contact.TEL, i);
                            telNumbers.addElement(telNumber);
                            allTelNumbers.addElement(telNumber);

                        }

                        for (int i = 0; i < telNumbers.size(); i++) {


                            Compose.list.append(name + " " + "\n" + " " + telNumbers.elementAt(i), phone);
                            // When indx reaches the capacity, both arrays are copied into arrays
                            // of twice that size, e.g. 1024 slots grow to 2048, and the first indx
                            // entries are kept.
                            if (indx == phoneNumArr.length) { //the arrays are full: double them
                                String[] numbers = new String[indx * 2];
                                String[] names = new String[indx * 2];
                                System.arraycopy(phoneNumArr, 0, numbers, 0, indx);
                                System.arraycopy(contactNameArr, 0, names, 0, indx);
                                phoneNumArr = numbers;
                                contactNameArr = names;
                            }
                            phoneNumArr[indx] = (String) telNumbers.elementAt(i);

                            contactNameArr[indx] = name;

                            indx++;

                            // The display is switched to Compose.list after each appended row, so
                            // it shows the contacts while loading continues.
                            FreeSMS_160by2.display.setCurrent(Compose.list);
                        }

                        // telNumbers is reused for every contact and must be emptied, or the next
                        // contact would also list this contact's numbers.
                        telNumbers.removeAllElements();
                    }
                }
                // Compose.list is shared by all lists read so far, so the check passes once any
                // earlier list added a row. When it is empty, the parent's item at index 2 is
                // removed, mobCon is set to 12 and an alert is shown, yet available is still set
                // to true.
                if (Compose.list.size() < 1) {
                    parent.delete(2);
                    Compose.mobCon = 12;
                    Alert alert = new Alert("Information", "Phone book access is restricted in your device", null, AlertType.INFO);
                    alert.setTimeout(2000);
                    FreeSMS_160by2.display.setCurrent(alert, parent);
                }
                available = true; //if exception is not thrown flag it
            }            // required contact fields are not supported
            else {
                append("Contact list required items not supported", null);
                available = false;
            }

        } finally {
            // The list is opened read-only and closed here even when reading it throws.
            if (contactList != null) {

                contactList.close();

            }
        }
    }

    /**
     * Runs the contact loading on its own thread, which its constructor starts.
     */
    private class LoadContacts implements Runnable {

        public LoadContacts() {
            new Thread(this).start();
        }

        //checks that the PIM optional package, version 1.0, is present
        public void verifyPIMSupport() throws IOException {
            String version;
            // A missing property means the PIM package is absent; any version other than exactly
            // "1.0" is also refused.
            version = System.getProperty("microedition.pim.version");
            if (version != null) {
                if (!version.equals("1.0")) {
                    throw new IOException("Package is not version 1.0.");
                }
            } else {
                // PIM optional package is not available.
                throw new IOException("PIM optional package is not available");
            }
        }

        public void run() {
            try {

                verifyPIMSupport();
                // Loads every contact list named by PIM, in order, into the same Compose.list; an
                // exception from one list stops the rest and goes to the catches below.
                String[] groups = PIM.getInstance().listPIMLists(PIM.CONTACT_LIST);
                if (groups.length != 0)

                {
                    for (int i = 0; i < groups.length; i++) {
                        loadNames(groups[i]);

                    }
                } else {
                    // With no contact lists at all, available stays false and every command just
                    // returns to the main screen.
                    available = false;
                }

            } catch (PIMException e) {
                // All four catches do the same: mobCon is set to 0, all five commands are taken
                // off Compose.list, the exception message is shown through the parent, and
                // available is set to false.
                Compose.mobCon = 0;
                Compose.list.removeCommand(add2Compose);
                Compose.list.removeCommand(uploadSelected);
                Compose.list.removeCommand(backCommand);
                Compose.list.removeCommand(selectAll);
                Compose.list.removeCommand(deSelectAll);
                parent.showErrorMessage(e.getMessage());
                available = false;
            } catch (SecurityException e) {
                Compose.mobCon = 0;
                Compose.list.removeCommand(add2Compose);
                Compose.list.removeCommand(uploadSelected);
                Compose.list.removeCommand(backCommand);
                Compose.list.removeCommand(selectAll);
                Compose.list.removeCommand(deSelectAll);
                parent.showErrorMessage(e.getMessage());
                available = false;
            } catch (IOException e) {
                Compose.mobCon = 0;
                Compose.list.removeCommand(add2Compose);
                Compose.list.removeCommand(uploadSelected);
                Compose.list.removeCommand(backCommand);
                Compose.list.removeCommand(selectAll);
                Compose.list.removeCommand(deSelectAll);
                parent.showErrorMessage(e.getMessage());
                available = false;
            } catch (Exception e) {
                // Catches runtime exceptions as well, so a failure while reading any contact ends
                // loading the same way as a PIM error.
                Compose.mobCon = 0;
                Compose.list.removeCommand(add2Compose);
                Compose.list.removeCommand(uploadSelected);
                Compose.list.removeCommand(backCommand);
                Compose.list.removeCommand(selectAll);
                Compose.list.removeCommand(deSelectAll);
                parent.showErrorMessage(e.getMessage());
                available = false;

            }

        }
    }
}
