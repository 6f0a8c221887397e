// Stand-ins for generated Kotshi adapters that the checkout lacks (see ReflectiveJsonAdapter); not the real thing.
package chat.rocket.core.model

import chat.rocket.core.internal.ReflectiveJsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

class KotshiChangedRoomsJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<ChangedRooms>(ChangedRooms::class.java, moshi)
class KotshiValueJsonAdapter<T>(moshi: Moshi, types: Array<out Type>) :
    ReflectiveJsonAdapter<Value<T>>(Types.newParameterizedType(Value::class.java, *types), moshi)
