/*
 * Preview callbacks for going back, or for sending media with text and a compression flag.
 */
package org.cyberix.android.app.chats.util.listeners;

public interface FilePreviewCallback {
    void onBackButtonPressed();

    void onMediaSent(String messageText, boolean useImgCompr);
}
