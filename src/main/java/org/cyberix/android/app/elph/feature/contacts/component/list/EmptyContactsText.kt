/*
 * Renders the message shown when the contacts list is empty. With a callback, the title is
 * followed by a centred line whose URL-tag string is brand-coloured and annotated, and a tap calls
 * the callback only when its character offset falls inside that annotated span. Without a
 * callback, the title is shown as plain text centred in a box that fills the available space.
 */
package org.cyberix.android.app.elph.feature.contacts.component.list

import android.util.Log
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import org.cyberix.android.app.elph.ui.theme.blackMinorColor
import org.cyberix.android.app.elph.ui.theme.brandPrimary
import org.cyberix.android.app.elph.ui.theme.subheadRegularStyle
import org.cyberix.android.app.ip_phone.R

@Composable
fun EmptyContactsText(onUrlClick: (() -> Unit)?, listEmptyTitle: String, modifier: Modifier = Modifier) {
    // A null callback selects the plain branch, so no part of the text is clickable there.
    if (onUrlClick != null) {
        val urlTag = stringResource(R.string.enter_url)
        val ofTheAddressBook = stringResource(R.string.of_the_address_book)
        // Read the theme colour here: composable getters are not allowed inside remember
        val primaryColor = brandPrimary

        // remember is keyed on the title, strings and colour, so the text is rebuilt when any of
        // them changes.
        val texts = remember(listEmptyTitle, urlTag, ofTheAddressBook, primaryColor) {
            buildAnnotatedString {
                withStyle(style = ParagraphStyle(textAlign = TextAlign.Center)
                ) {
                    withStyle(style = SpanStyle(color = blackMinorColor)) {
                        append("$listEmptyTitle\n")
                        // This inner span overrides the minor colour for the link text only; the
                        // words after it go back to the outer colour.
                        withStyle(style = SpanStyle(color = primaryColor)) {
                            // The annotation spans the tag string and its trailing space, but not
                            // the following words. Its tag must match the one queried in onClick.
                            pushStringAnnotation(tag = "URL TAG", annotation = urlTag)
                            append("$urlTag ")
                            pop()
                        }
                        append(ofTheAddressBook)
                    }
                }
            }
        }
        // For a title "No contacts", the annotated range starts at offset 12 (11 characters plus
        // the newline). A tap at offset 5 finds no annotation, so the callback is not called.
        ClickableText(
            text = texts,
            modifier = modifier.minimumInteractiveComponentSize(),
            style = subheadRegularStyle,
            overflow = TextOverflow.Visible,
            onClick = { offset ->
                texts.getStringAnnotations(tag = "URL TAG", start = offset, end = offset)
                    .firstOrNull()
                    ?.let { onUrlClick() }
            }
        )
    } else {
        // The caller's modifier goes to the inner Text, not to this box, so it positions the text
        // but does not size the box.
        Box(modifier = Modifier.fillMaxSize()) {
            Text(
                listEmptyTitle,
                modifier = modifier.align(Alignment.Center),
                color = blackMinorColor,
                overflow = TextOverflow.Visible,
                style = subheadRegularStyle,
            )
        }
    }
}

/**
 * These previews show the linked and plain branches with the same title.
 */
@Preview
@Composable
private fun Preview() {
    EmptyContactsText(
        onUrlClick = { Log.d("Component", "onUrlClick performed") },
        listEmptyTitle = stringResource(R.string.contacts_list_empty)
    )
}

@Preview
@Composable
private fun PreviewWithoutUrl() {
    EmptyContactsText(
        onUrlClick = null,
        listEmptyTitle = stringResource(R.string.contacts_list_empty)
    )
}
