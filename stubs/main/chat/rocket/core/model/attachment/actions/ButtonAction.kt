// Stand-in for the chat client library's attachment button model (the library is not served); not the real thing.
package chat.rocket.core.model.attachment.actions

data class ButtonAction(val text: String? = null, val url: String? = null)

class KotshiButtonActionJsonAdapter : chat.rocket.core.internal.ReflectiveJsonAdapter<ButtonAction>(ButtonAction::class.java)
