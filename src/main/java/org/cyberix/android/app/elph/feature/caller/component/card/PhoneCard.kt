/*
 * Renders one phone number as a horizontal card, with the number and its type label stacked on the
 * left and a call button on the right. PhoneCard reads the number and type from the ui model.
 * Three private composable helpers turn the number into resource-formatted identifiers, which are
 * attached to both texts and to the call icon. Tapping the button runs the onCall callback
 * supplied by the caller.
 */
package org.cyberix.android.app.elph.feature.caller.component.card

import android.util.Log
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import org.cyberix.android.app.elph.feature.contacts.model.PhoneUiModel
import org.cyberix.android.app.elph.feature.contacts.util.getPhone
import org.cyberix.android.app.elph.feature.extension.displayedName
import org.cyberix.android.app.elph.ui.theme.blackFullColor
import org.cyberix.android.app.elph.ui.theme.blackMinorColor
import org.cyberix.android.app.elph.ui.theme.brandPrimary
import org.cyberix.android.app.elph.ui.theme.headlineMediumStyle
import org.cyberix.android.app.elph.ui.theme.caption2RegularStyle
import org.cyberix.android.app.elph.ui.theme.xxlSpace
import org.cyberix.android.app.elph.ui.theme.xxxsSpace
import org.cyberix.android.app.elph.utils.setId
import org.cyberix.android.app.ip_phone.R

/**
 * Карточка номера телефона
 *
 * @param modifier модификатор
 */
@Composable
fun PhoneCard(
    uiModel: PhoneUiModel,
    onMessage: () -> Unit,
    onCall: () -> Unit,
    onVideoCall: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Centering on the cross axis keeps the text column and the button aligned with each other,
    // whatever height the two lines of text take.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both values are read once per composition and shared by the texts and the identifier
        // helpers below.
        val number = uiModel.number
        val type = uiModel.type.displayedName

        // weight(1f) comes from the enclosing Row's scope, so the column takes all the width left
        // after the spacer and button are measured, which pushes the button to the trailing edge.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            // With Visible overflow, a number wider than the column is drawn past its bounds
            // instead of being cut with an ellipsis.
            Text(
                modifier = Modifier.setId(id = getNumberSemanticId(number)),
                text = number,
                color = blackFullColor,
                overflow = TextOverflow.Visible,
                style = headlineMediumStyle,
            )

            Spacer(modifier = Modifier.height(height = xxxsSpace))

            // This identifier is also formatted from the number, not from the type text.
            Text(
                modifier = Modifier.setId(id = getTypeSemanticId(number)),
                text = type,
                color = blackMinorColor,
                overflow = TextOverflow.Visible,
                style = caption2RegularStyle,
            )
        }

        // Keeps xxlSpace between the text column and the button, because the weighted column
        // otherwise fills everything up to the button.
        Spacer(modifier = Modifier.width(width = xxlSpace))

        Row(
            verticalAlignment = Alignment.Top,
        ) {
            // minimumInteractiveComponentSize enlarges the touch target to the Material minimum,
            // and the transparent container leaves only the brandPrimary icon visible.
            IconButton(
                modifier = Modifier.minimumInteractiveComponentSize(),
                onClick = onCall,
                colors = IconButtonDefaults.iconButtonColors(
                    containerColor = Color.Transparent, // Прозрачный фон
                    contentColor = brandPrimary // Основной цвет иконки
                ),
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_call_outline),
                    contentDescription = stringResource(id = R.string.make_call),
                    modifier = Modifier.setId(id = getMakeCallSemanticId(phoneNumber = number)),
                )
            }
        }
    }
}

/**
 * Shows a full-width card built from getPhone sample data, with callbacks that only write to the
 * log.
 */
@Preview
@Composable
private fun Preview() {
    PhoneCard(
        uiModel = getPhone(),
        onMessage = { Log.d("Component", "onChat performed") },
        onCall = { Log.d("Component", "onCall performed") },
        onVideoCall = { Log.d("Component", "onVideoCall performed") },
        modifier = Modifier.fillMaxWidth(fraction = 1f),
    )
}

/**
 * stringResource needs the current composition to resolve resources, so these identifier helpers
 * are composable and can only be called from a composable body such as PhoneCard.
 */
@Composable
private fun getNumberSemanticId(
    number: String,
): String {
    return stringResource(
        id = R.string.caller_phone_number,
        formatArgs = arrayOf(
            number,
        ),
    )
}

/**
 * Formats the caller_number_type template with the phone number and returns the identifier for the
 * type label.
 */
@Composable
private fun getTypeSemanticId(
    number: String,
): String {
    return stringResource(
        id = R.string.caller_number_type,
        formatArgs = arrayOf(
            number,
        ),
    )
}

/**
 * Formats the caller_make_call template with the phone number and returns the identifier for the
 * call icon.
 */
@Composable
private fun getMakeCallSemanticId(
    phoneNumber: String,
): String {
    return stringResource(
        id = R.string.caller_make_call,
        formatArgs = arrayOf(
            phoneNumber,
        ),
    )
}
