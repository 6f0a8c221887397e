package org.cyberix.android.app.elph.sip

import com.google.gson.reflect.TypeToken
import org.cyberix.android.app.elph.sip.data.ServiceSettings

/**
 * Тип для Gson по [ServiceSettings]
 */
class ServiceSettingsListType : TypeToken<ServiceSettings>()
