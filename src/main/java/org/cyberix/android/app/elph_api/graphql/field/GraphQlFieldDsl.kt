package org.cyberix.android.app.elph_api.graphql.field

/**
 * Создать одиночное поле.
 */
internal fun singleField(fieldName: String): GraphQlField.Single {
    return GraphQlField.Single(fieldName)
}

/**
 * Создать структуру полей.
 *
 * @param fieldName Имя поля
 */
internal fun structureField(
    fieldName: String = "",
    scope: GraphQlStructureBuilderImpl.() -> Unit,
): GraphQlField.Structure {
    // The returned structure's rawValue is computed once at construction, so the scope must add
    // every field before build.
    val builder = GraphQlStructureBuilderImpl(fieldName)
    scope(builder)
    return builder.build()
}

/**
 * Добавить одиночное поле.
 */
internal fun GraphQlStructureBuilder.singleField(fieldName: String) {
    addField(GraphQlField.Single(fieldName))
}

/**
 * Добавить структуру полей.
 *
 * @param fieldName Имя поля
 */
internal fun GraphQlStructureBuilder.structureField(
    fieldName: String,
    scope: GraphQlStructureBuilderImpl.() -> Unit,
) {
    // The nested structure is built completely first and then added to this builder as a single
    // field.
    val builder = GraphQlStructureBuilderImpl(fieldName)
    scope(builder)
    addField(builder.build())
}
