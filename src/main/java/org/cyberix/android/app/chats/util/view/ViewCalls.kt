// Kotlin names for the static functions of the Java *Kt class beside this file, as its Kotlin callers import them.
package org.cyberix.android.app.chats.util.view

import android.content.Context
import android.widget.EditText
import androidx.fragment.app.Fragment

fun Context.showToast(resId: Int) = ToastKt.showToast(this, resId)
fun Context.showToast(text: String) = ToastKt.showToast(this, text)
fun Fragment.showToast(resId: Int) = ToastKt.showToast(this, resId)
fun Fragment.showToast(text: String) = ToastKt.showToast(this, text)
fun EditText.addSimpleTextWatcher(onTextChanged: (String?) -> Unit) = EditTextExtKt.addSimpleTextWatcher(this, onTextChanged)
@JvmName("showTextToastOf")
fun showToast(fragment: Fragment, text: String) = fragment.showToast(text)
