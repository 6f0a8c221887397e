package org.cyberix.android.app.service.address_book.selections;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledVariable;
import com.google.android.gms.iid.zzae;

import java.util.List;
import java.util.Map;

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
 * Fixed selection tree for the plain contactsFind query with no name filter. Only limit and offset
 * are CompiledVariable slots. Everything else is a literal set once in the static initializer.
 */
public final class FindContactsQuerySelections {

    public static final FindContactsQuerySelections INSTANCE = new FindContactsQuerySelections();

    private static final List<Utils> __contactsFind;

    private static final List<Utils> __root;

    public static final int $stable;

    private FindContactsQuerySelections() {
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
        // Unlike the regex query, "params" here is a single map {phones: true}, not a list. The
        // ordering is lastName, firstName, middleName, all ASC, in that list order.
        __root = ResultKt$$ExternalSyntheticCheckNotZero0.m("contactsFind", UnsignedKt._notNull(ContactShowPayload.Companion.getType()), emptyList,
                ExceptionsKt.listOf(new zzae[]{
                    new zzae("contacts", RegexKt.mapOf(new Pair("params", RegexKt.mapOf(new Pair("phones", Boolean.TRUE)))), false, false),
                    new zzae("showOptions", MapsKt___MapsJvmKt.mapOf(new Pair[]{
                        new Pair("confines", MapsKt___MapsJvmKt.mapOf(
                            new Pair("limit", new CompiledVariable()),
                            new Pair("offset", new CompiledVariable())
                        )),
                        new Pair("orderBy", ExceptionsKt.listOf(new Map[]{
                            MapsKt___MapsJvmKt.mapOf(new Pair("direction", "ASC"), new Pair("field", "lastName")),
                            MapsKt___MapsJvmKt.mapOf(new Pair("direction", "ASC"), new Pair("field", "firstName")),
                            MapsKt___MapsJvmKt.mapOf(new Pair("direction", "ASC"), new Pair("field", "middleName"))
                        }))
                    }), false, false)
                }),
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
