// Kotlin names for the static functions of the Java *Kt class beside this file, as its Kotlin callers import them.
package org.cyberix.android.app.chats.util

import android.content.Context
import android.os.Vibrator

fun getEmojiListFromStringList(list: List<String>) = ListExtensionsKt.getEmojiListFromStringList(list)
fun Context.getMenuFromRes(menuRes: Int) = MenuUtilsKt.getMenuFromRes(this, menuRes)
fun Vibrator.justVibrateABit() = VibratorExtensionKt.justVibrateABit(this)
