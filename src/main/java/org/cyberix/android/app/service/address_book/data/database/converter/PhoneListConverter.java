/*
 * Converts a contact's phone list to one JSON string for a single database column, and back again,
 * using the injected kotlinx Json instance. Each method builds a list serializer from the Phone
 * serializer. The DAO implementation gets one shared instance from the database. It calls toPhone
 * when binding rows and fromPhone when reading them.
 */
package org.cyberix.android.app.service.address_book.data.database.converter;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;


import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.json.Json;

import org.cyberix.android.app.service.address_book.data.database.entity.AddressBookRecordEntity;

public final class PhoneListConverter {

    private final Json json;

    public PhoneListConverter(final Json json) {
        Intrinsics.checkNotNullParameter(json, "json");
        this.json = json;
    }

    public final List<AddressBookRecordEntity.Phone> fromPhone(final String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        final Json json = this.json;
        json.getClass();
        final ArrayListSerializer stringListSerializer = new ArrayListSerializer(AddressBookRecordEntity.Phone.Companion.serializer());
        // Decoding fails with a kotlinx serialization exception unless the text is a JSON array of
        // Phone objects in the shape that toPhone writes.
        return (List<AddressBookRecordEntity.Phone>) json.decodeFromString(stringListSerializer, value);
    }

    public final String toPhone(final List<AddressBookRecordEntity.Phone> value) {
        Intrinsics.checkNotNullParameter(value, "value");
        final Json json = this.json;
        json.getClass();
        final ArrayListSerializer stringListSerializer = new ArrayListSerializer(AddressBookRecordEntity.Phone.Companion.serializer());
        return json.encodeToString(stringListSerializer, value);
    }
}
