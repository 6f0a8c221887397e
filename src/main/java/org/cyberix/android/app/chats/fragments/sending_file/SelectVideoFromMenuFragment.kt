/*
 * Builds a three-column picker grid of the device's videos. onCreateView queries MediaStore's
 * external video collection with the most recently modified first. For each row it turns _ID into
 * a content URI and DURATION into an mm:ss label through getVideoDuration, then wraps both in a
 * MediaItem with false as its flag. The resulting list, both listeners and videoUriList are handed
 * to VideoListAdapter through its constructor.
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
import org.cyberix.android.app.chats.adpaters.VideoListAdapter
import org.cyberix.android.app.chats.adpaters.attachments.MediaItem
import org.cyberix.android.app.chats.util.listeners.MediaToChatListener
import org.cyberix.android.app.chats.util.listeners.SelectMediaListener
import org.cyberix.android.app.chats.util.view.GridSpacingItemDecoration
import org.cyberix.android.app.ip_phone.databinding.FragmentSelectVideoBinding

/**
 * The selection listener defaults to a lambda that does nothing and videoUriList defaults to a new
 * empty list, so only listener can reach the adapter as null.
 */
class SelectVideoFromMenuFragment (
    private var listener: MediaToChatListener? = null,
    private var isSelectedVideoListener: SelectMediaListener = SelectMediaListener {},
    private val videoUriList: ArrayList<String> = ArrayList()
    ) : Fragment() {

    companion object {
        private const val COLUMNS_COUNT = 3
        private const val COLUMNS_SPACING = 8
        private const val INCLUDE_EDGE = true
    }

    // Integer division drops leftover milliseconds: 125400 ms gives 125 s, which is 2 min 5 s and
    // formats as "02:05". Minutes never roll into hours, so 6000000 ms gives "100:00".
    private fun getVideoDuration(duration: Long): String {
        var durationSeconds = duration / 1000
        val minutes = durationSeconds / 60
        val seconds = durationSeconds % 60
        return String.format("%02d:%02d", minutes, seconds)
    }

    private lateinit var viewBinding: FragmentSelectVideoBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentSelectVideoBinding.inflate(inflater, container, false)

        val videos = ArrayList<MediaItem>()

        val collection =
            MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)

        val projection = arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.DATE_MODIFIED,
            MediaStore.Video.Media.DURATION
        )

        // Null when the fragment has no activity; no rows are read and the grid shows no items.
        val query = activity?.contentResolver?.query(
            collection,
            projection,
            null,
            null,
            "${MediaStore.Video.Media.DATE_MODIFIED} DESC"
        )

        query?.use { cursor ->

            while (cursor.moveToNext()) {

                // Indices follow projection order, with 0 as _ID and 4 as DURATION in
                // milliseconds; inserting or reordering columns before DURATION would shift both
                // reads.
                val id = cursor.getLong(0)

                val sizeColumn = cursor.getLong(4)
                val videoDuration = getVideoDuration(sizeColumn)

                val contentUri = ContentUris.withAppendedId(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    id
                )

                // The third argument carries the formatted duration label for that row.
                videos += MediaItem(contentUri.toString(),false, videoDuration)

            }

        }

        val context = context
        val  gridLayoutManager = GridLayoutManager(context, COLUMNS_COUNT)

        // Each item takes one of the three cells, so rows hold three videos.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int) = 1
        }

        // These are pixels, not dp, so the 40 px side margins do not scale with screen density.
        viewBinding.videoList.setPadding(40, 0, 40, 0)
        viewBinding.videoList.layoutManager = gridLayoutManager

        viewBinding.videoList.addItemDecoration(GridSpacingItemDecoration(COLUMNS_COUNT, COLUMNS_SPACING, INCLUDE_EDGE))

        // Here the listeners and videoUriList go in through constructor parameters, not setters.
        viewBinding.videoList.adapter = VideoListAdapter(
            videos = videos,
            context = requireContext(),
            listener = this.listener,
            isSelectedVideoListener = isSelectedVideoListener,
            videoUriList = this.videoUriList
        )

        // Items are clipped to the padded area, so they never draw into the side margins.
        viewBinding.videoList.clipToPadding = true

        return viewBinding.root
    }
}
