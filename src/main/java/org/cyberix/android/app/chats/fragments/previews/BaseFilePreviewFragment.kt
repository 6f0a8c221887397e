/*
 * Serves as a base for dialog fragments that preview one file. When the view is created, it reads
 * a FilePreviewArg from the fragment arguments under the key "FilePreviewArg" and keeps its
 * fileUri. If that argument is absent, fileUri is set to an empty string. Subclasses use fileUri
 * and the send and back callbacks, which the two setters replace and which do nothing by default.
 */
package org.cyberix.android.app.chats.fragments.previews

import android.os.Build
import android.os.Bundle
import android.view.View

import org.cyberix.android.app.chats.fragments.util.FilePreviewArg
import org.cyberix.android.app.chats.fragments.util.FileType
import org.cyberix.android.app.chats.util.base.BaseFileDialogFragment

abstract class BaseFilePreviewFragment : BaseFileDialogFragment() {
    var fileUri: String = ""
    var onFileSend: (fileType: FileType) -> Unit = {}
    var onBackPressed: () -> Unit = {}


    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The class-typed getSerializable overload exists only from API 33, so older versions fall
        // back to the untyped get plus a nullable cast.
        val filePreviewArg = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable("FilePreviewArg", FilePreviewArg::class.java)
        } else {
            arguments?.get("FilePreviewArg") as FilePreviewArg?
        }
        fileUri = filePreviewArg?.fileUri ?: ""
    }

    fun setOnBackPressedListener(onBackPressed: () -> Unit) {
        this.onBackPressed = onBackPressed
    }

    fun setOnFileSendListener(onFileSend: (fileType: FileType) -> Unit) {
        this.onFileSend = onFileSend
    }
}
