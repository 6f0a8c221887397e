/*
 * Holds two reusable composable lambdas for journal call-log cards. One is a phone icon labelled
 * for placing a call. The other, usable only inside a RowScope, is a delete icon drawn as a white
 * glyph on a filled red circle at a fixed size.
 */
package org.cyberix.android.app.elph.feature.journal.component.card

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.cyberix.android.app.elph.ui.theme.redColor
import org.cyberix.android.app.elph.ui.theme.whiteFullColor
import org.cyberix.android.app.ip_phone.R

internal object JournalCardComposables {
    /**
     * With no modifier or tint given, the icon keeps Material3's default size and takes its colour
     * from the caller's LocalContentColor.
     */
    val lambda1 = @Composable {
        Icon(
            painter = painterResource(id = R.drawable.ic_phone),
            contentDescription = stringResource(id = R.string.make_call)
        )
    }

    /**
     * The RowScope receiver lets this be passed only to slots that expect a row-scoped lambda.
     */
    val lambda2: @Composable() (RowScope.() -> Unit) = {
        Icon(
            painter = painterResource(id = R.drawable.ic_content_delete_filled),
            contentDescription = stringResource(id = R.string.delete_log),
            modifier = Modifier
                .size(ACTIONS_ICON_SIZE_DP)
                //заполняем круг красным цветом заливки
                .drawBehind {
                    // drawBehind comes before padding in the chain, so the circle fills the whole
                    // sized bounds while the glyph is inset 4dp on each side.
                    drawCircle(redColor)
                }
                //немного даем отступ, внутрь от границ круга, вокруг крестика
                .padding(4.dp),
            tint = whiteFullColor //заливаем крестик в белый
        )
    }
}
