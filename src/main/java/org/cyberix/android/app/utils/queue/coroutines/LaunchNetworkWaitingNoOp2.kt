/*
 * Stateless no-op () -> Unit object; invoking it returns Unit without side effects.
 */
package org.cyberix.android.app.utils.queue.coroutines

internal object LaunchNetworkWaitingNoOp2 : () -> Unit {

    override fun invoke() {}

}
