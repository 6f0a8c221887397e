package org.cyberix.android.app.elph.feature.journal.component.header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import org.cyberix.android.app.elph.ui.theme.sSpace

@Composable
internal fun JournalHeader(
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(sSpace),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The Row is the receiver, so children may use RowScope modifiers such as weight. They sit
        // sSpace apart and are vertically centred.
        content.invoke(this)
    }
}
