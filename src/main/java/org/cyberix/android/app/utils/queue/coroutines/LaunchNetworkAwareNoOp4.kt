/*
 * One shared () -> Unit instance holding no state; each call has no effect.
 */
package org.cyberix.android.app.utils.queue.coroutines

internal object LaunchNetworkAwareNoOp4 : () -> Unit {

    override fun invoke() {}

}
