/*
 * Reports the bytes read so far, the total content length, and whether the transfer is done.
 */
package org.cyberix.android.app.chats.util.listeners;

public interface ProgressListener {
    void update(long bytesRead, long contentLength, boolean done);
}
