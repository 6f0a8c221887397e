/*
 * Draws the caller screen's header: a gradient bitmap cropped to 68dp tall, with a row laid over
 * its centre that holds a back button and, when the caller has an id, a star button that toggles
 * favourite. The composable keeps no state of its own. It reads isFavourite from the model on each
 * recomposition and hands clicks to the lambdas it is given, so the star changes only when the
 * owner passes in an updated model. A null model still draws the header and the back button, but
 * no star.
 */
package org.cyberix.android.app.elph.feature.caller.component.topbar

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.cyberix.android.app.elph.feature.caller.model.CallerUiModel
import org.cyberix.android.app.elph.feature.caller.util.getCaller
import org.cyberix.android.app.elph.ui.theme.brandPrimaryGhost
import org.cyberix.android.app.elph.ui.theme.brandPrimaryMinor
import org.cyberix.android.app.elph.utils.setId
import org.cyberix.android.app.ip_phone.R

@Composable
fun TopBar(
    model: CallerUiModel?,
    onChangeFavourite: (CallerUiModel) -> Unit,
    onBackPress: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A null model and a null isFavourite both fall back to false, so the outline star shows in
    // either case.
    val contact = model?.isFavourite ?: false
    // Box stacks the row on top of the image, and the row is aligned to the centre of the box
    // rather than to the image.
    Box(modifier = modifier) {
        Image(
            bitmap = ImageBitmap.imageResource(id = R.drawable.gradient_header_bitmap),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(68.dp),
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop
        )
        // SpaceBetween puts the back button at the start and the star at the end. When the star is
        // absent, the back button stays at the start.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // minimumInteractiveComponentSize keeps the touch target at the Material minimum, and
            // the 10dp padding is applied inside that size.
            IconButton(
                onClick = onBackPress,
                modifier = Modifier
                    .minimumInteractiveComponentSize()
                    .padding(10.dp),
                colors = IconButtonDefaults.iconButtonColors(
                    containerColor = Color.Transparent,
                    contentColor = brandPrimaryMinor
                )
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_back_arrow),
                    contentDescription = stringResource(R.string.back_state),
                    modifier = Modifier
                        .size(24.dp),
                )
            }
            // The favourite toggle is shown only for callers that have an id
            model?.id?.let {
                // The whole model is passed back, not the new state, so the callback decides what
                // toggling means.
                IconButton(
                    onClick = { onChangeFavourite(model) },
                    modifier = Modifier
                        .minimumInteractiveComponentSize()
                        .padding(10.dp),
                    colors = IconButtonDefaults.iconButtonColors(
                        containerColor = Color.Transparent,
                        contentColor = brandPrimaryGhost
                    )
                ) {
                    Icon(
                        painter = painterResource(
                            id = if (contact) {
                                R.drawable.ic_baseline_star_rate_24
                            } else {
                                R.drawable.ic_baseline_star_outline_24
                            }
                        ),
                        contentDescription = if (contact) {
                            stringResource(R.string.featured_state)
                        } else {
                            stringResource(R.string.unfeatured_state)
                        },
                        modifier = Modifier
                            .size(24.dp)
                            .setId(stringResource(R.string.favorite_button_caller_screen)),
                    )
                }
            }
        }
    }
}

/**
 * Renders the header with a sample caller from getCaller, and the callbacks only log under the tag
 * Component, so clicks have no other effect.
 */
@Composable
private fun Preview() {
    TopBar(
        model = getCaller(),
        onChangeFavourite = { Log.d("Component", "onAddToFeatured performed") },
        onBackPress = { Log.d("Component", "onBackPress performed") }
    )
}
