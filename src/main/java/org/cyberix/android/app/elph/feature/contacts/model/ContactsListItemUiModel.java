/*
 * Models contacts list rows as one of two single-value wrappers, a Letter around a char and a
 * Contact around a ContactUiModel, so a list typed by the interface can mix both and callers tell
 * them apart with instanceof. Each wrapper routes equals, hashCode and toString through static
 * helpers that take the raw value, so the same logic also works on an unwrapped value. Two
 * wrappers are equal only when they are the same kind and hold equal values.
 */
package org.cyberix.android.app.elph.feature.contacts.model;

import kotlin.jvm.internal.Intrinsics;


public interface ContactsListItemUiModel {
    
    final class Letter implements ContactsListItemUiModel
    {
        private final char value;
        
        public Letter(final char value) {
            this.value = value;
        }
        
        public final char getValue() {
            return this.value;
        }
        
        /**
         * Wraps a raw char in a new Letter; constructor_impl below is the matching step that
         * returns the char itself without wrapping.
         */
        public static final Letter box_impl(final char value) {
            return new Letter(value);
        }
        
        public static char constructor_impl(final char value) {
            return value;
        }
        
        @Override
        public boolean equals(final Object other) {
            return equals_impl(this.value, other);
        }
        
        /**
         * Both kind and char must match: a Contact, or a Letter holding another char, gives false,
         * and null fails the instanceof test.
         */
        public static boolean equals_impl(final char thisValue, final Object o) {
            return o instanceof Letter && thisValue == ((Letter)o).unbox_impl();
        }
        
        /**
         * Compares two raw chars directly, so no wrapper objects are created.
         */
        public static final boolean equals_impl0(final char first, final char second) {
            return first == second;
        }
        
        @Override
        public int hashCode() {
            return hashCode_impl(this.value);
        }
        
        public static int hashCode_impl(final char value) {
            return Character.hashCode(value);
        }
        
        @Override
        public String toString() {
            return toString_impl(this.value);
        }
        
        public static String toString_impl(final char value) {
            return "Letter(value=" + value + ')';
        }
        
        public final char unbox_impl() {
            return this.value;
        }
    }
    
    final class Contact implements ContactsListItemUiModel
    {
        private final ContactUiModel value;
        
        public Contact(final ContactUiModel value) {
            this.value = value;
        }
        
        public final ContactUiModel getValue() {
            return this.value;
        }
        
        /**
         * Wraps an existing ContactUiModel in a new Contact without any null check of its own.
         */
        public static final Contact box_impl(final ContactUiModel value) {
            return new Contact(value);
        }
        
        /**
         * Rejects null through the Kotlin parameter check, which throws, and otherwise returns the
         * same ContactUiModel unwrapped.
         */
        public static ContactUiModel constructor_impl(final ContactUiModel value) {
            Intrinsics.checkNotNullParameter(value, "value");
            return value;
        }
        
        @Override
        public boolean equals(final Object other) {
            return equals_impl(this.value, other);
        }
        
        /**
         * Intrinsics.areEqual treats two nulls as equal and otherwise defers to
         * ContactUiModel.equals, so two Contacts around equal models compare equal even when the
         * models are different objects.
         */
        public static boolean equals_impl(final ContactUiModel contactUiModel, final Object o) {
            return o instanceof Contact && Intrinsics.areEqual(contactUiModel, ((Contact)o).unbox_impl());
        }
        
        public static final boolean equals_impl0(final ContactUiModel first, final ContactUiModel second) {
            return Intrinsics.areEqual(first, second);
        }
        
        @Override
        public int hashCode() {
            return hashCode_impl(this.value);
        }
        
        /**
         * Delegates to ContactUiModel.hashCode, so equal Contacts get equal hashes as long as that
         * class keeps equals and hashCode consistent.
         */
        public static int hashCode_impl(final ContactUiModel contactUiModel) {
            return contactUiModel.hashCode();
        }
        
        @Override
        public String toString() {
            return toString_impl(this.value);
        }
        
        public static String toString_impl(final ContactUiModel contactUiModel) {
            return "Contact(value=" + contactUiModel + ')';
        }
        
        public final ContactUiModel unbox_impl() {
            return this.value;
        }
    }
}
