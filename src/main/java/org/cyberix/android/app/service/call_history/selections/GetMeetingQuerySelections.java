/*
 * Describes the root of the single-meeting query: one meeting field, looked up by the id variable.
 * That field selects __typename, a FinishedMeeting fragment carrying the shared meeting fields,
 * and id. The static block builds the child list and stores it in __meeting, then wraps it in the
 * root field stored in __root. Reading MeetingSelections.INSTANCE makes that class finish
 * initializing before its list is used.
 */
package org.cyberix.android.app.service.call_history.selections;

import com.apollographql.apollo3.api.CompiledType;
import kotlin.collections.CollectionsKt;
import com.apollographql.apollo3.api.CompiledNotNullType;
import kotlin.jvm.internal.Intrinsics;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledVariable;
import com.apollographql.apollo3.api.ObjectType;
import com.apollographql.apollo3.api.CompiledArgument;

import java.util.List;


import org.cyberix.android.app.service.call_history.fragment.selections.MeetingSelections;
import org.cyberix.android.app.service.call_history.type.FinishedMeeting;
import org.cyberix.android.app.service.call_history.type.GraphQLID;
import org.cyberix.android.app.service.call_history.type.GraphQLString;

import com.apollographql.apollo3.api.CompiledSelection;

public final class GetMeetingQuerySelections {
    public static final GetMeetingQuerySelections INSTANCE = new GetMeetingQuerySelections();
    /**
     * Children of the meeting field, in this order: __typename, the FinishedMeeting fragment, then
     * id.
     */
    private static final List<CompiledSelection> __meeting;
    public static final List<CompiledSelection> __root;
    public static final int $stable;

    static {
        List listOf;
        List<CompiledSelection> listOf2;
        // Despite its name this is the required string type for __typename.
        CompiledType compiledListType = new CompiledNotNullType(GraphQLString.Companion.getType());
        List list = CollectionsKt.emptyList();
        CompiledField compiledField = new CompiledField("__typename", compiledListType, null, list, list, list);
        // FinishedMeeting is the only possible type, so the fragment applies only when the
        // returned __typename matches it.
        listOf = CollectionsKt.listOf("FinishedMeeting");
        List<CompiledSelection> meetingSelections = MeetingSelections.INSTANCE.get__root();
        // Throws NullPointerException if the shared meeting list is null.
        Intrinsics.checkNotNullParameter(meetingSelections, "selections");
        CompiledFragment compiledFragment = new CompiledFragment("FinishedMeeting", listOf, list, meetingSelections);
        CompiledField compiledField2 = new CompiledField("id", new CompiledNotNullType(GraphQLID.Companion.getType()), null, list, list, list);
        listOf2 = CollectionsKt.listOf(new CompiledSelection[]{compiledField, compiledFragment, compiledField2});
        __meeting = listOf2;
        // The meeting field uses the bare FinishedMeeting object type with no not-null wrapper, so
        // a null meeting in the response still matches.
        ObjectType type = FinishedMeeting.Companion.getType();
        Intrinsics.checkNotNullParameter(type, "type");
        // The single id argument is bound to the id variable and is not marked as a key.
        List arguments = CollectionsKt.listOf(new CompiledArgument("id", new CompiledVariable("id"), false));
        __root = CollectionsKt.listOf(new CompiledField("meeting", type, null, list, arguments, listOf2));
        $stable = 8;
    }

    private GetMeetingQuerySelections() {
    }

    public final List<CompiledSelection> get__root() {
        return __root;
    }
}
