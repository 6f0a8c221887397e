package org.cyberix.android.app.service.status.selections;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.CompiledVariable;
import com.google.android.gms.iid.zzae;

import java.util.List;

import kotlin.ExceptionsKt;
import kotlin.ResultKt$$ExternalSyntheticCheckNotZero0;
import kotlin.UnsignedKt;
import kotlin.collections.EmptyList;

import org.cyberix.android.app.service.status.fragment.selections.ElphStatusSelections;
import org.cyberix.android.app.service.status.type.ElphUserStatus;
import org.cyberix.android.app.service.status.type.GraphQLString;

import retrofit2.Utils;

/**
 * Field selections for the elphUserStatusChanged subscription. They are built once at class load
 * and returned as the same list on every call.
 */
public final class ElphUserStatusChangedSubscriptionSelections {
    private static final List<Utils> __elphUserStatusChanged;

    private static final List<Utils> __root;

    public static final int $stable;

    public static final ElphUserStatusChangedSubscriptionSelections INSTANCE = new ElphUserStatusChangedSubscriptionSelections();

    public final List<Utils> get__root() {
        return __root;
    }

    private ElphUserStatusChangedSubscriptionSelections() {
    }

    static {
        EmptyList list = EmptyList.INSTANCE;
        // This sub-selection is the same as in the aggregate query: __typename plus
        // ElphStatusSelections, whose root must already be built.
        List<Utils> listOf = ExceptionsKt.listOf((new Utils[]{new CompiledField("__typename", UnsignedKt._notNull(GraphQLString.Companion.getType()), list, list, list), new CompiledFragment("ElphUserStatus", ExceptionsKt.listOf("ElphUserStatus"), list, ElphStatusSelections.INSTANCE.get__root())}));
        __elphUserStatusChanged = listOf;
        // Unlike the aggregate query, each event carries one non-null status rather than a list.
        // userIds is still bound from a variable.
        __root = ResultKt$$ExternalSyntheticCheckNotZero0.m("elphUserStatusChanged",
                UnsignedKt._notNull(ElphUserStatus.Companion.getType()), list,
                ExceptionsKt.listOf(new zzae("userIds",
                        new CompiledVariable(), false, false)), listOf);
        $stable = 8;
    }
}
