/*
 * Shows the statistics of one call in a modal dialog, built from a CallDumpUiModel. It lists the
 * codec, then a receive group and a transmit group, and ends with the round-trip time minimum,
 * maximum and average. Each value is joined to a localized label with plain string concatenation,
 * so units and percent signs must already be part of the model's values, as the preview's "16.6KB"
 * and "0.0%" show. One callback handles every way of closing the dialog. A preview renders sample
 * data.
 */
package org.cyberix.android.app.elph.feature.caller.component.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import org.cyberix.android.app.elph.feature.caller.model.CallDumpUiModel
import org.cyberix.android.app.elph.ui.theme.blackFullColor
import org.cyberix.android.app.elph.ui.theme.brandPrimary
import org.cyberix.android.app.elph.ui.theme.caption3RegularStyle
import org.cyberix.android.app.elph.ui.theme.lSpace
import org.cyberix.android.app.elph.ui.theme.subheadBoldStyle
import org.cyberix.android.app.elph.ui.theme.subheadRegularStyle
import org.cyberix.android.app.elph.ui.theme.whiteFullColor
import org.cyberix.android.app.elph.ui.theme.xsSpace
import org.cyberix.android.app.ip_phone.R

/**
 * The dialog keeps no visibility state of its own. It stays on screen while the caller keeps
 * composing it, and onDismiss only tells the caller to stop.
 */
@Composable
fun CallDumpDialog(
    callDump: CallDumpUiModel,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // onDismissRequest runs on a back press or a tap outside the dialog. The close button calls
    // the same callback, so every exit path reaches the caller the same way. There is no dismiss
    // button, so Close is the only action shown.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = { onDismiss() },
                content = { Text(stringResource(R.string.close)) },
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent,
                    contentColor = brandPrimary,
                )
            )
        },
        text = {
            Column(
                verticalArrangement = Arrangement.spacedBy(lSpace),
                horizontalAlignment = Alignment.Start,
            ) {
                // The outer Column uses spacedBy(lSpace), so it puts that gap between the codec
                // line and each group below it.
                Text(
                    text = stringResource(R.string.info_codec) + ": " + callDump.codec,
                    style = subheadRegularStyle,
                )

                // The lines inside this group use Arrangement.Top with no spacing, so they stack
                // tightly under their bold heading. The wider gap comes only from the outer
                // Column.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = stringResource(R.string.info_receive),
                        style = subheadBoldStyle,
                    )
                    Text(
                        text = stringResource(R.string.info_receive_payload) + ": " + callDump.receivedPayload,
                        style = caption3RegularStyle,
                    )
                    Text(
                        text = stringResource(R.string.info_receive_package) + ": " + callDump.receivedPackages,
                        style = caption3RegularStyle,
                    )
                    Text(
                        text = stringResource(R.string.info_receive_byte) + ": " + callDump.receivedBytes,
                        style = caption3RegularStyle,
                    )
                    // The same percent_loss and info_bitrate labels appear in both groups. Only
                    // the group heading tells receive and transmit values apart.
                    Text(
                        text = stringResource(R.string.percent_loss) + ": " + callDump.receivedLostPercent,
                        style = caption3RegularStyle,
                    )
                    Text(
                        text = stringResource(R.string.info_bitrate) + ": " + callDump.receivingBitrate,
                        style = caption3RegularStyle,
                    )
                }

                // The transmit group keeps the receive group's order: payload, packets, bytes,
                // loss, bitrate. Change both groups together so the rows stay aligned for
                // comparison.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = stringResource(R.string.info_trancieve),
                        style = subheadBoldStyle,
                    )
                    Text(
                        text = stringResource(R.string.info_trancieve_payload) + ": " + callDump.transferredPayload,
                        style = caption3RegularStyle,
                    )
                    Text(
                        text = stringResource(R.string.info_trancieve_package) + ": " + callDump.transferredPackages,
                        style = caption3RegularStyle,
                    )
                    Text(
                        text = stringResource(R.string.info_trancieve_byte) + ": " + callDump.transferredBytes,
                        style = caption3RegularStyle,
                    )
                    Text(
                        text = stringResource(R.string.percent_loss) + ": " + callDump.transferringLostPercent,
                        style = caption3RegularStyle,
                    )
                    Text(
                        text = stringResource(R.string.info_bitrate) + ": " + callDump.transferringBitrate,
                        style = caption3RegularStyle,
                    )
                }

                // A Row keeps the bold RTT label and its three values on one line. The values Text
                // gets only the width left after the label and spacer.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(R.string.rtt_msec) + ":",
                        style = subheadBoldStyle,
                    )
                    // Without this fixed xsSpace gap, the label's trailing colon would touch the
                    // first value.
                    Spacer(modifier = Modifier.width(xsSpace))
                    // The three values are joined with "; " separators. With the preview's "0",
                    // "0", "0", this reads as the min label ": 0; ", the max label ": 0; ", then
                    // the average label ": 0".
                    Text(
                        text = stringResource(R.string.min) + ": " + callDump.rttMin + "; " +
                                stringResource(R.string.max) + ": " + callDump.rttMax + "; " +
                                stringResource(R.string.average) + ": " + callDump.rttAverage,
                        style = caption3RegularStyle,
                    )
                }
            }
        },
        modifier = modifier,
        containerColor = whiteFullColor,
        titleContentColor = blackFullColor,
        textContentColor = blackFullColor,
    )
}

/**
 * Renders the dialog in the IDE only. Because onDismiss is empty, the Close button does nothing
 * here.
 */
@Composable
@Preview
private fun CallDumpDialogPreview() {
    // The model's fourteen values are passed by position, so their meaning depends on the
    // CallDumpUiModel constructor's parameter order. Reordering that constructor silently shifts
    // which label each sample string appears under.
    CallDumpDialog(
        callDump = CallDumpUiModel(
            "PCMA",
            "16.6KB", "104pkt", "20.8KB", "0.0%", "55.2Kbps/69.0Kbps",
            "4.9KB", "31pkt", "6.2KB", "0.0%", "16.4Kbps/20.5Kbps",
            "0", "0", "0",
        ),
        onDismiss = {},
    )
}
