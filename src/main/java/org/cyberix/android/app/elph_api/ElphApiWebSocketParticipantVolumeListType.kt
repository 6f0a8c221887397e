package org.cyberix.android.app.elph_api

import com.google.gson.reflect.TypeToken
import org.cyberix.android.app.teleconference.model.monitoring.receiving.ParticipantVolumeData

/**
 * Тип списка данных уровня громкости участников.
 */
class ElphApiWebSocketParticipantVolumeListType : TypeToken<ArrayList<ParticipantVolumeData>>()
