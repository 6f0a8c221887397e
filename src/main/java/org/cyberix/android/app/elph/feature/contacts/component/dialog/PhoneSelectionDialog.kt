/*
 * Shows a modal dialog that lists phone numbers for the user to pick one, with a Cancel button
 * below the list. PhoneSelectionDialog puts a scrollable column inside a white rounded card within
 * a Material3 AlertDialog. It emits one private PhoneItem row per entry and gives each row a
 * closure that calls onClick with that entry. Back presses and outside taps reach an empty
 * handler, so the dialog stays on screen while it is in composition, and the caller decides what
 * happens after onClick or onCancel.
 */
package org.cyberix.android.app.elph.feature.contacts.component.dialog

import android.util.Log
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ripple
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import org.cyberix.android.app.elph.feature.contacts.model.PhoneUiModel
import org.cyberix.android.app.elph.feature.contacts.util.getPhones
import org.cyberix.android.app.elph.feature.extension.displayedName
import org.cyberix.android.app.elph.ui.theme.blackFullColor
import org.cyberix.android.app.elph.ui.theme.blackLightColor
import org.cyberix.android.app.elph.ui.theme.blackMinorColor
import org.cyberix.android.app.elph.ui.theme.brandPrimary
import org.cyberix.android.app.elph.ui.theme.whiteFullColor
import org.cyberix.android.app.elph.ui.theme.caption1RegularStyle
import org.cyberix.android.app.elph.ui.theme.headlineMediumStyle
import org.cyberix.android.app.elph.ui.theme.mSpace
import org.cyberix.android.app.elph.ui.theme.lSpace
import org.cyberix.android.app.elph.ui.theme.sSpace
import org.cyberix.android.app.elph.ui.theme.xxsSpace
import org.cyberix.android.app.elph.ui.theme.xxxsSpace
import org.cyberix.android.app.ip_phone.R

/**
 * Draws one tappable row: a phone icon, then the number stacked above its type label, both centred
 * vertically against the icon.
 */
@Composable
private fun PhoneItem(
    model: PhoneUiModel,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val phone = model.number
    val typeString = model.type.displayedName

    // The interaction source is remembered so the same instance, and with it the ripple's pressed
    // state, survives recomposition.
    val interactionSource = remember { MutableInteractionSource() }

    // The caller's modifier is chained after clickable and minimumInteractiveComponentSize, so any
    // width or padding it adds lies inside the touch and ripple area. The minimum size keeps short
    // rows at the minimum touch target height.
    Row(
        modifier = Modifier
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(),
                role = Role.Button,
                onClick = onClick,
            )
            .minimumInteractiveComponentSize()
            .then(
                modifier,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no content description, so accessibility services skip it and read only the
        // number and type text.
        Icon(
            painter = painterResource(id = R.drawable.ic_phone),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = brandPrimary,
        )

        Spacer(modifier = Modifier.width(mSpace))

        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = phone,
                color = blackFullColor,
                overflow = TextOverflow.Visible,
                style = headlineMediumStyle,
            )

            Spacer(modifier = Modifier.height(xxxsSpace))

            Text(
                text = typeString,
                color = blackMinorColor,
                overflow = TextOverflow.Visible,
                style = caption1RegularStyle,
            )
        }
    }
}

/**
 * The content-slot overload of AlertDialog used here is marked experimental in Material3, which is
 * why the opt-in is needed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PhoneSelectionDialog(
    phones: List<PhoneUiModel>,
    onClick: (PhoneUiModel) -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier,
) {
    AlertDialog(
        onDismissRequest = {},
        modifier = modifier,
    ) {
        Card(
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(
                containerColor = whiteFullColor,
            ),
        ) {
            // The scroll state is remembered here, so a long list scrolls inside the card. Cancel
            // is part of the scrolled content, so it can be below the visible area until the user
            // scrolls down.
            Column(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(top = sSpace, bottom = xxsSpace)
                    .verticalScroll(rememberScrollState()),
            ) {
                phones.forEachIndexed { index, phone ->
                    PhoneItem(
                        model = phone,
                        onClick = remember(onClick, phone) {
                            {
                                onClick(phone)
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .padding(horizontal = lSpace),
                    )

                    // Dividers go only between rows. For three phones, lastIndex is 2, so dividers
                    // follow indexes 0 and 1. One phone gets no divider, and an empty list shows
                    // only Cancel.
                    if (index < phones.lastIndex) {
                        Divider(
                            modifier = Modifier
                                .fillMaxWidth(1f)
                                .padding(horizontal = lSpace),
                            thickness = 1.dp,
                            color = blackLightColor,
                        )
                    }
                }

                // buttonColors with a transparent container leaves only the brand-coloured label
                // visible on the white card.
                TextButton(
                    onClick = onCancel,
                    modifier = Modifier.fillMaxWidth(1f),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.Transparent,
                        contentColor = brandPrimary,
                    ),
                    contentPadding = PaddingValues(
                        horizontal = mSpace,
                        vertical = sSpace,
                    ),
                ) {
                    Text(text = "Cancel")
                }
            }
        }
    }
}

@Preview
@Composable
private fun Preview() {
    // The preview passes 2 to getPhones for sample data and logs taps instead of acting on them.
    PhoneSelectionDialog(
        phones = getPhones(2),
        onClick = { Log.d("Component", "onClick performed") },
        onCancel = { Log.d("Component", "onCancel performed") },
    )
}
