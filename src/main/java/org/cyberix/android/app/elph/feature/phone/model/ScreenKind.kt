/*
 * Phone screens indexed by ordinal; fromIndex reverses index and throws outside 0..2.
 */
package org.cyberix.android.app.elph.feature.phone.model

public enum class ScreenKind {
    JOURNAL,
    CONTACTS,
    FAVORITES;

    internal val index: Int = ordinal

    companion object {
        fun fromIndex(index: Int): ScreenKind = ScreenKind.entries[index]
    }
}
