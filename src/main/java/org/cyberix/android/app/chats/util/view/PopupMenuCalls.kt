// Kotlin names for the static functions of the Java *Kt class beside this file, as its Kotlin callers import them.
package org.cyberix.android.app.chats.util.view

import android.widget.PopupMenu

fun PopupMenu.bindMenuLayout(menuRes: Int, position: Int, name: String, listener: PopupMenu.OnMenuItemClickListener) =
    PopupMenuKt.bindMenuLayout(this, menuRes, position, name, listener)
