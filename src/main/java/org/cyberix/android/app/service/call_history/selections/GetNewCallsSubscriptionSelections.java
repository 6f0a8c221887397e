package org.cyberix.android.app.service.call_history.selections;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;

import java.util.List;

import kotlin.ExceptionsKt;
import kotlin.ResultKt;
import kotlin.UnsignedKt;
import kotlin.collections.EmptyList;

import org.cyberix.android.app.service.call_history.fragment.selections.CallSelections;
import org.cyberix.android.app.service.call_history.type.FinishedCall;
import org.cyberix.android.app.service.call_history.type.GraphQLID;
import org.cyberix.android.app.service.call_history.type.GraphQLString;

import retrofit2.Utils;

/**
 * Selection tree for the callAdded subscription. The static block builds it once, inner parts
 * first.
 */
public final class GetNewCallsSubscriptionSelections {
    public static final GetNewCallsSubscriptionSelections INSTANCE = new GetNewCallsSubscriptionSelections();

    private static final List<Utils> __callAdded;
    private static final List<Utils> __root;
    public static final int $stable;

    private GetNewCallsSubscriptionSelections() {
    }

    public final List<Utils> get__root() {
        return __root;
    }

    static {
        CompiledField build = new CompiledField("__typename", UnsignedKt._notNull(GraphQLString.Companion.getType()), EmptyList.INSTANCE, EmptyList.INSTANCE, EmptyList.INSTANCE);
        List listOf = ExceptionsKt.listOf("FinishedCall");
        // Reading CallSelections here runs its static setup first. Its fields become the body of
        // the FinishedCall fragment.
        List<Utils> list = CallSelections.INSTANCE.get__root();
        ResultKt.checkNotNullParameter("selections", list);
        CompiledFragment build2 = new CompiledFragment("FinishedCall", listOf, EmptyList.INSTANCE, list);
        // Field order is __typename, the FinishedCall fragment, then id. __typename tells Apollo
        // whether the fragment applies to the returned object.
        __callAdded = ExceptionsKt.listOf(new Utils[]{build, build2, new CompiledField("id", UnsignedKt._notNull(GraphQLID.Companion.getType()), EmptyList.INSTANCE, EmptyList.INSTANCE, EmptyList.INSTANCE)});
        // Built last because it nests __callAdded as the children of its single root field.
        __root = ExceptionsKt.listOf(new CompiledField("callAdded", UnsignedKt._notNull(FinishedCall.Companion.getType()), EmptyList.INSTANCE, EmptyList.INSTANCE, __callAdded));
        $stable = 8;
    }
}
