/*
 * Defines address-book requests, where an implementer supplies only the query text. DefaultImpls
 * supplies the fixed "address-book" action and builds the payload from that query, and the service
 * type is left to implementers.
 */
package org.cyberix.android.app.elph_api.address_book.request;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;

import org.cyberix.android.app.elph_api.constants.ElphApiGenericActions;
import org.cyberix.android.app.elph_api.service.ElphApiRequest;

public interface AddressBookRequest extends ElphApiRequest {
    @Override
    String getAction();

    @Override
    JsonObject getPayload();

    String getQuery();

    final class DefaultImpls {
        public static String getAction(AddressBookRequest addressBookRequest) {
            return ElphApiGenericActions.ADDRESS_BOOK;
        }

        public static JsonObject getPayload(AddressBookRequest addressBookRequest) {
            Map result = new LinkedHashMap();
            // The query is wrapped in braces and sent as a JSON string, so query "a" yields
            // {"query":"{a}"}.
            result.put("query", JsonElementKt.JsonPrimitive("{" + addressBookRequest.getQuery() + "}"));
            return new JsonObject(result);
        }
    }
}
