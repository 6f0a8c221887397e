/*
 * Turns a list of meeting participant entities into a JSON string and back with the injected
 * kotlinx.serialization Json. Both directions build the same list serializer, so a string written
 * by toString can be read back by fromString.
 */
package org.cyberix.android.app.service.call_history.data.database.converter;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;


import kotlinx.serialization.json.Json;

import org.cyberix.android.app.service.call_history.data.database.entity.CallHistoryItemEntity;

public final class ParticipantsConverter {
    private final Json json;

    public ParticipantsConverter(Json json) {
        Intrinsics.checkNotNullParameter(json, "json");
        this.json = json;
    }

    public final List<CallHistoryItemEntity.Meeting.Participant> fromString(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        Json json = this.json;
        json.getClass();
        // Malformed or mismatched JSON makes decodeFromString throw rather than return an empty
        // list. An empty list round-trips as an empty JSON array.
        return (List) json.decodeFromString(kotlinx.serialization.builtins.BuiltinSerializersKt.ListSerializer(CallHistoryItemEntity.Meeting.Participant.Companion.serializer()), value);
    }

    public final String toString(List<CallHistoryItemEntity.Meeting.Participant> value) {
        Intrinsics.checkNotNullParameter(value, "value");
        Json json = this.json;
        json.getClass();
        return json.encodeToString(kotlinx.serialization.builtins.BuiltinSerializersKt.ListSerializer(CallHistoryItemEntity.Meeting.Participant.Companion.serializer()), value);
    }
}
