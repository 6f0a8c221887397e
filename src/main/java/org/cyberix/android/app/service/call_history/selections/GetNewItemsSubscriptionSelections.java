/*
 * Builds the selection tree for a subscription whose root field historyItemAdded yields a non-null
 * HistoryItem, which can be either a FinishedCall or a FinishedMeeting. The static block first
 * assembles one sub-list per concrete type, each pulling in the shared call or meeting fragment
 * selections. It then joins them under historyItemAdded behind FinishedCall and FinishedMeeting
 * type conditions. The lists are built once and read through get__root on the singleton.
 */
package org.cyberix.android.app.service.call_history.selections;

import kotlin.collections.CollectionsKt;
import com.apollographql.apollo3.api.CompiledNotNullType;
import kotlin.jvm.internal.Intrinsics;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;

import java.util.List;


import org.cyberix.android.app.service.call_history.fragment.selections.CallSelections;
import org.cyberix.android.app.service.call_history.fragment.selections.MeetingSelections;
import org.cyberix.android.app.service.call_history.type.GraphQLID;
import org.cyberix.android.app.service.call_history.type.GraphQLString;
import org.cyberix.android.app.service.call_history.type.HistoryItem;

import com.apollographql.apollo3.api.CompiledSelection;

public final class GetNewItemsSubscriptionSelections {
    public static final GetNewItemsSubscriptionSelections INSTANCE = new GetNewItemsSubscriptionSelections();

    private static final List<CompiledSelection> __onFinishedCall;

    private static final List<CompiledSelection> __onFinishedMeeting;

    private static final List<CompiledSelection> __historyItemAdded;
    public static final List<CompiledSelection> __root;
    public static final int $stable;

    static {
        // Touching CallSelections.INSTANCE initialises that class first, so its root list is ready
        // before it is nested in the call branch.
        List<CompiledSelection> callSelections = CallSelections.INSTANCE.get__root();
        Intrinsics.checkNotNullParameter(callSelections, "selections");
        // For a FinishedCall item this gives __typename, the call fragment's fields and id, in
        // that order, so the id is always requested alongside the fragment's fields.
        __onFinishedCall = CollectionsKt.listOf(new CompiledSelection[]{new CompiledField("__typename", new CompiledNotNullType(GraphQLString.Companion.getType()), null, CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList()), new CompiledFragment("FinishedCall", CollectionsKt.listOf("FinishedCall"), CollectionsKt.emptyList(), callSelections), new CompiledField("id", new CompiledNotNullType(GraphQLID.Companion.getType()), null, CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList())});

        List<CompiledSelection> meetingSelections = MeetingSelections.INSTANCE.get__root();
        Intrinsics.checkNotNullParameter(meetingSelections, "selections");
        // This mirrors the call branch for meetings: both branches start with __typename and end
        // with id, and they differ only in the fragment they embed.
        __onFinishedMeeting = CollectionsKt.listOf(new CompiledSelection[]{new CompiledField("__typename", new CompiledNotNullType(GraphQLString.Companion.getType()), null, CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList()), new CompiledFragment("FinishedMeeting", CollectionsKt.listOf("FinishedMeeting"), CollectionsKt.emptyList(), meetingSelections), new CompiledField("id", new CompiledNotNullType(GraphQLID.Companion.getType()), null, CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList())});

        // At this level only __typename is selected unconditionally. Each fragment lists exactly
        // one possible type, so for a given item at most one branch applies. For example, a
        // __typename of FinishedMeeting matches only the branch that wraps __onFinishedMeeting.
        // Both branch lists are assigned above, so neither is null when stored here.
        __historyItemAdded = CollectionsKt.listOf(new CompiledSelection[]{new CompiledField("__typename", new CompiledNotNullType(GraphQLString.Companion.getType()), null, CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList()), new CompiledFragment("FinishedCall", CollectionsKt.listOf("FinishedCall"), CollectionsKt.emptyList(), __onFinishedCall), new CompiledFragment("FinishedMeeting", CollectionsKt.listOf("FinishedMeeting"), CollectionsKt.emptyList(), __onFinishedMeeting)});
        // The root holds a single field with no alias, condition or arguments, whose
        // sub-selections are the two-way union built above.
        __root = CollectionsKt.listOf(new CompiledField("historyItemAdded", new CompiledNotNullType(HistoryItem.Companion.getType()), null, CollectionsKt.emptyList(), CollectionsKt.emptyList(), __historyItemAdded));
        $stable = 8;
    }

    private GetNewItemsSubscriptionSelections() {
    }

    public final List<CompiledSelection> get__root() {
        return __root;
    }
}
