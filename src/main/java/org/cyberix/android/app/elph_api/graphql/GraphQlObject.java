package org.cyberix.android.app.elph_api.graphql;

/**
 * Вспомогательный базовый класс для скалярных и структурных полей GraphQL
 */
public abstract class GraphQlObject {
    public static final int $stable = 0;

    public abstract String getRawValue();

    /**
     * toString returns the raw value, so concatenating an object inserts its GraphQL text.
     */
    @Override
    public String toString() {
        return getRawValue();
    }
}
