// Stand-in for the chat client library's attachment models (the library is not served); not the real thing.
package chat.rocket.core.model.attachment

import chat.rocket.core.model.attachment.actions.ButtonAction

data class Attachment(
    val title: String? = null, val type: String? = null, val description: String? = null,
    var authorName: String? = null, var text: String? = null, val thumbUrl: String? = null, val color: String? = null,
    val titleLink: String? = null, val imageUrl: String? = null, val imageType: String? = null, val imageSize: Long? = null,
    @set:JvmName("imageDimensions") var imageDimensions: ImageDimensions? = null, val image: String? = null, val videoUrl: String? = null,
    val videoType: String? = null, val videoSize: Long? = null, val video: String? = null, val audioUrl: String? = null,
    val audioType: String? = null, val audioSize: Long? = null, val audio: String? = null, val size: Long? = null,
    val url: String? = null, val meta: AudioMessageMeta? = null
) {
    fun setImageDimensions(dimensions: ImageDimensions?) { imageDimensions = dimensions }
}

data class ImageDimensions(val width: Long, val height: Long)
data class AudioMessageMeta(val context: String? = null, val waveform: Waveform? = null)
data class GenericAttachment(val title: String? = null, val fields: List<Field>? = null, val actions: List<ButtonAction>? = null)
data class Field(val title: String, val value: String)
