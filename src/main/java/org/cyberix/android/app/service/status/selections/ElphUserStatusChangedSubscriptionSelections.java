/*
 * Describes, as Apollo compiled selections, a subscription on elphUserStatusChanged filtered by
 * the userIds variable, with each payload read through the ElphUserStatus fragment. It has the
 * same structure as the aggregate status query, except that the root field yields a single
 * non-null ElphUserStatus instead of a list.
 */
package org.cyberix.android.app.service.status.selections;

import kotlin.collections.CollectionsKt;
import com.apollographql.apollo3.api.CompiledNotNullType;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.CompiledVariable;
import com.apollographql.apollo3.api.CompiledArgument;

import java.util.List;


import org.cyberix.android.app.service.status.fragment.selections.ElphStatusSelections;
import org.cyberix.android.app.service.status.type.ElphUserStatus;
import org.cyberix.android.app.service.status.type.GraphQLString;

import com.apollographql.apollo3.api.CompiledSelection;

public final class ElphUserStatusChangedSubscriptionSelections {
    private static final List<CompiledSelection> __elphUserStatusChanged;

    public static final List<CompiledSelection> __root;

    public static final int $stable;

    public static final ElphUserStatusChangedSubscriptionSelections INSTANCE = new ElphUserStatusChangedSubscriptionSelections();

    public final List<CompiledSelection> get__root() {
        return __root;
    }

    private ElphUserStatusChangedSubscriptionSelections() {
    }

    static {
        List list = CollectionsKt.emptyList();
        // The fragment spread pulls its fields from ElphStatusSelections.__root, so that class is
        // initialized before this list can be built.
        List<CompiledSelection> listOf = CollectionsKt.listOf((new CompiledSelection[]{new CompiledField("__typename", new CompiledNotNullType(GraphQLString.Companion.getType()), null, list, list, list), new CompiledFragment("ElphUserStatus", CollectionsKt.listOf("ElphUserStatus"), list, ElphStatusSelections.INSTANCE.get__root())}));
        __elphUserStatusChanged = listOf;
        // The root field must be built after the nested list it embeds; the null argument means no
        // alias, and the empty list means no conditions.
        __root = CollectionsKt.listOf(new CompiledField("elphUserStatusChanged", new CompiledNotNullType(ElphUserStatus.Companion.getType()), null, list, CollectionsKt.listOf(new CompiledArgument("userIds", new CompiledVariable("userIds"), false)), listOf));
        $stable = 8;
    }
}
