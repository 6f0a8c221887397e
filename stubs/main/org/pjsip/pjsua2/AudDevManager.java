// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

public class AudDevManager {
    final AudioMedia playback = new AudioMedia(), capture = new AudioMedia();

    public AudioMedia getPlaybackDevMedia() { return playback; }
    public AudioMedia getCaptureDevMedia() { return capture; }
}
