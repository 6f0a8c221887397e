package org.cyberix.android.app.elph.feature.base;

/**
 * Callback that hands over a number to call.
 */
public interface JournalListener {
    void onCall(String number);
}
