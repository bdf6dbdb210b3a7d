// Stand-in for JSR 75's Contact on the phone, which no registry serves: only the members that FreeSMS_160by2 calls.
// Its values are a line of the phone book file: the formatted name, then the telephone numbers.
package javax.microedition.pim;

public class Contact {

    public static final int FORMATTED_NAME = 105;
    public static final int TEL = 115;

    private final String[] fields;

    Contact(String[] fields) {
        this.fields = fields;
    }

    public int countValues(int field) {
        return field == FORMATTED_NAME ? 1 : field == TEL ? fields.length - 1 : 0;
    }

    public String getString(int field, int index) {
        return field == FORMATTED_NAME ? fields[0] : fields[1 + index];
    }

    public int getAttributes(int field, int index) {
        return 0;
    }
}
