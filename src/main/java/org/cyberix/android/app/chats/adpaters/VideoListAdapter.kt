/*
 * Shows a camera tile followed by video thumbnails, and lets the user pick videos by tapping their
 * previews. Adapter position 0 is always the camera tile, so adapter position p shows videos[p -
 * 1]. Tapping a preview flips isSelected on that MediaItem and adds or removes its uri in the
 * shared videoUriList. After each toggle, isSelectedVideoListener is told whether any uri is still
 * selected. Binding reads isSelected again, so recycled rows show the current selection, and taps
 * on the camera tile call listener.startCamera(false).
 */
package org.cyberix.android.app.chats.adpaters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.bumptech.glide.request.RequestOptions
import org.cyberix.android.app.chats.adpaters.attachments.MediaItem
import org.cyberix.android.app.chats.util.listeners.MediaToChatListener
import org.cyberix.android.app.chats.util.listeners.SelectMediaListener
import org.cyberix.android.app.ip_phone.R

/**
 * Адаптер для списка видео
 * @property videos - список видео
 * @property context - контекст
 * @property listener - объект для взаимодействия
 * @property isSelectedVideoListener интерфейс для обработки выбранных видео
 * @property videoUriList лист для хранения выбранных видео
 */
class VideoListAdapter(
    private val videos: ArrayList<MediaItem>,
    private val context: Context,
    private val listener: MediaToChatListener?,
    private var isSelectedVideoListener: SelectMediaListener,
    private val videoUriList: ArrayList<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type values: getItemViewType returns them, and both onCreateViewHolder and
     * onBindViewHolder branch on them.
     */
    companion object {
        val CAMERA_VIEW_HOLDER = 0
        val VIDEO_VIEW_HOLDER = 1
    }

    /**
     * Here position is already an index into videos (adapter position minus one). The icon on the
     * given holder is changed directly, with no notify call, so only the visible row is redrawn.
     */
    private fun videoClickListener(holder: VideoListViewHolder, position: Int) {
        if (!videos[position].isSelected) {
            holder.videoCheckBox?.setImageResource(R.drawable.check_blue)
            holder.videoCheckBox?.contentDescription = context.getString(R.string.selected)
            videos[position].isSelected = true
            // ArrayList.add appends without checking, so the same uri can appear twice if two
            // items share it.
            videoUriList.add(videos[position].uri)
            // Passes true while at least one uri remains selected, e.g. after picking one video
            // and removing it, false is sent.
            isSelectedVideoListener.onSelectedMediaListener(videoUriList.isNotEmpty())
        } else {
            holder.videoCheckBox?.setImageResource(R.drawable.check_empty)
            holder.videoCheckBox?.contentDescription = context.getString(R.string.not_selected)
            videos[position].isSelected = false
            // Removes only the first matching uri, by value.
            videoUriList.remove(videos[position].uri)
            isSelectedVideoListener.onSelectedMediaListener(videoUriList.isNotEmpty())
        }
    }

    /**
     * The extra slot is the camera tile, so an empty videos list still gives a count of 1 and
     * shows only the camera.
     */
    override fun getItemCount() = videos.size + 1

    /**
     * Position 0 gives the camera type, and any other position gives the video type, e.g. position
     * 3 maps to videos[2] in onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            CAMERA_VIEW_HOLDER
        } else {
            VIDEO_VIEW_HOLDER
        }
    }

    /**
     * привязка данных к ViewHolder
     * для нулевой позиции - обработчики нажатия для запуска камеры
     * для последующих позиций - значение данных видео и слушатель на onCLick.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            CAMERA_VIEW_HOLDER -> {
                (holder as CameraViewHolder).imgCameraStart?.setOnClickListener {
                    listener?.startCamera(false)
                }
                holder.imgListItemBackgroundBlack?.setOnClickListener {
                    listener?.startCamera(false)
                }
            }

            VIDEO_VIEW_HOLDER -> {
                (holder as VideoListViewHolder).run {
                    // Converts the adapter position to a videos index by skipping the camera tile.
                    val pos = position - 1

                    getVideoPreview()?.let {
                        // Asks Glide's VideoDecoder for the frame at time 0, so the thumbnail is
                        // the clip's first frame.
                        val options: RequestOptions =
                            RequestOptions().set(VideoDecoder.TARGET_FRAME, 0L)
                        Glide.with(context)
                            .load(videos[pos].uri)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .apply(options)
                            .into(it)
                    }

                    // Both states are set explicitly because a recycled holder still shows the
                    // icon from the item it held before.
                    videoCheckBox?.setImageResource(
                        if (videos[pos].isSelected) {
                            R.drawable.check_blue
                        } else {
                            R.drawable.check_empty
                        }
                    )

                    videoCheckBox?.contentDescription =
                        if (videos[pos].isSelected) {
                            context.getString(R.string.selected)
                        } else {
                            context.getString(R.string.not_selected)
                        }

                    videoDuration?.text = videos[pos].duration
                    // The click handler captures pos from this bind, and rebinding a recycled
                    // holder replaces it with a handler for the new index.
                    ivVideoPreview?.setOnClickListener {

                        videoClickListener(holder, pos)
                    }
                }
            }
        }
    }

    /**
     * Создание ViewHolder
     * для нулевой позиции используется CameraViewHolder,
     * для остальных позиций - VideoListViewHolder.
     * @property holder - ViewHolder для отображения
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        when (viewType) {
            CAMERA_VIEW_HOLDER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_img_list_camera, parent, false)
                holder = CameraViewHolder(view)
            }

            VIDEO_VIEW_HOLDER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_video_list, parent, false)
                holder = VideoListViewHolder(view)
            }
            else -> {
                // Only the two types from getItemViewType are expected, so any other value is
                // rejected.
                throw IllegalArgumentException("Invalid view type")
            }
        }
        return holder
    }

    // ViewHolder обновляет данные в findViewById для дальнейшего отображения.
    inner class VideoListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Fields are nullable because findViewById returns null when the id is absent from the
         * layout, and every use goes through ?. so a missing view is skipped.
         */
        var videoCheckBox: ImageView? = view.findViewById(R.id.videoListCheckBox)
        var videoDuration: TextView? = view.findViewById(R.id.videoDuration)
        var ivVideoPreview: ImageView? = view.findViewById(R.id.videoListItem)

        /**
         * Returns the same view as ivVideoPreview, which onBindViewHolder uses as the Glide
         * target.
         */
        fun getVideoPreview(): ImageView? {
            return ivVideoPreview
        }
    }

    // ViewHolder для отображения фона камеры
    inner class CameraViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Both views of the camera tile get the same start-camera handler, so a tap on either one
         * opens the camera.
         */
        var imgCameraStart: ImageView? = view.findViewById(R.id.imgCameraStart)
        var imgListItemBackgroundBlack: ImageView? =
            view.findViewById(R.id.imgListItemBackgroundBlack)
    }
}
