package org.cyberix.android.app.elph_api

import com.google.gson.reflect.TypeToken
import org.cyberix.android.app.address_book.model.Label

/**
 * Тип списка меток.
 */
private class ElphApiWebSocketGraphQlLabelListType : TypeToken<ArrayList<Label>>()
