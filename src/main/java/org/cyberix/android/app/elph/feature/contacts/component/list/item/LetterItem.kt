/*
 * Renders one character as black headline-style text whose modifier is given an id built from a
 * string resource, plus a preview that shows the letter A.
 */
package org.cyberix.android.app.elph.feature.contacts.component.list.item

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import org.cyberix.android.app.elph.ui.theme.blackFullColor
import org.cyberix.android.app.elph.ui.theme.headlineMediumStyle
import org.cyberix.android.app.elph.utils.setId
import org.cyberix.android.app.ip_phone.R

@Composable
fun LetterItem(
    letter: Char,
    modifier: Modifier = Modifier,
) {
    Text(
        text = letter.toString(),
        modifier = modifier.setId(
            id = stringResource(id = R.string.letter_item, letter)
        ),
        color = blackFullColor,
        style = headlineMediumStyle
    )
}

@Composable
private fun Preview() {
    LetterItem(
        letter = 'A'
    )
}
