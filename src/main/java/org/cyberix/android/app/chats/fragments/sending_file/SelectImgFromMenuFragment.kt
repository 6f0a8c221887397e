/*
 * Builds a three-column picker grid of the device's images. onCreateView queries MediaStore's
 * external image collection with the most recently modified first, turns each row's _ID into a
 * content URI string, wraps it in a MediaItem with false as its flag, and hands the list to
 * ImgListAdapter. The two constructor URI lists go straight into the adapter. Both listeners are
 * attached to the adapter after it is constructed, so selection handling happens in the adapter
 * rather than here.
 */
package org.cyberix.android.app.chats.fragments.sending_file

import android.content.ContentUris
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import org.cyberix.android.app.chats.adpaters.ImgListAdapter
import org.cyberix.android.app.chats.adpaters.attachments.MediaItem
import org.cyberix.android.app.chats.util.listeners.MediaToChatListener
import org.cyberix.android.app.chats.util.listeners.SelectMediaListener
import org.cyberix.android.app.chats.util.view.GridSpacingItemDecoration
import org.cyberix.android.app.ip_phone.databinding.FragmentSelectImgBinding

/**
 * Every constructor argument is optional; with the defaults, both listeners and both lists reach
 * the adapter as null.
 */
class SelectImgFromMenuFragment (
  private var mediaToChatListener: MediaToChatListener? = null,
  private var selectedImgListener: SelectMediaListener? = null,
  private val imgUriList: ArrayList<String>?= null,
  private val roomImageUri: ArrayList<String>?= null
    ) : Fragment() {

    private lateinit var viewBinding: FragmentSelectImgBinding

    /**
     * Three columns, with each item spanning one cell, gives three images per row; the spacing and
     * edge flag are passed only to GridSpacingItemDecoration.
     */
    companion object {
        private const val COLUMNS_COUNT = 3
        private const val COLUMNS_SPACING = 8
        private const val INCLUDE_EDGE = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentSelectImgBinding.inflate(inflater, container, false)

        val pictures = ArrayList<MediaItem>()

        val collection =
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)

        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.DATE_MODIFIED
        )

        // Null when the fragment has no activity; the list then stays empty and the grid shows no
        // items.
        val query = activity?.contentResolver?.query(
            collection,
            projection,
            null,
            null,
            "${MediaStore.Images.Media.DATE_MODIFIED} DESC"
        )

        // use closes the cursor even if reading a row throws.
        query?.use { cursor ->

            while (cursor.moveToNext()) {

                // Index 0 is _ID because it comes first in projection; reordering projection would
                // change what this reads. The other projected columns are never read here.
                val id = cursor.getLong(0)

                val contentUri = ContentUris.withAppendedId(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    id
                )

                // Items are added in cursor order, so adapter position 0 is the newest image.
                pictures += MediaItem(contentUri.toString(),false)

            }

        }

        val context = context
        val gridLayoutManager = GridLayoutManager(context, COLUMNS_COUNT)

        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int) =1
        }

        // setPadding takes pixels, not dp, so the side margins are 40 px whatever the screen
        // density.
        viewBinding.imgList.setPadding(40, 0, 40, 0)
        viewBinding.imgList.layoutManager = gridLayoutManager

        viewBinding.imgList.addItemDecoration(
            GridSpacingItemDecoration(
                COLUMNS_COUNT, COLUMNS_SPACING, INCLUDE_EDGE
            )
        )

        // let attaches both listeners and returns the same adapter, so it can be assigned in one
        // expression.
        viewBinding.imgList.adapter = ImgListAdapter(
            images = pictures,
            context = requireContext(),
            imgUriList,
            roomImageUri
            ).let {
            it.setSelectedImgListener(selectedImgListener)
            it.setMediaToChatListener(mediaToChatListener)
            it
        }


        // Items are clipped to the padded area, so they never draw into the 40 px side margins.
        viewBinding.imgList.clipToPadding = true

        return viewBinding.root
    }

}
