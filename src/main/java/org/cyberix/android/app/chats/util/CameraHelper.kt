/*
 * Launches the system camera for a photo or video once the CAMERA permission is granted, and later
 * copies the captured file into the shared camera gallery. openCamera asks for the permission, and
 * on grant startCamera builds an app-specific target file, exposes it through a FileProvider uri
 * kept in cameraMediaFilePath, and hands the capture intent to the listener.
 * saveMediaToCameraDirectory reads that shared uri by default, so it must run after a capture has
 * set it. Output goes through MediaStore on Android 10 and later, and straight into public
 * Pictures or Movies folders on older versions.
 */
package org.cyberix.android.app.chats.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import androidx.core.content.FileProvider

import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.normal.TedPermission

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date

import org.cyberix.android.app.chats.fragments.util.FileType
import org.cyberix.android.app.chats.util.view.showToast
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.logging.Logger

object CameraHelper {

    val TAG = "CameraHelper"
    /**
     * Set by startCamera and read as the default source by saveMediaToCameraDirectory; it keeps
     * the last value until the next successful startCamera.
     */
    var cameraMediaFilePath: Uri? = null

    /**
     * isImage picks the photo or video capture path; with a denied permission no intent is
     * launched, and the user only sees a toast.
     */
    fun openCamera(context: Context, onStartActivityResultListener: OnStartActivityResultListener, isImage: Boolean = true) {
        val permissionListener = object : PermissionListener {
            override fun onPermissionGranted() {
                Logger.i(TAG, "onPermissionGranted")
                startCamera(context, onStartActivityResultListener, isImage)
            }

            override fun onPermissionDenied(deniedPermissions: List<String>) {
                context.showToast(R.string.for_user_this_app_feature_need_camera_permission)
            }
        }
        TedPermission.Builder().apply {
            setPermissionListener(permissionListener)
            setPermissions(android.Manifest.permission.CAMERA)
            setDeniedCloseButtonText(R.string.close)
            setGotoSettingButtonText(R.string.chats_go_to_settings)
            // check() has to be the last call, because it starts the request with the listener and
            // texts set above.
            check()
        }
    }

    /**
     * The default argument throws if no capture has set cameraMediaFilePath yet. The output name
     * is the last path segment of the uri, for example a name in the form yyyyMMdd_HHmmss.jpg made
     * by createMediaFile.
     */
    fun saveMediaToCameraDirectory(
        context: Context, uri: Uri = cameraMediaFilePath!!,
        fileType: FileType
    ) {
        val selectedMediaFilePath = File(uri.path!!)
        val fileName = selectedMediaFilePath.name
        val resolver = context.contentResolver
        // Lazy, so the bitmap is decoded only in the image branch; videos are copied as a raw byte
        // stream.
        val bitmap by lazy { MediaStore.Images.Media.getBitmap(resolver, uri) }
        val outputStream: OutputStream? = getFileOutputStream(resolver, fileName, fileType)
        outputStream?.use { output ->
            if (fileType is FileType.Image) {
                // The identity Matrix makes a same-size copy, which is then written as JPEG at
                // quality 100 into the gallery stream.
                val bitmapCopy = Bitmap.createBitmap(
                    bitmap, 0, 0, bitmap.width, bitmap.height,
                    Matrix(), true
                )
                bitmapCopy.compress(Bitmap.CompressFormat.JPEG, 100, output)
            } else {
                resolver.openInputStream(uri)?.use { input -> input.copyTo(output) }
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    private fun createMediaFile(context: Context, isImage: Boolean): File {
        // The timestamp has second resolution, so two captures within the same second get the same
        // file name.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val type = if (isImage) {
            Environment.DIRECTORY_PICTURES
        } else {
            Environment.DIRECTORY_MOVIES
        }
        // The context must be an Activity, or this cast throws. The file lives in app-specific
        // external storage, and only a File object is built here; the camera app creates the file
        // itself.
        val storageDir = (context as Activity)
            .getExternalFilesDir(type)
        val ext = if (isImage) {
            "jpg"
        } else {
            "mp4"
        }
        return File(storageDir, "$timeStamp.$ext")
    }

    // Сохраняет локально медиа-файл
    @Throws(FileNotFoundException::class)
    private fun getFileOutputStream(resolver: ContentResolver?, fileName: String, type: FileType): OutputStream? {
        // On Q and later the resolver must be non-null; the legacy branch does not use it.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveMedia(resolver!!, fileName, type)
        } else {
            saveMediaLegacy(fileName, type)
        }
    }

    private fun getMimeType(type: FileType): String =
        when (type) {
            is FileType.Image -> type.mimeType
            is FileType.Video -> type.mimeType
            else -> TODO("FileType.Audio")
        }

    @Throws(FileNotFoundException::class)
    private fun saveMedia(
        resolver: ContentResolver,
        fileName: String,
        type: FileType
    ): OutputStream? {
        val contentValues = ContentValues().apply {
            put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName)
            put(MediaStore.Images.ImageColumns.MIME_TYPE, getMimeType(type))
            put(
                MediaStore.Images.ImageColumns.RELATIVE_PATH,
                Environment.DIRECTORY_DCIM + "/Camera/"
            )
        }
        // The new entry goes under DCIM/Camera in the image or video collection. insert can return
        // null, and then no stream is opened and nothing is saved.
        val uri =
            resolver.insert(
                if (type is FileType.Image) {
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                } else {
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                },
                contentValues
            )

        return uri?.let {
            resolver.openOutputStream(uri)
        }
    }

    @Throws(FileNotFoundException::class)
    private fun saveMediaLegacy(fileName: String, type: FileType): OutputStream {
        // An existing file with the same name in the public folder is overwritten by
        // FileOutputStream.
        val storageDir: File =
            when (type) {
                is FileType.Image -> {
                    Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES
                    )
                }

                is FileType.Video -> {
                    Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_MOVIES
                    )
                }

                else -> {
                    TODO("File Audio")
                }
            }
        val file = File(storageDir, fileName)
        return FileOutputStream(file)
    }

    private fun startCamera(context: Context, listener: OnStartActivityResultListener, isImage: Boolean) {
        val intent = if (isImage) {
            Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        } else {
            Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        }
        var mediaFile: File? = null
        // If an IOException is thrown, the intent is still launched but without EXTRA_OUTPUT, and
        // cameraMediaFilePath keeps its previous value.
        try {
            mediaFile = createMediaFile(context, isImage)
        } catch (_: IOException) {
        }
        mediaFile?.also {
            // The authority string must match a FileProvider declared for the app, or
            // getUriForFile throws.
            cameraMediaFilePath = FileProvider.getUriForFile(
                context,
                "org.cyberix.android.app.ip_phone.provider",
                mediaFile
            )
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraMediaFilePath)
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        // Request code 49 is used for photos and 50 for videos, so the result handler can tell the
        // two captures apart.
        listener.startActivityResult(intent, if (isImage) 49 else 50)
    }
}
