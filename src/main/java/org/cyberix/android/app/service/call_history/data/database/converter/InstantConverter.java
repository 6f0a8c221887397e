/*
 * Converts between nullable epoch-millisecond Long values and kotlinx.datetime Instant values in
 * both directions, passing null straight through. The constructor is private, so the shared
 * INSTANCE is the only object.
 */
package org.cyberix.android.app.service.call_history.data.database.converter;

import kotlinx.datetime.Instant;

public final class InstantConverter {
    public static final InstantConverter INSTANCE = new InstantConverter();

    public final Instant fromLong(Long value) {
        Instant instant;
        if (value != null) {
            instant = Instant.Companion.fromEpochMilliseconds(value.longValue());
        } else {
            instant = null;
        }
        return instant;
    }

    public final Long toLong(Instant value) {
        Long result;
        if (value != null) {
            // Goes through java.time.Instant so that toEpochMilli can report overflow as an
            // ArithmeticException, which the catch below handles instead of letting it escape.
            java.time.Instant javaInstant = kotlinx.datetime.ConvertersKt.toJavaInstant(value);
            long epochMillis;
            try {
                epochMillis = javaInstant.toEpochMilli();
            } catch (ArithmeticException e) {
                // Out of the Long range: clamp to the nearest bound
                epochMillis = javaInstant.isAfter(java.time.Instant.EPOCH) ? Long.MAX_VALUE : Long.MIN_VALUE;
            }
            result = epochMillis;
        } else {
            result = null;
        }
        return result;
    }

    private InstantConverter() {}
}
