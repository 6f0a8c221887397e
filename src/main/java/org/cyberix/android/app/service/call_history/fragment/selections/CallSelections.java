/*
 * Builds, once during class initialization, the fixed list of fields that Apollo reads for a
 * finished call: twelve scalar fields, ending with __typename, each marked required or nullable.
 * The static block assembles the list and stores it in __root. The call, calls and history
 * selection classes fetch it through INSTANCE.get__root() and nest it inside FinishedCall
 * fragments, so adding, removing or changing a field here changes what all three of them read.
 */
package org.cyberix.android.app.service.call_history.fragment.selections;

import com.apollographql.apollo3.api.CompiledType;
import kotlin.collections.CollectionsKt;
import com.apollographql.apollo3.api.CompiledNotNullType;
import kotlin.jvm.internal.Intrinsics;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CustomScalarType;

import java.util.List;


import org.cyberix.android.app.service.call_history.type.DateTime;
import org.cyberix.android.app.service.call_history.type.GraphQLID;
import org.cyberix.android.app.service.call_history.type.GraphQLString;
import org.cyberix.android.app.service.call_history.type.ReleaseReason;

import com.apollographql.apollo3.api.CompiledSelection;

public final class CallSelections {
    /**
     * Touching INSTANCE from another class forces the static block below to finish first, so
     * __root is already filled when get__root() is called from outside.
     */
    public static final CallSelections INSTANCE = new CallSelections();
    /**
     * Holds the fields in the same order as they are passed to listOf at the end of the static
     * block.
     */
    public static final List<CompiledSelection> __root;
    public static final int $stable;

    static {
        List<CompiledSelection> listOf;
        // Despite its name this is a required ID type, not a list type, so every call must carry
        // an id.
        CompiledType compiledListType = new CompiledNotNullType(GraphQLID.Companion.getType());
        // This one empty list serves as the condition, argument and sub-selection list of every
        // field here, because each field is an unconditional scalar with no arguments and no
        // children.
        List list = CollectionsKt.emptyList();
        CompiledField compiledField = new CompiledField("id", compiledListType, null, list, list, list);
        GraphQLString.Companion companion = GraphQLString.Companion;
        CompiledField compiledField2 = new CompiledField("numberA", new CompiledNotNullType(companion.getType()), null, list, list, list);
        // Fields built from the bare type, without a CompiledNotNullType wrapper, are nullable.
        // These are displayNameA, callRecordA, displayNameB, callRecordB and answerTime. The check
        // throws NullPointerException if the companion returns null.
        CustomScalarType type = companion.getType();
        Intrinsics.checkNotNullParameter(type, "type");
        CompiledField compiledField3 = new CompiledField("displayNameA", type, null, list, list, list);
        CustomScalarType type2 = companion.getType();
        Intrinsics.checkNotNullParameter(type2, "type");
        CompiledField compiledField4 = new CompiledField("callRecordA", type2, null, list, list, list);
        CompiledField compiledField5 = new CompiledField("numberB", new CompiledNotNullType(companion.getType()), null, list, list, list);
        CustomScalarType type3 = companion.getType();
        Intrinsics.checkNotNullParameter(type3, "type");
        CompiledField compiledField6 = new CompiledField("displayNameB", type3, null, list, list, list);
        CustomScalarType type4 = companion.getType();
        Intrinsics.checkNotNullParameter(type4, "type");
        CompiledField compiledField7 = new CompiledField("callRecordB", type4, null, list, list, list);
        DateTime.Companion dateTimeCompanion = DateTime.Companion;
        // startTime is required while answerTime below is nullable, so a call with no answer time
        // still matches this selection.
        CompiledField compiledField8 = new CompiledField("startTime", new CompiledNotNullType(dateTimeCompanion.getType()), null, list, list, list);
        CustomScalarType type5 = dateTimeCompanion.getType();
        Intrinsics.checkNotNullParameter(type5, "type");
        CompiledField compiledField9 = new CompiledField("answerTime", type5, null, list, list, list);
        CompiledField compiledField10 = new CompiledField("releaseTime", new CompiledNotNullType(dateTimeCompanion.getType()), null, list, list, list);
        // releaseReason uses the ReleaseReason type and is required, just like the two required
        // timestamps.
        CompiledField compiledField11 = new CompiledField("releaseReason", new CompiledNotNullType(ReleaseReason.Companion.getType()), null, list, list, list);
        // The third constructor argument of each CompiledField is the alias, always null here.
        // __typename comes last and is required.
        listOf = CollectionsKt.listOf(new CompiledField[]{compiledField, compiledField2, compiledField3, compiledField4, compiledField5, compiledField6, compiledField7, compiledField8, compiledField9, compiledField10, compiledField11, new CompiledField("__typename", new CompiledNotNullType(companion.getType()), null, list, list, list)});
        __root = listOf;
        $stable = 8;
    }

    private CallSelections() {
    }

    public final List<CompiledSelection> get__root() {
        return __root;
    }
}
