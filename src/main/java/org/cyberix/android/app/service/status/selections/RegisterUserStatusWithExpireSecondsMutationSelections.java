package org.cyberix.android.app.service.status.selections;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.CompiledVariable;
import com.google.android.gms.iid.zzae;

import java.util.List;

import kotlin.ExceptionsKt;
import kotlin.Pair;
import kotlin.ResultKt$$ExternalSyntheticCheckNotZero0;
import kotlin.UnsignedKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt___MapsJvmKt;

import org.cyberix.android.app.service.status.fragment.selections.AccountSelections;
import org.cyberix.android.app.service.status.type.AccountModel;
import org.cyberix.android.app.service.status.type.GraphQLString;

import retrofit2.Utils;

/**
 * Field selections for registerAccountStatus with an expiry given as a number of seconds. They are
 * built once at class load.
 */
public final class RegisterUserStatusWithExpireSecondsMutationSelections {
    private static final List<Utils> __registerAccountStatus;

    private static final List<Utils> __root;

    public static final int $stable;

    public static final RegisterUserStatusWithExpireSecondsMutationSelections INSTANCE = new RegisterUserStatusWithExpireSecondsMutationSelections();

    public final List<Utils> get__root() {
        return __root;
    }

    private RegisterUserStatusWithExpireSecondsMutationSelections() {
    }

    static {
        EmptyList list = EmptyList.INSTANCE;
        // The response is a non-null AccountModel, selected exactly as in the expire-date variant.
        List<Utils> listOf = ExceptionsKt.listOf((new Utils[]{new CompiledField("__typename", UnsignedKt._notNull(GraphQLString.Companion.getType()), list, list, list), new CompiledFragment("AccountModel", ExceptionsKt.listOf("AccountModel"), list, AccountSelections.INSTANCE.get__root())}));
        __registerAccountStatus = listOf;
        __root = ResultKt$$ExternalSyntheticCheckNotZero0.m("registerAccountStatus",
                UnsignedKt._notNull(AccountModel.Companion.getType()), list,
                ExceptionsKt.listOf((new zzae[]{new zzae("expires",
                        MapsKt___MapsJvmKt.mapOf(new Pair[]{new Pair("statusSecondsExpires",
                                new CompiledVariable()),
                                new Pair("_statusAfterExpires",
                                        new CompiledVariable())}), false, false),
                        new zzae("status",
                                MapsKt___MapsJvmKt.mapOf(new Pair[]{new Pair("status",
                                        new CompiledVariable()),
                                        new Pair("service", new CompiledVariable())}),
                                false, false)})), listOf);
        $stable = 8;
    }
}
