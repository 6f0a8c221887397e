package org.cyberix.android.app.elph.feature.contacts.component.title

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import org.cyberix.android.app.elph.ui.theme.BlackFullColor
import org.cyberix.android.app.elph.ui.theme.LSpace
import org.cyberix.android.app.elph.ui.theme.Title2BoldStyle

@Composable
fun DepartmentTitle(title: String, modifier: Modifier = Modifier) {
    // Only start, top and end get LSpace, so whatever follows sits directly under the title.
    // Visible overflow draws long names past the bounds instead of clipping them.
    Text(
        modifier = modifier.padding(
            start = LSpace,
            top = LSpace,
            end = LSpace
        ),
        text = title,
        style = Title2BoldStyle,
        color = BlackFullColor,
        overflow = TextOverflow.Visible
    )
}

@Preview
@Composable
private fun Preview() {
    DepartmentTitle(title = "Head")
}
