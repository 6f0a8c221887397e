package org.cyberix.android.app.websocket;

import kotlin.jvm.internal.Intrinsics;

import okio.ByteString;

public interface WebSocketMessage {

  final class BytesMessage implements WebSocketMessage {
    private final ByteString value;

    private BytesMessage(final ByteString value) {
      this.value = value;
    }

    public static String toString_impl(ByteString value) {
      return "BytesMessage(value: " + value + ')';
    }

    public final ByteString getValue() {
      return this.value;
    }

    @Override
    public String toString() {
      return toString_impl(this.value);
    }

    /**
     * Wraps without any check, so pass a value that has already gone through constructor_impl.
     */
    public static final BytesMessage box_impl(ByteString value) {
      return new BytesMessage(value);
    }

    /**
     * Returns the value itself after the non-null check and creates no BytesMessage, so wrap the
     * result with box_impl.
     */
    public static ByteString constructor_impl(ByteString value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return value;
    }

    /**
     * Equal only to another BytesMessage holding an equal ByteString, so a StringMessage never
     * matches.
     */
    public static boolean equals_impl(ByteString value, Object other) {
      if (!(other instanceof BytesMessage)) {
        return false;
      } else
        return Intrinsics.areEqual(value, ((BytesMessage) other).unbox_impl());
    }

    /**
     * Compares two unwrapped values directly, with no BytesMessage allocated.
     */
    public static final boolean equals_impl0(ByteString first, ByteString second) {
      return Intrinsics.areEqual(first, second);
    }

    /**
     * The value must be non-null, because a null here throws NullPointerException.
     */
    public static int hashCode_impl(ByteString value) {
      return value.hashCode();
    }

    @Override
    public boolean equals(Object other) {
      return equals_impl(this.value, other);
    }

    @Override
    public int hashCode() {
      return hashCode_impl(this.value);
    }


    public final ByteString unbox_impl() {
      return this.value;
    }
  }

  final class StringMessage implements WebSocketMessage {
    private final String value;

    private StringMessage(final String value) {
      this.value = value;
    }

    public static String toString_impl(String value) {
      return "StringMessage(value: " + value + ')';
    }

    public final String getValue() {
      return this.value;
    }

    @Override
    public String toString() {
      return toString_impl(this.value);
    }

    public static final StringMessage box_impl(final String value) {
      return new StringMessage(value);
    }

    /**
     * Same rule as the bytes variant: this returns the checked value, and box_impl does the
     * wrapping.
     */
    public static String constructor_impl(String value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return value;
    }

    public static boolean equals_impl(String value, Object other) {
      if (!(other instanceof StringMessage)) {
        return false;
      } else
        return Intrinsics.areEqual(value, ((StringMessage) other).unbox_impl());
    }

    public static final boolean equals_impl0(String first, String second) {
      return Intrinsics.areEqual(first, second);
    }

    public static int hashCode_impl(String value) {
      return value.hashCode();
    }

    @Override
    public boolean equals(Object other) {
      return equals_impl(this.value, other);
    }

    @Override
    public int hashCode() {
      return hashCode_impl(this.value);
    }


    public final String unbox_impl() {
      return this.value;
    }
  }
}
