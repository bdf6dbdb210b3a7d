// Stand-in for the WMA (JSR 120) TextMessage, which no registry serves: only the member that FreeSMS_160by2 calls.
package javax.wireless.messaging;

public interface TextMessage extends Message {

    void setPayloadText(String data);
}
