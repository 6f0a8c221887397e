// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

public class VideoWindow {
    final int winId;
    VideoWindowHandle window;

    public VideoWindow(int winId) { this.winId = winId; }

    public void setWindow(VideoWindowHandle v) { window = v; }
    public void delete() { window = null; }
}
