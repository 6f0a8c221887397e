package org.cyberix.android.app.service.status.fragment.selections;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;

import java.util.List;

import kotlin.ExceptionsKt;
import kotlin.ResultKt;
import kotlin.UnsignedKt;
import kotlin.collections.EmptyList;

import org.cyberix.android.app.service.status.type.DateTime;
import org.cyberix.android.app.service.status.type.ElphUserAdditionalStatus;
import org.cyberix.android.app.service.status.type.ElphUserStatusEnum;
import org.cyberix.android.app.service.status.type.GraphQLString;

import retrofit2.Utils;

public final class ElphStatusSelections {

    public static final ElphStatusSelections INSTANCE = new ElphStatusSelections();

    private static final List<Utils> __additionalStatus;

    private static final List<Utils> __root;
    public static final int $stable = 8;

    static {
        GraphQLString.Companion stringType = GraphQLString.Companion;
        EmptyList emptyList = EmptyList.INSTANCE;
        // Requesting __typename exposes the concrete type, so the fragment below applies only to a
        // matching type.
        CompiledField typenameField = new CompiledField("__typename", UnsignedKt._notNull(stringType.getType()), emptyList, emptyList, emptyList);
        // The fragment applies only when the returned type is ElphUserAdditionalStatus.
        List possibleTypes = ExceptionsKt.listOf("ElphUserAdditionalStatus");
        // Reading INSTANCE runs the static initialiser of AdditionalElphStatusSelections first, so
        // this list is already populated.
        List<Utils> selections = AdditionalElphStatusSelections.INSTANCE.get__root();
        // Throws if the fragment selections are null.
        ResultKt.checkNotNullParameter("selections", selections);
        __additionalStatus = ExceptionsKt.listOf(new Utils[]{typenameField,
                new CompiledFragment("ElphUserAdditionalStatus", possibleTypes, emptyList, selections)});
        CompiledField statusField = new CompiledField("status", UnsignedKt._notNull(ElphUserStatusEnum.Companion.getType()), emptyList, emptyList, emptyList);
        // This is the only non-scalar field. It nests __additionalStatus, which must be assigned
        // before this line.
        CompiledField additionalStatusField = new CompiledField("additionalStatus", UnsignedKt._notNull(ElphUserAdditionalStatus.Companion.getType()), emptyList, emptyList, __additionalStatus);
        CompiledField lastActivityField = new CompiledField("lastActivity", UnsignedKt._notNull(DateTime.Companion.getType()), emptyList, emptyList, emptyList);
        CompiledField userIdField = new CompiledField("userId", UnsignedKt._notNull(stringType.getType()), emptyList, emptyList, emptyList);
        // All four fields are non-null.
        __root = ExceptionsKt.listOf(new Utils[]{statusField, additionalStatusField, lastActivityField, userIdField});
    }

    private ElphStatusSelections() {
    }

    public final List<Utils> get__root() {
        return __root;
    }
}
