@file:JvmName("ViewExtensionKt")

package org.cyberix.android.app.chats.util.view

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** [value] dp in whole pixels of this view's screen. */
fun View.dp(value: Int): Int = dpToPx(value.toFloat()).toInt()

fun View.dpToPx(value: Float): Float = value * resources.displayMetrics.density

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(windowToken, 0)
}

@JvmName("hideKeyboardOf")
fun hideKeyboard(view: View) = view.hideKeyboard()

/** [percentage] percent of the display's width, in pixels. */
fun View.getPercentagePxFromDisplayWidth(percentage: Int): Int = resources.displayMetrics.widthPixels * percentage / 100

fun View.getPercentagePxFromDisplayHeight(percentage: Int): Int = resources.displayMetrics.heightPixels * percentage / 100
