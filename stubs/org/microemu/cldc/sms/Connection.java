// Stand-in for the phone's SMS service (carrier billing): MicroEmulator's Connector opens "sms://"
// through this class. It sends nothing: it writes the message to the console and answers unpaid,
// unless a test's own call to setPaid(true) makes it deliver.
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection {

    private static boolean paid = false;

    /** The last message tried, as "address text". */
    public static String lastSent;

    private String address;

    public static void setPaid(boolean deliver) {
        paid = deliver;
    }

    public javax.microedition.io.Connection open(String name) throws IOException {
        address = name;
        return this;
    }

    public Message newMessage(String type) {
        return new TextMessage() {
            String to = address;
            String text = "";

            public void setAddress(String value) {
                to = value;
            }

            public void setPayloadText(String value) {
                text = value;
            }

            public String toString() {
                return to + " " + text;
            }
        };
    }

    public void send(Message msg) throws IOException {
        lastSent = msg.toString();
        System.out.println("SMS " + lastSent + (paid ? " delivered" : " refused: unpaid"));
        if (!paid) {
            throw new IOException("unpaid");
        }
    }

    public void close() {
    }
}
