/*
 * Reports a media selection flag, which is true when media is selected.
 */
package org.cyberix.android.app.chats.util.listeners;

public interface SelectMediaListener {
    void onSelectedMediaListener(boolean selectedMedia);
}
