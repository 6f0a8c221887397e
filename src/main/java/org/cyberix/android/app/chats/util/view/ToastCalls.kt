// Kotlin names for the static functions of the Java *Kt class beside this file, as its Kotlin callers import them.
package org.cyberix.android.app.chats.util.view

import android.content.Context
import androidx.fragment.app.Fragment

fun showToast(context: Context, resId: Int) = ToastKt.showToast(context, resId)
fun showToast(fragment: Fragment, messageId: Int) = ToastKt.showToast(fragment, messageId)
