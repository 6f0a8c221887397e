package org.cyberix.android.app.service.status.selections;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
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
 * Field selections for registerAccountStatus when marking the account online. They are built once
 * at class load.
 */
public final class RegisterOnlineMutationSelections {
    private static final List<Utils> __registerAccountStatus;

    private static final List<Utils> __root;

    public static final int $stable;

    public static final RegisterOnlineMutationSelections INSTANCE = new RegisterOnlineMutationSelections();

    public final List<Utils> get__root() {
        return __root;
    }

    private RegisterOnlineMutationSelections() {
    }

    static {
        EmptyList list = EmptyList.INSTANCE;
        // The response is a non-null AccountModel read through AccountSelections, which must be
        // initialized before this class.
        List<Utils> listOf = ExceptionsKt.listOf((new Utils[]{new CompiledField("__typename", UnsignedKt._notNull(GraphQLString.Companion.getType()), list, list, list), new CompiledFragment("AccountModel", ExceptionsKt.listOf("AccountModel"), list, AccountSelections.INSTANCE.get__root())}));
        __registerAccountStatus = listOf;
        __root = ResultKt$$ExternalSyntheticCheckNotZero0.m("registerAccountStatus",
                UnsignedKt._notNull(AccountModel.Companion.getType()), list,
                ExceptionsKt.listOf(new zzae("status",
                        MapsKt___MapsJvmKt.mapOf(new Pair("status", "active"),
                                new Pair("service", "ELPH_USER_ACTIVITY")), false, false)), listOf);
        $stable = 8;
    }
}
