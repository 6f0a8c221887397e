/*
 * Holds the property names used as keys for a contact's name, phone, identifier and categories;
 * the private constructor leaves INSTANCE as the only object.
 */
package org.cyberix.android.app.elph.contacts.data.api.util;

final class Schema {
    public static final Schema INSTANCE = new Schema();
    public static final String NAME = "FN";
    public static final String PHONE = "TEL";
    public static final String ID = "UID";
    public static final String CATEGORIES = "CATEGORIES";

    private Schema() {
    }
}
