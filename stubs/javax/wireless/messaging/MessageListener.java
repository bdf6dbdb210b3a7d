// Stand-in for the WMA (JSR 120) MessageListener, which no registry serves.
package javax.wireless.messaging;

public interface MessageListener {

    void notifyIncomingMessage(MessageConnection conn);
}
