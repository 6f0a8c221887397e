/*
 * Shows a changelog dialog with a version title, the change text and a close button that dismisses
 * it. The binding is inflated when the object is built. The init block then sets it as content,
 * sizes the window to 90% of the display in each direction and fills the text views.
 */
package org.cyberix.android.app.elph.changelog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import org.cyberix.android.app.chats.util.view.getPercentagePxFromDisplayHeight
import org.cyberix.android.app.chats.util.view.getPercentagePxFromDisplayWidth
import org.cyberix.android.app.ip_phone.databinding.DialogChangelogVersionBinding

class ChangelogDialog(
    context: Context,
    versionName: String,
    changeLog: String
) : Dialog(context) {

    /**
     * Declared before init, so it is already inflated when init runs.
     */
    private var binding = DialogChangelogVersionBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        setupSize()

        binding.tvVersionName.text = versionName
        binding.changelog.text = changeLog
        binding.close.setOnClickListener { dismiss() }
    }

    private fun setupSize() {
        //Размер окна относительно экрана
        val windowWidth = binding.root.getPercentagePxFromDisplayWidth(WIDTH_PERCENTAGE)
        val windowHeight = binding.root.getPercentagePxFromDisplayHeight(HEIGHT_PERCENTAGE)
        window?.setLayout(windowWidth, windowHeight)

        // Clears the default dialog background so only the layout's own background is drawn.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    companion object {
        private const val WIDTH_PERCENTAGE = 90
        private const val HEIGHT_PERCENTAGE = 90
    }
}
