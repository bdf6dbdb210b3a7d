// The phone's SMS stand-in. MicroEmulator has no sms:// handler; its Connector loads this class for sms:// URLs.
// send() hands the message out of the phone by printing its address and payload on standard output.
package org.microemu.cldc.sms;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection {

    public javax.microedition.io.Connection open(String name) {
        return this;
    }

    public Message newMessage(String type) {
        return new SmsMessage();
    }

    public void send(Message msg) {
        SmsMessage sms = (SmsMessage) msg;
        System.out.println("SMS to " + sms.address + ": " + sms.payload);
    }

    public void close() {
    }

    private static class SmsMessage implements TextMessage {

        private String address;
        private String payload;

        public void setAddress(String address) {
            this.address = address;
        }

        public void setPayloadText(String data) {
            payload = data;
        }
    }
}
