/*
 * Callback with no arguments, fired when a highlight layout finishes.
 */
package org.cyberix.android.app.chats.messages.util;

public interface FinishHighlightLayoutListener {
    void onFinishHighlightLayout();
}
