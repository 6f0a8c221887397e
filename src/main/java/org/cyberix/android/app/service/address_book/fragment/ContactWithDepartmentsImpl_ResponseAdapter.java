/*
 * Converts the ContactWithDepartments fragment between JSON responses and model objects, reading
 * and writing a nullable "result" list of contact records. The top adapter hands each list element
 * to the Result adapter. The Result adapter in turn hands "phones" elements to the Phone adapter
 * and the elements of the doubly nested "inheritedParents" lists to the InheritedParent adapter.
 * Every fromJson picks a branch from the index selectName gives for the next field within that
 * adapter's RESPONSE_NAMES, so JSON field order does not matter, and the read ends at the first
 * index no branch handles. toJson writes each adapter's names in list order without object braces,
 * which come from the caller or from the ObjectAdapter wrapping around list elements.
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
 * Holds the four field adapters, with a private constructor so that INSTANCE is its only instance.
 */
public final class ContactWithDepartmentsImpl_ResponseAdapter {
   public static final int $stable = 0;
   @NotNull
   public static final ContactWithDepartmentsImpl_ResponseAdapter INSTANCE = new ContactWithDepartmentsImpl_ResponseAdapter();

   private ContactWithDepartmentsImpl_ResponseAdapter() {
   }

   /**
    * Entry adapter whose only field is "result".
    */
   public static final class ContactWithDepartments implements Adapter<org.cyberix.android.app.service.address_book.fragment.ContactWithDepartments> {
      @NotNull
      public static final ContactWithDepartmentsImpl_ResponseAdapter.ContactWithDepartments INSTANCE;
      @NotNull
      private static final List<String> RESPONSE_NAMES;
      public static final int $stable;

      private ContactWithDepartments() {
      }

      @NotNull
      public final List<String> getRESPONSE_NAMES() {
         return RESPONSE_NAMES;
      }

      /**
       * Reads "result" while selectName reports index 0 and stops at any other index, so a
       * repeated key keeps its last value and an absent key leaves result null. Elements pass
       * through a nullable list of nullable Result objects, so [{...}, null] yields two entries,
       * the second of them null.
       */
      @NotNull
      public org.cyberix.android.app.service.address_book.fragment.ContactWithDepartments fromJson(@NotNull JsonReader reader, @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
         Intrinsics.checkNotNullParameter(reader, "reader");
         Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
         List result = null;

         while(reader.selectName(RESPONSE_NAMES) == 0) {
            result = (List)new NullableAdapter<>(new ListAdapter<>(new NullableAdapter<>(new ObjectAdapter<>(ContactWithDepartmentsImpl_ResponseAdapter.Result.INSTANCE, false)))).fromJson(reader, customScalarAdapters);
         }

         return new org.cyberix.android.app.service.address_book.fragment.ContactWithDepartments(result);
      }

      /**
       * Writes only the "result" pair through the same adapter stack fromJson uses, so a null list
       * or a null entry is written as JSON null.
       */
      public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters, @NotNull org.cyberix.android.app.service.address_book.fragment.ContactWithDepartments value) throws IOException {
         Intrinsics.checkNotNullParameter(writer, "writer");
         Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
         Intrinsics.checkNotNullParameter(value, "value");
         writer.name("result");
         new NullableAdapter<>(new ListAdapter<>(new NullableAdapter<>(new ObjectAdapter<>(ContactWithDepartmentsImpl_ResponseAdapter.Result.INSTANCE, false)))).toJson(writer, customScalarAdapters, value.getResult());
      }

      static {
         ContactWithDepartmentsImpl_ResponseAdapter.ContactWithDepartments instance = new ContactWithDepartmentsImpl_ResponseAdapter.ContactWithDepartments();
         INSTANCE = instance;
         RESPONSE_NAMES = CollectionsKt.listOf("result");
         $stable = 8;
      }
   }

   /**
    * Reads and writes one parent entry; its names include no __typename, and both of its fields
    * may be null.
    */
   public static final class InheritedParent implements Adapter<org.cyberix.android.app.service.address_book.fragment.ContactWithDepartments.InheritedParent> {
      @NotNull
      public static final ContactWithDepartmentsImpl_ResponseAdapter.InheritedParent INSTANCE;
      @NotNull
      private static final List<String> RESPONSE_NAMES;
      public static final int $stable;

      private InheritedParent() {
      }

      @NotNull
      public final List<String> getRESPONSE_NAMES() {
         return RESPONSE_NAMES;
      }

      /**
       * Neither field is required, so no checkNotNull runs: any index other than 0 or 1 returns an
       * InheritedParent, and an object without either key yields one whose id and position are
       * both null.
       */
      @NotNull
      public org.cyberix.android.app.service.address_book.fragment.ContactWithDepartments.InheritedParent fromJson(@NotNull JsonReader reader, @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
         Intrinsics.checkNotNullParameter(reader, "reader");
         Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
         String id = null;
         String position = null;

         while(true) {
            switch(reader.selectName(RESPONSE_NAMES)) {
            case 0:
               id = (String)Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters);
               break;
            case 1:
               position = (String)Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters);
               break;
            default:
               return new org.cyberix.android.app.service.address_book.fragment.ContactWithDepartments.InheritedParent(id, position);
            }
         }
      }

      /**
       * Writes id and then position through one shared nullable string adapter, so null values
       * appear as JSON null.
       */
      public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters, @NotNull org.cyberix.android.app.service.address_book.fragment.ContactWithDepartments.InheritedParent value) throws IOException {
         Intrinsics.checkNotNullParameter(writer, "writer");
         Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
         Intrinsics.checkNotNullParameter(value, "value");
         writer.name("id");
         NullableAdapter nullableString = Adapters.NullableStringAdapter;
         nullableString.toJson(writer, customScalarAdapters, value.getId());
         writer.name("position");
         nullableString.toJson(writer, customScalarAdapters, value.getPosition());
      }

      static {
         ContactWithDepartmentsImpl_ResponseAdapter.InheritedParent instance = new ContactWithDepartmentsImpl_ResponseAdapter.InheritedParent();
         INSTANCE = instance;
         // Index 0 reads id and index 1 reads position in fromJson, so reordering this list would
         // swap what the two cases read.
         RESPONSE_NAMES = CollectionsKt.listOf(new String[]{"id", "position"});
         $stable = 8;
      }
   }

   /**
    * Reads and writes one phone entry of a contact with departments; number and type may be null,
    * __typename may not.
    */
   public static final class Phone implements Adapter<org.cyberix.android.app.service.address_book.fragment.ContactWithDepartments.Phone> {
      @NotNull
      public static final ContactWithDepartmentsImpl_ResponseAdapter.Phone INSTANCE;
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
       * Indices 0 and 1 fill the nullable number and type, and index 2 fills __typename through
       * the non-null string adapter; any other index ends the loop. checkNotNull then throws a
       * NullPointerException if __typename never arrived, whereas an absent number or type stays
       * null.
       */
      @NotNull
      public org.cyberix.android.app.service.address_book.fragment.ContactWithDepartments.Phone fromJson(@NotNull JsonReader reader, @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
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
                  return new org.cyberix.android.app.service.address_book.fragment.ContactWithDepartments.Phone(number, type, typename);
               }

               typename = (String)Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
            }
         }
      }

      /**
       * Writes number, type and __typename in list order, and nulls in the first two come out as
       * JSON null.
       */
      public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters, @NotNull org.cyberix.android.app.service.address_book.fragment.ContactWithDepartments.Phone value) throws IOException {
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
         ContactWithDepartmentsImpl_ResponseAdapter.Phone instance = new ContactWithDepartmentsImpl_ResponseAdapter.Phone();
         INSTANCE = instance;
         // These positions are the 0, 1 and 2 that fromJson tests for.
         RESPONSE_NAMES = CollectionsKt.listOf(new String[]{"number", "type", "__typename"});
         $stable = 8;
      }
   }

   /**
    * Reads and writes one contact record together with its phones and its department parents.
    */
   public static final class Result implements Adapter<org.cyberix.android.app.service.address_book.fragment.ContactWithDepartments.Result> {
      @NotNull
      public static final ContactWithDepartmentsImpl_ResponseAdapter.Result INSTANCE;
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
       * Cases 0 to 6 follow the positions in RESPONSE_NAMES, and the default case, reached by any
       * other index, ends the read. Only id and __typename are required: checkNotNull throws a
       * NullPointerException if either is missing, while the names, phones and inheritedParents
       * stay null when absent. A repeated key overwrites the value read earlier.
       */
      @NotNull
      public org.cyberix.android.app.service.address_book.fragment.ContactWithDepartments.Result fromJson(@NotNull JsonReader reader, @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
         Intrinsics.checkNotNullParameter(reader, "reader");
         Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
         String id = null;
         String firstName = null;
         String lastName = null;
         String middleName = null;
         List phones = null;
         List inheritedParents = null;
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
               // Reads phones as a nullable list of nullable Phone objects.
               phones = (List)new NullableAdapter<>(new ListAdapter<>(new NullableAdapter<>(new ObjectAdapter<>(ContactWithDepartmentsImpl_ResponseAdapter.Phone.INSTANCE, false)))).fromJson(reader, customScalarAdapters);
               break;
            case 5:
               // Reads two list levels: an outer nullable list of nullable inner lists, each
               // holding nullable InheritedParent objects. For example,
               // [[{"id":"a","position":null}], null] decodes to a two-entry list: first a
               // one-element list holding a parent whose id is "a", then null.
               inheritedParents = (List)new NullableAdapter<>(new ListAdapter<>(new NullableAdapter<>(new ListAdapter<>(new NullableAdapter<>(new ObjectAdapter<>(ContactWithDepartmentsImpl_ResponseAdapter.InheritedParent.INSTANCE, false)))))).fromJson(reader, customScalarAdapters);
               break;
            case 6:
               typename = (String)Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
               break;
            default:
               Intrinsics.checkNotNull(id);
               Intrinsics.checkNotNull(typename);
               return new org.cyberix.android.app.service.address_book.fragment.ContactWithDepartments.Result(id, firstName, lastName, middleName, phones, inheritedParents, typename);
            }
         }
      }

      /**
       * Writes all seven fields in RESPONSE_NAMES order, nulls included as JSON null, using the
       * same adapter stacks as fromJson.
       */
      public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters, @NotNull org.cyberix.android.app.service.address_book.fragment.ContactWithDepartments.Result value) throws IOException {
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
         new NullableAdapter<>(new ListAdapter<>(new NullableAdapter<>(new ObjectAdapter<>(ContactWithDepartmentsImpl_ResponseAdapter.Phone.INSTANCE, false)))).toJson(writer, customScalarAdapters, value.getPhones());
         writer.name("inheritedParents");
         // Uses the same two-level list stack as fromJson, so the inner lists and their null
         // entries keep their nesting in the output.
         new NullableAdapter<>(new ListAdapter<>(new NullableAdapter<>(new ListAdapter<>(new NullableAdapter<>(new ObjectAdapter<>(ContactWithDepartmentsImpl_ResponseAdapter.InheritedParent.INSTANCE, false)))))).toJson(writer, customScalarAdapters, value.getInheritedParents());
         writer.name("__typename");
         Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.get__typename());
      }

      static {
         ContactWithDepartmentsImpl_ResponseAdapter.Result instance = new ContactWithDepartmentsImpl_ResponseAdapter.Result();
         INSTANCE = instance;
         // The case numbers in fromJson depend on this order. Inserting a name shifts every later
         // index; a new name at position 5, for instance, would be read by case 5 as
         // inheritedParents.
         RESPONSE_NAMES = CollectionsKt.listOf(new String[]{"id", "firstName", "lastName", "middleName", "phones", "inheritedParents", "__typename"});
         $stable = 8;
      }
   }
}
