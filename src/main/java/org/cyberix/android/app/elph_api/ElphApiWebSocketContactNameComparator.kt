/*
 * Orders contacts by contactName via compareValues, which sorts a null name first; an argument
 * that is not a Contact fails the cast.
 */
package org.cyberix.android.app.elph_api

import org.cyberix.android.app.address_book.model.Contact

/**
 * Сравнивает контакты по имени.
 */
private class ElphApiWebSocketContactNameComparator<T> : Comparator<T> {
  override fun compare(o1: T, o2: T): Int {
    return compareValues((o1 as Contact).contactName, (o2 as Contact).contactName)
  }
}
