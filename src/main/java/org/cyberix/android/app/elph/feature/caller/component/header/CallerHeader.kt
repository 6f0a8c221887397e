/*
 * Renders the header of a caller's contact card as a centered column: an optional avatar with a
 * presence badge, then the name, a status panel and an optional department. CallerHeader reads the
 * fields of CallerUiModel and hands only its status to the private StatusPanel. StatusPanel puts
 * the emoji and the text status side by side, with an expiry line below them. The avatar and each
 * Text receive an id from a string resource through setId. The avatar's placeholder letter comes
 * from the rememberPlaceholder extension at the end of the file, which is cached per name.
 */
package org.cyberix.android.app.elph.feature.caller.component.header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.cyberix.android.app.elph.feature.caller.model.CallerStatusUiModel
import org.cyberix.android.app.elph.feature.caller.model.CallerUiModel
import org.cyberix.android.app.elph.feature.caller.util.getCaller
import org.cyberix.android.app.elph.ui.component.Avatar
import org.cyberix.android.app.elph.ui.modifier.statusBadge
import org.cyberix.android.app.elph.ui.theme.blackFullColor
import org.cyberix.android.app.elph.ui.theme.blackMediumColor
import org.cyberix.android.app.elph.ui.theme.blackMinorColor
import org.cyberix.android.app.elph.ui.theme.caption2MediumStyle
import org.cyberix.android.app.elph.ui.theme.headlineMediumStyle
import org.cyberix.android.app.elph.ui.theme.mSpace
import org.cyberix.android.app.elph.ui.theme.sSpace
import org.cyberix.android.app.elph.ui.theme.textMediumStyle
import org.cyberix.android.app.elph.ui.theme.title1BoldStyle
import org.cyberix.android.app.elph.ui.theme.title2BoldStyle
import org.cyberix.android.app.elph.ui.theme.xxxsSpace
import org.cyberix.android.app.elph.utils.setId
import org.cyberix.android.app.ip_phone.R

/**
 * Хэдер карточки контакта звонящего.
 */
@Composable
public fun CallerHeader(
    uiModel: CallerUiModel,
    modifier: Modifier = Modifier,
) {
    // Only department is checked for null here, and it decides whether the last line is drawn;
    // status goes whole to StatusPanel.
    val name = uiModel.name
    val department = uiModel.department
    val status = uiModel.status
    val isMeeting = uiModel.isMeeting

    // The outer column separates the avatar from the text block by mSpace and centers both
    // horizontally.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(
            space = mSpace,
        ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // For a meeting the avatar is left out entirely, so the column starts directly with the
        // name block.
        if (!isMeeting) {
            // No painter is given, so the placeholderText and placeholderTextStyle supplied below
            // accompany it; the modifier chain fixes the size at 88.dp, then adds the badge and
            // then the id.
            Avatar(
                painter = null,
                contentDescription = stringResource(
                    id = R.string.contact_avatar,
                ),
                modifier = Modifier
                    .size(88.dp)
                    .statusBadge(
                        status = status.presenceStatus,
                        badgeFactor = 0.27f,
                        clipBorderWidth = 3.dp,
                    )
                    .setId(
                        id = stringResource(
                            id = R.string.caller_header_avatar,
                        ),
                    ),
                placeholderTextStyle = title2BoldStyle,
                placeholderText = uiModel.name.rememberPlaceholder,
            )
        }
        // The inner column uses the tighter sSpace between the name, the status panel and the
        // department.
        Column(
            verticalArrangement = Arrangement.spacedBy(
                space = sSpace,
            ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // There is no maxLines, so a long name wraps onto more lines instead of being cut off.
            Text(
                text = name,
                style = title1BoldStyle,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Visible,
                modifier = Modifier.setId(
                    id = stringResource(
                        id = R.string.caller_header_name,
                    ),
                ),
                color = blackFullColor,
            )
            // The panel is limited to 78% of the available width, so a long status wraps within
            // that narrower band.
            StatusPanel(
                status = status,
                modifier = Modifier.fillMaxWidth(0.78f),
            )
            // The test is only for null, so an empty department string still produces an empty
            // Text and an extra sSpace gap.
            if (department != null) {
                Text(
                    text = department,
                    style = textMediumStyle,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Visible,
                    modifier = Modifier.setId(
                        id = stringResource(
                            id = R.string.caller_header_department,
                        ),
                    ),
                    color = blackMinorColor,
                )
            }
        }
    }
}

/**
 * Renders the header using the sample model that getCaller returns.
 */
@Composable
private fun Preview() {
    CallerHeader(
        uiModel = getCaller(),
    )
}

/**
 * Панель статуса контакта.
 * И эмоджи, и текстовый статус, и сообщение о дате/сроке действия.
 */
@Composable
private fun StatusPanel(
    status: CallerStatusUiModel,
    modifier: Modifier = Modifier,
) {
    // All three parts are optional. If all are null, the panel still takes its width, and the
    // parent's spacedBy still leaves gaps around it.
    val text = status.text
    val emoji = status.emoji
    val expires = status.expires

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(
            space = xxxsSpace,
        ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The emoji and the text share a top-aligned row spaced by sSpace. Either one may be
        // missing, and the row then holds only the other.
        Row(
            horizontalArrangement = Arrangement.spacedBy(
                space = sSpace,
            ),
            verticalAlignment = Alignment.Top,
        ) {
            if (emoji != null) {
                Text(
                    text = emoji,
                    style = headlineMediumStyle,
                    overflow = TextOverflow.Visible,
                    modifier = Modifier.setId(
                        id = stringResource(
                            id = R.string.caller_header_emoji_status,
                        ),
                    ),
                )
            }
            if (text != null) {
                Text(
                    text = text,
                    style = textMediumStyle,
                    overflow = TextOverflow.Visible,
                    modifier = Modifier.setId(
                        id = stringResource(
                            id = R.string.caller_header_text_status,
                        ),
                    ),
                    color = blackMediumColor,
                )
            }
        }
        // The expiry line sits below the row, separated by the small xxxsSpace gap.
        if (expires != null) {
            Text(
                text = expires,
                style = caption2MediumStyle,
                overflow = TextOverflow.Visible,
                modifier = Modifier.setId(
                    id = stringResource(
                        id = R.string.caller_header_status_expires,
                    ),
                ),
                color = blackMediumColor,
            )
        }
    }
}

/**
 * Первая буква строки (или пробел для пустой строки) для заглушки аватара.
 */
private val String.rememberPlaceholder: String
    /**
     * The remember call is keyed on the receiver string, so the letter is recomputed only when the
     * name changes; for example, "Ivan" gives "I".
     */
    @Composable
    get() = remember(this) {
        // No trimming or uppercasing is done, so the result is always a single character; for
        // example, " Ivan" gives " " and "ivan" gives "i".
        getOrElse(0) { ' ' }.toString()
    }
