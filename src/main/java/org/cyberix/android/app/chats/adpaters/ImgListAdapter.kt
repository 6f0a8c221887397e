/*
 * Shows a grid of media thumbnails led by one camera tile, and records which items the user picks.
 * Adapter position 0 is always the camera tile, and position p maps to images[p - 1]. Each pick is
 * kept twice: in the MediaItem's isSelected flag and in one of the caller's URI lists, which is
 * changed in place. Whichever list is non-null sets the mode: multi-select for imgUriList,
 * single-select for roomImageUri. Listeners are optional and set after construction; the camera
 * tile calls MediaToChatListener, and multi-select changes call SelectMediaListener.
 */
package org.cyberix.android.app.chats.adpaters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import org.cyberix.android.app.chats.adpaters.attachments.MediaItem
import org.cyberix.android.app.chats.util.listeners.MediaToChatListener
import org.cyberix.android.app.chats.util.listeners.SelectMediaListener
import org.cyberix.android.app.ip_phone.R

class ImgListAdapter(
    private val images: ArrayList<MediaItem>,
    private val context: Context,
    private val imgUriList: ArrayList<String>? = null,
    private var roomImageUri: ArrayList<String>? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Index into images of the single-select choice, or -1 when there is none; only single-select
     * mode writes it, and onBindViewHolder reads it in that mode to draw the check icon.
     */
    private var imageSelectedPosition = -1

    private var mediaToChatListener: MediaToChatListener? = null

    private var selectedImgListener: SelectMediaListener? = null

    fun setMediaToChatListener(mediaToChatListener: MediaToChatListener?) {
        this.mediaToChatListener = mediaToChatListener
    }

    fun setSelectedImgListener(selectedImgListener: SelectMediaListener?) {
        this.selectedImgListener = selectedImgListener
    }

    // Обработчик нажатия на изображение
    @SuppressLint("ContentDescription")
    private fun imgClickListener(holder: ImgListViewHolder, position: Int) {
        // imgUriList takes precedence when both lists are given; with both null a tap changes
        // nothing.
        if (imgUriList != null) {
            selectMultipleImages(holder, position)
        } else if (roomImageUri != null) {
            selectSingleImage(holder, position)
        }
    }

    private fun selectMultipleImages(holder: ImgListViewHolder, position: Int) {
        val item = images[position]

        val imgCheckBox = holder.imgCheckBox ?: return
        // The tapped checkbox is redrawn directly without notifying the adapter, because no other
        // row changes in this mode.
        if (!item.isSelected) {
            imgCheckBox.setImageResource(R.drawable.check_blue)
            imgCheckBox.contentDescription = context.getString(R.string.selected)

            imgUriList?.add(item.uri)
        } else {
            imgCheckBox.setImageResource(R.drawable.check_empty)
            imgCheckBox.contentDescription = context.getString(R.string.not_selected)

            imgUriList?.remove(item.uri)
        }

        item.isSelected = !item.isSelected
        // Reports whether anything is still picked. Example: with an empty list, tapping an item
        // adds its uri and the listener gets true; tapping it again removes the uri and the
        // listener gets false.
        selectedImgListener?.onSelectedMediaListener(imgUriList?.isNotEmpty() == true)
    }

    private fun selectSingleImage(holder: ImgListViewHolder, position: Int) {
        val item = images[position]

        val imgCheckBox = holder.imgCheckBox ?: return
        // Очистка изображений которые были отмечены ранее
        roomImageUri?.clear()

        // Example: with item 2 picked, tapping item 5 clears the list, resets item 2's flag,
        // stores 5 and leaves only item 5's uri in the list; tapping item 5 again leaves the list
        // empty and the index -1. With the index at -1, getOrNull returns null, so no earlier flag
        // is touched.
        if (!item.isSelected) {
            imgCheckBox.contentDescription = context.getString(R.string.selected)
            // Снятие отметки с ранее выбранного изображения
            images.getOrNull(imageSelectedPosition)?.isSelected = false
            imageSelectedPosition = position

            roomImageUri?.add(item.uri)
        } else {
            imgCheckBox.contentDescription = context.getString(R.string.not_selected)
            imageSelectedPosition = -1
        }

        item.isSelected = !item.isSelected
        // A full rebind is needed so the previously checked row loses its icon; the icons
        // themselves are drawn in onBindViewHolder from imageSelectedPosition, not here.
        notifyDataSetChanged()
    }

    // Возвращает количество элементов в списке, увеличенное на 1 из-за CAMERA_VIEW_HOLDER
    override fun getItemCount(): Int = images.size + 1

    // Возвращает тип элемента в зависимости от позиции
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) CAMERA_VIEW_HOLDER else IMG_VIEW_HOLDER
    }

    // Привязывает данные к соответствующим ViewHolder'ам
    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Позиция для изображений, если учитывать CAMERA_VIEW_HOLDER
        val imagePosition = position - 1

        when (holder.itemViewType) {
            CAMERA_VIEW_HOLDER -> {
                holder as CameraViewHolder
                holder.imgCameraStart?.setOnClickListener {
                    mediaToChatListener?.startCamera(true)
                }

                holder.imgListItemBackgroundBlack?.setOnClickListener {
                    mediaToChatListener?.startCamera(true)
                }
            }

            IMG_VIEW_HOLDER -> {
                holder as ImgListViewHolder
                // Загрузка изображения
                holder.image?.let {
                    // Example: adapter position 1 loads images[0], because position 0 belongs to
                    // the camera tile.
                    Glide.with(context)
                        .load(images[imagePosition].uri)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(it)
                }

                // Multi-select draws the icon from each item's flag, and single-select draws it
                // from the stored index, matching the state that each select method keeps current.
                if (imgUriList != null) {
                    holder.imgCheckBox?.setImageResource(
                        if (images[imagePosition].isSelected) R.drawable.check_blue else R.drawable.check_empty
                    )
                } else {
                    holder.imgCheckBox?.setImageResource(
                        if (imagePosition == imageSelectedPosition) R.drawable.check_blue else R.drawable.check_empty
                    )
                }

                holder.imgCheckBox?.let {
                    it.contentDescription = if (images[imagePosition].isSelected) {
                        context.getString(R.string.selected)
                    } else {
                        context.getString(R.string.not_selected)
                    }
                }

                // Установка обработчика нажатия
                holder.img?.setOnClickListener {
                    // The image index is captured when the row is bound, so the click handler gets
                    // the same index that was used to load the thumbnail.
                    imgClickListener(holder, imagePosition)
                }
            }
        }
    }


    // Создает ViewHolder для соответствующего типа элемента
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View types come only from getItemViewType; any other value throws
        // IllegalArgumentException.
        return when (viewType) {
            CAMERA_VIEW_HOLDER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_img_list_camera, parent, false)
                CameraViewHolder(view)
            }

            IMG_VIEW_HOLDER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_img_list, parent, false)
                ImgListViewHolder(view)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }


    // ViewHolder для представления изображения
    inner class ImgListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var img: ImageView? = view.findViewById(R.id.imgListItem)
        var imgCheckBox: ImageView? = view.findViewById(R.id.imgListCheckBox)

        /**
         * Read-only alias for img, used when loading the thumbnail.
         */
        val image: ImageView?
            get() = img
    }

    /**
     * Holds the camera tile; both the icon and the dark background start the camera when tapped.
     */
    inner class CameraViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imgCameraStart: ImageView? = view.findViewById(R.id.imgCameraStart)
        var imgListItemBackgroundBlack: ImageView? = view.findViewById(R.id.imgListItemBackgroundBlack)
    }

    /**
     * The camera type is 0 and the image type is 1; getItemViewType returns only these two values.
     */
    companion object {
        val CAMERA_VIEW_HOLDER = 0
        val IMG_VIEW_HOLDER = 1
    }

}
