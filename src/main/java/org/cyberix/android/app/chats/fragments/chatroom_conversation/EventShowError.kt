package org.cyberix.android.app.chats.fragments.chatroom_conversation

import android.widget.Toast

import androidx.fragment.app.Fragment

import com.google.android.material.snackbar.Snackbar

/** An error to show the user: as a toast, or else as a snackbar over the fragment's view. */
data class EventShowError(val isToast: Boolean = false, val errorMessage: String)

fun Fragment.showEvent(event: EventShowError) {
    if (event.isToast || view == null) Toast.makeText(requireContext(), event.errorMessage, Toast.LENGTH_SHORT).show()
    else Snackbar.make(requireView(), event.errorMessage, Snackbar.LENGTH_SHORT).show()
}
