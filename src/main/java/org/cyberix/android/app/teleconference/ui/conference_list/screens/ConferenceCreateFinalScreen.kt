/*
 * Final step of conference creation: the user enters a name, checks the chosen contacts, and
 * confirms with a bottom button. The name lives in local remembered state; the contacts come from
 * the caller and are only displayed, with row events ignored. On confirm the first phone number of
 * each contact is collected, the NavHostController goes back to the conference list route, and
 * then the callback receives the name and the numbers. An empty name becomes the localized default
 * title, and any other name enables the button only if it matches the pattern.
 */
package org.cyberix.android.app.teleconference.ui.conference_list.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.teleconference.ui.theme.blackMedium
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import java.util.regex.Pattern
import org.cyberix.android.app.elph.feature.contacts.component.list.item.ContactItem
import org.cyberix.android.app.elph.feature.contacts.model.ContactUiModel
import org.cyberix.android.app.elph.ui.theme.SpacingKt
import org.cyberix.android.app.teleconference.ui.conference_list.components.OutlinedTextFieldBackground
import org.cyberix.android.app.teleconference.ui.navigation.ConferenceListScreens
import org.cyberix.android.app.teleconference.ui.theme.blackMedium as BlackMedium

/**
 * Localized prompt for the conference name, in the theme's medium black at 16sp; exposed through
 * ConferenceCreateFinalScreenText.
 */
@Composable
internal fun CreateConferenceText() = Text(
    text = stringResource(id = R.string.enter_conference_name),
    color = blackMedium,
    fontSize = 16.sp,
    fontWeight = FontWeight.W500
)

@Composable
internal fun RowScope.renderSendButtonName() = Text(
    text = stringResource(id = R.string.create_conference),
    color = Color.White
)

/**
 * Kept in private vals, so the public getters hand out one stable lambda instance each.
 */
private val createConferenceTextContent = @Composable { CreateConferenceText() }
val ConferenceCreateFinalScreenText: (@Composable () -> Unit)
    @Composable get() = createConferenceTextContent

private val sendButtonNameContent: @Composable RowScope.() -> Unit = { renderSendButtonName() }
val ConferenceCreateFinalScreenSendButtonName: (@Composable RowScope.() -> Unit)
    @Composable get() = sendButtonNameContent


@Composable
fun ConferenceCreateFinalScreen(
    selectedContacts: List<ContactUiModel>,
    onCreateConferenceClicked: (String, List<String>) -> Unit,
    navController: NavHostController
) {
    // Held by remember only, so the typed name survives recomposition but not recreation of the
    // composition, such as a configuration change.
    var nameConference by remember { mutableStateOf("") }
    // Captured during composition because the click handler runs outside it, where stringResource
    // cannot be called but Context.getString can.
    val baseContext = LocalContext.current
    Box(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize()) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ){
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(SpacingKt.getMSpace().dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    OutlinedTextFieldBackground(color = Color.White) {
                        OutlinedTextField(
                            value = nameConference,
                            onValueChange = { nameConference = it },
                            textStyle = TextStyle(
                                color = BlackMedium,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.W500,
                            ),
                            modifier = Modifier
                                .height(55.dp)
                                .fillMaxWidth(),
                            shape = RoundedCornerShape(8.dp),
                            placeholder = {
                                Text(
                                    text = stringResource(R.string.conference_name_placeholder),
                                    maxLines = 1
                                )
                            },
                            colors = OutlinedTextFieldDefaults.colors(
                                cursorColor = colorResource(R.color.colorPrimary),
                                focusedBorderColor = colorResource(R.color.colorPrimary),
                                focusedSuffixColor = colorResource(R.color.colorPrimary)
                            ),
                            singleLine = true
                        )
                    }
                }
            }
            // weight(1f) gives the list all the height left under the name row, and it scrolls
            // within that space.
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
            ) {
                // Rows are built by index from the caller's list, and the empty onUiEvent makes
                // them display-only.
                items(selectedContacts.size) { index ->
                    ContactItem(
                        selectedContacts[index],
                        modifier = Modifier.padding(horizontal = SpacingKt.getMSpace().dp, vertical = SpacingKt.getSSpace().dp),
                        onUiEvent = { }
                    )
                }
            }
        }
        // Placed as a later Box child aligned to the bottom, so the button is drawn over the lower
        // part of the column.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp)
                .align(Alignment.BottomCenter),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Bottom
        ) {
            // The numbers are gathered and navigation starts before the callback runs, so the
            // callback fires while the route change is already requested; with two contacts it
            // gets a list of two numbers in selection order.
            Button(
                onClick = {
                    val phones = mutableListOf<String>()
                    for (phone in selectedContacts) {
                        // Only the first phone of each contact is sent, so every selected contact
                        // must have at least one phone.
                        phones.add(phone.phones[0].number)
                    }
                    navController.navigate(ConferenceListScreens.ConferenceListScreen.route)
                    onCreateConferenceClicked(
                        nameConference.ifEmpty {
                            // For example, if the field is left blank, the callback gets the
                            // localized conference string rather than "".
                            baseContext.getString(R.string.conference)
                        },
                        phones
                    )
                },
                modifier = Modifier.fillMaxWidth(),
                // An empty name falls back to the default one; otherwise only Latin/Cyrillic letters, digits, spaces and hyphens are accepted
                enabled = nameConference.isEmpty() ||
                    Pattern.compile("^[a-zA-Z-\u0430-\u044f\u0410-\u042f0-9 \u0401\u0451]+$").matcher(nameConference).matches(),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(R.color.colorPrimary),
                    contentColor = colorResource(R.color.colorWhite),
                    disabledContainerColor = colorResource(R.color.colorPressedButton),
                    disabledContentColor = colorResource(R.color.colorWhite),
                )
            ) {
                // The label is given inline here; the ConferenceCreateFinalScreenSendButtonName
                // content is not used.
                Text(text = stringResource(R.string.complete))
            }
        }
    }
}
