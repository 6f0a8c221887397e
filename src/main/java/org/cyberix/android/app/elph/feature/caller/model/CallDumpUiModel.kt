/*
 * Carries call statistics as preformatted display text: the codec; received and transferred
 * payload, packet, byte, loss and bitrate figures; and round-trip minimum, maximum and average.
 * Every field defaults to an empty string.
 */
package org.cyberix.android.app.elph.feature.caller.model

data class CallDumpUiModel(
    val codec: String = "",

    val receivedPayload: String = "",
    val receivedPackages: String = "",
    val receivedBytes: String = "",
    val receivedLostPercent: String = "",
    val receivingBitrate: String = "",

    val transferredPayload: String = "",
    val transferredPackages: String = "",
    val transferredBytes: String = "",
    val transferringLostPercent: String = "",
    val transferringBitrate: String = "",

    val rttMin: String = "",
    val rttMax: String = "",
    val rttAverage: String = "",
)
