// Stand-in for the WMA (JSR 120) MessageConnection, which no registry serves: only the members that FreeSMS_160by2 calls.
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {

    Message newMessage(String type);

    void send(Message msg) throws IOException;
}
