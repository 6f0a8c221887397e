/*
 * A single click listener whose behavior is picked by the integer classId given at construction,
 * so one class serves several buttons. Ids 1 to 4 navigate back through the activity's
 * OnBackPressedDispatcher, ids 2 to 4 clearing a conference name field and the focused view first.
 * Id 5 only hides the soft keyboard, id 6 toggles a CheckBoxButton, and any other id clears the
 * main search field. Branches that cast view.context to ComponentActivity or MainActivity require
 * the view's context to be that activity itself.
 */
package org.cyberix.android.app.teleconference.ui.utils

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.core.content.getSystemService

import org.cyberix.android.app.elph.ui.MainActivity
import org.cyberix.android.app.elph.ui.view.buttons_view.CheckBoxButton
import org.cyberix.android.app.ip_phone.R

internal class FragmentUtilsClickListener(
    private val classId: Int,
): View.OnClickListener {
    override fun onClick(view: View) {
        when(classId) {
            // Id 0 does nothing on click.
            0 -> {
                // No action.
            }
            // Goes back first; only when the clicked view is the clear-search button does it also
            // hide the keyboard from the search field's window and drop that field's focus.
            1 -> {
                (view.context as ComponentActivity).onBackPressedDispatcher.onBackPressed()
                if (view.id == R.id.clear_search_contacts_edit_text) {
                    view.context.getSystemService<InputMethodManager>()
                        ?.hideSoftInputFromWindow(
                            (view.context as ComponentActivity)
                                .findViewById<EditText>(
                                    R.id.messages_search_call_contacts_edit_text
                                )!!
                                .windowToken,
                            0
                        )
                    (view.context as ComponentActivity)
                        .findViewById<EditText>(R.id.messages_search_call_contacts_edit_text)!!.clearFocus()
                }
            }
            // Clears the public conference name field and whatever view has focus, then goes back;
            // the keyboard step runs only for the clear-search button.
            2 -> {
                (view.context as ComponentActivity).apply {
                    findViewById<EditText>(R.id.public_conference_edit_text)!!.text.clear()
                    currentFocus?.clearFocus()
                }.run {
                    onBackPressedDispatcher.onBackPressed()
                    if (view.id == R.id.clear_search_contacts_edit_text) {
                        currentFocus?.let {
                            view.context.getSystemService<InputMethodManager>()
                                ?.hideSoftInputFromWindow(
                                    it.windowToken,
                                    0
                                )
                        }
                    }
                }
            }
            // Same steps as id 2, but on the private conference name field.
            3 -> {
                (view.context as ComponentActivity).apply {
                    findViewById<EditText>(R.id.private_conference_edit_text)!!.text.clear()
                    currentFocus?.clearFocus()
                }.run {
                    onBackPressedDispatcher.onBackPressed()
                    if (view.id == R.id.clear_search_contacts_edit_text) {
                        currentFocus?.let {
                            view.context.getSystemService<InputMethodManager>()
                                ?.hideSoftInputFromWindow(
                                    it.windowToken,
                                    0
                                )
                        }
                    }
                }
            }
            // Runs exactly the same steps as id 2, on the public conference name field.
            4 -> {
                (view.context as ComponentActivity).apply {
                    findViewById<EditText>(R.id.public_conference_edit_text)!!.text.clear()
                    currentFocus?.clearFocus()
                }.run {
                    onBackPressedDispatcher.onBackPressed()
                    if (view.id == R.id.clear_search_contacts_edit_text) {
                        currentFocus?.let {
                            view.context.getSystemService<InputMethodManager>()
                                ?.hideSoftInputFromWindow(
                                    it.windowToken,
                                    0
                                )
                        }
                    }
                }
            }
            // Hides the keyboard using the clicked view's own window token, without navigating.
            5 -> {
                view.run {
                    ContextCompat.getSystemService(context, InputMethodManager::class.java)?.hideSoftInputFromWindow(
                        windowToken, 0
                    )
                }
            }
            6 -> {
                // Casts view to CheckBoxButton, throwing ClassCastException if this listener is
                // set on any other view type.
                view as CheckBoxButton
                // Selection flips only when the checkbox is aligned to END; other alignments leave
                // it unchanged.
                if (view.alignCheckBox == CheckBoxButton.END) {
                    view.isSelected = !view.isSelected
                }
            }
            else -> {
                // Any unlisted id, such as 7, clears the main search field text, but only when the
                // clicked view is the clear-search button.
                if (view.id == R.id.clear_search_contacts_edit_text) {
                    (view.context as MainActivity).searchContactsEditText.text?.clear()
                }
            }
        }
    }
}
