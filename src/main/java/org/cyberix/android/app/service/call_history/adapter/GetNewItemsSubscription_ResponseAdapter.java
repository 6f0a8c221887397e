/*
 * Converts the payload of a subscription that reports one new history entry, either a finished
 * call or a finished meeting, into GetNewItemsSubscription.Data and back. Data reads the
 * "historyItemAdded" object through a buffered object adapter around HistoryItemAdded.
 * HistoryItemAdded reads only __typename and uses it to choose which inline-fragment adapters run.
 * OnFinishedCall and OnFinishedMeeting each reread the same buffered object from its start, take
 * __typename and id, then rewind again for the call or meeting fragment adapter. Because the outer
 * ObjectAdapter buffers the object, all these nested rewinds work on the same reader.
 */
package org.cyberix.android.app.service.call_history.adapter;

import java.io.IOException;
import com.apollographql.apollo3.api.ObjectAdapter;
import kotlin.collections.CollectionsKt;
import com.apollographql.apollo3.api.BooleanExpressions;
import kotlin.jvm.internal.Intrinsics;
import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.BooleanExpression.Element;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.apollographql.apollo3.api.AdapterContext;

import java.util.List;


import org.cyberix.android.app.service.call_history.GetNewItemsSubscription;
import org.cyberix.android.app.service.call_history.fragment.Call;
import org.cyberix.android.app.service.call_history.fragment.CallImpl_ResponseAdapter;
import org.cyberix.android.app.service.call_history.fragment.Meeting;
import org.cyberix.android.app.service.call_history.fragment.MeetingImpl_ResponseAdapter;
import org.jetbrains.annotations.NotNull;

/**
 * Holder for the nested adapters; the private constructor leaves INSTANCE as its only instance.
 */
public final class GetNewItemsSubscription_ResponseAdapter {
   public static final int $stable = 0;
   @NotNull
   public static final GetNewItemsSubscription_ResponseAdapter INSTANCE = new GetNewItemsSubscription_ResponseAdapter();

   private GetNewItemsSubscription_ResponseAdapter() {
   }

   public static final class Data implements Adapter<GetNewItemsSubscription.Data> {
      public static final int $stable = 8;
      @NotNull
      public static final org.cyberix.android.app.service.call_history.adapter.GetNewItemsSubscription_ResponseAdapter.Data INSTANCE = new org.cyberix.android.app.service.call_history.adapter.GetNewItemsSubscription_ResponseAdapter.Data();
      @NotNull
      private static final List<String> RESPONSE_NAMES = CollectionsKt.listOf("historyItemAdded");

      private Data() {
         super();
      }

      @NotNull
      public final List<String> getRESPONSE_NAMES() {
         return RESPONSE_NAMES;
      }

      @Override
      public GetNewItemsSubscription.Data fromJson(JsonReader reader, CustomScalarAdapters adapters) throws IOException {
         Intrinsics.checkNotNullParameter(reader, "reader");
         Intrinsics.checkNotNullParameter(adapters, "customScalarAdapters");
         GetNewItemsSubscription.HistoryItemAdded added = null;
         // Stops at the first result other than 0. A repeated key replaces the earlier value of
         // added.
         while (reader.selectName(RESPONSE_NAMES) == 0) {
            // Buffered so that the nested adapters can rewind over this object more than once.
            added = (GetNewItemsSubscription.HistoryItemAdded) new ObjectAdapter<>(HistoryItemAdded.INSTANCE, true)
                  .fromJson(reader, adapters);
         }
         // Throws NullPointerException when the payload had no "historyItemAdded" object.
         Intrinsics.checkNotNull(added);
         return new GetNewItemsSubscription.Data(added);
      }

      public void toJson(JsonWriter writer, CustomScalarAdapters adapters, GetNewItemsSubscription.Data data) throws IOException {
         Intrinsics.checkNotNullParameter(writer, "writer");
         Intrinsics.checkNotNullParameter(adapters, "customScalarAdapters");
         Intrinsics.checkNotNullParameter(data, "value");
         writer.name("historyItemAdded");
         // Writes only the key and its value; the surrounding object belongs to the caller.
         new ObjectAdapter<>(HistoryItemAdded.INSTANCE, true).toJson(writer, adapters, data.getHistoryItemAdded());
      }
   }

   /**
    * Resolves the polymorphic entry. __typename is always set, and for a given type name at most
    * one of the two fragment results is set while the other stays null.
    */
   public static final class HistoryItemAdded implements Adapter<GetNewItemsSubscription.HistoryItemAdded> {
      public static final int $stable = 8;
      @NotNull
      public static final org.cyberix.android.app.service.call_history.adapter.GetNewItemsSubscription_ResponseAdapter.HistoryItemAdded INSTANCE = new org.cyberix.android.app.service.call_history.adapter.GetNewItemsSubscription_ResponseAdapter.HistoryItemAdded();
      @NotNull
      private static final List<String> RESPONSE_NAMES = CollectionsKt.listOf("__typename");

      private HistoryItemAdded() {
         super();
      }

      @NotNull
      public final List<String> getRESPONSE_NAMES() {
         return RESPONSE_NAMES;
      }

      @Override
      public GetNewItemsSubscription.HistoryItemAdded fromJson(JsonReader reader, CustomScalarAdapters adapters) throws IOException {
         Intrinsics.checkNotNullParameter(reader, "reader");
         Intrinsics.checkNotNullParameter(adapters, "customScalarAdapters");
         GetNewItemsSubscription.OnFinishedMeeting onFinishedMeeting = null;
         String typename = null;
         // The loop runs while the next matched name is __typename. A repeated __typename keeps
         // the last value.
         while (reader.selectName(RESPONSE_NAMES) == 0) {
            typename = (String) Adapters.StringAdapter.fromJson(reader, adapters);
         }
         // With no type name neither branch can be chosen, so parsing fails with
         // IllegalStateException instead of returning an entry with no fragments.
         if (typename == null) {
            throw new IllegalStateException("__typename was not found");
         }
         // Each inline fragment is read again from the start when the type name matches
         com.apollographql.apollo3.api.BooleanExpression<com.apollographql.apollo3.api.BPossibleTypes> element = BooleanExpressions.possibleTypes("FinishedCall");
         // The context supplies the variables that the evaluation takes. A possibleTypes condition
         // is decided by the type name alone.
         AdapterContext adapterContext = adapters.getAdapterContext();
         GetNewItemsSubscription.OnFinishedCall onFinishedCall;
         // True only when typename is "FinishedCall". For "FinishedMeeting", onFinishedCall
         // becomes null and the next branch reads the meeting. For any other name both stay null
         // and only the type name is returned.
         if (BooleanExpressions.evaluate(element, adapterContext.variables(), typename)) {
            reader.rewind();
            onFinishedCall = OnFinishedCall.INSTANCE.fromJson(reader, adapters);
         } else {
            onFinishedCall = null;
         }
         if (BooleanExpressions.evaluate(BooleanExpressions.possibleTypes("FinishedMeeting"), adapterContext.variables(), typename)) {
            // Rewinds again, because the __typename loop, or the previous branch, has moved the
            // reader past the start of the object.
            reader.rewind();
            onFinishedMeeting = OnFinishedMeeting.INSTANCE.fromJson(reader, adapters);
         }
         return new GetNewItemsSubscription.HistoryItemAdded(typename, onFinishedCall, onFinishedMeeting);
      }

      public void toJson(JsonWriter writer, CustomScalarAdapters adapters,
            GetNewItemsSubscription.HistoryItemAdded added) throws IOException {
         Intrinsics.checkNotNullParameter(writer, "writer");
         Intrinsics.checkNotNullParameter(adapters, "customScalarAdapters");
         Intrinsics.checkNotNullParameter(added, "value");
         // The type name is written first, then the non-null fragment adds its own fields to the
         // same object. When both fragments are null, the object holds only __typename.
         writer.name("__typename");
         Adapters.StringAdapter.toJson(writer, adapters, added.get__typename());
         if (added.getOnFinishedCall() != null) {
            OnFinishedCall.INSTANCE.toJson(writer, adapters, added.getOnFinishedCall());
         }
         if (added.getOnFinishedMeeting() != null) {
            OnFinishedMeeting.INSTANCE.toJson(writer, adapters, added.getOnFinishedMeeting());
         }
      }
   }

   public static final class OnFinishedCall implements Adapter<GetNewItemsSubscription.OnFinishedCall> {
      public static final int $stable = 8;
      @NotNull
      public static final org.cyberix.android.app.service.call_history.adapter.GetNewItemsSubscription_ResponseAdapter.OnFinishedCall INSTANCE = new org.cyberix.android.app.service.call_history.adapter.GetNewItemsSubscription_ResponseAdapter.OnFinishedCall();
      @NotNull
      private static final List<String> RESPONSE_NAMES = CollectionsKt.listOf(new String[]{"__typename", "id"});

      private OnFinishedCall() {
         super();
      }

      @NotNull
      public final List<String> getRESPONSE_NAMES() {
         return RESPONSE_NAMES;
      }

      @Override
      public GetNewItemsSubscription.OnFinishedCall fromJson(JsonReader reader, CustomScalarAdapters adapters) throws IOException {
         Intrinsics.checkNotNullParameter(reader, "reader");
         Intrinsics.checkNotNullParameter(adapters, "customScalarAdapters");
         String typename = null;
         String id = null;
         while (true) {
            // A result other than 0 or 1 ends this loop, and the object is handed to the call
            // fragment adapter.
            int selectName = reader.selectName(RESPONSE_NAMES);
            if (selectName != 0) {
               if (selectName != 1) {
                  // The remaining fields belong to the fragment, which reads the object again from the start
                  reader.rewind();
                  Call call = CallImpl_ResponseAdapter.Call.INSTANCE.fromJson(reader, adapters);
                  // These checks run after the call fragment is read. A missing __typename or id
                  // throws NullPointerException.
                  Intrinsics.checkNotNull(typename);
                  Intrinsics.checkNotNull(id);
                  return new GetNewItemsSubscription.OnFinishedCall(typename, id, call);
               }
               id = (String) Adapters.StringAdapter.fromJson(reader, adapters);
               continue;
            }
            typename = (String) Adapters.StringAdapter.fromJson(reader, adapters);
         }
      }

      public void toJson(JsonWriter writer, CustomScalarAdapters adapters,
            GetNewItemsSubscription.OnFinishedCall call) throws IOException {
         Intrinsics.checkNotNullParameter(writer, "writer");
         Intrinsics.checkNotNullParameter(adapters, "customScalarAdapters");
         Intrinsics.checkNotNullParameter(call, "value");
         writer.name("__typename");
         Adapter<String> stringAdapter = Adapters.StringAdapter;
         stringAdapter.toJson(writer, adapters, call.get__typename());
         writer.name("id");
         stringAdapter.toJson(writer, adapters, call.getId());
         // Adds the call fragment's fields after __typename and id, inside the same object.
         CallImpl_ResponseAdapter.Call.INSTANCE.toJson(writer, adapters, call.getCall());
      }
   }

   /**
    * Works like OnFinishedCall but hands the object to the meeting fragment adapter, so the two
    * differ only in the fragment type they build.
    */
   public static final class OnFinishedMeeting implements Adapter<GetNewItemsSubscription.OnFinishedMeeting> {
      public static final int $stable = 8;
      @NotNull
      public static final org.cyberix.android.app.service.call_history.adapter.GetNewItemsSubscription_ResponseAdapter.OnFinishedMeeting INSTANCE = new org.cyberix.android.app.service.call_history.adapter.GetNewItemsSubscription_ResponseAdapter.OnFinishedMeeting();
      @NotNull
      private static final List<String> RESPONSE_NAMES = CollectionsKt.listOf(new String[]{"__typename", "id"});

      private OnFinishedMeeting() {
         super();
      }

      @NotNull
      public final List<String> getRESPONSE_NAMES() {
         return RESPONSE_NAMES;
      }

      @Override
      public GetNewItemsSubscription.OnFinishedMeeting fromJson(JsonReader reader, CustomScalarAdapters adapters) throws IOException {
         Intrinsics.checkNotNullParameter(reader, "reader");
         Intrinsics.checkNotNullParameter(adapters, "customScalarAdapters");
         String typename = null;
         String id = null;
         while (true) {
            // 0 stores __typename and 1 stores id. Any other value ends the loop through the
            // meeting fragment branch.
            int selectName = reader.selectName(RESPONSE_NAMES);
            if (selectName != 0) {
               if (selectName != 1) {
                  // The remaining fields belong to the fragment, which reads the object again from the start
                  reader.rewind();
                  Meeting meeting = MeetingImpl_ResponseAdapter.Meeting.INSTANCE.fromJson(reader, adapters);
                  // As in OnFinishedCall, these checks run after the meeting fragment read and
                  // throw NullPointerException on a missing field.
                  Intrinsics.checkNotNull(typename);
                  Intrinsics.checkNotNull(id);
                  return new GetNewItemsSubscription.OnFinishedMeeting(typename, id, meeting);
               }
               id = (String) Adapters.StringAdapter.fromJson(reader, adapters);
               continue;
            }
            typename = (String) Adapters.StringAdapter.fromJson(reader, adapters);
         }
      }

      public void toJson(JsonWriter writer, CustomScalarAdapters adapters,
            GetNewItemsSubscription.OnFinishedMeeting meeting) throws IOException {
         Intrinsics.checkNotNullParameter(writer, "writer");
         Intrinsics.checkNotNullParameter(adapters, "customScalarAdapters");
         Intrinsics.checkNotNullParameter(meeting, "value");
         writer.name("__typename");
         Adapter<String> stringAdapter = Adapters.StringAdapter;
         stringAdapter.toJson(writer, adapters, meeting.get__typename());
         writer.name("id");
         stringAdapter.toJson(writer, adapters, meeting.getId());
         // The meeting fragment writes its fields into the object that already holds __typename
         // and id.
         MeetingImpl_ResponseAdapter.Meeting.INSTANCE.toJson(writer, adapters, meeting.getMeeting());
      }
   }
}
