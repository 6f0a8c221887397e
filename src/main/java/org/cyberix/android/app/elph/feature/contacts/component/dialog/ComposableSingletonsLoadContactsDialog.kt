/*
 * Supplies four reusable composable slots: two row-scoped action labels, a header with a title
 * above a hint, and a single text line. Each is a lambda created once with the object and read by
 * whoever composes it. Because the fields are var, reassigning one affects every later
 * composition.
 */
package org.cyberix.android.app.elph.feature.contacts.component.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

import org.cyberix.android.app.elph.ui.theme.sSpace
import org.cyberix.android.app.elph.ui.theme.subheadRegularStyle
import org.cyberix.android.app.elph.ui.theme.textMediumStyle
import org.cyberix.android.app.elph.ui.theme.textRegularStyle
import org.cyberix.android.app.elph.ui.theme.title1RegularStyle
import org.cyberix.android.app.ip_phone.R

object ComposableSingletonsLoadContactsDialogKt {
    /**
     * The RowScope receiver means this can only be invoked inside a row-shaped scope, such as a
     * Material3 button's content slot.
     */
    internal var lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.perform_load),
            style = textMediumStyle
        )
    }

    internal var lambda_2: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.cancel_load),
            style = textMediumStyle
        )
    }

    /**
     * Arrangement.Top and Alignment.Start repeat Column's defaults, so the title and hint stack
     * from the top-left.
     */
    internal var lambda_3: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.load_contacts),
                overflow = TextOverflow.Visible,
                style = title1RegularStyle
            )
            // sSpace is the only vertical gap between the title and the hint.
            Spacer(Modifier.height(sSpace))
            Text(
                text = stringResource(R.string.enter_address_book_url),
                overflow = TextOverflow.Visible,
                style = subheadRegularStyle
            )
        }
    }

    /**
     * Uses textRegularStyle rather than the header styles, and Visible overflow draws long text
     * past its bounds instead of clipping it.
     */
    internal var lambda_4: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.enter_url),
            overflow = TextOverflow.Visible,
            style = textRegularStyle
        )
    }
}
