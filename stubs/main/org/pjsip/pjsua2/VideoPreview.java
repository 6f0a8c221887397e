// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

public class VideoPreview {
    final int capDev;
    VideoWindowHandle window;
    boolean started;

    public VideoPreview(int capDev) { this.capDev = capDev; }

    public void start(VideoPreviewOpParam prm) {
        window = prm.window;
        started = true;
    }

    public void stop() { started = false; }
    public void delete() { stop(); window = null; }
}
