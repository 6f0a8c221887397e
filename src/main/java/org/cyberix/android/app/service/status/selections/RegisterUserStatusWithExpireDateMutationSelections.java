/*
 * Describes, as Apollo compiled selections, a mutation on registerAccountStatus that sets a status
 * with an absolute expiry and reads back the account through the AccountModel fragment. The root
 * field carries two object arguments, and every entry in them is bound to an operation variable,
 * so callers must supply expires, textWhenExpire, status and service. The nested selection list is
 * built before the root field that wraps it.
 */
package org.cyberix.android.app.service.status.selections;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import com.apollographql.apollo3.api.CompiledNotNullType;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.CompiledVariable;
import com.apollographql.apollo3.api.CompiledArgument;

import java.util.List;

import kotlin.Pair;

import org.cyberix.android.app.service.status.fragment.selections.AccountSelections;
import org.cyberix.android.app.service.status.type.AccountModel;
import org.cyberix.android.app.service.status.type.GraphQLString;

import com.apollographql.apollo3.api.CompiledSelection;

public final class RegisterUserStatusWithExpireDateMutationSelections {
    private static final List<CompiledSelection> __registerAccountStatus;

    public static final List<CompiledSelection> __root;

    public static final int $stable;

    public static final RegisterUserStatusWithExpireDateMutationSelections INSTANCE = new RegisterUserStatusWithExpireDateMutationSelections();

    public final List<CompiledSelection> get__root() {
        return __root;
    }

    private RegisterUserStatusWithExpireDateMutationSelections() {
    }

    static {
        List list = CollectionsKt.emptyList();
        // This selection set matches the other account mutations: __typename for type matching,
        // plus the AccountModel fragment spread, whose fields come from AccountSelections.
        List<CompiledSelection> listOf = CollectionsKt.listOf((new CompiledSelection[]{new CompiledField("__typename", new CompiledNotNullType(GraphQLString.Companion.getType()), null, list, list, list), new CompiledFragment("AccountModel", CollectionsKt.listOf("AccountModel"), list, AccountSelections.INSTANCE.get__root())}));
        __registerAccountStatus = listOf;
        // The expires argument maps _statusExpires to the expires variable and _statusAfterExpires
        // to textWhenExpire. The status argument maps status and service to variables of the same
        // names. The array lists expires first, then status.
        __root = CollectionsKt.listOf(new CompiledField("registerAccountStatus", new CompiledNotNullType(AccountModel.Companion.getType()), null, list, CollectionsKt.listOf((new CompiledArgument[]{new CompiledArgument("expires", MapsKt.mapOf(new Pair[]{new Pair("_statusExpires",
                                new CompiledVariable("expires")),
                                new Pair("_statusAfterExpires",
                                        new CompiledVariable("textWhenExpire"))}), false),
                        new CompiledArgument("status", MapsKt.mapOf(new Pair[]{new Pair("status",
                                        new CompiledVariable("status")),
                                        new Pair("service", new CompiledVariable("service"))}), false)})), listOf));
        $stable = 8;
    }
}
