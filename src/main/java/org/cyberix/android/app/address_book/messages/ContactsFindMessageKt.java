/*
 * Supplies a fixed text template for a contacts lookup message.
 */
package org.cyberix.android.app.address_book.messages;

public final class ContactsFindMessageKt {
    public static final String getContactsFindMessage() {
        return "{\n    contactsFind(\n}";
    }
}
