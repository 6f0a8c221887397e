/*
 * A Gson exclusion strategy for writing JSON: only fields annotated JsonIgnoreField(serialize =
 * false) are left out, and no whole class is excluded.
 */
package org.cyberix.android.app.elph.utils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/** Skips fields marked @JsonIgnoreField(serialize = false) when writing JSON. */
public class SerializeIgnoreStrategy implements ExclusionStrategy {
    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        JsonIgnoreField a = f.getAnnotation(JsonIgnoreField.class);
        return a != null && !a.serialize();
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
