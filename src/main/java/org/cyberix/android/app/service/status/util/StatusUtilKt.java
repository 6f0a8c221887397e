/*
 * Converts an Instant to a LocalDateTime in the device's default time zone.
 */
package org.cyberix.android.app.service.status.util;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.datetime.Instant;
import kotlinx.datetime.LocalDateTime;
import kotlinx.datetime.TimeZone;

public final class StatusUtilKt {
    public static final LocalDateTime toLocalDateTimeWithCurrentZone(Instant instant) {
        Intrinsics.checkNotNullParameter(instant, "<this>");
        TimeZone.Companion companion = TimeZone.Companion;
        Objects.requireNonNull(companion);
        // The zone is looked up on every call, so a change to the system zone affects the next
        // conversion.
        return kotlinx.datetime.TimeZoneKt.toLocalDateTime(instant, TimeZone.Companion.currentSystemDefault());
    }
}
