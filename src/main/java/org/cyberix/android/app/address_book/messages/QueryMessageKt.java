/*
 * Returns one constant text for an address-book action message.
 */
package org.cyberix.android.app.address_book.messages;

public final class QueryMessageKt {
    public static final String getQuery(long id, String query) {
        return "{\n    \"action\": \"address-book\",\n    \"service\": \n}";
    }
}
