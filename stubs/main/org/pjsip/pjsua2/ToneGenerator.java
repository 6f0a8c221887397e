// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

public class ToneGenerator extends AudioMedia {
    boolean created;
    long busyUntil;

    public void createToneGenerator() { created = true; }

    /** No audio clock runs here, so a tone counts as busy for its own length (forever if looped). */
    public void play(ToneDescVector tones, boolean loop) {
        long ms = 0;
        for (ToneDesc t : tones) ms += t.on_msec + t.off_msec;
        start(ms, loop);
    }

    public void playDigits(ToneDigitVector digits, boolean loop) {
        long ms = 0;
        for (ToneDigit d : digits) ms += d.on_msec + d.off_msec;
        start(ms, loop);
    }

    private void start(long ms, boolean loop) {
        if (!created) throw new IllegalStateException("Tone generator not created");
        busyUntil = loop ? Long.MAX_VALUE : System.currentTimeMillis() + ms;
    }

    public boolean isBusy() { return System.currentTimeMillis() < busyUntil; }
    public void stop() { busyUntil = 0; }
    public void delete() { stop(); created = false; }
}
