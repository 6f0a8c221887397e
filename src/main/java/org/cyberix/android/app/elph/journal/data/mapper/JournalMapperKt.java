/*
 * Converts between stored journal rows and call-log models. A stored row maps field by field to a
 * CallLogInfo. A finished call's caller info, or a missed call's name and address, becomes a new
 * row. Each conversion checks its non-null parameters first and fails with an exception on null.
 */
package org.cyberix.android.app.elph.journal.data.mapper;

import kotlin.jvm.internal.Intrinsics;


import org.cyberix.android.app.elph.db.entity.JournalEntryEntity;
import org.cyberix.android.app.elph.journal.domain.model.CallLogInfo;
import org.cyberix.android.app.elph.journal.domain.model.CallType;
import org.cyberix.android.app.elph.sip.CallerInfo;

public final class JournalMapperKt {
  public static final CallLogInfo toCallLogInfo(JournalEntryEntity entity) {
    Intrinsics.checkNotNullParameter(entity, "<this>");
    return new CallLogInfo(entity.getId(), entity.getName(), entity.getRemoteUri(), entity.getCallType(), entity.getCallDump(), entity.getDate(), entity.getDuration());
  }

  public static final JournalEntryEntity toNewJournalEntryEntity(CallerInfo info, String name) {
    Intrinsics.checkNotNullParameter(info, "<this>");
    Intrinsics.checkNotNullParameter(name, "name");
    // Id 0 is passed for every new row. The call's start timestamp in milliseconds becomes the
    // entry date, and the duration is given in seconds.
    return new JournalEntryEntity(0L, name, info.getRemoteUri(), info.getCallType(), info.getCallDump(), info.getStartTimestampMillis(), info.getCallDurationSeconds());
  }

  public static final JournalEntryEntity newMissedJournalEntryEntity(String name, String remoteUri, long date) {
    Intrinsics.checkNotNullParameter(name, "name");
    Intrinsics.checkNotNullParameter(remoteUri, "remoteUri");
    // Missed entries get an empty call dump and zero duration. An empty dump has no ']', so
    // getConferenceName returns null for it.
    return new JournalEntryEntity(0L, name, remoteUri, CallType.MISSED, "", date, 0L);
  }
}
