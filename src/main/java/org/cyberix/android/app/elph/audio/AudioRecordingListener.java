/*
 * Single no-argument callback, onChanged, for audio recording change notifications.
 */
package org.cyberix.android.app.elph.audio;

public interface AudioRecordingListener {

    void onChanged();
}
