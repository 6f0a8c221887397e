package org.cyberix.android.app.service.common.mapper;

import com.apollographql.apollo3.api.Optional;

public final class OptionalMapperKt {
    /**
     * Null becomes Absent, so the field is omitted rather than sent as null.
     */
    public static final <T> Optional<T> toOptional(T t) {
        return t != null ? new Optional.Present(t) : Optional.Absent.INSTANCE;
    }
}
