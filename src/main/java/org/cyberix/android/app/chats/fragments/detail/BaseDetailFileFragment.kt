/*
 * Base for full-screen file viewer dialogs. On attach it lets the host activity's window draw past
 * the screen limits and hides the system bars. On detach it runs the stored callback once and
 * restores both. The dialog itself is made immersive while it is created. onViewCreated reads the
 * file path from the "DetailFileArg" bundle entry, so subclasses must call super before they use
 * filePath.
 */
package org.cyberix.android.app.chats.fragments.detail

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import org.cyberix.android.app.chats.fragments.util.DetailFileArg
import org.cyberix.android.app.chats.util.activity.hideSystemBars
import org.cyberix.android.app.chats.util.activity.showSystemBars
import org.cyberix.android.app.chats.util.base.BaseFileDialogFragment

/**
 * Базовый [BaseFileDialogFragment] для просмотра файла
 *
 * @property filePath путь к просматриваемому файлу
 * @property onDetachCallback колбэк, вызываемый при отсоединении фрагмента
 */
abstract class BaseDetailFileFragment : BaseFileDialogFragment() {

    /**
     * Stays empty when the arguments bundle has no DetailFileArg or its filePath is null.
     */
    var filePath = ""
    var onDetachCallback: () -> Unit = {}

    /**
     * При инициализации скрываем инструменты навигации и разрешаем окну [requireActivity] выходить за границы экрана
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.let {
            it.window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            requireMainActivity().hideSystemBars()
        }
    }

    /**
     * Убираем осталные системные кнопки
     */
    @Suppress("DEPRECATION")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog is shown while flagged not focusable, so the immersive flags below reach its
        // decor view before it takes focus. The flag is cleared afterwards so the dialog can
        // receive input again.
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        dialog.show()
        val uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        dialog.window!!.decorView.systemUiVisibility = uiOptions
        dialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        return dialog
    }

    /**
     * Вызываем колбэк скрытия, возвращаем системные кнопки и снимаем с окна [requireActivity] выход за границы экрана
     */
    override fun onDetach() {
        activity?.let {
            onDetachCallback()
            // Reset to a no-op so that an instance attached and detached again does not repeat the
            // previous callback.
            onDetachCallback = {}
            requireMainActivity().showSystemBars()
            it.window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
        super.onDetach()
    }

    /**
     * Скрываем [BottomNavigationView]
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        disableBottomNavigation()

        // From API 33 the typed getParcelable overload is used; older versions fall back to the
        // untyped get with a cast.
        val safeArgs: DetailFileArg? = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("DetailFileArg", DetailFileArg::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.get("DetailFileArg") as DetailFileArg?
        }
        if (safeArgs?.filePath != null) {
            filePath = safeArgs.filePath
        }
    }
}
