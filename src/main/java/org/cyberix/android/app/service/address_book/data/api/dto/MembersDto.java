/*
 * Wraps a Members fragment Result in a final class whose static methods do the work on the raw
 * Result while the instance methods pass the held value to them. constructor_impl throws on a null
 * value and box_impl wraps without checking, so callers run the two in that order.
 */
package org.cyberix.android.app.service.address_book.data.api.dto;

import kotlin.jvm.internal.Intrinsics;

import org.cyberix.android.app.service.address_book.fragment.Members;

/**
 * Unlike the address book record wrappers it implements no interface, so it stands alone as a
 * members value.
 */
public final class MembersDto {
    private final Members.Result value;

    private MembersDto(Members.Result resultValue) {
        this.value = resultValue;
    }

    public final Members.Result getValue() {
        return value;
    }

    public static final org.cyberix.android.app.service.address_book.data.api.dto.MembersDto box_impl(Members.Result resultValue) {
        return new org.cyberix.android.app.service.address_book.data.api.dto.MembersDto(resultValue);
    }

    public static Members.Result constructor_impl(Members.Result resultValue) {
        Intrinsics.checkNotNullParameter(resultValue, "value");
        return resultValue;
    }

    public static final boolean equals_impl0(Members.Result resultValue, Members.Result other) {
        return Intrinsics.areEqual(resultValue, other);
    }

    public static int hashCode_impl(Members.Result resultValue) {
        return resultValue.hashCode();
    }

    public static String toString_impl(Members.Result resultValue) {
        return "MembersDto(value=" + resultValue + ")";
    }

    public final Members.Result unbox_impl() {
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

    /**
     * True only when other is a MembersDto whose held value is equal by Intrinsics.areEqual; a
     * bare Members.Result or null gives false.
     */
    public static boolean equals_impl(Members.Result resultValue, Object other) {
        if (other instanceof org.cyberix.android.app.service.address_book.data.api.dto.MembersDto) {
            if (!Intrinsics.areEqual(resultValue, ((org.cyberix.android.app.service.address_book.data.api.dto.MembersDto) other).unbox_impl())) {
                return false;
            }
        } else
            return false;
        return true;
    }
}
