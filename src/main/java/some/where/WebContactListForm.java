/*
 * Downloads the user's contacts from the server on a background thread that the constructor
 * starts, then parses them into the shared static arrays Compose.nameArray and
 * Compose.phoneNumArr. After sorting by name, it appends each name to parent.ch and
 * parent.webContactNames, sets Compose.mapArr[i] to i, and shows Compose.webForm. The static indx
 * counts parsed rows and choicelen counts appended ones; the constructor resets both.
 * Compose.webCon is 11 while loading and 0 after a SecurityException.
 */
package some.where;

import java.io.DataInputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

/**
 * Its own List shows only a placeholder row and Back; the contacts go to parent.ch.
 */
class WebContactListForm extends List implements CommandListener, Runnable {

    private final Compose parent;
    private final Command backCommand; //command to go back to last screen
    public Alert alert;
    public boolean available;
    public String key;
    public String temp;
    public String tempval;
    public String tempName;
    public String tempNumber;
    public String tempNewNum;
    public int start;
    public int st;
    public char tempChr[];
    public Image phone; //Image for list item
    public static int indx; //Variable for indexing
    public static int choicelen;

    public WebContactListForm(Compose p) {
        super("Loading... 160by2 Contacts", Choice.MULTIPLE);
       
        parent = p;
        append("Loading...", null);
        FreeSMS_160by2.display.setCurrent(parent);
        choicelen = 0;
        indx = 0;
        backCommand = new Command("Back", Command.BACK, 1);
        addCommand(backCommand);// add back command
        setCommandListener(this);
        Compose.webCon = 11;
        start = 0;
        setCommandListener(this);
        key = "";
        // The fetch runs on a new thread, so the constructor returns before any contact arrives.
        new Thread(this).start();
    // thread to list contacts
    }

    public void startApp() {
        FreeSMS_160by2.display.setCurrent(Compose.webForm);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

    public void run() {
        fetchContacts();
    }

    public void fetchContacts() {
        StringBuffer sb = new StringBuffer();
        DataInputStream dis = null;
        HttpConnection hpc = null;
        try {
            // The request carries the empty key and FreeSMS_160by2.strValid in the URL, and
            // strValid again in the body.
            hpc = (HttpConnection) Connector.open("http://203.0.113.10.www.sms-service.example/j2me/Contacts.asp?key=" + key + "&i=" + FreeSMS_160by2.strValid);

            hpc.setRequestMethod(HttpConnection.POST);
            hpc.setRequestProperty("IF-Modified-Since", "3 Jan 2008 15:10:15 GMT");
            hpc.setRequestProperty("User-Agent", "Profile/MIDP-1.0 Configuration/CLDC-1.0");
            hpc.setRequestProperty("Content-Language", "en-CA");
            hpc.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out1 = hpc.openDataOutputStream();
            out1.write(("i=" + FreeSMS_160by2.strValid).getBytes());

            out1.flush();
            dis = hpc.openDataInputStream();

            int ch;
            while ((ch = dis.read()) != -1) {
                sb.append((char) ch);
            }
            System.out.println(" priting" + sb.toString());
            System.out.println(" after ending");

            ///Parsing Format 'Name' \t'Number' \n
            temp = sb.toString();
            // The reply is parsed as lines ending in '\n', each holding the name, a tab, and the
            // number closed by a carriage return.
            tempChr = temp.toCharArray();
            tempval = "";
            start = 0;
            for (int i = 0; i < temp.length(); i++) {
                if (temp.charAt(i) == '\n') {
                    // start is the index of the previous '\n', which the check skips, so tempval
                    // receives the line without its newline.
                    for (int j = start; j <= i; j++) {
                        if (temp.charAt(j) != '\n') {
                            tempval = tempval + temp.charAt(j);
                        }
                    }
                    tempName = "";
                    tempNumber = "";
                    st = 0;
                    ///Parsing Format 'Name' \t'Number' \n

                    for (int k = 0; k < tempval.length(); k++) {
                        if (tempval.charAt(k) == '\t') {
                            for (int j = st; j < k; j++) {
                                tempName = tempName + tempval.charAt(j);
                                st = j;

                            }
                        }
                        if (tempval.charAt(k) == '\r') {


                            for (int j = st + 1; j <= k; j++) {
                                tempNumber = tempNumber + tempval.charAt(j);

                            }
                        }


                    }
                    
                    // drop the first and last character around the number
                    tempNewNum = "";
                    // Skipping index 0 and the last index turns "\t9876\r" into "9876".
                    for (int l = 0; l < tempNumber.length() - 1; l++) {
                        if (l > 0) {
                            tempNewNum = tempNewNum + tempNumber.charAt(l);

                        }
                    }
         
                    Compose.phoneNumArr[indx] = tempNewNum;

                    Compose.nameArray[indx] = tempName;
                   


                   
                    indx++;
                    start = i;
                    tempval = "";

                }
            }
            sort();
            // Row i of parent.ch shows nameArray[i], so the mapping from row to array index starts
            // as the identity.
            for (int i = 0; i < indx; i++) {
                parent.ch.append(" " + Compose.nameArray[i], null);
                parent.webContactNames[i] = " " + Compose.nameArray[i];
                choicelen++;
                Compose.mapArr[i] = i;
                FreeSMS_160by2.display.setCurrent(Compose.webForm);
                //show the display
            }

            FreeSMS_160by2.display.setCurrent(Compose.webForm);
            //show the display
        } catch (ClassCastException ccex) {
            // Connector.open returned a connection that is not HTTP; the exception is rethrown on
            // the fetch thread.
            throw new IllegalArgumentException("Not an HTTP URL");
        } catch (SecurityException se) {
            // On a SecurityException, webCon is reset to 0, parent.ch is cleared and the message
            // is shown through the parent.
            Compose.webCon = 0;

      parent.ch.deleteAll();
           
            parent.ch.removeCommand(backCommand);
            parent.showErrorMessage(se.getMessage());
            available = false;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing errors are only printed, so they can't hide the outcome above.
            try {
                if (dis != null) {
                    dis.close();
                }
                if (hpc != null) {
                    hpc.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Insertion sort on nameArray that moves phoneNumArr in step, so each name keeps its number.
     * The inner loop alone sorts fully; the outer loop repeats it indx - 1 times, and the later
     * passes move nothing.
     */
    public void sort() {
        for (int out = 1; out < indx; out++) {
            for (int in = 1; in < indx; in++) {

                String temp = Compose.nameArray[in];
                String temp1 = Compose.phoneNumArr[in];

                int in1 = in;


                // Upper-casing first makes the order ignore case: "bob" before "Amy" compares
                // "BOB" to "AMY", which is greater than 0, so Amy moves in front.
                while (in1 > 0 && Compose.nameArray[in1 - 1].toUpperCase().compareTo(Compose.nameArray[in1].toUpperCase()) > 0) {
                    Compose.nameArray[in1] = Compose.nameArray[in1 - 1];
                    Compose.phoneNumArr[in1] = Compose.phoneNumArr[in1 - 1];


                    --in1;

                }
                Compose.nameArray[in1] = temp;
                Compose.phoneNumArr[in1] = temp1;

            }
        }
    }

    public void commandAction(Command c, Displayable d) {

        // Back is the only command this List has.
        if (c == backCommand) {
            parent.showMain();
        }
    }
}
