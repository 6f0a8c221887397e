/*
 * Describes, as Apollo compiled selections, the three fields an account fragment asks for: userId
 * and status as non-null strings and other as a non-null JSON scalar. The list is built once in
 * the static initializer and shared through __root.
 */
package org.cyberix.android.app.service.status.fragment.selections;

import kotlin.collections.CollectionsKt;
import com.apollographql.apollo3.api.CompiledNotNullType;
import com.apollographql.apollo3.api.CompiledField;

import java.util.List;


import org.cyberix.android.app.service.status.type.GraphQLString;
import org.cyberix.android.app.service.status.type.JSON;

import com.apollographql.apollo3.api.CompiledSelection;

public final class AccountSelections {

    public static final AccountSelections INSTANCE = new AccountSelections();

    public static final List<CompiledSelection> __root;
    public static final int $stable = 8;

    static {
        GraphQLString.Companion stringType = GraphQLString.Companion;
        List emptyList = CollectionsKt.emptyList();
        // Each field has no alias and empty condition, argument and sub-selection lists. The order
        // matches the names the account response adapter reads.
        CompiledField userIdField = new CompiledField("userId", new CompiledNotNullType(stringType.getType()), null, emptyList, emptyList, emptyList);
        CompiledField statusField = new CompiledField("status", new CompiledNotNullType(stringType.getType()), null, emptyList, emptyList, emptyList);
        CompiledField otherField = new CompiledField("other", new CompiledNotNullType(JSON.Companion.getType()), null, emptyList, emptyList, emptyList);
        __root = CollectionsKt.listOf(new CompiledSelection[]{userIdField, statusField, otherField});
    }

    private AccountSelections() {
    }

    public final List<CompiledSelection> get__root() {
        return __root;
    }
}
