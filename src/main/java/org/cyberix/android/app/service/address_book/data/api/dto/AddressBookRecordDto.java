/*
 * Wraps the three kinds of address book result, a contact, a contact with departments and a group,
 * each in its own final class under one interface that declares no methods, so callers can hold
 * any of them as an AddressBookRecordDto and tell them apart with instanceof. Each wrapper holds
 * one fragment Result and keeps its logic in static methods that take that raw Result, while
 * equals, hashCode and toString on an instance just pass the held value to them. To build a
 * wrapper, constructor_impl rejects a null value and box_impl then wraps what it returned; only
 * constructor_impl checks for null.
 */
package org.cyberix.android.app.service.address_book.data.api.dto;

import kotlin.jvm.internal.Intrinsics;

public interface AddressBookRecordDto {
    /**
     * Wrapper for a single Contact.Result; the value is fixed at construction and equality and
     * hashing rest entirely on it.
     */
    final class Contact implements AddressBookRecordDto {
        private final org.cyberix.android.app.service.address_book.fragment.Contact.Result value;

        /**
         * Private, so instances come only from box_impl; it stores the value without any null
         * check.
         */
        private Contact(org.cyberix.android.app.service.address_book.fragment.Contact.Result resultValue) {
            this.value = resultValue;
        }

        public final org.cyberix.android.app.service.address_book.fragment.Contact.Result getValue() {
            return value;
        }

        /**
         * Wraps the value without checking it again, so pass it through constructor_impl first to
         * keep the non-null rule.
         */
        public static final AddressBookRecordDto.Contact box_impl(org.cyberix.android.app.service.address_book.fragment.Contact.Result resultValue) {
            return new AddressBookRecordDto.Contact(resultValue);
        }

        /**
         * Returns its argument unchanged after Intrinsics.checkNotNullParameter, which throws when
         * it is null; no wrapper is created here.
         */
        public static org.cyberix.android.app.service.address_book.fragment.Contact.Result constructor_impl(org.cyberix.android.app.service.address_book.fragment.Contact.Result resultValue) {
            Intrinsics.checkNotNullParameter(resultValue, "value");
            return resultValue;
        }

        /**
         * Equal only when other is a Contact wrapper whose held value is equal by
         * Intrinsics.areEqual; a bare Contact.Result, null, or a Group wrapper all give false.
         */
        public static boolean equals_impl(org.cyberix.android.app.service.address_book.fragment.Contact.Result resultValue, Object other) {
            if (other instanceof AddressBookRecordDto.Contact) {
                if (!Intrinsics.areEqual(resultValue, ((AddressBookRecordDto.Contact) other).unbox_impl())) {
                    return false;
                }
            } else
                return false;
            return true;
        }

        /**
         * Compares two unwrapped values directly, null-safe through Intrinsics.areEqual, without
         * wrapping either.
         */
        public static final boolean equals_impl0(org.cyberix.android.app.service.address_book.fragment.Contact.Result resultValue,
                org.cyberix.android.app.service.address_book.fragment.Contact.Result other) {
            return Intrinsics.areEqual(resultValue, other);
        }

        /**
         * The wrapper's hash is the held value's own hash, so a null argument throws
         * NullPointerException here.
         */
        public static int hashCode_impl(org.cyberix.android.app.service.address_book.fragment.Contact.Result resultValue) {
            return resultValue.hashCode();
        }

        /**
         * For a value whose toString is R, yields Contact(value=R).
         */
        public static String toString_impl(org.cyberix.android.app.service.address_book.fragment.Contact.Result resultValue) {
            return "Contact(value=" + resultValue + ")";
        }

        /**
         * Returns the same field as getValue; equals_impl uses this one to read the other
         * wrapper's value.
         */
        public final org.cyberix.android.app.service.address_book.fragment.Contact.Result unbox_impl() {
            return value;
        }

        /**
         * Each override below passes the held value to the matching static method, so the static
         * and instance forms give the same answers.
         */
        @Override
        public boolean equals(Object other) {
            return equals_impl(value, other);
        }

        @Override
        public int hashCode() {
            return hashCode_impl(value);
        }

        @Override
        public String toString() {
            return toString_impl(value);
        }
    }

    /**
     * Same shape as Contact but holding a ContactWithDepartments.Result; its equality is separate
     * from Contact's, since its equals_impl tests for this class only.
     */
    final class ContactWithDepartments implements AddressBookRecordDto {
        private final org.cyberix.android.app.service.address_book.fragment.ContactWithDepartments.Result value;

        private ContactWithDepartments(org.cyberix.android.app.service.address_book.fragment.ContactWithDepartments.Result resultValue) {
            this.value = resultValue;
        }

        public final org.cyberix.android.app.service.address_book.fragment.ContactWithDepartments.Result getValue() {
            return value;
        }

        public static final AddressBookRecordDto.ContactWithDepartments box_impl(org.cyberix.android.app.service.address_book.fragment.ContactWithDepartments.Result resultValue) {
            return new AddressBookRecordDto.ContactWithDepartments(resultValue);
        }

        /**
         * Throws on null before returning the value unchanged; box_impl does not repeat this
         * check.
         */
        public static org.cyberix.android.app.service.address_book.fragment.ContactWithDepartments.Result constructor_impl(org.cyberix.android.app.service.address_book.fragment.ContactWithDepartments.Result resultValue) {
            Intrinsics.checkNotNullParameter(resultValue, "value");
            return resultValue;
        }

        /**
         * A Contact wrapper never equals one of these, even when the two held values would compare
         * equal, because the instanceof test fails first.
         */
        public static boolean equals_impl(org.cyberix.android.app.service.address_book.fragment.ContactWithDepartments.Result resultValue, Object other) {
            if (other instanceof AddressBookRecordDto.ContactWithDepartments) {
                if (!Intrinsics.areEqual(resultValue, ((AddressBookRecordDto.ContactWithDepartments) other).unbox_impl())) {
                    return false;
                }
            } else
                return false;
            return true;
        }

        public static final boolean equals_impl0(org.cyberix.android.app.service.address_book.fragment.ContactWithDepartments.Result resultValue,
                org.cyberix.android.app.service.address_book.fragment.ContactWithDepartments.Result other) {
            return Intrinsics.areEqual(resultValue, other);
        }

        /**
         * Calls the value's own hashCode, so a null value throws NullPointerException.
         */
        public static int hashCode_impl(org.cyberix.android.app.service.address_book.fragment.ContactWithDepartments.Result resultValue) {
            return resultValue.hashCode();
        }

        public static String toString_impl(org.cyberix.android.app.service.address_book.fragment.ContactWithDepartments.Result resultValue) {
            // Prints ContactWithDepartments(value=R) for a value printing as R.
            return "ContactWithDepartments(value=" + resultValue + ")";
        }

        public final org.cyberix.android.app.service.address_book.fragment.ContactWithDepartments.Result unbox_impl() {
            return value;
        }

        @Override
        public boolean equals(Object other) {
            return equals_impl(value, other);
        }

        @Override
        public int hashCode() {
            return hashCode_impl(value);
        }

        @Override
        public String toString() {
            return toString_impl(value);
        }
    }

    /**
     * Wraps a Group.Result, the third kind of address book record, under the same rules as the two
     * wrappers above.
     */
    final class Group implements AddressBookRecordDto {
        private final org.cyberix.android.app.service.address_book.fragment.Group.Result value;

        private Group(org.cyberix.android.app.service.address_book.fragment.Group.Result resultValue) {
            this.value = resultValue;
        }

        public final org.cyberix.android.app.service.address_book.fragment.Group.Result getValue() {
            return value;
        }

        public static final AddressBookRecordDto.Group box_impl(org.cyberix.android.app.service.address_book.fragment.Group.Result resultValue) {
            return new AddressBookRecordDto.Group(resultValue);
        }

        /**
         * Null check for group values; as in the other wrappers, box_impl does not repeat it.
         */
        public static org.cyberix.android.app.service.address_book.fragment.Group.Result constructor_impl(org.cyberix.android.app.service.address_book.fragment.Group.Result resultValue) {
            Intrinsics.checkNotNullParameter(resultValue, "value");
            return resultValue;
        }

        /**
         * False for any object that is not a Group wrapper; true when both held values are equal
         * by Intrinsics.areEqual.
         */
        public static boolean equals_impl(org.cyberix.android.app.service.address_book.fragment.Group.Result resultValue, Object other) {
            if (other instanceof AddressBookRecordDto.Group) {
                if (!Intrinsics.areEqual(resultValue, ((AddressBookRecordDto.Group) other).unbox_impl())) {
                    return false;
                }
            } else
                return false;
            return true;
        }

        public static final boolean equals_impl0(org.cyberix.android.app.service.address_book.fragment.Group.Result resultValue,
                org.cyberix.android.app.service.address_book.fragment.Group.Result other) {
            return Intrinsics.areEqual(resultValue, other);
        }

        public static int hashCode_impl(org.cyberix.android.app.service.address_book.fragment.Group.Result resultValue) {
            return resultValue.hashCode();
        }

        public static String toString_impl(org.cyberix.android.app.service.address_book.fragment.Group.Result resultValue) {
            return "Group(value=" + resultValue + ")";
        }

        public final org.cyberix.android.app.service.address_book.fragment.Group.Result unbox_impl() {
            return value;
        }

        @Override
        public boolean equals(Object other) {
            return equals_impl(value, other);
        }

        @Override
        public int hashCode() {
            return hashCode_impl(value);
        }

        /**
         * Gives Group(value=R) for a value printing as R, so log output names which wrapper held
         * the result.
         */
        @Override
        public String toString() {
            return toString_impl(value);
        }
    }
}
