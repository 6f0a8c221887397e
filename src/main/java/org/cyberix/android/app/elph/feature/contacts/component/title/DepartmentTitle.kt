package org.cyberix.android.app.elph.feature.contacts.component.title

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import org.cyberix.android.app.elph.ui.theme.blackFullColor
import org.cyberix.android.app.elph.ui.theme.lSpace
import org.cyberix.android.app.elph.ui.theme.title2BoldStyle

@Composable
fun DepartmentTitle(title: String, modifier: Modifier = Modifier) {
    // Only start, top and end get lSpace, so whatever follows sits directly under the title.
    // Visible overflow draws long names past the bounds instead of clipping them.
    Text(
        modifier = modifier.padding(
            start = lSpace,
            top = lSpace,
            end = lSpace
        ),
        text = title,
        style = title2BoldStyle,
        color = blackFullColor,
        overflow = TextOverflow.Visible
    )
}

@Preview
@Composable
private fun Preview() {
    DepartmentTitle(title = "Head")
}
