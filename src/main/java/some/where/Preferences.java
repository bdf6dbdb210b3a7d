/*
 * Keeps string key/value pairs in a Hashtable and persists them in an RMS record store, one record
 * per pair written as key, '|', value. The constructor loads every record into the table; get and
 * put touch only memory, so changes reach the store only when save is called. save deletes every
 * existing record and then writes the whole table back.
 */
package some.where;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

// Simple preferences class for recordstore
class Preferences {

    /** Backend RecordStore name. */
    private String mRecordStoreName;
    /** Backend Hashtable. */
    private Hashtable mHashtable;

    // Constructor
    public Preferences(String recordStoreName) throws RecordStoreException {

        mRecordStoreName = recordStoreName;
        mHashtable = new Hashtable();
        load();
    }

    // Returns a value. Returns null if none exists.
    public String get(String key) {
        // Returns null for a key that was never put.
        return (String) mHashtable.get(key);
    }

    // Puts a new value. Replaces if key exists.
    public void put(String key, String value) {


        // Hashtable rejects null values, so a null value is stored as the empty string.
        if (value == null) {
            value = "";
        }

        mHashtable.put(key, value);

    }

    private void load() throws RecordStoreException {
        // Retrieve all records.
        RecordStore rs = null;
        RecordEnumeration re = null;


        try {
            // Passing true creates the store if it is missing, so the first run loads an empty
            // table.
            rs = RecordStore.openRecordStore(mRecordStoreName, true);
            re = rs.enumerateRecords(null, null, false);
            while (re.hasNextElement()) {
                // Parse.
                byte[] data = re.nextRecord();
                String str = new String(data);
                // The key is the text before the first '|' and the value is the rest, so only the
                // value may contain '|': "a|b|c" loads as key "a" and value "b|c".
                int seq = str.indexOf('|');
                put(str.substring(0, seq), str.substring(seq + 1));

            }
        } finally {
            if (re != null) {
                // The enumeration is destroyed before the store is closed, on success and on
                // failure alike.
                re.destroy();
            }
            if (rs != null) {
                rs.closeRecordStore();
            }
        }
    }

    public void save() throws RecordStoreException {
        // Get current records.
        RecordStore rs = null;
        RecordEnumeration re = null;
       


        try {
            rs = RecordStore.openRecordStore(mRecordStoreName, true);
            re = rs.enumerateRecords(null, null, false);
            while (re.hasNextElement()) {
                // Every old record is deleted first so that the store then holds exactly the
                // current table.
                rs.deleteRecord(re.nextRecordId());
            }

            // Add all values.
            Enumeration keys = mHashtable.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                String value = get(key);
                final byte[] data = (key + "|" + value).getBytes();
                rs.addRecord(data, 0, data.length);
            }
        } finally {
            if (re != null) {
                re.destroy();
            }
            if (rs != null) {
                rs.closeRecordStore();
            }
        }
    }
}
