/*
 * Models a GraphQL field selection as its query text: a Single is its bare name, and a Structure
 * wraps its children's text in braces, nesting to any depth. Equality and hashing compare only
 * that text, across both subclasses.
 */
package org.cyberix.android.app.elph_api.graphql.field

import org.cyberix.android.app.elph_api.graphql.GraphQlObject

/**
 * Поле, которое можно указать в запросе или получить в ответе
 */
internal sealed class GraphQlField : GraphQlObject() {
    /**
     * Сравнение
     */
    override fun equals(other: Any?): Boolean {
        return other is GraphQlField && this.rawValue == other.rawValue
    }

    /**
     * Хеширование
     */
    override fun hashCode(): Int {
        return rawValue.hashCode()
    }

    /**
     * Одиночное поле
     */
    class Single(name: String) : GraphQlField() {
        override val rawValue: String = name
    }

    /**
     * Структура полей
     */
    class Structure(name: String, fields: Set<GraphQlField>) : GraphQlField() {
        /**
         * For example, name "user" with fields id and name gives "user {id name}", while a blank
         * name gives just "{id name}".
         */
        override val rawValue: String = if (name.isBlank()) {
            "{${fields.joinToString(separator = " ") { it.rawValue }}}"
        } else {
            "$name {${fields.joinToString(separator = " ") { it.rawValue }}}"
        }
    }
}
