/*
 * Computes a retry delay that grows as a power of the retry count, with an optional upper limit.
 */
package org.cyberix.android.app.service.common.delay

import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.times
import kotlin.time.toDuration

fun exponentialDelayAlgorithm(
    retry: Long,
    stepDelay: Duration = 5.toDuration(DurationUnit.SECONDS),
    limitDelay: Duration? = null,
    index: Int = 2,
    indexStep: Int = 1
): Duration {
    // Integer division groups retries into steps: with the defaults, retry 3 gives 2^3 = 8, so 40
    // seconds; with indexStep 2, retry 3 gives exponent 1, so 10 seconds.
    val multiplier = index.toFloat().pow(retry.toInt() / indexStep).roundToInt()
    val delay = multiplier * stepDelay
    val delayOrLimit = limitDelay?.let {
        minOf(delay, it)
    }
    return delayOrLimit ?: delay
}
