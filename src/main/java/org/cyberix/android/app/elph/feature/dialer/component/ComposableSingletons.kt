/*
 * Provides one shared composable lambda that draws the dialpad drawable as an Icon, with its
 * content description and setId value both read from string resources.
 */
package org.cyberix.android.app.elph.feature.dialer.component

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import org.cyberix.android.app.elph.utils.setId
import org.cyberix.android.app.ip_phone.R

object ComposableSingletons {
    /**
     * Because lambda_1 is a val inside an object, every caller reuses the same lambda instance.
     */
    object NumberInputKt {
        /**
         * Dialpad icon of the hide dialpad button
         */
        internal val lambda_1: @Composable () -> Unit = {
            Icon(
                painter = painterResource(id = R.drawable.ic_dialpad),
                contentDescription = stringResource(id = R.string.hide_dialpad),
                modifier = Modifier.setId(stringResource(R.string.hide_dialpad_button))
            )
        }
    }
}
