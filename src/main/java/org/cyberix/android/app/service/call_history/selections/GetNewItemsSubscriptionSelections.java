package org.cyberix.android.app.service.call_history.selections;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;

import java.util.List;

import kotlin.ExceptionsKt;
import kotlin.ResultKt;
import kotlin.UnsignedKt;
import kotlin.collections.EmptyList;

import org.cyberix.android.app.service.call_history.fragment.selections.CallSelections;
import org.cyberix.android.app.service.call_history.fragment.selections.MeetingSelections;
import org.cyberix.android.app.service.call_history.type.GraphQLID;
import org.cyberix.android.app.service.call_history.type.GraphQLString;
import org.cyberix.android.app.service.call_history.type.HistoryItem;

import retrofit2.Utils;

/**
 * Selection tree for the historyItemAdded subscription, where each item is either a FinishedCall
 * or a FinishedMeeting.
 */
public final class GetNewItemsSubscriptionSelections {
    public static final GetNewItemsSubscriptionSelections INSTANCE = new GetNewItemsSubscriptionSelections();

    private static final List<Utils> __onFinishedCall;

    private static final List<Utils> __onFinishedMeeting;

    private static final List<Utils> __historyItemAdded;
    private static final List<Utils> __root;
    public static final int $stable;

    static {
        // CallSelections and MeetingSelections are read before any list here, so their static
        // setup completes first.
        List<Utils> callSelections = CallSelections.INSTANCE.get__root();
        ResultKt.checkNotNullParameter("selections", callSelections);
        // The call branch is __typename, the shared call fragment, then id.
        __onFinishedCall = ExceptionsKt.listOf(new Utils[]{new CompiledField("__typename", UnsignedKt._notNull(GraphQLString.Companion.getType()), EmptyList.INSTANCE, EmptyList.INSTANCE, EmptyList.INSTANCE), new CompiledFragment("FinishedCall", ExceptionsKt.listOf("FinishedCall"), EmptyList.INSTANCE, callSelections), new CompiledField("id", UnsignedKt._notNull(GraphQLID.Companion.getType()), EmptyList.INSTANCE, EmptyList.INSTANCE, EmptyList.INSTANCE)});

        List<Utils> meetingSelections = MeetingSelections.INSTANCE.get__root();
        ResultKt.checkNotNullParameter("selections", meetingSelections);
        // Same shape as the call branch, with MeetingSelections as the fragment body.
        __onFinishedMeeting = ExceptionsKt.listOf(new Utils[]{new CompiledField("__typename", UnsignedKt._notNull(GraphQLString.Companion.getType()), EmptyList.INSTANCE, EmptyList.INSTANCE, EmptyList.INSTANCE), new CompiledFragment("FinishedMeeting", ExceptionsKt.listOf("FinishedMeeting"), EmptyList.INSTANCE, meetingSelections), new CompiledField("id", UnsignedKt._notNull(GraphQLID.Companion.getType()), EmptyList.INSTANCE, EmptyList.INSTANCE, EmptyList.INSTANCE)});

        // This must follow both branches, since each fragment here nests one of them. __typename
        // decides which branch applies to a given item.
        __historyItemAdded = ExceptionsKt.listOf(new Utils[]{new CompiledField("__typename", UnsignedKt._notNull(GraphQLString.Companion.getType()), EmptyList.INSTANCE, EmptyList.INSTANCE, EmptyList.INSTANCE), new CompiledFragment("FinishedCall", ExceptionsKt.listOf("FinishedCall"), EmptyList.INSTANCE, __onFinishedCall), new CompiledFragment("FinishedMeeting", ExceptionsKt.listOf("FinishedMeeting"), EmptyList.INSTANCE, __onFinishedMeeting)});
        // The root holds one field, historyItemAdded, whose children are the list above.
        __root = ExceptionsKt.listOf(new CompiledField("historyItemAdded", UnsignedKt._notNull(HistoryItem.Companion.getType()), EmptyList.INSTANCE, EmptyList.INSTANCE, __historyItemAdded));
        $stable = 8;
    }

    private GetNewItemsSubscriptionSelections() {
    }

    public final List<Utils> get__root() {
        return __root;
    }
}
