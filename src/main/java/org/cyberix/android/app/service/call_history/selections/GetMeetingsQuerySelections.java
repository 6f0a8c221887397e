package org.cyberix.android.app.service.call_history.selections;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledVariable;
import com.google.android.gms.iid.zzae;

import java.util.List;

import kotlin.ExceptionsKt;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.ResultKt$$ExternalSyntheticCheckNotZero0;
import kotlin.UnsignedKt;
import kotlin.collections.EmptyList;
import kotlin.text.RegexKt;

import org.cyberix.android.app.service.call_history.fragment.selections.MeetingSelections;
import org.cyberix.android.app.service.call_history.type.FinishedMeeting;
import org.cyberix.android.app.service.call_history.type.GraphQLID;
import org.cyberix.android.app.service.call_history.type.GraphQLString;

import retrofit2.Utils;

/**
 * Selection for the paged list of meetings. Each item has the same shape as in the single-meeting
 * selection.
 */
public final class GetMeetingsQuerySelections {
    public static final GetMeetingsQuerySelections INSTANCE = new GetMeetingsQuerySelections();
    private static final List<Utils> __meetings;
    private static final List<Utils> __root;
    public static final int $stable;

    static {
        List listOf;
        List<Utils> listOf2;
        CompiledListType typenameType = UnsignedKt._notNull(GraphQLString.Companion.getType());
        EmptyList list = EmptyList.INSTANCE;
        CompiledField compiledField = new CompiledField("__typename", typenameType, list, list, list);
        listOf = ExceptionsKt.listOf("FinishedMeeting");
        List<Utils> meetingSelections = MeetingSelections.INSTANCE.get__root();
        ResultKt.checkNotNullParameter("selections", meetingSelections);
        CompiledFragment compiledFragment = new CompiledFragment("FinishedMeeting", listOf, list, meetingSelections);
        CompiledField compiledField2 = new CompiledField("id", UnsignedKt._notNull(GraphQLID.Companion.getType()), list, list, list);
        listOf2 = ExceptionsKt.listOf(new Utils[]{compiledField, compiledFragment, compiledField2});
        __meetings = listOf2;
        // This is a non-null list of non-null FinishedMeeting items, so an empty result is an
        // empty list and never null.
        CompiledListType compiledListType = UnsignedKt._notNull(UnsignedKt._list(UnsignedKt._notNull(FinishedMeeting.Companion.getType())));
        zzae[] arguments = new zzae[4];
        // Unlike the calls and history queries, this filter has only a number key.
        arguments[0] = new zzae("filter", RegexKt.mapOf(new Pair("number", new CompiledVariable())), false, false);
        arguments[1] = new zzae("limit", new CompiledVariable(), false, false);
        arguments[2] = new zzae("offset", new CompiledVariable(), false, false);
        // orderDirection is fixed to DESC, so only limit, offset and the number filter vary per
        // request.
        arguments[3] = new zzae("orderDirection", "DESC", false, false);
        __root = ResultKt$$ExternalSyntheticCheckNotZero0.m("meetings", compiledListType, list, ExceptionsKt.listOf(arguments), listOf2);
        $stable = 8;
    }

    private GetMeetingsQuerySelections() {
    }

    public final List<Utils> get__root() {
        return __root;
    }
}
