/*
 * Holds one dialer key's main symbol and its English and Russian extra symbols.
 */
package org.cyberix.android.app.elph.feature.dialer.model

data class KeyUiModel(
    val mainSymbol: String,
    val otherSymbolsEng: String,
    val otherSymbolsRu: String,
)
