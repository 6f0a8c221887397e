package org.cyberix.android.app.service.status.fragment.selections;

import com.apollographql.apollo3.api.CompiledField;

import java.util.List;

import kotlin.ExceptionsKt;
import kotlin.UnsignedKt;
import kotlin.collections.EmptyList;

import org.cyberix.android.app.service.status.type.GraphQLString;
import org.cyberix.android.app.service.status.type.JSON;

import retrofit2.Utils;

public final class AccountSelections {

    public static final AccountSelections INSTANCE = new AccountSelections();

    private static final List<Utils> __root;
    public static final int $stable = 8;

    static {
        GraphQLString.Companion stringType = GraphQLString.Companion;
        EmptyList emptyList = EmptyList.INSTANCE;
        // The last list holds sub-selections, which are empty for scalar fields.
        CompiledField userIdField = new CompiledField("userId", UnsignedKt._notNull(stringType.getType()), emptyList, emptyList, emptyList);
        CompiledField statusField = new CompiledField("status", UnsignedKt._notNull(stringType.getType()), emptyList, emptyList, emptyList);
        // "other" has the custom JSON scalar type, which matches the untyped read in the response
        // adapter.
        CompiledField otherField = new CompiledField("other", UnsignedKt._notNull(JSON.Companion.getType()), emptyList, emptyList, emptyList);
        // Field order matches RESPONSE_NAMES in AccountImpl_ResponseAdapter, and all three fields
        // are non-null.
        __root = ExceptionsKt.listOf(new Utils[]{userIdField, statusField, otherField});
    }

    private AccountSelections() {
    }

    public final List<Utils> get__root() {
        return __root;
    }
}
