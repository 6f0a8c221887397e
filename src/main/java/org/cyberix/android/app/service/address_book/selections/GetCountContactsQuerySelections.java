/*
 * Builds the selection tree for counting contacts. contactsFind is called with literal arguments
 * only and selects nothing but meta.count. The static block assigns __meta, then __contactsFind,
 * then __root, each nesting the one before, and callers read the root through get__root on
 * INSTANCE.
 */
package org.cyberix.android.app.service.address_book.selections;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import com.apollographql.apollo3.api.CompiledNotNullType;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledArgument;

import java.util.List;

import kotlin.Pair;

import org.cyberix.android.app.service.address_book.type.ContactShowPayload;
import org.cyberix.android.app.service.address_book.type.GraphQLInt;
import org.cyberix.android.app.service.address_book.type.Meta;

import com.apollographql.apollo3.api.CompiledSelection;

public final class GetCountContactsQuerySelections {
  public static final GetCountContactsQuerySelections INSTANCE = new GetCountContactsQuerySelections();

  private static final List<CompiledSelection> __meta;

  private static final List<CompiledSelection> __contactsFind;

  public static final List<CompiledSelection> __root;

  public static final int $stable = 8;

  public final List<CompiledSelection> get__root() {
    return __root;
  }

  static {
    // count is a nullable Int, so an absent value arrives as null rather than zero.
    List<CompiledSelection> selections = CollectionsKt.listOf(new CompiledField("count", GraphQLInt.Companion.getType(), null, CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList()));
    __meta = selections;
    selections = CollectionsKt.listOf(new CompiledField("meta", Meta.Companion.getType(), null, CollectionsKt.emptyList(), CollectionsKt.emptyList(), __meta));
    __contactsFind = selections;
    // No CompiledVariable appears, so every call sends the same request: params requires phones
    // true and searchOptions sets requestCount true. The regex count query opens its params list
    // with this same phones block.
    __root = CollectionsKt.listOf(new CompiledField("contactsFind", new CompiledNotNullType(ContactShowPayload.Companion.getType()), null, CollectionsKt.emptyList(), CollectionsKt.listOf(new CompiledArgument[]{new CompiledArgument("contacts", MapsKt.mapOf(new Pair("params", MapsKt.mapOf(new Pair("phones", Boolean.TRUE)))), false), new CompiledArgument("searchOptions", MapsKt.mapOf(new Pair("requestCount", Boolean.TRUE)), false)}), __contactsFind));
  }

  private GetCountContactsQuerySelections() {}
}
