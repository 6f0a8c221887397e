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
 * Field selections for the aggregateElphUserStatuses query. They are built once when the class
 * loads and shared by every caller.
 */
public final class AggregateElphUserStatusQuerySelections {
    private static final List<Utils> __aggregateElphUserStatuses;

    private static final List<Utils> __root;

    public static final int $stable;

    public static final AggregateElphUserStatusQuerySelections INSTANCE = new AggregateElphUserStatusQuerySelections();

    public final List<Utils> get__root() {
        return __root;
    }

    private AggregateElphUserStatusQuerySelections() {
    }

    static {
        EmptyList list = EmptyList.INSTANCE;
        // Each element selects __typename plus the ElphStatusSelections fields. That class's root
        // is read here, so it must be initialized first and must not depend back on this one.
        List<Utils> listOf = ExceptionsKt.listOf((new Utils[]{new CompiledField("__typename", UnsignedKt._notNull(GraphQLString.Companion.getType()), list, list, list), new CompiledFragment("ElphUserStatus", ExceptionsKt.listOf("ElphUserStatus"), list, ElphStatusSelections.INSTANCE.get__root())}));
        __aggregateElphUserStatuses = listOf;
        // The result is a non-null list of non-null statuses: it may be empty, but neither the
        // list nor any entry may be null. userIds is bound from a variable.
        __root = ResultKt$$ExternalSyntheticCheckNotZero0.m("aggregateElphUserStatuses",
                UnsignedKt._notNull(UnsignedKt._list(UnsignedKt._notNull(ElphUserStatus.Companion.getType()))), list,
                ExceptionsKt.listOf(new zzae("userIds",
                        new CompiledVariable(), false, false)), listOf);
        $stable = 8;
    }
}
