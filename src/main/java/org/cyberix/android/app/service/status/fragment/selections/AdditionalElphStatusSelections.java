package org.cyberix.android.app.service.status.fragment.selections;

import com.apollographql.apollo3.api.CompiledField;

import java.util.List;

import kotlin.ExceptionsKt;
import kotlin.collections.EmptyList;

import org.cyberix.android.app.service.status.type.GraphQLString;

import retrofit2.Utils;

public final class AdditionalElphStatusSelections {

    public static final AdditionalElphStatusSelections INSTANCE = new AdditionalElphStatusSelections();

    /**
     * Used as the fragment body in ElphStatusSelections.
     */
    private static final List<Utils> __root;
    public static final int $stable = 8;

    static {
        GraphQLString.Companion stringType = GraphQLString.Companion;
        EmptyList emptyList = EmptyList.INSTANCE;
        // all fields are nullable strings
        CompiledField emojiField = new CompiledField("emoji", stringType.getType(), emptyList, emptyList, emptyList);
        CompiledField textField = new CompiledField("text", stringType.getType(), emptyList, emptyList, emptyList);
        CompiledField expField = new CompiledField("exp", stringType.getType(), emptyList, emptyList, emptyList);
        // Order matches RESPONSE_NAMES in AdditionalElphStatusImpl_ResponseAdapter.
        __root = ExceptionsKt.listOf(new Utils[]{emojiField, textField, expField});
    }

    private AdditionalElphStatusSelections() {
    }

    public final List<Utils> get__root() {
        return __root;
    }
}
