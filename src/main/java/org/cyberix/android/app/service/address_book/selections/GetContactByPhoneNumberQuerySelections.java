package org.cyberix.android.app.service.address_book.selections;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledVariable;
import com.google.android.gms.iid.zzae;

import java.util.List;

import kotlin.ExceptionsKt;
import kotlin.Pair;
import kotlin.ResultKt$$ExternalSyntheticCheckNotZero0;
import kotlin.UnsignedKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt___MapsJvmKt;
import kotlin.text.RegexKt;

import org.cyberix.android.app.service.address_book.fragment.selections.ContactSelections;
import org.cyberix.android.app.service.address_book.type.ContactShowPayload;
import org.cyberix.android.app.service.address_book.type.GraphQLString;

import retrofit2.Utils;

/**
 * Selection tree for looking up contacts by phonesNumber. The only open value is the "compare"
 * slot.
 */
public final class GetContactByPhoneNumberQuerySelections {

    public static final GetContactByPhoneNumberQuerySelections INSTANCE = new GetContactByPhoneNumberQuerySelections();

    private static final List<Utils> __contactsFind;

    private static final List<Utils> __root;

    public static final int $stable;

    private GetContactByPhoneNumberQuerySelections() {
    }

    static {
        CompiledListType type = UnsignedKt._notNull(GraphQLString.Companion.getType());
        EmptyList emptyList = EmptyList.INSTANCE;
        // Must be assigned before __root, which embeds it. Reading ContactSelections.INSTANCE here
        // initialises ContactSelections along with this class.
        __contactsFind = ExceptionsKt.listOf(new Utils[]{
            new CompiledField("__typename", type, emptyList, emptyList, emptyList),
            new CompiledFragment("ContactShowPayload", ExceptionsKt.listOf("ContactShowPayload"), emptyList, ContactSelections.INSTANCE.get__root())
        });
        // Uses matchType COMPARE with a "compare" variable instead of the REGEX pattern used by
        // the search queries. Only the "contacts" entry is sent. With no showOptions there is no
        // limit, offset or orderBy.
        __root = ResultKt$$ExternalSyntheticCheckNotZero0.m("contactsFind", UnsignedKt._notNull(ContactShowPayload.Companion.getType()), emptyList,
                ExceptionsKt.listOf(
                    new zzae("contacts", RegexKt.mapOf(new Pair("params", RegexKt.mapOf(new Pair("phonesNumber", MapsKt___MapsJvmKt.mapOf(new Pair("matchType", "COMPARE"), new Pair("compare", new CompiledVariable())))))), false, false)
                ),
                __contactsFind
        );
        $stable = 8;
    }

    /**
     * Returns the same list built at class initialisation on every call.
     */
    public final List<Utils> get__root() {
        return __root;
    }
}
