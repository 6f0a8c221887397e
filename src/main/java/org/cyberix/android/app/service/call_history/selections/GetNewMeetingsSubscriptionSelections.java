package org.cyberix.android.app.service.call_history.selections;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;

import java.util.List;

import kotlin.ExceptionsKt;
import kotlin.ResultKt;
import kotlin.UnsignedKt;
import kotlin.collections.EmptyList;

import org.cyberix.android.app.service.call_history.fragment.selections.MeetingSelections;
import org.cyberix.android.app.service.call_history.type.FinishedMeeting;
import org.cyberix.android.app.service.call_history.type.GraphQLID;
import org.cyberix.android.app.service.call_history.type.GraphQLString;

import retrofit2.Utils;

/**
 * Selection tree for the meetingAdded subscription. It has the same layout as the calls one, with
 * FinishedMeeting in place of FinishedCall.
 */
public final class GetNewMeetingsSubscriptionSelections {
    public static final GetNewMeetingsSubscriptionSelections INSTANCE = new GetNewMeetingsSubscriptionSelections();

    private static final List<Utils> __meetingAdded;
    private static final List<Utils> __root;
    public static final int $stable;

    private GetNewMeetingsSubscriptionSelections() {
    }

    public final List<Utils> get__root() {
        return __root;
    }

    static {
        CompiledField build = new CompiledField("__typename", UnsignedKt._notNull(GraphQLString.Companion.getType()), EmptyList.INSTANCE, EmptyList.INSTANCE, EmptyList.INSTANCE);
        List listOf = ExceptionsKt.listOf("FinishedMeeting");
        // Reading MeetingSelections runs its static setup first. Its fields become the
        // FinishedMeeting fragment body.
        List<Utils> list = MeetingSelections.INSTANCE.get__root();
        ResultKt.checkNotNullParameter("selections", list);
        CompiledFragment build2 = new CompiledFragment("FinishedMeeting", listOf, EmptyList.INSTANCE, list);
        // Order is __typename, the fragment, then id. __typename tells Apollo whether the fragment
        // applies.
        __meetingAdded = ExceptionsKt.listOf(new Utils[]{build, build2, new CompiledField("id", UnsignedKt._notNull(GraphQLID.Companion.getType()), EmptyList.INSTANCE, EmptyList.INSTANCE, EmptyList.INSTANCE)});
        // Built after __meetingAdded, which it nests as its children.
        __root = ExceptionsKt.listOf(new CompiledField("meetingAdded", UnsignedKt._notNull(FinishedMeeting.Companion.getType()), EmptyList.INSTANCE, EmptyList.INSTANCE, __meetingAdded));
        $stable = 8;
    }
}
