/*
 * A bottom-sheet dialog for picking photos, videos or files to send into a chat, with a caption
 * field that appears once media is picked. Each of the three menu buttons resets the shared
 * selection and swaps a child fragment into listOfFiles. The photo and video children get this
 * fragment as their SelectMediaListener and the same mediaUriList, so their picks come back
 * through onSelectedMediaListener, which slides the caption field in or out. The caption field is
 * built in onStart and added to the dialog's container view. Sending passes mediaUriList and the
 * typed text to the media listener.
 */
package org.cyberix.android.app.chats.fragments.sending_file

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.commit

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import org.cyberix.android.app.chats.util.listeners.FileToChatListener
import org.cyberix.android.app.chats.util.listeners.MediaToChatListener
import org.cyberix.android.app.chats.util.listeners.SelectMediaListener
import org.cyberix.android.app.chats.util.view.showToast
import org.cyberix.android.app.chats.util.view.custom_edit_message.CustomEditMessage
import org.cyberix.android.app.chats.util.view.custom_edit_message.OnKeyboardClickListener
import org.cyberix.android.app.chats.util.view.custom_edit_message.OnSendButtonClickListener
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.ip_phone.databinding.FragmentFileViewBinding

/**
 * Children are built when a menu button is clicked and get the listener values held at that
 * moment. So the setters need to run before the user opens a menu.
 */
class SelectFilesMenuFragment : BottomSheetDialogFragment(),
    SelectMediaListener {
    /**
     * The listener calls use safe calls, so while these are null, send and file events are
     * dropped.
     */
    private var mediaToChatListener: MediaToChatListener? = null
    private var fileToChatListener: FileToChatListener? = null
    private var onCancelListener: (() -> Unit)? = null

    private lateinit var viewBinding: FragmentFileViewBinding

    /**
     * Records whether the slide-up animation has already played, so later picks do not replay it
     * while the field stays shown.
     */
    private var isOpened = false
    /**
     * Pixels per dp, read in onStart. Until then it is zero, and any height scaled by it comes out
     * as 0 px.
     */
    private var density = 0f

    private var bottomSheet: FrameLayout? = null
    private lateinit var coordinator: CoordinatorLayout
    private lateinit var containerLayout: FrameLayout
    private lateinit var textFieldView: CustomEditMessage

    /**
     * This list is passed by reference to the photo and video children, so their picks fill it
     * directly. resetMenu empties it on every menu switch.
     */
    private val mediaUriList = arrayListOf<String>()
    val mediaUriListSize: Int
        get() = mediaUriList.size

    /**
     * Reading this before onStart has built the caption field throws, because textFieldView is
     * lateinit.
     */
    val textField: String
        get() = textFieldView.getText().toString()

    /**
     * Runs the outside cancel callback after the normal dialog cancel handling.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancelListener?.invoke()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before the dialog is created, for it to apply.
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.DialogStyleFilePicker
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentFileViewBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()

        density = requireContext().resources.displayMetrics.density

        val dialog = dialog
        if (dialog != null) {
            // design_bottom_sheet is the Material bottom-sheet frame inside the dialog. The cast
            // and the !! fail if it is absent.
            bottomSheet = dialog.findViewById(R.id.design_bottom_sheet) as FrameLayout
            val sheetBehavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet!!)
            // Each start puts the sheet back in its collapsed state.
            sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            coordinator = (dialog as BottomSheetDialog).findViewById(R.id.coordinator)!!
            containerLayout = dialog.findViewById(R.id.container)!!

            // The field is built on the first start, or again when it is not attached to the
            // current container, for example after the dialog view is recreated. A later start
            // with the same container reuses it, so the view is never added twice.
            if (!::textFieldView.isInitialized || textFieldView.parent !== containerLayout) {
                textFieldView = CustomEditMessage(requireContext()).apply {
                    visibility = View.GONE
                }

                // Starts at 75 dp. With density 2.0 that is 150 px tall.
                setTextFieldLayoutParams(75)
                textFieldView.setEmojiSectionAdapter()
                containerLayout.addView(textFieldView)
            }

            // Click handlers are set again on every start and replace the previous ones.
            viewBinding.photoMenu.setOnClickListener {
                resetMenu()
                viewBinding.photoMenu.setImageResource(R.drawable.ic_menu_photo_selected)
                viewBinding.photoMenu.contentDescription = requireContext().getString(R.string.selected)
                childFragmentManager.commit {
                    replace(
                        R.id.listOfFiles,
                        SelectImgFromMenuFragment(mediaToChatListener, this@SelectFilesMenuFragment, mediaUriList)
                    )
                }
            }

            viewBinding.videoMenu.setOnClickListener {
                resetMenu()
                viewBinding.videoMenu.setImageResource(R.drawable.ic_menu_video_selected)
                viewBinding.videoMenu.contentDescription = requireContext().getString(R.string.selected)
                childFragmentManager.commit {
                    replace(
                        R.id.listOfFiles,
                        SelectVideoFromMenuFragment(mediaToChatListener, this@SelectFilesMenuFragment, mediaUriList)
                    )
                }
            }

            // The file child is not given this fragment as its listener, so the caption field is
            // hidden here. The coordinator margin is cleared on a later frame so the list fills
            // the sheet again.
            viewBinding.fileMenu.setOnClickListener {
                resetMenu()
                textFieldView.visibility = View.GONE
                viewBinding.fileMenu.setImageResource(R.drawable.ic_menu_file_selected)
                viewBinding.fileMenu.contentDescription = requireContext().getString(R.string.selected)
                childFragmentManager.commit {
                    replace(R.id.listOfFiles, SelectFileFromMenuFragment(fileToChatListener))
                }
                textFieldView.post {
                    (coordinator.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = 0
                }
            }

            textFieldView.setOnSendButtonClick(object :
                OnSendButtonClickListener {
                override fun onSendTextMessage(message: String) {
                    // With nothing selected there is nothing to attach the caption to, so the user
                    // gets a toast instead.
                    if (mediaUriList.size != 0) {
                        mediaToChatListener?.openChatField(mediaUriList, message)
                    } else {
                        showToast(this@SelectFilesMenuFragment, R.string.choose_a_file)
                    }
                }

                // The field's audio actions are not used in this picker.
                override fun onSendAudioMessage() {
                    // Do nothing (there must be empty body)
                }

                override fun onStopAndSendAudioMessage() {
                    // Do nothing (there must be empty body)
                }
            })

            textFieldView.setOnKeyboardClickListener(object :
                OnKeyboardClickListener {
                // When the keyboard is active, the field grows to 318 dp and the sheet is lifted
                // above it. Otherwise it goes back to 75 dp with a 20 px top padding.
                override fun onClick() {
                    if (textFieldView.keyboardIsActive()) {
                        setTextFieldMargins(0, true)
                        setTextFieldLayoutParams(318)
                    } else {
                        setTextFieldMargins(20, false)
                        setTextFieldLayoutParams(75)
                    }
                }
            })

        }
    }

    /**
     * Clears the selection and the text, then sets every menu icon and description back to
     * unselected. Each menu click then re-marks only its own button.
     */
    private fun resetMenu() {
        mediaUriList.clear()
        textFieldView.setText("")
        viewBinding.photoMenu.setImageResource(R.drawable.ic_menu_photo)
        viewBinding.videoMenu.setImageResource(R.drawable.ic_menu_video)
        viewBinding.fileMenu.setImageResource(R.drawable.ic_menu_file)
        viewBinding.photoMenu.contentDescription = requireContext().getString(R.string.not_selected)
        viewBinding.videoMenu.contentDescription = requireContext().getString(R.string.not_selected)
        viewBinding.fileMenu.contentDescription = requireContext().getString(R.string.not_selected)
    }

    /**
     * Takes a height in dp. For example, 318 at density 3.0 gives 954 px, anchored to the bottom
     * at full width.
     */
    private fun setTextFieldLayoutParams(height: Int) {
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        layoutParams.height = (height * density).toInt()
        layoutParams.gravity = Gravity.BOTTOM
        textFieldView.layoutParams = layoutParams
    }

    /**
     * paddingHint is applied as raw pixels and is not scaled by density. The work is posted so it
     * runs after pending layout on the field.
     */
    private fun setTextFieldMargins(paddingHint: Int, isOpen: Boolean) {
        textFieldView.post {
            val layoutParams = coordinator.layoutParams as ViewGroup.MarginLayoutParams
            if (isOpen) {
                // Measuring with no limits gives the field's natural height. The coordinator's
                // bottom margin becomes that height minus 8 dp, so with 200 px at density 2.0 the
                // margin is 184 px.
                textFieldView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                layoutParams.bottomMargin =
                    (textFieldView.measuredHeight - (8 * density)).toInt()
            } else {
                layoutParams.bottomMargin = 0
            }
            textFieldView.setPadding(
                0,
                paddingHint,
                0,
                0
            )
            // Lays the container out again so the new margin and padding take effect.
            containerLayout.requestLayout()
        }
    }

    /**
     * Called by the photo and video children when their selection becomes non-empty (true) or
     * empty (false).
     */
    override fun onSelectedMediaListener(isSelected: Boolean) {
        if (isSelected) {
            textFieldView.setNewState(CustomEditMessage.MessageState.CONTAIN_ATTACHMENT)
            textFieldView.visibility = View.VISIBLE
            // The slide-up plays only on the change from hidden to shown. Later true calls just
            // refresh the state and the margins.
            if (!isOpened) {
                startTextFieldAnimationUp()
                isOpened = true
            }
            setTextFieldMargins(20, true)
        } else {
            // NO_SEND state, zero margin and GONE are applied together, and isOpened is cleared so
            // the next selection slides the field up again.
            textFieldView.setNewState(CustomEditMessage.MessageState.NO_SEND)
            setTextFieldMargins(0, false)
            startTextFieldAnimationDown()
            textFieldView.visibility = View.GONE
            isOpened = false
        }
    }

    private fun startTextFieldAnimationDown() {
        val animationDown = AnimationUtils.loadAnimation(
            requireContext(),
            R.anim.slide_text_field_down
        )
        textFieldView.startAnimation(animationDown)
    }

    private fun startTextFieldAnimationUp() {
        val animationUp = AnimationUtils.loadAnimation(
            requireContext(),
            R.anim.slide_text_field_up
        )
        textFieldView.startAnimation(animationUp)
    }

    /**
     * These setters only store the value. Children made by earlier menu clicks keep the listener
     * they were given.
     */
    fun setOnCancelListener(onCancelListener: (() -> Unit)?) {
        this.onCancelListener = onCancelListener
    }

    fun setMediaToChatListener(mediaToChatListener: MediaToChatListener?) {
        this.mediaToChatListener = mediaToChatListener
    }

    fun setFileToChatListener(fileToChatListener: FileToChatListener?) {
        this.fileToChatListener = fileToChatListener
    }
}
