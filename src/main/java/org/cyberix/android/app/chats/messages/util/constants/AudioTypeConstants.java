/*
 * Holds the two string tags that tell a speech recording apart from an ordinary audio attachment.
 */
package org.cyberix.android.app.chats.messages.util.constants;

public final class AudioTypeConstants {
    public static final int $stable = 0;
    public static final String AUDIO_TYPE_SPEECH = "speech";
    public static final String AUDIO_TYPE_AUDIO = "audio";

    private AudioTypeConstants() {
    }

    public static final AudioTypeConstants INSTANCE = new AudioTypeConstants();
}
