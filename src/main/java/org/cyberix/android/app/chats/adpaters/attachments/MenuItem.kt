package org.cyberix.android.app.chats.adpaters.attachments

import android.graphics.drawable.Drawable

/**
 * Данный класс для создания объекта пункта меню
 * @property icon иконка пункта
 * @property text название пункта
 * @property onMenuClickListener вызываемый метод при выборе пункта
 */
data class MenuItem(
    val icon: Drawable?,
    val text: CharSequence?,
    var onMenuClickListener: () -> Unit = {},
)
