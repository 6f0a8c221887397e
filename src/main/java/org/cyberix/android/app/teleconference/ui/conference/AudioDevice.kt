package org.cyberix.android.app.teleconference.ui.conference

/** One row of the audio-device dialog: the route id, its name and icon, and the route callback. */
class AudioDevice(
    val id: Int,
    val nameId: Int,
    val iconId: Int,
    var selected: Boolean,
    var divider: Boolean,
    val callback: (Int) -> Unit
)
