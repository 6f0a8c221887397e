/*
 * Sets up a CustomSearchEditText as a search field: it makes the field visible, can focus it and
 * open the soft keyboard, and installs a right-drawable click listener and a text watcher. The
 * right icon switches between a search glyph and a cross. Typing non-empty text shows the cross.
 * Tapping the right drawable restores the search icon, hides the keyboard, clears the text and
 * calls onClickRightIcon. The watcher is stored in initTextWatcher, so calling init again replaces
 * it instead of adding a second one.
 */
package org.cyberix.android.app.elph.feature.search.component.searchbar

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager

import org.cyberix.android.app.chats.ui.views.CustomSearchEditText
import org.cyberix.android.app.elph.ApplicationIpPhone

/**
 * Инициализация кастомного поиска
 *
 * @param showKeyboard - признак фокуса на поле поиска
 * @param onClickRightIcon - обработчик события клика по кнопке закрытия
 * @param onTextChanged - обработчик события написания текста в поле поиска
 */
fun CustomSearchEditText.init(
    onClickRightIcon: () -> Unit,
    onTextChanged: (String) -> Unit,
    showKeyboard: Boolean = false,
) {
    visibility = View.VISIBLE
    if (showKeyboard) {
        // The !! throws if the application returns no input method manager. Focus is requested
        // first because the keyboard is shown for the focused view.
        val keyBoardController = ApplicationIpPhone.getInputMethodManager()!!
        requestFocus()
        keyBoardController.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        if (isFocusable) {
            setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                org.cyberix.android.app.ip_phone.R.drawable.ic_cross,
                0
            )
        }
    }
    setDrawableClickListener(object : CustomSearchEditText.DrawableClickListener {
        override fun onClick(target: CustomSearchEditText.DrawableClickListener.DrawablePosition?) {
            when (target) {
                CustomSearchEditText.DrawableClickListener.DrawablePosition.RIGHT -> {
                    this@init.setCompoundDrawablesWithIntrinsicBounds(
                        org.cyberix.android.app.ip_phone.R.drawable.ic_search,
                        0,
                        0,
                        0
                    )
                    clearFocus()
                    val keyBoardController = ApplicationIpPhone.getInputMethodManager()!!
                    keyBoardController.hideSoftInputFromWindow(
                        this@init.windowToken,
                        0
                    )
                    // The watcher is already attached here, so clearing the text calls
                    // onTextChanged with "" before onClickRightIcon runs. The cross does not come
                    // back, because the text is empty.
                    this@init.setText("")
                    onClickRightIcon()
                }
                else -> {}
            }
        }
    })
    // The field outlives the screens that init it, so the watcher of an earlier init is dropped.
    initTextWatcher?.let(::removeTextChangedListener)
    initTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Only non-empty text sets the cross, so deleting down to empty keeps the current
            // icon. The callback still gets every change, including "".
            if (s.toString().isNotEmpty())
                setCompoundDrawablesWithIntrinsicBounds(0, 0, org.cyberix.android.app.ip_phone.R.drawable.ic_cross, 0)
            onTextChanged.invoke(s.toString())
        }

        override fun afterTextChanged(s: Editable?) {}
    }
    addTextChangedListener(initTextWatcher)
}
