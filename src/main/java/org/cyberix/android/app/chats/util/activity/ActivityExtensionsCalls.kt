// Kotlin names for the static functions of the Java *Kt class beside this file, as its Kotlin callers import them.
package org.cyberix.android.app.chats.util.activity

import org.cyberix.android.app.elph.ui.MainActivity

fun MainActivity.hideSystemBars() = ActivityExtensionsKt.hideSystemBars(this)
fun MainActivity.showSystemBars() = ActivityExtensionsKt.showSystemBars(this)
