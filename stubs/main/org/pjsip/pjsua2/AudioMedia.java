// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AudioMedia extends Media {
    final Set<AudioMedia> sinks = ConcurrentHashMap.newKeySet();
    float rxLevel = 1, txLevel = 1;

    public static AudioMedia typecastFromMedia(Media media) {
        return media instanceof AudioMedia ? (AudioMedia) media : null;
    }

    public void adjustRxLevel(float level) { rxLevel = level; }
    public void adjustTxLevel(float level) { txLevel = level; }
    /**
     * Only records the sink; no audio flows, unlike pjsua2's conference bridge.
     */
    public void startTransmit(AudioMedia sink) { sinks.add(sink); }
    public void stopTransmit(AudioMedia sink) { sinks.remove(sink); }
}
