// Stand-in for the WMA (JSR 120) Message, which no registry serves: only the member that FreeSMS_160by2 calls.
package javax.wireless.messaging;

public interface Message {

    void setAddress(String address);
}
