/*
 * Wraps a no-argument callback so that invoking this object just runs it.
 */
package org.cyberix.android.app.chats.viewmodel

internal class AudioSendSuccessForwarder(
	private val onSuccess: () -> Unit,
) : () -> Unit {
	override fun invoke() {
		onSuccess()
	}
}
