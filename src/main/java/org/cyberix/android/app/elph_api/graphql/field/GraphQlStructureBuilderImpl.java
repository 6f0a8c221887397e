/*
 * Accumulates fields for the structure named at construction, and build hands that name and the
 * fields to GraphQlField.Structure. Both addField overloads share one set, so single fields and
 * nested structures are checked against the same entries.
 */
package org.cyberix.android.app.elph_api.graphql.field;

import kotlin.jvm.internal.Intrinsics;
import java.util.LinkedHashSet;
import java.util.Set;


final class GraphQlStructureBuilderImpl implements GraphQlStructureBuilder {

    private final String name;

    private final Set<GraphQlField> fields;

    public GraphQlStructureBuilderImpl(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.fields = new LinkedHashSet<>();
    }

    @Override
    public void addField(GraphQlField.Structure structure) {
        Intrinsics.checkNotNullParameter(structure, "field");
        // A field the set already holds makes add return false, which throws
        // IllegalStateException. The LinkedHashSet keeps fields in insertion order.
        if (!fields.add(structure))
            throw new IllegalStateException("this field is already present in the structure".toString());
    }

    @Override
    public void addField(GraphQlField.Single single) {
        Intrinsics.checkNotNullParameter(single, "field");
        if (!fields.add(single))
            throw new IllegalStateException("this field is already present in the structure".toString());
    }

    @Override
    public GraphQlField.Structure build() {
        return new GraphQlField.Structure(name, fields);
    }
}
