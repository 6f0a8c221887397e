/*
 * Holds the compiled selection set for the additional-status fragment: emoji, text and exp, each
 * without alias, conditions, arguments or nested selections. ElphStatusSelections reuses this
 * __root list as the body of its ElphUserAdditionalStatus fragment.
 */
package org.cyberix.android.app.service.status.fragment.selections;

import kotlin.collections.CollectionsKt;
import com.apollographql.apollo3.api.CompiledField;

import java.util.List;


import org.cyberix.android.app.service.status.type.GraphQLString;

import com.apollographql.apollo3.api.CompiledSelection;

public final class AdditionalElphStatusSelections {

    public static final AdditionalElphStatusSelections INSTANCE = new AdditionalElphStatusSelections();

    public static final List<CompiledSelection> __root;
    public static final int $stable = 8;

    static {
        GraphQLString.Companion stringType = GraphQLString.Companion;
        List emptyList = CollectionsKt.emptyList();
        // all fields are nullable strings
        CompiledField emojiField = new CompiledField("emoji", stringType.getType(), null, emptyList, emptyList, emptyList);
        CompiledField textField = new CompiledField("text", stringType.getType(), null, emptyList, emptyList, emptyList);
        CompiledField expField = new CompiledField("exp", stringType.getType(), null, emptyList, emptyList, emptyList);
        __root = CollectionsKt.listOf(new CompiledSelection[]{emojiField, textField, expField});
    }

    private AdditionalElphStatusSelections() {
    }

    public final List<CompiledSelection> get__root() {
        return __root;
    }
}
