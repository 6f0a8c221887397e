/*
 * Turns the JSON response of FindContactsByRegexQuery into its Data and ContactsFind objects, and
 * writes them back out, through Apollo's Adapter interface. Data reads the contactsFind field
 * through a buffered ObjectAdapter and passes it to ContactsFind. ContactsFind reads __typename,
 * then rewinds so that the Contact fragment adapter can read its own fields from the same JSON
 * object. The nested adapters hold no state and are shared through INSTANCE.
 */
package org.cyberix.android.app.service.address_book.adapter;

import java.io.IOException;
import com.apollographql.apollo3.api.ObjectAdapter;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;

import java.util.List;


import org.cyberix.android.app.service.address_book.FindContactsByRegexQuery;
import org.cyberix.android.app.service.address_book.fragment.Contact;
import org.cyberix.android.app.service.address_book.fragment.ContactImpl_ResponseAdapter;

public final class FindContactsByRegexQuery_ResponseAdapter {
   public static final FindContactsByRegexQuery_ResponseAdapter INSTANCE = new FindContactsByRegexQuery_ResponseAdapter();
   public static final int $stable = 0;

   private FindContactsByRegexQuery_ResponseAdapter() {
   }

   public static final class ContactsFind implements Adapter<FindContactsByRegexQuery.ContactsFind> {
      public static final FindContactsByRegexQuery_ResponseAdapter.ContactsFind INSTANCE;
      /**
       * Field names this adapter recognises. selectName returns the position of the matched name
       * in this list, so 0 means __typename.
       */
      private static final List<String> RESPONSE_NAMES;
      public static final int $stable;

      static {
         INSTANCE = new ContactsFind();
         RESPONSE_NAMES = CollectionsKt.listOf("__typename");
         $stable = 8;
      }

      private ContactsFind() {
      }

      public final List<String> getRESPONSE_NAMES() {
         return RESPONSE_NAMES;
      }

      public FindContactsByRegexQuery.ContactsFind fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
         Intrinsics.checkNotNullParameter(reader, "reader");
         Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
         String __typename = null;

         // Keeps reading while selectName reports __typename and stops at any other result. A
         // repeated field overwrites the earlier value.
         while(reader.selectName(RESPONSE_NAMES) == 0) {
            __typename = (String)Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
         }

         // the contact fragment is read from the same object again
         reader.rewind();
         // rewind depends on Data wrapping this adapter in an ObjectAdapter created with true,
         // which buffers the object so that it can be read twice.
         Contact contact = ContactImpl_ResponseAdapter.Contact.INSTANCE.fromJson(reader, customScalarAdapters);
         // A response without __typename fails here with a NullPointerException instead of
         // producing a ContactsFind with a null type.
         Intrinsics.checkNotNull(__typename);
         return new FindContactsByRegexQuery.ContactsFind(__typename, contact);
      }

      public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, FindContactsByRegexQuery.ContactsFind value) throws IOException {
         Intrinsics.checkNotNullParameter(writer, "writer");
         Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
         Intrinsics.checkNotNullParameter(value, "value");
         writer.name("__typename");
         Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.get__typename());
         // The fragment writes its fields without a new name, so they land in the same JSON object
         // as __typename. Opening and closing that object is left to the enclosing ObjectAdapter.
         ContactImpl_ResponseAdapter.Contact.INSTANCE.toJson(writer, customScalarAdapters, value.getContact());
      }
   }

   public static final class Data implements Adapter<FindContactsByRegexQuery.Data> {
      public static final FindContactsByRegexQuery_ResponseAdapter.Data INSTANCE;
      private static final List<String> RESPONSE_NAMES;
      public static final int $stable;

      static {
         INSTANCE = new Data();
         RESPONSE_NAMES = CollectionsKt.listOf("contactsFind");
         $stable = 8;
      }

      private Data() {
      }

      public final List<String> getRESPONSE_NAMES() {
         return RESPONSE_NAMES;
      }

      public FindContactsByRegexQuery.Data fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
         Intrinsics.checkNotNullParameter(reader, "reader");
         Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
         FindContactsByRegexQuery.ContactsFind contactsFind = null;

         // Only contactsFind is recognised (index 0). The field is required, so checkNotNull below
         // throws if the response lacked it.
         while(reader.selectName(RESPONSE_NAMES) == 0) {
            // The ObjectAdapter consumes the start and end of the nested JSON object, so the
            // ContactsFind adapter only reads the names and values inside it.
            contactsFind = (FindContactsByRegexQuery.ContactsFind)new ObjectAdapter<>(FindContactsByRegexQuery_ResponseAdapter.ContactsFind.INSTANCE, true).fromJson(reader, customScalarAdapters);
         }

         Intrinsics.checkNotNull(contactsFind);
         return new FindContactsByRegexQuery.Data(contactsFind);
      }

      public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, FindContactsByRegexQuery.Data value) throws IOException {
         Intrinsics.checkNotNullParameter(writer, "writer");
         Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
         Intrinsics.checkNotNullParameter(value, "value");
         writer.name("contactsFind");
         // Mirrors fromJson: the ObjectAdapter opens and closes the nested object, and
         // ContactsFind writes __typename followed by the Contact fields inside it.
         new ObjectAdapter<>(FindContactsByRegexQuery_ResponseAdapter.ContactsFind.INSTANCE, true).toJson(writer, customScalarAdapters, value.getContactsFind());
      }
   }
}
