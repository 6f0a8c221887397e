// Stand-ins for generated Kotshi adapters that the checkout lacks (see ReflectiveJsonAdapter); not the real thing.
package chat.rocket.core.model.attachment

import chat.rocket.core.internal.ReflectiveJsonAdapter
import com.squareup.moshi.Moshi

class KotshiAudioMessageMetaJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<AudioMessageMeta>(AudioMessageMeta::class.java, moshi)
class KotshiFieldJsonAdapter : ReflectiveJsonAdapter<Field>(Field::class.java)
class KotshiGenericAttachmentJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<GenericAttachment>(GenericAttachment::class.java, moshi)
