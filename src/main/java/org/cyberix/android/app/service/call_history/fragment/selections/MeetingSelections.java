/*
 * Builds, once during class initialization, the fields Apollo reads for a finished meeting. These
 * are scalar details plus a participants list that has its own nested selection. The static block
 * fills __participants first because the participants field takes it as its children, then stores
 * the full list in __root. The meeting, meetings and history selection classes fetch __root
 * through INSTANCE.get__root() and wrap it in FinishedMeeting fragments.
 */
package org.cyberix.android.app.service.call_history.fragment.selections;

import com.apollographql.apollo3.api.CompiledType;
import kotlin.collections.CollectionsKt;
import com.apollographql.apollo3.api.CompiledNotNullType;
import kotlin.jvm.internal.Intrinsics;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CustomScalarType;

import java.util.List;


import org.cyberix.android.app.service.call_history.type.DateTime;
import org.cyberix.android.app.service.call_history.type.GraphQLID;
import org.cyberix.android.app.service.call_history.type.GraphQLString;
import org.cyberix.android.app.service.call_history.type.Participant;

import com.apollographql.apollo3.api.CompiledSelection;

public final class MeetingSelections {
    public static final MeetingSelections INSTANCE = new MeetingSelections();
    /**
     * Child selection for each participant. It is used only as the sub-selections of the
     * participants field, so it must be built before that field.
     */
    private static final List<CompiledSelection> __participants;
    public static final List<CompiledSelection> __root;
    public static final int $stable;

    static {
        List listOf;
        List listOf2;
        GraphQLString.Companion companion = GraphQLString.Companion;
        // A participant's number is required.
        CompiledField compiledField = new CompiledField("number", new CompiledNotNullType(companion.getType()), null, CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList());
        CustomScalarType type = companion.getType();
        Intrinsics.checkNotNullParameter(type, "type");
        // A participant's displayName is built from the bare string type, so it may be null.
        listOf = CollectionsKt.listOf(new CompiledField[]{compiledField, new CompiledField("displayName", type, null, CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList())});
        __participants = listOf;
        // Despite its name this holds a required ID type, not a list type.
        CompiledType compiledListType = new CompiledNotNullType(GraphQLID.Companion.getType());
        // This shared empty list covers conditions, arguments and children for every scalar field
        // of the meeting.
        List emptyList = CollectionsKt.emptyList();
        CompiledField compiledField2 = new CompiledField("id", compiledListType, null, emptyList, emptyList, emptyList);
        CompiledField compiledField3 = new CompiledField("name", new CompiledNotNullType(companion.getType()), null, emptyList, emptyList, emptyList);
        CustomScalarType type2 = companion.getType();
        Intrinsics.checkNotNullParameter(type2, "type");
        // description is nullable, while name above is required.
        CompiledField compiledField4 = new CompiledField("description", type2, null, emptyList, emptyList, emptyList);
        DateTime.Companion companion2 = DateTime.Companion;
        CompiledField compiledField5 = new CompiledField("startTime", new CompiledNotNullType(companion2.getType()), null, emptyList, emptyList, emptyList);
        CompiledField compiledField6 = new CompiledField("releaseTime", new CompiledNotNullType(companion2.getType()), null, emptyList, emptyList, emptyList);
        // participants is a required list whose items are required Participant objects. It is the
        // only field here whose sixth argument is not empty: it passes __participants, so each
        // participant is read with number and displayName.
        listOf2 = CollectionsKt.listOf(new CompiledField[]{compiledField2, compiledField3, compiledField4, compiledField5, compiledField6, new CompiledField("participants", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(Participant.Companion.getType()))), null, emptyList, emptyList, listOf), new CompiledField("__typename", new CompiledNotNullType(companion.getType()), null, emptyList, emptyList, emptyList)});
        __root = listOf2;
        $stable = 8;
    }

    private MeetingSelections() {
    }

    public final List<CompiledSelection> get__root() {
        return __root;
    }
}
