/*
 * Holds the string labels for the reply and forward message block kinds. The private constructor
 * leaves the static INSTANCE as the only object.
 */
package org.cyberix.android.app.chats.util.constants;

// TODO: Разобраться с использованием
@SuppressWarnings("unused")
public final class MessageBlockConstants {
    public static final String TYPE_REPLY = "reply";
    public static final String TYPE_FORWARD = "forward";

    public static final MessageBlockConstants INSTANCE = new MessageBlockConstants();

    private MessageBlockConstants() {
    }
}
