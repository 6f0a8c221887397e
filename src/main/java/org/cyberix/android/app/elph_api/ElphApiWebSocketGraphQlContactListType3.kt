package org.cyberix.android.app.elph_api

import com.google.gson.reflect.TypeToken
import org.cyberix.android.app.address_book.model.Contact

/**
 * Тип списка контактов.
 */
private class ElphApiWebSocketGraphQlContactListType3 : TypeToken<ArrayList<Contact>>()
