package org.cyberix.android.app.service.call_history.selections;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledVariable;
import com.apollographql.apollo3.api.ObjectType;
import com.google.android.gms.iid.zzae;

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
 * Selection for fetching one call. The call field takes an id argument and selects __typename, a
 * FinishedCall fragment and id.
 */
public final class GetCallQuerySelections {
    public static final GetCallQuerySelections INSTANCE = new GetCallQuerySelections();
    private static final List<Utils> __call;
    private static final List<Utils> __root;
    public static final int $stable;

    static {
        List listOf;
        List<Utils> listOf2;
        CompiledListType compiledListType = UnsignedKt._notNull(GraphQLString.Companion.getType());
        EmptyList list = EmptyList.INSTANCE;
        CompiledField compiledField = new CompiledField("__typename", compiledListType, list, list, list);
        // The fragment applies only when the returned type is FinishedCall. Reading CallSelections
        // here triggers its static initializer first.
        listOf = ExceptionsKt.listOf("FinishedCall");
        List<Utils> callSelections = CallSelections.INSTANCE.get__root();
        ResultKt.checkNotNullParameter("selections", callSelections);
        CompiledFragment compiledFragment = new CompiledFragment("FinishedCall", listOf, list, callSelections);
        CompiledField compiledField2 = new CompiledField("id", UnsignedKt._notNull(GraphQLID.Companion.getType()), list, list, list);
        listOf2 = ExceptionsKt.listOf(new Utils[]{compiledField, compiledFragment, compiledField2});
        __call = listOf2;
        ObjectType type = FinishedCall.Companion.getType();
        ResultKt.checkNotNullParameter("type", type);
        List arguments = ExceptionsKt.listOf(new zzae("id", new CompiledVariable(), false, false));
        // The call field's type is not wrapped in _notNull, so the result may be null for an
        // unknown id.
        __root = ExceptionsKt.listOf(new CompiledField("call", type, list, arguments, listOf2));
        $stable = 8;
    }

    private GetCallQuerySelections() {
    }

    public final List<Utils> get__root() {
        return __root;
    }
}
