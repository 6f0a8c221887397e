// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VidDevManager {
    final Map<Integer, Integer> orient = new ConcurrentHashMap<>();

    public void setCaptureOrient(int devId, int orient, boolean keep) { this.orient.put(devId, orient); }
}
