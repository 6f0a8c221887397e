package org.cyberix.android.app.service.call_history.fragment.selections;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CustomScalarType;

import java.util.List;

import kotlin.ExceptionsKt;
import kotlin.ResultKt;
import kotlin.UnsignedKt;
import kotlin.collections.EmptyList;

import org.cyberix.android.app.service.call_history.type.DateTime;
import org.cyberix.android.app.service.call_history.type.GraphQLID;
import org.cyberix.android.app.service.call_history.type.GraphQLString;
import org.cyberix.android.app.service.call_history.type.ReleaseReason;

import retrofit2.Utils;

/**
 * Fixed list of call-record fields, built once at class load. The call, calls and history query
 * selections embed this same list as their FinishedCall fragment.
 */
public final class CallSelections {
    public static final CallSelections INSTANCE = new CallSelections();
    private static final List<Utils> __root;
    public static final int $stable;

    static {
        List<Utils> listOf;
        CompiledListType compiledListType = UnsignedKt._notNull(GraphQLID.Companion.getType());
        EmptyList list = EmptyList.INSTANCE;
        CompiledField compiledField = new CompiledField("id", compiledListType, list, list, list);
        GraphQLString.Companion companion = GraphQLString.Companion;
        CompiledField compiledField2 = new CompiledField("numberA", UnsignedKt._notNull(companion.getType()), list, list, list);
        CustomScalarType type = companion.getType();
        // Only the type lookup is checked here. displayNameA, callRecordA, displayNameB and
        // callRecordB are not wrapped in _notNull, so unlike numberA and numberB they may come
        // back null.
        ResultKt.checkNotNullParameter("type", type);
        CompiledField compiledField3 = new CompiledField("displayNameA", type, list, list, list);
        CustomScalarType type2 = companion.getType();
        ResultKt.checkNotNullParameter("type", type2);
        CompiledField compiledField4 = new CompiledField("callRecordA", type2, list, list, list);
        CompiledField compiledField5 = new CompiledField("numberB", UnsignedKt._notNull(companion.getType()), list, list, list);
        CustomScalarType type3 = companion.getType();
        ResultKt.checkNotNullParameter("type", type3);
        CompiledField compiledField6 = new CompiledField("displayNameB", type3, list, list, list);
        CustomScalarType type4 = companion.getType();
        ResultKt.checkNotNullParameter("type", type4);
        CompiledField compiledField7 = new CompiledField("callRecordB", type4, list, list, list);
        DateTime.Companion dateTimeCompanion = DateTime.Companion;
        CompiledField compiledField8 = new CompiledField("startTime", UnsignedKt._notNull(dateTimeCompanion.getType()), list, list, list);
        CustomScalarType type5 = dateTimeCompanion.getType();
        ResultKt.checkNotNullParameter("type", type5);
        // answerTime is the only nullable timestamp. startTime and releaseTime are required.
        CompiledField compiledField9 = new CompiledField("answerTime", type5, list, list, list);
        CompiledField compiledField10 = new CompiledField("releaseTime", UnsignedKt._notNull(dateTimeCompanion.getType()), list, list, list);
        CompiledField compiledField11 = new CompiledField("releaseReason", UnsignedKt._notNull(ReleaseReason.Companion.getType()), list, list, list);
        // The order of the selection follows this array, and __typename is always requested with
        // the data fields.
        listOf = ExceptionsKt.listOf(new CompiledField[]{compiledField, compiledField2, compiledField3, compiledField4, compiledField5, compiledField6, compiledField7, compiledField8, compiledField9, compiledField10, compiledField11, new CompiledField("__typename", UnsignedKt._notNull(companion.getType()), list, list, list)});
        __root = listOf;
        $stable = 8;
    }

    private CallSelections() {
    }

    /**
     * Every call returns the same list instance, so callers see the same selection each time.
     */
    public final List<Utils> get__root() {
        return __root;
    }
}
