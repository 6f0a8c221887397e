/*
 * Shows a bottom sheet dialog that hosts SelectImgFromMenuFragment and adds a separately inflated
 * bar with cancel and confirm buttons. The list roomImageUri is passed to that child fragment by
 * reference. Confirm reads the list's first entry, hands it to the avatar listener and then clears
 * the list. onViewCreated runs the steps in a fixed order: it hides the unused header views,
 * attaches the child, builds the button bar and only then wires the clicks, because the lateinit
 * buttons exist only after addButtons.
 */
package org.cyberix.android.app.chats.fragments.select_room_img

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import org.cyberix.android.app.chats.fragments.sending_file.SelectImgFromMenuFragment
import org.cyberix.android.app.chats.fragments.util.FilePreviewArg
import org.cyberix.android.app.chats.ui.listeners.SaveNewRoomAvatarListener
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.ip_phone.databinding.FragmentFileViewBinding

class SelectRoomImgFragment() : BottomSheetDialogFragment() {

    private lateinit var binding: FragmentFileViewBinding
    private lateinit var bottomButtonsView: View

    private var onSaveNewRoomAvatarUrlListener: SaveNewRoomAvatarListener? = null

    private lateinit var confirmButton: TextView
    private lateinit var cancelButton: TextView
    private lateinit var bottomSheet: FrameLayout
    private lateinit var coordinator: CoordinatorLayout
    private lateinit var containerLayout: FrameLayout
    /**
     * This stays 0 until initViews runs, so any size derived from it before then would come out as
     * zero.
     */
    private var density: Float = 0.00F


    /**
     * The child fragment receives this same instance, so confirm sees whatever the list holds at
     * click time.
     */
    private val roomImageUri: ArrayList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyleFilePicker)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFileViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("InflateParams")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setDefaultVisibility()
        attachImageFragment()
        addButtons()
        setOnClickListeners()
    }


    @SuppressLint("InflateParams")
    private fun addButtons() {
        // This must run first, because initButtons and both layout steps read bottomButtonsView
        // and density.
        initViews()
        initButtons()
        setBottomButtonsViewLayoutParams()
        setBottomButtonsMargins()
    }

    private fun initButtons() {
        cancelButton =
            bottomButtonsView.findViewById(R.id.cancel_button)
        confirmButton =
            bottomButtonsView.findViewById(R.id.confirm_button)
    }

    @SuppressLint("InflateParams")
    private fun initViews() {
        density = requireContext().resources.displayMetrics.density
        // These lookups need the dialog already built with the Material bottom sheet layout; a
        // null dialog or a missing view throws here through the cast or !!.
        bottomSheet = dialog?.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_COLLAPSED
        coordinator = (dialog as BottomSheetDialog).findViewById<CoordinatorLayout>(R.id.coordinator)!!
        containerLayout = dialog?.findViewById<FrameLayout>(R.id.container)!!
        bottomButtonsView = dialog?.layoutInflater?.inflate(
            R.layout.bottom_select_imgs_button_layout,
            null
        )!!
        // The bar goes into the dialog's container rather than the fragment's own view, so it sits
        // apart from the sheet content.
        containerLayout.addView(bottomButtonsView)
    }

    // Once laid out, lift the sheet content above the bottom button bar
    private fun setBottomButtonsMargins() {
        bottomButtonsView.post {
            val lp = coordinator.layoutParams as ViewGroup.MarginLayoutParams
            // UNSPECIFIED specs yield the bar's natural content height, independent of its 75dp
            // layout height.
            bottomButtonsView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            // For example, with density 2.0 and a measured height of 150 px, the bottom margin is
            // 150 - 16 = 134 px. The 20 px top padding below is raw pixels and is not scaled by
            // density.
            lp.bottomMargin = (bottomButtonsView.measuredHeight - 8 * density).toInt()
            bottomButtonsView.setPadding(0, 20, 0, 0)
            containerLayout.requestLayout()
        }
    }

    private fun setBottomButtonsViewLayoutParams() {
        // The -1 values mean MATCH_PARENT; the height is then replaced by 75dp in pixels, so at
        // density 3.0 that is 225 px.
        val params = FrameLayout.LayoutParams(-1, -1)
        params.height = (75 * density).toInt()
        params.gravity = Gravity.BOTTOM
        bottomButtonsView.layoutParams = params
    }

    private fun attachImageFragment() {
        // replace, rather than add, keeps a single child in listOfFiles if this runs again.
        childFragmentManager.beginTransaction().replace(
            R.id.listOfFiles,
            SelectImgFromMenuFragment(roomImageUri = roomImageUri)
        ).commit()
    }

    /**
     * The listener is optional; without one, confirm only dismisses the dialog and clears the
     * list.
     */
    fun setSaveNewRoomAvatarUrlListener(onSaveNewRoomAvatarUrlListener: SaveNewRoomAvatarListener) {
        this.onSaveNewRoomAvatarUrlListener = onSaveNewRoomAvatarUrlListener
    }

    private fun setDefaultVisibility() {
        binding.attached.visibility = View.GONE
        binding.delimiter.visibility = View.GONE
    }


    private fun setOnClickListeners() {
        cancelButton.setOnClickListener(cancelButtonClickListener)
        confirmButton.setOnClickListener(confirmButtonClickListener)
    }

    private val cancelButtonClickListener = View.OnClickListener { this.dismiss() }


    /**
     * The listener is called only when the list has an entry, and only index 0 is used. Clearing
     * afterwards keeps a stale choice from carrying over, since the list object is shared.
     */
    private val confirmButtonClickListener = View.OnClickListener {
        this.dismiss()
        if (roomImageUri.isNotEmpty()) {
            onSaveNewRoomAvatarUrlListener?.saveNewAvatar(roomImageUri[0])
        }
        roomImageUri.clear()
    }

    private fun showPreview() {
        FilePreviewArg()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        showPreview()
    }

}
