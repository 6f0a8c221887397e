/*
 * Builds the compiled selection set for a status fragment: a non-null status enum, an
 * additionalStatus object, a lastActivity date-time and a userId string. The nested
 * additionalStatus selection asks for __typename plus an inline fragment on
 * ElphUserAdditionalStatus, whose fields come from AdditionalElphStatusSelections. Everything is
 * assembled once in the static initializer and exposed through __root.
 */
package org.cyberix.android.app.service.status.fragment.selections;

import kotlin.collections.CollectionsKt;
import com.apollographql.apollo3.api.CompiledNotNullType;
import kotlin.jvm.internal.Intrinsics;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;

import java.util.List;


import org.cyberix.android.app.service.status.type.DateTime;
import org.cyberix.android.app.service.status.type.ElphUserAdditionalStatus;
import org.cyberix.android.app.service.status.type.ElphUserStatusEnum;
import org.cyberix.android.app.service.status.type.GraphQLString;

import com.apollographql.apollo3.api.CompiledSelection;

public final class ElphStatusSelections {

    public static final ElphStatusSelections INSTANCE = new ElphStatusSelections();

    /**
     * Sub-selection for additionalStatus. It is private because only the additionalStatus field
     * below uses it.
     */
    private static final List<CompiledSelection> __additionalStatus;

    public static final List<CompiledSelection> __root;
    public static final int $stable = 8;

    static {
        GraphQLString.Companion stringType = GraphQLString.Companion;
        List emptyList = CollectionsKt.emptyList();
        CompiledField typenameField = new CompiledField("__typename", new CompiledNotNullType(stringType.getType()), null, emptyList, emptyList, emptyList);
        // The fragment applies only when the runtime type is ElphUserAdditionalStatus, and the
        // __typename field lets the client check that.
        List possibleTypes = CollectionsKt.listOf("ElphUserAdditionalStatus");
        // Reading INSTANCE here makes AdditionalElphStatusSelections finish its own static setup
        // first, so its __root is already filled in.
        List<CompiledSelection> selections = AdditionalElphStatusSelections.INSTANCE.get__root();
        Intrinsics.checkNotNullParameter(selections, "selections");
        __additionalStatus = CollectionsKt.listOf(new CompiledSelection[]{typenameField,
                new CompiledFragment("ElphUserAdditionalStatus", possibleTypes, emptyList, selections)});
        CompiledField statusField = new CompiledField("status", new CompiledNotNullType(ElphUserStatusEnum.Companion.getType()), null, emptyList, emptyList, emptyList);
        // __additionalStatus must be assigned above this line, because it is passed in as this
        // field's nested selections.
        CompiledField additionalStatusField = new CompiledField("additionalStatus", new CompiledNotNullType(ElphUserAdditionalStatus.Companion.getType()), null, emptyList, emptyList, __additionalStatus);
        CompiledField lastActivityField = new CompiledField("lastActivity", new CompiledNotNullType(DateTime.Companion.getType()), null, emptyList, emptyList, emptyList);
        CompiledField userIdField = new CompiledField("userId", new CompiledNotNullType(stringType.getType()), null, emptyList, emptyList, emptyList);
        __root = CollectionsKt.listOf(new CompiledSelection[]{statusField, additionalStatusField, lastActivityField, userIdField});
    }

    private ElphStatusSelections() {
    }

    public final List<CompiledSelection> get__root() {
        return __root;
    }
}
