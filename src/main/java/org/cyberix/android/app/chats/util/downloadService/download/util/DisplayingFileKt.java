package org.cyberix.android.app.chats.util.downloadService.download.util;

import java.text.CharacterIterator;
import java.text.StringCharacterIterator;

import org.cyberix.android.app.elph.ApplicationIpPhone;
import org.cyberix.android.app.ip_phone.R;

public final class DisplayingFileKt {

    /**
     * Converting file size from bytes to a readable measurement value
     * @param bytes   Size to convert
     * @return        Size in MB||KB||GB||bytes
     * */
    public static final String humanReadableByteCountBin(long bytes) {
        // Math.abs(Long.MIN_VALUE) stays negative, so that case is mapped to MAX_VALUE.
        long absB = bytes == Long.MIN_VALUE ? Long.MAX_VALUE : Math.abs(bytes);
        String bytesLabel = ApplicationIpPhone.getContext().getString(R.string.bytes);
        if (absB < 1024) {
            // Values below 1024 keep their sign and get no decimals.
            return bytes + " " + bytesLabel;
        }
        CharacterIterator ci = new StringCharacterIterator(ApplicationIpPhone.getContext().getString(R.string.memory_measure));
        long value = absB;

        // Each step moves one unit up in the measure string
        for (int i = 40; i >= 0 && absB > 1152865209611504844L >> i; i -= 10) {
            value >>= 10;
            ci.next();
        }
        value *= Long.signum(bytes);
        // value keeps one extra factor of 1024, so 1536 prints as 1.5.
        return String.format("%.1f %c".concat(bytesLabel), value / 1024.0, ci.current());
    }
}
