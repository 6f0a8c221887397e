/*
 * Shows the contact count as a headline-styled title, with a test id taken from resources and the
 * bare count as its accessibility description.
 */
package org.cyberix.android.app.elph.feature.contacts.component.title

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import org.cyberix.android.app.elph.ui.theme.blackFullColor
import org.cyberix.android.app.elph.ui.theme.headlineMediumStyle
import org.cyberix.android.app.elph.utils.setContentDescription
import org.cyberix.android.app.elph.utils.setId
import org.cyberix.android.app.ip_phone.R

@Composable
fun ContactsCountTitle(
    count: Int,
    modifier: Modifier = Modifier
) {
    // For count 4321, the text reads the contacts string followed by ": 4321", while the content
    // description holds only "4321".
    Text(
        modifier = modifier.setId(stringResource(R.string.contacts_count_item))
            .setContentDescription(count.toString()),
        text = stringResource(R.string.contacts).plus(": ".plus(count)),
        style = headlineMediumStyle,
        color = blackFullColor,
    )
}

@Preview
@Composable
private fun Preview() {
    ContactsCountTitle(4321)
}
