/*
 * Collects single and nested fields for one named structure, then build returns them as a
 * GraphQlField.Structure.
 */
package org.cyberix.android.app.elph_api.graphql.field;

/**
 * Используется в паре с [GraphQlStructureBuilderImpl]
 */
public interface GraphQlStructureBuilder {
    void addField(GraphQlField.Single single);

    GraphQlField.Structure build();

    void addField(GraphQlField.Structure structure);
}
