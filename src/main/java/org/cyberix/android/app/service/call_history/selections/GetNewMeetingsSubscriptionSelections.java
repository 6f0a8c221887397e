/*
 * Builds, at class load, the selection tree for a subscription whose only root field meetingAdded
 * returns a non-null FinishedMeeting. The meeting fragment's selections are nested under a
 * FinishedMeeting type condition between __typename and id. The INSTANCE singleton exposes the
 * finished list through get__root.
 */
package org.cyberix.android.app.service.call_history.selections;

import kotlin.collections.CollectionsKt;
import com.apollographql.apollo3.api.CompiledNotNullType;
import kotlin.jvm.internal.Intrinsics;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;

import java.util.List;


import org.cyberix.android.app.service.call_history.fragment.selections.MeetingSelections;
import org.cyberix.android.app.service.call_history.type.FinishedMeeting;
import org.cyberix.android.app.service.call_history.type.GraphQLID;
import org.cyberix.android.app.service.call_history.type.GraphQLString;

import com.apollographql.apollo3.api.CompiledSelection;

public final class GetNewMeetingsSubscriptionSelections {
    public static final GetNewMeetingsSubscriptionSelections INSTANCE = new GetNewMeetingsSubscriptionSelections();

    private static final List<CompiledSelection> __meetingAdded;
    public static final List<CompiledSelection> __root;
    public static final int $stable;

    private GetNewMeetingsSubscriptionSelections() {
    }

    public final List<CompiledSelection> get__root() {
        return __root;
    }

    static {
        CompiledField build = new CompiledField("__typename", new CompiledNotNullType(GraphQLString.Companion.getType()), null, CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList());
        List listOf = CollectionsKt.listOf("FinishedMeeting");
        List<CompiledSelection> list = MeetingSelections.INSTANCE.get__root();
        // Reading MeetingSelections.INSTANCE initialises that class first, so its root list is
        // ready. This check would throw before a null could enter the tree.
        Intrinsics.checkNotNullParameter(list, "selections");
        CompiledFragment build2 = new CompiledFragment("FinishedMeeting", listOf, CollectionsKt.emptyList(), list);
        // This gives three selections in order, __typename, the meeting fragment's fields, and id,
        // so id is always requested alongside the fragment.
        __meetingAdded = CollectionsKt.listOf(new CompiledSelection[]{build, build2, new CompiledField("id", new CompiledNotNullType(GraphQLID.Companion.getType()), null, CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList())});
        // meetingAdded takes no alias, condition or arguments, and its sub-selections are the list
        // assigned just above, which the order of this block guarantees is set.
        __root = CollectionsKt.listOf(new CompiledField("meetingAdded", new CompiledNotNullType(FinishedMeeting.Companion.getType()), null, CollectionsKt.emptyList(), CollectionsKt.emptyList(), __meetingAdded));
        $stable = 8;
    }
}
