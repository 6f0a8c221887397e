package org.cyberix.android.app.elph_api

import com.google.gson.reflect.TypeToken
import org.cyberix.android.app.address_book.model.Sources

/**
 * Тип списка источников.
 */
private class ElphApiWebSocketGraphQlSourcesListType : TypeToken<ArrayList<Sources>>()
