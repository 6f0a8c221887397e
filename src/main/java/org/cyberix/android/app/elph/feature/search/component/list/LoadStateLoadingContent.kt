/*
 * Shows an indeterminate circular progress indicator, in brandPrimary on a brandPrimaryMinor
 * track, which LoadStateItemContent draws while a paging load is running.
 */
package org.cyberix.android.app.elph.feature.search.component.list

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import org.cyberix.android.app.elph.ui.theme.brandPrimary
import org.cyberix.android.app.elph.ui.theme.brandPrimaryMinor

internal class LoadStateLoadingContent {

    @Composable
    fun invoke() {
        CircularProgressIndicator(
            color = brandPrimary,
            trackColor = brandPrimaryMinor,
        )
    }
}
