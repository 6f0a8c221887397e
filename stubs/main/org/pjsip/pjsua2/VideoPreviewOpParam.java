// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

public class VideoPreviewOpParam {
    VideoWindowHandle window;

    public void setWindow(VideoWindowHandle v) { window = v; }
    public VideoWindowHandle getWindow() { return window; }
}
