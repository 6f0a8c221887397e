// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

public class CodecInfo {
    final String codecId;
    short priority;

    CodecInfo(String codecId, short priority) {
        this.codecId = codecId;
        this.priority = priority;
    }

    public String getCodecId() { return codecId; }
    public short getPriority() { return priority; }
    public void delete() {}
}
