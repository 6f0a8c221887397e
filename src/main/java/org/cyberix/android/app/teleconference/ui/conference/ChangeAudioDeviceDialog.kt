/*
 * Compose UI for choosing an audio device in a dialog. ChangeAudioDeviceDialog puts
 * AudioDeviceCard in a Dialog window, and the card draws each AudioDevice as an
 * AudioDeviceElement. Each element is a radio button next to an AudioDeviceRow holding the name
 * and icon, with dividers between entries and a close button at the bottom. The card marks the
 * selected entry by writing to the passed-in device objects during composition. A click only hands
 * the device id to that device's own callback, and what follows is up to the caller.
 */
package org.cyberix.android.app.teleconference.ui.conference

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import org.cyberix.android.app.elph.ui.theme.brandPrimary
import org.cyberix.android.app.elph.ui.theme.SpacingKt
import org.cyberix.android.app.elph.ui.theme.textRegularStyle
import org.cyberix.android.app.ip_phone.R

/** Dialog layout elements */
@Composable
fun AudioDeviceCard(
    modifier: Modifier = Modifier,
    audioDevices: List<AudioDevice>,
    selectedDeviceId: Int,
    onDismissRequest: () -> Unit
) {
    // The list is kept across recompositions and replaced whenever a different list is passed in
    // while this card stays in composition.
    val dialogDevices = remember(audioDevices) { audioDevices }

    // One 10 dp rounded shape gives the card its corners.
    val shape = RoundedCornerShape(10.dp)
    // The card's outer padding uses a fresh Modifier, while the caller's modifier is applied to
    // the inner Column.
    Card(
        modifier = Modifier
            .padding(start = 10.dp, end = 10.dp, top = 5.dp, bottom = 10.dp),
        shape = shape,
        elevation = CardDefaults.cardElevation(defaultElevation = 8.dp),
    ) {
        // Any size or padding the caller passes lands inside the card, under the white background.
        Column(
            modifier = modifier.background(color = Color.White, shape = RectangleShape),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // This writes to the caller's last AudioDevice, so the final entry never draws a
            // divider. For example, the preview's four devices all start with divider = true, yet
            // only three dividers appear. The list must be non-empty, because last() throws on an
            // empty list.
            dialogDevices.last().divider = false

            // The matching device gets selected = true. Devices that do not match keep whatever
            // selected value they were given.
            dialogDevices.forEach { device ->
                if (device.id == selectedDeviceId) {
                    device.selected = true
                }
                AudioDeviceElement(device)
                if (device.divider) {
                    Divider(
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .padding(horizontal = SpacingKt.getSSpace().dp)
                            .height(0.5.dp),
                        color = Color.Gray
                    )
                }
            }
            // The close button and the Dialog's own dismiss (back press or outside tap) call the
            // same lambda.
            TextButton(
                onClick = onDismissRequest,
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.White,
                    contentColor = brandPrimary
                )
            ) {
                Text(text = "Закрыть", style = textRegularStyle)
            }
        }
    }
}

@Composable
fun AudioDeviceElement(audioDevice: AudioDevice) {
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(horizontal = SpacingKt.getMSpace().dp, vertical = SpacingKt.getMSpace().dp)
            .clickable {
                // Tapping anywhere on the row passes the device id to its callback, the same as
                // tapping the radio button.
                audioDevice.callback(
                    audioDevice.id
                )
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The selected and unselected colors are both brandPrimary, so only the filled dot marks
        // the chosen device.
        RadioButton(
            selected = audioDevice.selected, onClick = {
                audioDevice.callback(
                    audioDevice.id
                )
            },
            colors = RadioButtonDefaults.colors(
                selectedColor = brandPrimary,
                unselectedColor = brandPrimary
            )
        )
        // Both arguments are resource ids: nameId is a string resource and iconId is a drawable.
        AudioDeviceRow(
            deviceNameId = audioDevice.nameId,
            iconIdRes = audioDevice.iconId

        )
    }
}

@Composable
fun AudioDeviceRow(deviceNameId: Int, iconIdRes: Int) {
    // SpaceBetween keeps the name at the start and pushes the icon to the end of the row.
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(horizontal = SpacingKt.getMSpace().dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Overflow is Visible, so a long device name is not cut off with an ellipsis.
        Text(
            text = stringResource(id = deviceNameId),
            overflow = TextOverflow.Visible,
            style = textRegularStyle
        )
        // contentDescription is null because the Text beside the icon already names the device.
        Icon(
            painter = painterResource(id = iconIdRes),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = brandPrimary
        )
    }
}

/** Dialog window */
@Composable
fun ChangeAudioDeviceDialog(
    audioDevices: List<AudioDevice>,
    selectedDeviceId: Int,
    onDismissRequest: () -> Unit
) {
    // The Dialog supplies the window, and all content and selection logic stays in
    // AudioDeviceCard.
    Dialog(onDismissRequest = onDismissRequest) {
        AudioDeviceCard(
            audioDevices = audioDevices,
            selectedDeviceId = selectedDeviceId,
            onDismissRequest = onDismissRequest
        )
    }
}

/** Dialog preview */
@Preview
@Composable
fun ChangeDeviceDialogPreview() {
    // isActive is a plain local var, not Compose state, so the preview callbacks flip it without
    // causing a recomposition.
    var isActive = true
    val audioDevices = listOf(
        AudioDevice(
            id = 5,
            nameId = R.string.earpiece_device,
            iconId = R.drawable.ic_earpiece_device,
            selected = false,
            divider = true,
            callback = { isActive = !isActive }
        ),
        AudioDevice(
            id = 4,
            nameId = R.string.speaker_device,
            iconId = R.drawable.ic_speaker_device,
            selected = false,
            divider = true,
            callback = { isActive = !isActive }
        ),
        AudioDevice(
            id = 6,
            nameId = R.string.headset_device,
            iconId = R.drawable.ic_headset_device,
            selected = false,
            divider = true,
            callback = { isActive = !isActive }
        ),
        AudioDevice(
            id = 3,
            nameId = R.string.bluetooth_device,
            iconId = R.drawable.ic_bluetooth_earphone_device,
            selected = false,
            divider = true,
            callback = { isActive = !isActive }
        )
    )
    // The preview draws the card without a Dialog window. Id 3 matches the bluetooth entry, which
    // shows as selected and, being last, has no divider.
    AudioDeviceCard(
        modifier = Modifier,
        audioDevices = audioDevices,
        selectedDeviceId = 3,
        onDismissRequest = { }
    )
}

@Preview
@Composable
fun ChangeDevicePreviewElement() {
    // This previews a single row with a no-op callback and divider = false.
    AudioDeviceElement(
        AudioDevice(
            id = 3,
            nameId = R.string.bluetooth_device,
            iconId = R.drawable.ic_bluetooth_earphone_device,
            selected = false,
            divider = false,
            callback = { }
        )
    )
}
