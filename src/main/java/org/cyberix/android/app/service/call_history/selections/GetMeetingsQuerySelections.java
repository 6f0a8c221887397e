/*
 * Describes the root of the meeting list query. A single meetings field returns a required list of
 * FinishedMeeting items. Each item is read through __typename, a FinishedMeeting fragment with the
 * shared meeting fields, and id. The item selection is built first and stored in __meetings, then
 * placed under the root field stored in __root together with the filter, paging and fixed order
 * arguments.
 */
package org.cyberix.android.app.service.call_history.selections;

import com.apollographql.apollo3.api.CompiledType;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import com.apollographql.apollo3.api.CompiledNotNullType;
import kotlin.jvm.internal.Intrinsics;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledVariable;
import com.apollographql.apollo3.api.CompiledArgument;

import java.util.List;

import kotlin.Pair;

import org.cyberix.android.app.service.call_history.fragment.selections.MeetingSelections;
import org.cyberix.android.app.service.call_history.type.FinishedMeeting;
import org.cyberix.android.app.service.call_history.type.GraphQLID;
import org.cyberix.android.app.service.call_history.type.GraphQLString;

import com.apollographql.apollo3.api.CompiledSelection;

public final class GetMeetingsQuerySelections {
    public static final GetMeetingsQuerySelections INSTANCE = new GetMeetingsQuerySelections();
    /**
     * Per-item children of meetings, the same shape as the single-meeting selection.
     */
    private static final List<CompiledSelection> __meetings;
    public static final List<CompiledSelection> __root;
    public static final int $stable;

    static {
        List listOf;
        List<CompiledSelection> listOf2;
        CompiledType typenameType = new CompiledNotNullType(GraphQLString.Companion.getType());
        List list = CollectionsKt.emptyList();
        CompiledField compiledField = new CompiledField("__typename", typenameType, null, list, list, list);
        // Only FinishedMeeting is a possible type for the fragment.
        listOf = CollectionsKt.listOf("FinishedMeeting");
        List<CompiledSelection> meetingSelections = MeetingSelections.INSTANCE.get__root();
        // Throws NullPointerException if MeetingSelections yields a null list.
        Intrinsics.checkNotNullParameter(meetingSelections, "selections");
        CompiledFragment compiledFragment = new CompiledFragment("FinishedMeeting", listOf, list, meetingSelections);
        CompiledField compiledField2 = new CompiledField("id", new CompiledNotNullType(GraphQLID.Companion.getType()), null, list, list, list);
        listOf2 = CollectionsKt.listOf(new CompiledSelection[]{compiledField, compiledFragment, compiledField2});
        __meetings = listOf2;
        // A required list whose FinishedMeeting entries are each required as well.
        CompiledType compiledListType = new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(FinishedMeeting.Companion.getType())));
        CompiledArgument[] arguments = new CompiledArgument[4];
        // The filter here has only a number entry, bound to the number variable. The direction,
        // release reason, answered and break filters used for calls and history do not apply to
        // meetings.
        arguments[0] = new CompiledArgument("filter", MapsKt.mapOf(new Pair("number", new CompiledVariable("number"))), false);
        // limit and offset come from variables, so callers choose the page.
        arguments[1] = new CompiledArgument("limit", new CompiledVariable("limit"), false);
        arguments[2] = new CompiledArgument("offset", new CompiledVariable("offset"), false);
        // The order is fixed to the literal DESC rather than taken from a variable.
        arguments[3] = new CompiledArgument("orderDirection", "DESC", false);
        // The root holds the single meetings field, its four arguments in array order, and
        // __meetings as its children.
        __root = CollectionsKt.listOf(new CompiledField("meetings", compiledListType, null, list, CollectionsKt.listOf(arguments), listOf2));
        $stable = 8;
    }

    private GetMeetingsQuerySelections() {
    }

    public final List<CompiledSelection> get__root() {
        return __root;
    }
}
