/*
 * Converts the address-book Contact fragment between its JSON response form and its model objects,
 * in both directions. Three singleton adapters nest: the Contact adapter handles a nullable
 * "result" list, each element of that list goes through the Result adapter, and each Result's
 * nullable "phones" list goes through the Phone adapter. Each fromJson branches on the index that
 * selectName gives for the next field within that adapter's RESPONSE_NAMES, so JSON fields may
 * arrive in any order, and it builds the model once an index outside its cases appears. Each
 * toJson writes the same names in a fixed order but no object braces, which come from the caller
 * or from the ObjectAdapter wrapping used for list elements.
 */
package org.cyberix.android.app.service.address_book.fragment;

import java.io.IOException;
import com.apollographql.apollo3.api.ListAdapter;
import com.apollographql.apollo3.api.ObjectAdapter;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.NullableAdapter;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;

import java.util.List;


import org.jetbrains.annotations.NotNull;

/**
 * Holds the three field adapters and has no behavior of its own; the private constructor leaves
 * INSTANCE as its only instance.
 */
public final class ContactImpl_ResponseAdapter {
   public static final int $stable = 0;
   @NotNull
   public static final ContactImpl_ResponseAdapter INSTANCE = new ContactImpl_ResponseAdapter();

   private ContactImpl_ResponseAdapter() {
   }

   /**
    * Top-level adapter whose single field, "result", carries the whole list of contact records.
    */
   public static final class Contact implements Adapter<org.cyberix.android.app.service.address_book.fragment.Contact> {
      @NotNull
      public static final ContactImpl_ResponseAdapter.Contact INSTANCE;
      /**
       * Positions in this list are the indices selectName yields, so fromJson's test against 0
       * means the "result" field.
       */
      @NotNull
      private static final List<String> RESPONSE_NAMES;
      public static final int $stable;

      private Contact() {
      }

      @NotNull
      public final List<String> getRESPONSE_NAMES() {
         return RESPONSE_NAMES;
      }

      /**
       * Loops while the next field is "result", each time replacing result with the newly decoded
       * list, so a repeated key keeps its last value. The first index other than 0 ends the loop
       * and builds a Contact, with result left null if the field never appeared. The adapter stack
       * reads a nullable list of nullable Result objects, so "result": null gives null and [null,
       * {...}] gives a two-entry list whose first entry is null.
       */
      @NotNull
      public org.cyberix.android.app.service.address_book.fragment.Contact fromJson(@NotNull JsonReader reader, @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
         Intrinsics.checkNotNullParameter(reader, "reader");
         Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");

         List result;
         for(result = null; reader.selectName(RESPONSE_NAMES) == 0; result = (List)new NullableAdapter<>(new ListAdapter<>(new NullableAdapter<>(new ObjectAdapter<>(ContactImpl_ResponseAdapter.Result.INSTANCE, false)))).fromJson(reader, customScalarAdapters)) {
         }

         return new org.cyberix.android.app.service.address_book.fragment.Contact(result);
      }

      /**
       * Writes only the "result" pair through the same adapter stack fromJson uses, so a null list
       * or a null entry comes out as JSON null.
       */
      public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters, @NotNull org.cyberix.android.app.service.address_book.fragment.Contact value) throws IOException {
         Intrinsics.checkNotNullParameter(writer, "writer");
         Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
         Intrinsics.checkNotNullParameter(value, "value");
         writer.name("result");
         new NullableAdapter<>(new ListAdapter<>(new NullableAdapter<>(new ObjectAdapter<>(ContactImpl_ResponseAdapter.Result.INSTANCE, false)))).toJson(writer, customScalarAdapters, value.getResult());
      }

      static {
         ContactImpl_ResponseAdapter.Contact instance = new ContactImpl_ResponseAdapter.Contact();
         INSTANCE = instance;
         RESPONSE_NAMES = CollectionsKt.listOf("result");
         $stable = 8;
      }
   }

   /**
    * Reads and writes one phone entry, where number and type may be null and __typename may not.
    */
   public static final class Phone implements Adapter<org.cyberix.android.app.service.address_book.fragment.Contact.Phone> {
      @NotNull
      public static final ContactImpl_ResponseAdapter.Phone INSTANCE;
      @NotNull
      private static final List<String> RESPONSE_NAMES;
      public static final int $stable;

      private Phone() {
      }

      @NotNull
      public final List<String> getRESPONSE_NAMES() {
         return RESPONSE_NAMES;
      }

      /**
       * Indices 0 and 1 fill the nullable number and type, index 2 fills typename through the
       * non-null string adapter, and any other index ends the loop. At that point a missing
       * __typename makes checkNotNull throw a NullPointerException instead of building a Phone,
       * while a missing number or type simply stays null.
       */
      @NotNull
      public org.cyberix.android.app.service.address_book.fragment.Contact.Phone fromJson(@NotNull JsonReader reader, @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
         Intrinsics.checkNotNullParameter(reader, "reader");
         Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
         String number = null;
         String type = null;
         String typename = null;

         while(true) {
            int selected = reader.selectName(RESPONSE_NAMES);
            if (selected == 0) {
               number = (String)Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters);
            } else if (selected == 1) {
               type = (String)Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters);
            } else {
               if (selected != 2) {
                  Intrinsics.checkNotNull(typename);
                  return new org.cyberix.android.app.service.address_book.fragment.Contact.Phone(number, type, typename);
               }

               typename = (String)Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
            }
         }
      }

      /**
       * Writes number, type and __typename in list order; the first two share one nullable string
       * adapter, so their null values come out as JSON null.
       */
      public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters, @NotNull org.cyberix.android.app.service.address_book.fragment.Contact.Phone value) throws IOException {
         Intrinsics.checkNotNullParameter(writer, "writer");
         Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
         Intrinsics.checkNotNullParameter(value, "value");
         writer.name("number");
         NullableAdapter nullableString = Adapters.NullableStringAdapter;
         nullableString.toJson(writer, customScalarAdapters, value.getNumber());
         writer.name("type");
         nullableString.toJson(writer, customScalarAdapters, value.getType());
         writer.name("__typename");
         Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.get__typename());
      }

      static {
         ContactImpl_ResponseAdapter.Phone instance = new ContactImpl_ResponseAdapter.Phone();
         INSTANCE = instance;
         // This order must match the index tests in fromJson, because moving a name would send its
         // value into the wrong variable.
         RESPONSE_NAMES = CollectionsKt.listOf(new String[]{"number", "type", "__typename"});
         $stable = 8;
      }
   }

   /**
    * Reads and writes one contact record and hands each element of its "phones" list to the Phone
    * adapter.
    */
   public static final class Result implements Adapter<org.cyberix.android.app.service.address_book.fragment.Contact.Result> {
      @NotNull
      public static final ContactImpl_ResponseAdapter.Result INSTANCE;
      @NotNull
      private static final List<String> RESPONSE_NAMES;
      public static final int $stable;

      private Result() {
      }

      @NotNull
      public final List<String> getRESPONSE_NAMES() {
         return RESPONSE_NAMES;
      }

      /**
       * Each case number is the position of its name in RESPONSE_NAMES, and the default case,
       * reached by any other index, ends the read. id and __typename use the non-null string
       * adapter and are checked before construction, so a record lacking either makes checkNotNull
       * throw a NullPointerException. The three name fields and phones stay null when absent, so
       * {"id":"7","__typename":"T"} yields id "7" with null names and null phones.
       */
      @NotNull
      public org.cyberix.android.app.service.address_book.fragment.Contact.Result fromJson(@NotNull JsonReader reader, @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
         Intrinsics.checkNotNullParameter(reader, "reader");
         Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
         String id = null;
         String firstName = null;
         String lastName = null;
         String middleName = null;
         List phones = null;
         String typename = null;

         while(true) {
            switch(reader.selectName(RESPONSE_NAMES)) {
            case 0:
               id = (String)Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
               break;
            case 1:
               firstName = (String)Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters);
               break;
            case 2:
               lastName = (String)Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters);
               break;
            case 3:
               middleName = (String)Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters);
               break;
            case 4:
               // Reads phones as a nullable list of nullable Phone objects, the same shape as the
               // top-level "result" list.
               phones = (List)new NullableAdapter<>(new ListAdapter<>(new NullableAdapter<>(new ObjectAdapter<>(ContactImpl_ResponseAdapter.Phone.INSTANCE, false)))).fromJson(reader, customScalarAdapters);
               break;
            case 5:
               typename = (String)Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
               break;
            default:
               Intrinsics.checkNotNull(id);
               Intrinsics.checkNotNull(typename);
               return new org.cyberix.android.app.service.address_book.fragment.Contact.Result(id, firstName, lastName, middleName, phones, typename);
            }
         }
      }

      /**
       * Emits all six fields in RESPONSE_NAMES order, writing null ones as JSON null, so the
       * output carries every key.
       */
      public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters, @NotNull org.cyberix.android.app.service.address_book.fragment.Contact.Result value) throws IOException {
         Intrinsics.checkNotNullParameter(writer, "writer");
         Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
         Intrinsics.checkNotNullParameter(value, "value");
         writer.name("id");
         Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.getId());
         writer.name("firstName");
         NullableAdapter nullableString = Adapters.NullableStringAdapter;
         nullableString.toJson(writer, customScalarAdapters, value.getFirstName());
         writer.name("lastName");
         nullableString.toJson(writer, customScalarAdapters, value.getLastName());
         writer.name("middleName");
         nullableString.toJson(writer, customScalarAdapters, value.getMiddleName());
         writer.name("phones");
         new NullableAdapter<>(new ListAdapter<>(new NullableAdapter<>(new ObjectAdapter<>(ContactImpl_ResponseAdapter.Phone.INSTANCE, false)))).toJson(writer, customScalarAdapters, value.getPhones());
         writer.name("__typename");
         Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.get__typename());
      }

      static {
         ContactImpl_ResponseAdapter.Result instance = new ContactImpl_ResponseAdapter.Result();
         INSTANCE = instance;
         RESPONSE_NAMES = CollectionsKt.listOf(new String[]{"id", "firstName", "lastName", "middleName", "phones", "__typename"});
         $stable = 8;
      }
   }
}
