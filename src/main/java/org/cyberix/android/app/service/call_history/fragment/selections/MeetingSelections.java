package org.cyberix.android.app.service.call_history.fragment.selections;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CustomScalarType;

import java.util.List;

import kotlin.ExceptionsKt;
import kotlin.ResultKt;
import kotlin.UnsignedKt;
import kotlin.collections.EmptyList;

import org.cyberix.android.app.service.call_history.type.DateTime;
import org.cyberix.android.app.service.call_history.type.GraphQLID;
import org.cyberix.android.app.service.call_history.type.GraphQLString;
import org.cyberix.android.app.service.call_history.type.Participant;

import retrofit2.Utils;

/**
 * Fixed list of meeting fields, built once at class load. The meeting, meetings and history query
 * selections embed this same list as their FinishedMeeting fragment.
 */
public final class MeetingSelections {
    public static final MeetingSelections INSTANCE = new MeetingSelections();
    private static final List<Utils> __participants;
    private static final List<Utils> __root;
    public static final int $stable;

    static {
        List listOf;
        List listOf2;
        GraphQLString.Companion companion = GraphQLString.Companion;
        // The participant fields must be built first because the participants field below takes
        // this list as its sub-selection.
        CompiledField compiledField = new CompiledField("number", UnsignedKt._notNull(companion.getType()), EmptyList.INSTANCE, EmptyList.INSTANCE, EmptyList.INSTANCE);
        CustomScalarType type = companion.getType();
        ResultKt.checkNotNullParameter("type", type);
        // number is required. displayName is not wrapped in _notNull, so it may be null.
        listOf = ExceptionsKt.listOf(new CompiledField[]{compiledField, new CompiledField("displayName", type, EmptyList.INSTANCE, EmptyList.INSTANCE, EmptyList.INSTANCE)});
        __participants = listOf;
        CompiledListType compiledListType = UnsignedKt._notNull(GraphQLID.Companion.getType());
        EmptyList emptyList = EmptyList.INSTANCE;
        CompiledField compiledField2 = new CompiledField("id", compiledListType, emptyList, emptyList, emptyList);
        CompiledField compiledField3 = new CompiledField("name", UnsignedKt._notNull(companion.getType()), emptyList, emptyList, emptyList);
        CustomScalarType type2 = companion.getType();
        ResultKt.checkNotNullParameter("type", type2);
        CompiledField compiledField4 = new CompiledField("description", type2, emptyList, emptyList, emptyList);
        DateTime.Companion companion2 = DateTime.Companion;
        CompiledField compiledField5 = new CompiledField("startTime", UnsignedKt._notNull(companion2.getType()), emptyList, emptyList, emptyList);
        CompiledField compiledField6 = new CompiledField("releaseTime", UnsignedKt._notNull(companion2.getType()), emptyList, emptyList, emptyList);
        // participants is a non-null list of non-null Participant items, each selected with the
        // number and displayName list above.
        listOf2 = ExceptionsKt.listOf(new CompiledField[]{compiledField2, compiledField3, compiledField4, compiledField5, compiledField6, new CompiledField("participants", UnsignedKt._notNull(UnsignedKt._list(UnsignedKt._notNull(Participant.Companion.getType()))), emptyList, emptyList, listOf), new CompiledField("__typename", UnsignedKt._notNull(companion.getType()), emptyList, emptyList, emptyList)});
        __root = listOf2;
        $stable = 8;
    }

    private MeetingSelections() {
    }

    public final List<Utils> get__root() {
        return __root;
    }
}
