/*
 * Builds a message context popup from one inflated EmptyPopupBinding layout, whose lists are shown
 * or left hidden depending on which adapters the caller passes. The init block sets the window
 * attributes first, then an optional plain list, a ComposeView, a viewers list and the reaction
 * views, so each later step works on content that is already set. After construction the popup is
 * in list mode. initPopupWindowMenuReactions swaps it to the emoji keyboard menu, and
 * initPopupWindowMenuMessageViewers toggles the viewers list, both by changing visibility on the
 * shared binding.
 */
package org.cyberix.android.app.chats.messages.popup_menu.views

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.cyberix.android.app.chats.messages.popup_menu.adapter.EmojiCategoryMenuAdapter
import org.cyberix.android.app.chats.messages.popup_menu.adapter.EmojiKeyboardSectionCreate
import org.cyberix.android.app.chats.messages.popup_menu.adapter.EmojisAdapter
import org.cyberix.android.app.chats.messages.popup_menu.adapter.FastReactionsAdapter
import org.cyberix.android.app.chats.messages.popup_menu.adapter.MessageViewQuantityAdapter
import org.cyberix.android.app.di.ScopeModule
import org.cyberix.android.app.ip_phone.databinding.EmptyPopupBinding

class FreeMessagePopupWindow(
    context: Context,
    adapter: RecyclerView.Adapter<*>? = null,
    fastReactionsAdapter: FastReactionsAdapter? = null,
    emojiCategoryMenuAdapter: EmojiCategoryMenuAdapter? = null,
    emojisAdapter: EmojisAdapter? = null,
    messageViewQuantityAdapter: MessageViewQuantityAdapter? = null,
    position: Int = 0,
    noReactions: Boolean = false,
    view: ComposeView? = null
) : PopupWindow() {

    /**
     * Inflated once per popup and shared by every init step and visibility switch; it becomes the
     * window's content view, so all the lists live inside it.
     */
    private val binding = EmptyPopupBinding.inflate(LayoutInflater.from(context))

    init {
        initPopupWindowAttributes()
        initRecyclerView(adapter, context)
        initComposeView(view)
        initMessageViewersView(messageViewQuantityAdapter, context)
        initReactionsView(
            fastReactionsAdapter,
            emojiCategoryMenuAdapter,
            emojisAdapter,
            position,
            noReactions,
            context
        )
    }

    /**
     * Only makes the given ComposeView visible; it is not placed into the binding here, so it must
     * already sit in a shown hierarchy. A null view does nothing.
     */
    private fun initComposeView(view: ComposeView?) {
        view?.visibility = View.VISIBLE
    }

    private fun initMessageViewersView(
        adapter: MessageViewQuantityAdapter?,
        context: Context
    ) {
        // The viewers list keeps its layout visibility unless an adapter is given, in which case
        // it becomes a vertical list.
        adapter?.let {
            binding.usersViewList.apply {
                visibility = View.VISIBLE
                layoutManager = LinearLayoutManager(context)
                setAdapter(adapter)
            }
        }
    }

    /**
     * Wrap-content size, focus and outside touches are set on the window, and a tap anywhere on
     * the content root also closes the popup.
     */
    private fun initPopupWindowAttributes() {
        contentView = binding.root
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        elevation = 5.0f
        isOutsideTouchable = true
        isFocusable = true

        binding.root.setOnClickListener {
            dismiss()
        }
    }

    private fun initReactionsView(
        fastReactionsAdapter: FastReactionsAdapter?,
        emojiCategoryMenuAdapter: EmojiCategoryMenuAdapter?,
        emojisAdapter: EmojisAdapter?,
        position: Int,
        noReactions: Boolean,
        context: Context
    ) {
        // Reactions need both the quick row and the category menu adapters, and noReactions must
        // be false; emojisAdapter may still be null and is passed on as is. Otherwise only the
        // quick row is hidden and its background cleared, and the other views are left as they
        // are.
        if (!noReactions && fastReactionsAdapter != null && emojiCategoryMenuAdapter != null) {
            binding.rvFastReactions.apply {
                visibility = View.VISIBLE
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                setAdapter(fastReactionsAdapter)
            }
            binding.rvEmojiCategoryMenu.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                setAdapter(emojiCategoryMenuAdapter)
            }
            // Calls the category adapter's attach hook with the emoji grid, so that adapter
            // receives the grid view rather than the category list it is set on.
            emojiCategoryMenuAdapter.onAttachedToRecyclerView(binding.emojiKeyboard)
            setEmojiSectionAdapter(context, position, emojisAdapter)
        } else {
            binding.apply {
                rvFastReactions.apply {
                    visibility = View.GONE
                    background = null
                }

            }
        }
    }

    private fun initRecyclerView(adapter: RecyclerView.Adapter<*>?, context: Context) {
        adapter?.let {
            binding.popupRecycler.apply {
                visibility = View.VISIBLE
                layoutManager = LinearLayoutManager(context)
                setAdapter(adapter)
            }
        }
    }

    /**
     * Lays the emoji grid out with the column count from EmojiKeyboardSectionCreate, marks its
     * size as unaffected by adapter changes, and installs the section adapter that helper builds
     * from the grid, emojisAdapter and position.
     */
    private fun setEmojiSectionAdapter(context: Context, position: Int, emojisAdapter: EmojisAdapter?) {
        binding.emojiKeyboard.layoutManager = GridLayoutManager(
            context,
            EmojiKeyboardSectionCreate.COUNT_ITEMS_IN_ROW_EMOJI_KEYBOARD
        )
        binding.emojiKeyboard.setHasFixedSize(true)

        val sectionAdapter = EmojiKeyboardSectionCreate.CreateSectionAdapter(context, binding.emojiKeyboard, emojisAdapter, position)

        binding.emojiKeyboard.adapter = sectionAdapter
    }

    /**
     * VISIBLE shows the plain and quick reaction lists and hides lvEmojiKeyboardMenu, and any
     * other value hides both lists and shows the menu. The viewers list is hidden in either mode,
     * so initPopupWindowMenuMessageViewers has to run after this to show it.
     */
    private fun setRecyclersVisibility(visibility: Int) {
        binding.apply {
            popupRecycler.visibility = visibility
            rvFastReactions.visibility = visibility
            lvEmojiKeyboardMenu.visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
            usersViewList.visibility = View.GONE
        }
    }

    fun initPopupWindowMenuMessageViewers(visibility: Int) {
        binding.usersViewList.visibility = visibility
    }

    fun initPopupWindowMenuReactions() {
        setRecyclersVisibility(View.GONE)
    }

    // Shows the popup at the anchor's screen position after a short delay, on the main scope
    override fun showAsDropDown(anchor: View?) {
        // Each show resets the popup to list mode at once, undoing any earlier reactions switch,
        // so a switch the caller makes right after this call stays.
        setRecyclersVisibility(View.VISIBLE)
        // Reads the anchor's coordinates only after the delay. For an anchor at (120, 640), x=120
        // and y=640 are passed with TOP gravity. A null anchor leaves both values at 0.
        ScopeModule.ioScope.launch {
            delay(SHOW_DELAY)
            ScopeModule.mainScope.launch{
                val location: IntArray = IntArray(2)
                anchor?.getLocationOnScreen(location)
                val x = location[0]
                val y = location[1]
                showAtLocation(anchor, Gravity.TOP, x, y)
            }
        }
    }

    /**
     * Resets to list mode like the one-argument version, but shows at once through the framework's
     * offset dropdown, with no delay.
     */
    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int) {
        setRecyclersVisibility(View.VISIBLE)
        super.showAsDropDown(anchor, xoff, yoff)
    }
    companion object{
        /**
         * Milliseconds waited before showing from the one-argument showAsDropDown.
         */
        private const val SHOW_DELAY = 10L

    }
}
