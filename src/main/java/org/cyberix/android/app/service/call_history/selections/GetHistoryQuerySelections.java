/*
 * Describes the root of the mixed history query, whose history field returns a required list of
 * HistoryItem entries. Each entry may be a finished call or a finished meeting. The static block
 * first builds one selection for each kind, reusing the shared call and meeting field lists. It
 * then wraps each one in an outer fragment matched on the item's __typename and places both under
 * the root history field. That field takes the same filter, paging and fixed descending order as
 * the call list query. Reading CallSelections and MeetingSelections here initializes both of them
 * first.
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

import org.cyberix.android.app.service.call_history.fragment.selections.CallSelections;
import org.cyberix.android.app.service.call_history.fragment.selections.MeetingSelections;
import org.cyberix.android.app.service.call_history.type.GraphQLID;
import org.cyberix.android.app.service.call_history.type.GraphQLString;
import org.cyberix.android.app.service.call_history.type.HistoryItem;

import com.apollographql.apollo3.api.CompiledSelection;

public final class GetHistoryQuerySelections {
    public static final GetHistoryQuerySelections INSTANCE = new GetHistoryQuerySelections();
    /**
     * Children of each history item: __typename, then one fragment per concrete type. An item
     * reads only the fragment whose type matches its __typename.
     */
    private static final List<CompiledSelection> __history;
    /**
     * Call branch: __typename, an inner FinishedCall fragment with the shared call fields, then
     * id.
     */
    private static final List<CompiledSelection> __onFinishedCall;
    /**
     * Meeting branch, built the same way with FinishedMeeting and the shared meeting fields.
     */
    private static final List<CompiledSelection> __onFinishedMeeting;
    public static final List<CompiledSelection> __root;
    public static final int $stable;

    static {
        List listOf;
        List<CompiledSelection> listOf2;
        List listOf3;
        List<CompiledSelection> listOf4;
        List listOf5;
        List listOf6;
        CompiledType typenameType = new CompiledNotNullType(GraphQLString.Companion.getType());
        List list = CollectionsKt.emptyList();
        CompiledField compiledField = new CompiledField("__typename", typenameType, null, list, list, list);
        listOf = CollectionsKt.listOf("FinishedCall");
        List<CompiledSelection> callSelections = CallSelections.INSTANCE.get__root();
        // Throws NullPointerException if the shared call list is null. The meeting check further
        // down works the same way for its own list.
        Intrinsics.checkNotNullParameter(callSelections, "selections");
        listOf2 = CollectionsKt.listOf(new CompiledSelection[]{compiledField, new CompiledFragment("FinishedCall", listOf, list, callSelections), new CompiledField("id", new CompiledNotNullType(GraphQLID.Companion.getType()), null, list, list, list)});
        __onFinishedCall = listOf2;
        // A new __typename field is created for each level rather than sharing the one above, but
        // all of them are built the same way.
        CompiledField compiledField2 = new CompiledField("__typename", new CompiledNotNullType(GraphQLString.Companion.getType()), null, list, list, list);
        listOf3 = CollectionsKt.listOf("FinishedMeeting");
        List<CompiledSelection> meetingSelections = MeetingSelections.INSTANCE.get__root();
        Intrinsics.checkNotNullParameter(meetingSelections, "selections");
        listOf4 = CollectionsKt.listOf(new CompiledSelection[]{compiledField2, new CompiledFragment("FinishedMeeting", listOf3, list, meetingSelections), new CompiledField("id", new CompiledNotNullType(GraphQLID.Companion.getType()), null, list, list, list)});
        __onFinishedMeeting = listOf4;
        CompiledField compiledField3 = new CompiledField("__typename", new CompiledNotNullType(GraphQLString.Companion.getType()), null, list, list, list);
        listOf5 = CollectionsKt.listOf("FinishedCall");
        // The outer fragment reuses listOf2, the same list stored in __onFinishedCall. A
        // FinishedCall item therefore passes through two nested FinishedCall fragments before
        // reaching the call fields. For example, an item whose __typename is FinishedMeeting skips
        // this fragment, matches the FinishedMeeting fragment below, and is read with __typename,
        // the inner meeting fragment and id.
        CompiledFragment compiledFragment = new CompiledFragment("FinishedCall", listOf5, list, listOf2);
        listOf6 = CollectionsKt.listOf("FinishedMeeting");
        __history = CollectionsKt.listOf(new CompiledSelection[]{compiledField3, compiledFragment, new CompiledFragment("FinishedMeeting", listOf6, list, listOf4)});
        // The field type is a required list of required HistoryItem entries.
        CompiledType compiledListType = new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(HistoryItem.Companion.getType())));
        CompiledArgument[] arguments = new CompiledArgument[4];
        // Same five filter entries as the call list query, including the releaseReason key bound
        // to the releaseReasons variable.
        arguments[0] = new CompiledArgument("filter", MapsKt.mapOf(new Pair[]{new Pair("number", new CompiledVariable("number")), new Pair("direction", new CompiledVariable("direction")), new Pair("releaseReason", new CompiledVariable("releaseReasons")), new Pair("isAnswered", new CompiledVariable("isAnswered")), new Pair("isBreak", new CompiledVariable("isBreak"))}), false);
        arguments[1] = new CompiledArgument("limit", new CompiledVariable("limit"), false);
        arguments[2] = new CompiledArgument("offset", new CompiledVariable("offset"), false);
        // The order is fixed to DESC, not taken from a variable.
        arguments[3] = new CompiledArgument("orderDirection", "DESC", false);
        // __history must already be assigned at this point, because it is read here as the
        // children of the single root field.
        __root = CollectionsKt.listOf(new CompiledField("history", compiledListType, null, list, CollectionsKt.listOf(arguments), __history));
        $stable = 8;
    }

    private GetHistoryQuerySelections() {
    }

    public final List<CompiledSelection> get__root() {
        return __root;
    }
}
