package org.cyberix.android.app.elph_api.graphql

/**
 * Вспомогательный базовый класс для скалярных и структурных полей GraphQL
 */
abstract class GraphQlObject {
    abstract val rawValue: String

    /**
     * toString returns the raw value, so concatenating an object inserts its GraphQL text.
     */
    override fun toString(): String = rawValue
}
