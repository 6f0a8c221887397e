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
import org.cyberix.android.app.service.call_history.type.FinishedCall;
import org.cyberix.android.app.service.call_history.type.GraphQLID;
import org.cyberix.android.app.service.call_history.type.GraphQLString;

import retrofit2.Utils;

/**
 * Selection for the paged list of calls. Each item has the same shape as in the single-call
 * selection.
 */
public final class GetCallsQuerySelections {
    public static final GetCallsQuerySelections INSTANCE = new GetCallsQuerySelections();
    private static final List<Utils> __calls;
    private static final List<Utils> __root;
    public static final int $stable;

    static {
        List listOf;
        List<Utils> listOf2;
        CompiledListType typenameType = UnsignedKt._notNull(GraphQLString.Companion.getType());
        EmptyList list = EmptyList.INSTANCE;
        CompiledField compiledField = new CompiledField("__typename", typenameType, list, list, list);
        listOf = ExceptionsKt.listOf("FinishedCall");
        List<Utils> callSelections = CallSelections.INSTANCE.get__root();
        ResultKt.checkNotNullParameter("selections", callSelections);
        CompiledFragment compiledFragment = new CompiledFragment("FinishedCall", listOf, list, callSelections);
        CompiledField compiledField2 = new CompiledField("id", UnsignedKt._notNull(GraphQLID.Companion.getType()), list, list, list);
        listOf2 = ExceptionsKt.listOf(new Utils[]{compiledField, compiledFragment, compiledField2});
        __calls = listOf2;
        // This is a non-null list of non-null FinishedCall items, so an empty result is an empty
        // list and never null.
        CompiledListType compiledListType = UnsignedKt._notNull(UnsignedKt._list(UnsignedKt._notNull(FinishedCall.Companion.getType())));
        zzae[] arguments = new zzae[4];
        // All five filter keys are always sent, each bound to a variable.
        arguments[0] = new zzae("filter", MapsKt___MapsJvmKt.mapOf(new Pair[]{new Pair("number", new CompiledVariable()), new Pair("direction", new CompiledVariable()), new Pair("releaseReason", new CompiledVariable()), new Pair("isAnswered", new CompiledVariable()), new Pair("isBreak", new CompiledVariable())}), false, false);
        // Paging is driven by the limit and offset variables.
        arguments[1] = new zzae("limit", new CompiledVariable(), false, false);
        arguments[2] = new zzae("offset", new CompiledVariable(), false, false);
        // orderDirection is a literal rather than a variable, so results always come in DESC order
        // and callers cannot change it.
        arguments[3] = new zzae("orderDirection", "DESC", false, false);
        __root = ResultKt$$ExternalSyntheticCheckNotZero0.m("calls", compiledListType, list, ExceptionsKt.listOf(arguments), listOf2);
        $stable = 8;
    }

    private GetCallsQuerySelections() {
    }

    public final List<Utils> get__root() {
        return __root;
    }
}
