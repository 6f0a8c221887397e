package org.cyberix.android.app.elph.feature.base;

/**
 * Callback that hands over a number to call.
 */
public interface JournalListener {
    void onCall(String number);

    /** Places a video call to the number; the host activity routes it to the SIP service. */
    default void onVideoCall(String number) { onCall(number); }

    /** Opens the direct chat with the number's owner; the host activity routes it to the chat client. */
    default void onMessage(String number) {}
}
