// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

public class CallMediaInfo {
    final int type, status, videoIncomingWindowId, videoCapDev;

    CallMediaInfo(int type, int status, int videoIncomingWindowId, int videoCapDev) {
        this.type = type;
        this.status = status;
        this.videoIncomingWindowId = videoIncomingWindowId;
        this.videoCapDev = videoCapDev;
    }

    public int getType() { return type; }
    public int getStatus() { return status; }
    public int getVideoIncomingWindowId() { return videoIncomingWindowId; }
    public int getVideoCapDev() { return videoCapDev; }
}
