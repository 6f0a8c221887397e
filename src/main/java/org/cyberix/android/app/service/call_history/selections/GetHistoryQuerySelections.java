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
import kotlin.collections.MapsKt___MapsJvmKt;

import org.cyberix.android.app.service.call_history.fragment.selections.CallSelections;
import org.cyberix.android.app.service.call_history.fragment.selections.MeetingSelections;
import org.cyberix.android.app.service.call_history.type.GraphQLID;
import org.cyberix.android.app.service.call_history.type.GraphQLString;
import org.cyberix.android.app.service.call_history.type.HistoryItem;

import retrofit2.Utils;

/**
 * Selection for the mixed history list, where each item may be a FinishedCall or a
 * FinishedMeeting.
 */
public final class GetHistoryQuerySelections {
    public static final GetHistoryQuerySelections INSTANCE = new GetHistoryQuerySelections();
    private static final List<Utils> __history;
    private static final List<Utils> __onFinishedCall;
    private static final List<Utils> __onFinishedMeeting;
    private static final List<Utils> __root;
    public static final int $stable;

    static {
        List listOf;
        List<Utils> listOf2;
        List listOf3;
        List<Utils> listOf4;
        List listOf5;
        List listOf6;
        CompiledListType typenameType = UnsignedKt._notNull(GraphQLString.Companion.getType());
        EmptyList list = EmptyList.INSTANCE;
        CompiledField compiledField = new CompiledField("__typename", typenameType, list, list, list);
        listOf = ExceptionsKt.listOf("FinishedCall");
        List<Utils> callSelections = CallSelections.INSTANCE.get__root();
        ResultKt.checkNotNullParameter("selections", callSelections);
        listOf2 = ExceptionsKt.listOf(new Utils[]{compiledField, new CompiledFragment("FinishedCall", listOf, list, callSelections), new CompiledField("id", UnsignedKt._notNull(GraphQLID.Companion.getType()), list, list, list)});
        // This list must exist before __history is built, because the outer FinishedCall fragment
        // below reuses it.
        __onFinishedCall = listOf2;
        CompiledField compiledField2 = new CompiledField("__typename", UnsignedKt._notNull(GraphQLString.Companion.getType()), list, list, list);
        listOf3 = ExceptionsKt.listOf("FinishedMeeting");
        List<Utils> meetingSelections = MeetingSelections.INSTANCE.get__root();
        ResultKt.checkNotNullParameter("selections", meetingSelections);
        listOf4 = ExceptionsKt.listOf(new Utils[]{compiledField2, new CompiledFragment("FinishedMeeting", listOf3, list, meetingSelections), new CompiledField("id", UnsignedKt._notNull(GraphQLID.Companion.getType()), list, list, list)});
        // This list must exist before __history is built, because the outer FinishedMeeting
        // fragment below reuses it.
        __onFinishedMeeting = listOf4;
        CompiledField compiledField3 = new CompiledField("__typename", UnsignedKt._notNull(GraphQLString.Companion.getType()), list, list, list);
        listOf5 = ExceptionsKt.listOf("FinishedCall");
        // The fields sit two fragment levels deep: history, then FinishedCall, then the inner
        // FinishedCall fragment from CallSelections. __typename and id are selected at the inner
        // level as well.
        CompiledFragment compiledFragment = new CompiledFragment("FinishedCall", listOf5, list, listOf2);
        listOf6 = ExceptionsKt.listOf("FinishedMeeting");
        // An item of any other type matches neither fragment and carries only __typename.
        __history = ExceptionsKt.listOf(new Utils[]{compiledField3, compiledFragment, new CompiledFragment("FinishedMeeting", listOf6, list, listOf4)});
        // This is a non-null list of non-null HistoryItem entries.
        CompiledListType compiledListType = UnsignedKt._notNull(UnsignedKt._list(UnsignedKt._notNull(HistoryItem.Companion.getType())));
        zzae[] arguments = new zzae[4];
        arguments[0] = new zzae("filter", MapsKt___MapsJvmKt.mapOf(new Pair[]{new Pair("number", new CompiledVariable()), new Pair("direction", new CompiledVariable()), new Pair("releaseReason", new CompiledVariable()), new Pair("isAnswered", new CompiledVariable()), new Pair("isBreak", new CompiledVariable())}), false, false);
        arguments[1] = new zzae("limit", new CompiledVariable(), false, false);
        arguments[2] = new zzae("offset", new CompiledVariable(), false, false);
        // Like the calls query, the filter takes the same five keys and results are always in DESC
        // order.
        arguments[3] = new zzae("orderDirection", "DESC", false, false);
        __root = ResultKt$$ExternalSyntheticCheckNotZero0.m("history", compiledListType, list, ExceptionsKt.listOf(arguments), __history);
        $stable = 8;
    }

    private GetHistoryQuerySelections() {
    }

    public final List<Utils> get__root() {
        return __root;
    }
}
