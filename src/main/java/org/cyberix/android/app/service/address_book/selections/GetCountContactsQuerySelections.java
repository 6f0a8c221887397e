package org.cyberix.android.app.service.address_book.selections;

import com.apollographql.apollo3.api.CompiledField;
import com.google.android.gms.iid.zzae;

import java.util.List;

import kotlin.ExceptionsKt;
import kotlin.Pair;
import kotlin.UnsignedKt;
import kotlin.collections.EmptyList;
import kotlin.text.RegexKt;

import org.cyberix.android.app.service.address_book.type.ContactShowPayload;
import org.cyberix.android.app.service.address_book.type.GraphQLInt;
import org.cyberix.android.app.service.address_book.type.Meta;

import retrofit2.Utils;

/**
 * Selection tree for a plain contact count with no pattern. Only meta.count is requested.
 */
public final class GetCountContactsQuerySelections {
  public static final GetCountContactsQuerySelections INSTANCE = new GetCountContactsQuerySelections();

  private static final List<Utils> __meta;

  private static final List<Utils> __contactsFind;

  private static final List<Utils> __root;

  public static final int $stable = 8;

  public final List<Utils> get__root() {
    return __root;
  }

  static {
    // count and meta carry no non-null wrapper, so either can come back null.
    List<Utils> selections = ExceptionsKt.listOf(new CompiledField("count", GraphQLInt.Companion.getType(), EmptyList.INSTANCE, EmptyList.INSTANCE, EmptyList.INSTANCE));
    __meta = selections;
    selections = ExceptionsKt.listOf(new CompiledField("meta", Meta.Companion.getType(), EmptyList.INSTANCE, EmptyList.INSTANCE, __meta));
    __contactsFind = selections;
    // The only filter is phones true, plus requestCount true. There are no variables, so every
    // call sends the same arguments.
    __root = ExceptionsKt.listOf(new CompiledField("contactsFind", UnsignedKt._notNull(ContactShowPayload.Companion.getType()), EmptyList.INSTANCE, ExceptionsKt.listOf(new zzae[]{new zzae("contacts", RegexKt.mapOf(new Pair("params", RegexKt.mapOf(new Pair("phones", Boolean.TRUE)))), false, false), new zzae("searchOptions", RegexKt.mapOf(new Pair("requestCount", Boolean.TRUE)), false, false)}), __contactsFind));
  }

  private GetCountContactsQuerySelections() {}
}
