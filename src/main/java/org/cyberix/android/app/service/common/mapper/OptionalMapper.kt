package org.cyberix.android.app.service.common.mapper

import com.apollographql.apollo3.api.Optional

/**
 * Null becomes Absent, so the field is omitted rather than sent as null.
 */
fun <T> T?.toOptional(): Optional<T> = if (this != null) Optional.Present(this) else Optional.Absent
