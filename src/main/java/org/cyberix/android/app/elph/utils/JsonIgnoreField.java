package org.cyberix.android.app.elph.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a field Gson leaves out when writing (serialize = false) and/or reading (deserialize = false). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonIgnoreField {
    boolean serialize() default true;

    boolean deserialize() default true;
}
