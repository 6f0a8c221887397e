package org.cyberix.android.app.elph.domain.core

/** Kotlin forms of SearchQueryUtilsKt.isSatisfyQuery, as an extension and as a plain function. */
fun CharSequence.isSatisfyQuery(query: CharSequence): Boolean = SearchQueryUtilsKt.isSatisfyQuery(this, query)

@JvmName("isSatisfyQueryOf")
fun isSatisfyQuery(self: CharSequence, query: CharSequence): Boolean = SearchQueryUtilsKt.isSatisfyQuery(self, query)
