/*
 * Bottom-sheet dialog for editing a redirection number. The number passed in the fragment
 * arguments fills the text field, and a text watcher copies every edit into redirectionNumber.
 * When the view is destroyed, that value is passed to changeNumberListener and the field and both
 * number fields are reset.
 */
package org.cyberix.android.app.elph.ui.settings_ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.cyberix.android.app.elph.ApplicationIpPhone
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.ip_phone.databinding.FragmentDialogRedirectionBinding

/** Диалог настройки переадресации. */
class RedirectionSettingBottomSheetFragment
    : BottomSheetDialogFragment() {

    // Assigned in onCreateView, and every other method here reads it, so none of them may run
    // before the view is inflated.
    private lateinit var vb: FragmentDialogRedirectionBinding

    // Latest text of the field, kept current by the watcher; it is the value reported in
    // onDestroyView and put back into the field on each resume.
    private var redirectionNumber = ""

    /**
     * Номер, переданный в аргументах диалога.
     * Подставляется в текстовое поле при [onViewCreated].
     */
    private var previousRedirectionNumber = ""

    // Receives the final number, possibly an empty string, from onDestroyView; the default does
    // nothing.
    var changeNumberListener: (String) -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called here, before the dialog is created, so that the style applies to the dialog
        // window.
        setStyle(STYLE_NORMAL, R.style.RedirectionDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        vb = FragmentDialogRedirectionBinding.inflate(layoutInflater, container, false)
        return vb.root
    }

    override fun onDestroyView() {
        // The listener is called before the reset below; in the other order it would always get an
        // empty string, since setText("") also reaches the watcher.
        changeNumberListener(redirectionNumber)

        vb.edRedirectionNumber.setText("")

        previousRedirectionNumber = ""
        redirectionNumber = ""
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        vb.edRedirectionNumber.requestFocus()
        // setText fires the watcher; the field is refilled with the last typed number on every
        // resume.
        vb.edRedirectionNumber.setText(redirectionNumber)

        // The !! throws if getInputMethodManager returns null; focus was requested first so that
        // the keyboard opens for this field.
        ApplicationIpPhone.getInputMethodManager()!!
            .showSoftInput(vb.edRedirectionNumber, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        vb.edRedirectionNumber.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    if (s.toString() != redirectionNumber) {
                        redirectionNumber = s.toString()
                    }
                }

            },
        )

        // Done closes the dialog, and the number then reaches the listener through onDestroyView;
        // true consumes the action, while false leaves other actions to default handling.
        vb.edRedirectionNumber.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                dismiss()
                return@setOnEditorActionListener true
            }
            false
        }

        // The watcher is already attached, so this setText also copies the argument into
        // redirectionNumber, and a dialog closed without edits reports the number it was given.
        previousRedirectionNumber = arguments?.getString("REDIRECTION_NUMBER") ?: ""
        vb.edRedirectionNumber.setText(previousRedirectionNumber)

        vb.edRedirectionNumber.transformationMethod = NumericKeyBoardTransformationMethod()
    }

    /** Оставляет текст видимым, сохраняя цифровую клавиатуру поля. */
    class NumericKeyBoardTransformationMethod : PasswordTransformationMethod() {
        override fun getTransformation(source: CharSequence, view: View): CharSequence {
            // Returning source unchanged drops the masking the parent class would apply.
            return source
        }
    }
}
