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
 * Fixed selection tree for the contactsFind regex search. Every field is final and assigned once
 * in the static initializer. The only values left open per call are the CompiledVariable slots for
 * the patterns, limit and offset.
 */
public final class FindContactsByRegexQuerySelections {

    /**
     * Single shared instance. The private constructor keeps it the only one.
     */
    public static final FindContactsByRegexQuerySelections INSTANCE = new FindContactsByRegexQuerySelections();

    private static final List<Utils> __contactsFind;

    private static final List<Utils> __root;

    public static final int $stable;

    private FindContactsByRegexQuerySelections() {
    }

    static {
        CompiledListType type = UnsignedKt._notNull(GraphQLString.Companion.getType());
        EmptyList emptyList = EmptyList.INSTANCE;
        // __contactsFind must be assigned before __root, because __root takes it as its last
        // argument. Java rejects reading a blank static final before it is assigned. The fragment
        // entry calls ContactSelections.INSTANCE.get__root() here, so ContactSelections is
        // initialised as part of this class's initialisation.
        __contactsFind = ExceptionsKt.listOf(new Utils[]{
            new CompiledField("__typename", type, emptyList, emptyList, emptyList),
            new CompiledFragment("ContactShowPayload", ExceptionsKt.listOf("ContactShowPayload"), emptyList, ContactSelections.INSTANCE.get__root())
        });
        // The "params" list holds five maps. The first is {phones: true}. The other four are
        // written-out blocks that each match firstName, lastName, middleName and phonesNumber by
        // REGEX with matchCase false. That makes 4 × 4 = 16 "pattern" slots, each its own
        // CompiledVariable instance. The blocks are separate literals, so an edit to one leaves
        // the other three as they were. searchOptions sets paramsBlockMatchLogic AND, matchLogic
        // OR and requestCount false as literals, so callers cannot vary them. showOptions sorts by
        // lastName, then firstName, then middleName, all ASC, in that list order, and leaves limit
        // and offset open.
        __root = ResultKt$$ExternalSyntheticCheckNotZero0.m("contactsFind", UnsignedKt._notNull(ContactShowPayload.Companion.getType()), emptyList,
                ExceptionsKt.listOf(new zzae[]{
                    new zzae("contacts", RegexKt.mapOf(new Pair("params",
                        ExceptionsKt.listOf(new Map[]{
                            RegexKt.mapOf(new Pair("phones", Boolean.TRUE)),
                            MapsKt___MapsJvmKt.mapOf(
                                new Pair("firstName", MapsKt___MapsJvmKt.mapOf(
                                    new Pair("matchType", "REGEX"),
                                    new Pair("regex", MapsKt___MapsJvmKt.mapOf(
                                        new Pair("pattern", new CompiledVariable()),
                                        new Pair("matchCase", Boolean.FALSE)
                                    ))
                                )),
                                new Pair("lastName", MapsKt___MapsJvmKt.mapOf(
                                    new Pair("matchType", "REGEX"),
                                    new Pair("regex", MapsKt___MapsJvmKt.mapOf(
                                        new Pair("pattern", new CompiledVariable()),
                                        new Pair("matchCase", Boolean.FALSE)
                                    ))
                                )),
                                new Pair("middleName", MapsKt___MapsJvmKt.mapOf(
                                    new Pair("matchType", "REGEX"),
                                    new Pair("regex", MapsKt___MapsJvmKt.mapOf(
                                        new Pair("pattern", new CompiledVariable()),
                                        new Pair("matchCase", Boolean.FALSE)
                                    ))
                                )),
                                new Pair("phonesNumber", MapsKt___MapsJvmKt.mapOf(
                                    new Pair("matchType", "REGEX"),
                                    new Pair("regex", MapsKt___MapsJvmKt.mapOf(
                                        new Pair("pattern", new CompiledVariable()),
                                        new Pair("matchCase", Boolean.FALSE)
                                    ))
                                ))
                            ),
                            MapsKt___MapsJvmKt.mapOf(
                                new Pair("firstName", MapsKt___MapsJvmKt.mapOf(
                                    new Pair("matchType", "REGEX"),
                                    new Pair("regex", MapsKt___MapsJvmKt.mapOf(
                                        new Pair("pattern", new CompiledVariable()),
                                        new Pair("matchCase", Boolean.FALSE)
                                    ))
                                )),
                                new Pair("lastName", MapsKt___MapsJvmKt.mapOf(
                                    new Pair("matchType", "REGEX"),
                                    new Pair("regex", MapsKt___MapsJvmKt.mapOf(
                                        new Pair("pattern", new CompiledVariable()),
                                        new Pair("matchCase", Boolean.FALSE)
                                    ))
                                )),
                                new Pair("middleName", MapsKt___MapsJvmKt.mapOf(
                                    new Pair("matchType", "REGEX"),
                                    new Pair("regex", MapsKt___MapsJvmKt.mapOf(
                                        new Pair("pattern", new CompiledVariable()),
                                        new Pair("matchCase", Boolean.FALSE)
                                    ))
                                )),
                                new Pair("phonesNumber", MapsKt___MapsJvmKt.mapOf(
                                    new Pair("matchType", "REGEX"),
                                    new Pair("regex", MapsKt___MapsJvmKt.mapOf(
                                        new Pair("pattern", new CompiledVariable()),
                                        new Pair("matchCase", Boolean.FALSE)
                                    ))
                                ))
                            ),
                            MapsKt___MapsJvmKt.mapOf(
                                new Pair("firstName", MapsKt___MapsJvmKt.mapOf(
                                    new Pair("matchType", "REGEX"),
                                    new Pair("regex", MapsKt___MapsJvmKt.mapOf(
                                        new Pair("pattern", new CompiledVariable()),
                                        new Pair("matchCase", Boolean.FALSE)
                                    ))
                                )),
                                new Pair("lastName", MapsKt___MapsJvmKt.mapOf(
                                    new Pair("matchType", "REGEX"),
                                    new Pair("regex", MapsKt___MapsJvmKt.mapOf(
                                        new Pair("pattern", new CompiledVariable()),
                                        new Pair("matchCase", Boolean.FALSE)
                                    ))
                                )),
                                new Pair("middleName", MapsKt___MapsJvmKt.mapOf(
                                    new Pair("matchType", "REGEX"),
                                    new Pair("regex", MapsKt___MapsJvmKt.mapOf(
                                        new Pair("pattern", new CompiledVariable()),
                                        new Pair("matchCase", Boolean.FALSE)
                                    ))
                                )),
                                new Pair("phonesNumber", MapsKt___MapsJvmKt.mapOf(
                                    new Pair("matchType", "REGEX"),
                                    new Pair("regex", MapsKt___MapsJvmKt.mapOf(
                                        new Pair("pattern", new CompiledVariable()),
                                        new Pair("matchCase", Boolean.FALSE)
                                    ))
                                ))
                            ),
                            MapsKt___MapsJvmKt.mapOf(
                                new Pair("firstName", MapsKt___MapsJvmKt.mapOf(
                                    new Pair("matchType", "REGEX"),
                                    new Pair("regex", MapsKt___MapsJvmKt.mapOf(
                                        new Pair("pattern", new CompiledVariable()),
                                        new Pair("matchCase", Boolean.FALSE)
                                    ))
                                )),
                                new Pair("lastName", MapsKt___MapsJvmKt.mapOf(
                                    new Pair("matchType", "REGEX"),
                                    new Pair("regex", MapsKt___MapsJvmKt.mapOf(
                                        new Pair("pattern", new CompiledVariable()),
                                        new Pair("matchCase", Boolean.FALSE)
                                    ))
                                )),
                                new Pair("middleName", MapsKt___MapsJvmKt.mapOf(
                                    new Pair("matchType", "REGEX"),
                                    new Pair("regex", MapsKt___MapsJvmKt.mapOf(
                                        new Pair("pattern", new CompiledVariable()),
                                        new Pair("matchCase", Boolean.FALSE)
                                    ))
                                )),
                                new Pair("phonesNumber", MapsKt___MapsJvmKt.mapOf(
                                    new Pair("matchType", "REGEX"),
                                    new Pair("regex", MapsKt___MapsJvmKt.mapOf(
                                        new Pair("pattern", new CompiledVariable()),
                                        new Pair("matchCase", Boolean.FALSE)
                                    ))
                                ))
                            )
                        })
                    )), false, false),
                    new zzae("searchOptions", MapsKt___MapsJvmKt.mapOf(
                        new Pair("paramsBlockMatchLogic", "AND"),
                        new Pair("matchLogic", "OR"),
                        new Pair("requestCount", Boolean.FALSE)
                    ), false, false),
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
     * Returns the list built at class initialisation, the same object on every call.
     */
    public final List<Utils> get__root() {
        return __root;
    }
}
