package org.cyberix.android.app.service.address_book.selections;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledVariable;
import com.google.android.gms.iid.zzae;

import java.util.List;
import java.util.Map;

import kotlin.ExceptionsKt;
import kotlin.Pair;
import kotlin.UnsignedKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt___MapsJvmKt;
import kotlin.text.RegexKt;

import org.cyberix.android.app.service.address_book.type.ContactShowPayload;
import org.cyberix.android.app.service.address_book.type.GraphQLInt;
import org.cyberix.android.app.service.address_book.type.Meta;

import retrofit2.Utils;

/**
 * Selection tree that asks only for the number of contacts matching a pattern. No contact fields
 * are selected.
 */
public final class GetCountContactsByRegexQuerySelections {
  public static final GetCountContactsByRegexQuerySelections INSTANCE = new GetCountContactsByRegexQuerySelections();

  private static final List<Utils> __meta;

  private static final List<Utils> __contactsFind;

  private static final List<Utils> __root;

  public static final int $stable = 8;

  public final List<Utils> get__root() {
    return __root;
  }

  static {
    // Neither count nor its parent meta has a non-null wrapper, so a response may carry no number
    // at all.
    List<Utils> selections = ExceptionsKt.listOf(new CompiledField("count", GraphQLInt.Companion.getType(), EmptyList.INSTANCE, EmptyList.INSTANCE, EmptyList.INSTANCE));
    __meta = selections;
    // meta is built from __meta, so __meta has to be assigned first.
    selections = ExceptionsKt.listOf(new CompiledField("meta", Meta.Companion.getType(), EmptyList.INSTANCE, EmptyList.INSTANCE, __meta));
    __contactsFind = selections;
    // params holds four blocks. The first is {phones: true}. The other three are identical, and
    // each matches firstName, lastName, middleName and phonesNumber by regex with matchCase false.
    // That makes 3 blocks × 4 fields = 12 pattern placeholders, each filled from the query
    // variables. searchOptions fixes paramsBlockMatchLogic to AND, matchLogic to OR and
    // requestCount to true.
    __root = ExceptionsKt.listOf(new CompiledField("contactsFind", UnsignedKt._notNull(ContactShowPayload.Companion.getType()), EmptyList.INSTANCE, ExceptionsKt.listOf(new zzae[]{new zzae("contacts", RegexKt.mapOf(new Pair("params", ExceptionsKt.listOf(new Map[]{RegexKt.mapOf(new Pair("phones", Boolean.TRUE)), MapsKt___MapsJvmKt.mapOf(new Pair("firstName", MapsKt___MapsJvmKt.mapOf(new Pair("matchType", "REGEX"), new Pair("regex", MapsKt___MapsJvmKt.mapOf(new Pair("pattern", new CompiledVariable()), new Pair("matchCase", Boolean.FALSE))))), new Pair("lastName", MapsKt___MapsJvmKt.mapOf(new Pair("matchType", "REGEX"), new Pair("regex", MapsKt___MapsJvmKt.mapOf(new Pair("pattern", new CompiledVariable()), new Pair("matchCase", Boolean.FALSE))))), new Pair("middleName", MapsKt___MapsJvmKt.mapOf(new Pair("matchType", "REGEX"), new Pair("regex", MapsKt___MapsJvmKt.mapOf(new Pair("pattern", new CompiledVariable()), new Pair("matchCase", Boolean.FALSE))))), new Pair("phonesNumber", MapsKt___MapsJvmKt.mapOf(new Pair("matchType", "REGEX"), new Pair("regex", MapsKt___MapsJvmKt.mapOf(new Pair("pattern", new CompiledVariable()), new Pair("matchCase", Boolean.FALSE)))))), MapsKt___MapsJvmKt.mapOf(new Pair("firstName", MapsKt___MapsJvmKt.mapOf(new Pair("matchType", "REGEX"), new Pair("regex", MapsKt___MapsJvmKt.mapOf(new Pair("pattern", new CompiledVariable()), new Pair("matchCase", Boolean.FALSE))))), new Pair("lastName", MapsKt___MapsJvmKt.mapOf(new Pair("matchType", "REGEX"), new Pair("regex", MapsKt___MapsJvmKt.mapOf(new Pair("pattern", new CompiledVariable()), new Pair("matchCase", Boolean.FALSE))))), new Pair("middleName", MapsKt___MapsJvmKt.mapOf(new Pair("matchType", "REGEX"), new Pair("regex", MapsKt___MapsJvmKt.mapOf(new Pair("pattern", new CompiledVariable()), new Pair("matchCase", Boolean.FALSE))))), new Pair("phonesNumber", MapsKt___MapsJvmKt.mapOf(new Pair("matchType", "REGEX"), new Pair("regex", MapsKt___MapsJvmKt.mapOf(new Pair("pattern", new CompiledVariable()), new Pair("matchCase", Boolean.FALSE)))))), MapsKt___MapsJvmKt.mapOf(new Pair("firstName", MapsKt___MapsJvmKt.mapOf(new Pair("matchType", "REGEX"), new Pair("regex", MapsKt___MapsJvmKt.mapOf(new Pair("pattern", new CompiledVariable()), new Pair("matchCase", Boolean.FALSE))))), new Pair("lastName", MapsKt___MapsJvmKt.mapOf(new Pair("matchType", "REGEX"), new Pair("regex", MapsKt___MapsJvmKt.mapOf(new Pair("pattern", new CompiledVariable()), new Pair("matchCase", Boolean.FALSE))))), new Pair("middleName", MapsKt___MapsJvmKt.mapOf(new Pair("matchType", "REGEX"), new Pair("regex", MapsKt___MapsJvmKt.mapOf(new Pair("pattern", new CompiledVariable()), new Pair("matchCase", Boolean.FALSE))))), new Pair("phonesNumber", MapsKt___MapsJvmKt.mapOf(new Pair("matchType", "REGEX"), new Pair("regex", MapsKt___MapsJvmKt.mapOf(new Pair("pattern", new CompiledVariable()), new Pair("matchCase", Boolean.FALSE)))))), MapsKt___MapsJvmKt.mapOf(new Pair("firstName", MapsKt___MapsJvmKt.mapOf(new Pair("matchType", "REGEX"), new Pair("regex", MapsKt___MapsJvmKt.mapOf(new Pair("pattern", new CompiledVariable()), new Pair("matchCase", Boolean.FALSE))))), new Pair("lastName", MapsKt___MapsJvmKt.mapOf(new Pair("matchType", "REGEX"), new Pair("regex", MapsKt___MapsJvmKt.mapOf(new Pair("pattern", new CompiledVariable()), new Pair("matchCase", Boolean.FALSE))))), new Pair("middleName", MapsKt___MapsJvmKt.mapOf(new Pair("matchType", "REGEX"), new Pair("regex", MapsKt___MapsJvmKt.mapOf(new Pair("pattern", new CompiledVariable()), new Pair("matchCase", Boolean.FALSE))))), new Pair("phonesNumber", MapsKt___MapsJvmKt.mapOf(new Pair("matchType", "REGEX"), new Pair("regex", MapsKt___MapsJvmKt.mapOf(new Pair("pattern", new CompiledVariable()), new Pair("matchCase", Boolean.FALSE))))))}))), false, false), new zzae("searchOptions", MapsKt___MapsJvmKt.mapOf(new Pair("paramsBlockMatchLogic", "AND"), new Pair("matchLogic", "OR"), new Pair("requestCount", Boolean.TRUE)), false, false)}), __contactsFind));
  }

  private GetCountContactsByRegexQuerySelections() {}
}
