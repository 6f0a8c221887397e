// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

public class CallSetting {
    long audioCount = 1, videoCount, flag;

    public void setAudioCount(long v) { audioCount = v; }
    public void setVideoCount(long v) { videoCount = v; }
    public void setFlag(long v) { flag = v; }
}
