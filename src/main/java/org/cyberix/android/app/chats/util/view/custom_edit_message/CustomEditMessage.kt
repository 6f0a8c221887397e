/*
 * A message composer view that inflates its own layout and shows or hides its controls according
 * to one MessageState value. Callers attach listeners through the setters. The send button
 * dispatches on the current state, and the text watcher moves the state between NO_SEND and
 * CONTAIN_TEXT as the field fills or empties. Every state change goes through setNewState and then
 * updateViews; in NO_SEND, goneNotUsed hides any button that still has no listener, so listeners
 * must be set before those buttons are expected to appear. Reply, support-room, forward and
 * voice-lock flags change how each state is laid out, and a 15-second coroutine timer reports when
 * typing stops.
 */
package org.cyberix.android.app.chats.util.view.custom_edit_message

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import chat.rocket.core.internal.markdown.util.deleteSpaces

import com.vdurmont.emoji.EmojiManager

import java.util.regex.Pattern

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.cyberix.android.app.chats.messages.popup_menu.adapter.EmojiKeyboardSectionCreate
import org.cyberix.android.app.chats.messages.popup_menu.adapter.EmojisAdapter
import org.cyberix.android.app.chats.messages.popup_menu.adapter.SectionedGridRecyclerViewAdapter
import org.cyberix.android.app.chats.ui.views.AudioWaveformView
import org.cyberix.android.app.chats.util.TimeUtil
import org.cyberix.android.app.chats.util.getEmojiListFromStringList
import org.cyberix.android.app.chats.util.view.addSimpleTextWatcher
import org.cyberix.android.app.chats.util.view.showToast
import org.cyberix.android.app.chats.voice.WavRecorder
import org.cyberix.android.app.elph.ApplicationIpPhone
import org.cyberix.android.app.elph.ui.view.MessageTextField
import org.cyberix.android.app.ip_phone.R

/**
 * JvmOverloads gives Java and XML inflation both a (Context) and a (Context, AttributeSet)
 * constructor.
 */
@Suppress("unused")
class CustomEditMessage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    /**
     * Only lets setForwardMessage ignore a repeated call with the same value; updateViews never
     * reads it.
     */
    private var isForward: Boolean = false
    /**
     * Read only in the NO_SEND branch of updateViews, where it hides the record and file-menu
     * buttons.
     */
    private var isReply: Boolean = false
    /**
     * View offers hasOnClickListeners but no matching check for touch listeners, so this flag
     * stands in for it when goneNotUsed decides whether the record button stays.
     */
    private var recordVoiceMessageHasTouchListeners = false

    private val messageTextField: MessageTextField
    private val buttonSend: SendButtonView
    private val mutableKeyboard: MutableImageButton
    private val openFileMenu: ImageView
    private val recordVoiceMessage: ImageView
    private val recordState: ImageView
    /**
     * Public, unlike the other child views, so callers can read or set the final duration text
     * directly.
     */
    val recordVoiceMessageTimeFinal: TextView
    private val voiceRecordMessageWave: AudioWaveformView
    val recordVoiceMessageTime: TextView
    private val icDropRecordVoiceMessage: ImageView
    private val tvDropRecordVoiceMessage: TextView
    private val deleteRecordVoiceMessage: ImageView
    private val playRecordVoiceMessage: ImageView
    private val sendLog: ImageView
    private val shadowMessage: View
    private val editTextMessageLinearLayout: LinearLayout
    private val emojiKeyboard: RecyclerView
    private val lvEmojiKeyboardMenu: LinearLayout

    /**
     * Changed only through setVoiceLock; in VOICE_MESSAGE_IN_RECORDING it picks the locked style
     * of the send button.
     */
    var isVoiceLock: Boolean = false
        private set

    /**
     * Makes NO_SEND show the send-log button instead of the record button, and changes
     * CONTAIN_TEXT and CONTAIN_ATTACHMENT layouts.
     */
    private var isSupportRoom = false
    /**
     * Starts at NO_SEND. Because setNewState skips equal states, init calls updateViews directly
     * to lay out this first state.
     */
    private var messageState = MessageState.NO_SEND

    /**
     * The pending typing-stop timer. Each non-empty edit replaces it, and an empty field cancels
     * it.
     */
    internal var typingJob: Job? = null
    /**
     * Runs on the IO dispatcher, so onTypingStop is called on a background thread, not the main
     * thread.
     */
    internal val typingScope = CoroutineScope(Dispatchers.IO)
    /**
     * The job waits 15000 ms and then calls onTypingStop. Cancelling it before then suppresses the
     * call, which is how continued typing postpones the stop.
     */
    internal fun launchTypingJob(listener: OnEditTextFullnessListener?): Job {
        return typingScope.launch {
            delay(15000)
            listener?.onTypingStop()
        }
    }

    enum class MessageState {
        CONTAIN_TEXT,
        CONTAIN_VOICE,
        CONTAIN_ATTACHMENT,
        VOICE_MESSAGE_IN_RECORDING,
        TELECONFERENCE,
        NO_SEND
    }

    init {
        // Inflation must come first, because every findViewById below looks up children of the
        // inflated layout.
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.layout_edit_text_message, this)

        // The !! makes construction fail at once if the layout lacks any of these ids.
        messageTextField = findViewById<MessageTextField>(R.id.editTextMessage)!!
        buttonSend = findViewById<SendButtonView>(R.id.buttonSend)!!
        mutableKeyboard = findViewById<MutableImageButton>(R.id.mutableKeyboard)!!
        openFileMenu = findViewById<ImageView>(R.id.openFileMenu)!!
        recordVoiceMessage = findViewById<ImageView>(R.id.recordVoiceMessage)!!
        recordState = findViewById<ImageView>(R.id.recordState)!!
        recordVoiceMessageTimeFinal = findViewById<TextView>(R.id.recordVoiceMessageTimeFinal)!!
        voiceRecordMessageWave = findViewById<AudioWaveformView>(R.id.voiceRecordMessageWave)!!
        recordVoiceMessageTime = findViewById<TextView>(R.id.voiceRecordMessageTime)!!
        icDropRecordVoiceMessage = findViewById<ImageView>(R.id.icDropRecordVoiceMessage)!!
        tvDropRecordVoiceMessage = findViewById<TextView>(R.id.tvDropRecordVoiceMessage)!!
        deleteRecordVoiceMessage = findViewById<ImageView>(R.id.deleteRecordVoiceMessage)!!
        playRecordVoiceMessage = findViewById<ImageView>(R.id.playRecordVoiceMessage)!!
        sendLog = findViewById<ImageView>(R.id.sendLog)!!
        shadowMessage = findViewById<View>(R.id.shadowMessage)!!
        editTextMessageLinearLayout = findViewById<LinearLayout>(R.id.editTextMessageLinearLayout)!!
        emojiKeyboard = findViewById<RecyclerView>(R.id.emojiKeyboard)!!
        lvEmojiKeyboardMenu = findViewById<LinearLayout>(R.id.lvEmojiKeyboardMenu)!!

        // Passing null still installs the internal handlers that close the emoji menu.
        // setOnEditTextFullnessListener adds a TextWatcher rather than replacing one, so a later
        // call with a real listener adds a second watcher and both run.
        setOnEditTextFocusChangeListener(null)
        setEditTextClickListener(null)
        setEditTextLongClickListener(null)
        setOnKeyboardClickListener(null)
        setOnEditTextFullnessListener(null)
        setEmojiSectionAdapter()
        updateViews()
    }

    /**
     * Layout params are in pixels: 8 px with a gray background while forwarding or replying,
     * against 32 px in showShadowMessage.
     */
    private fun hideShadowMessage() {
        val param = shadowMessage.layoutParams
        param.height = 8
        shadowMessage.layoutParams = param
        shadowMessage.background = ContextCompat.getDrawable(context, R.drawable.bg_gray)
    }

    private fun showShadowMessage() {
        val param = shadowMessage.layoutParams
        param.height = 32
        shadowMessage.layoutParams = param
        shadowMessage.background = ContextCompat.getDrawable(context, R.drawable.ed_message_background)
    }

    /**
     * Always reads the message field. A null Editable counts as not empty.
     */
    private fun isEmpty(text: AppCompatEditText): Boolean {
        val message = messageTextField.text
        return message != null && message.isEmpty()
    }

    /**
     * Clearing the text fires the text watcher, which moves the state to NO_SEND unless it is
     * CONTAIN_ATTACHMENT or a recording is running. The send, record and keyboard handlers are
     * removed first by resetListeners.
     */
    fun setBaned() {
        resetListeners()
        ApplicationIpPhone.getInputMethodManager()?.hideSoftInputFromWindow(messageTextField.windowToken, 0)
        messageTextField.text?.clear()
        editTextMessageLinearLayout.visibility = View.GONE

        // The ban label is looked up on each call rather than kept in a field.
        findViewById<TextView>(R.id.banView)!!.visibility = View.VISIBLE
        buttonSend.isDefaultSendButton()
        lvEmojiKeyboardMenu.visibility = View.GONE
    }

    /**
     * Forwarding enters CONTAIN_ATTACHMENT, which the text watcher never leaves, so only
     * setForwardMessage(false) or setNewState returns to NO_SEND.
     */
    fun setForwardMessage(statusForward: Boolean) {
        if (isForward == statusForward) return
        isForward = statusForward
        if (statusForward) {
            setNewState(MessageState.CONTAIN_ATTACHMENT)
            hideShadowMessage()
        } else {
            setNewState(MessageState.NO_SEND)
            showShadowMessage()
        }
    }

    /**
     * Clearing the record touch listener also clears its flag, so the updateViews call at the end
     * lets goneNotUsed hide the record and keyboard buttons.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun resetListeners() {
        buttonSend.setOnClickListener(null)
        recordVoiceMessage.setOnTouchListener(null)
        mutableKeyboard.visibility = View.GONE
        mutableKeyboard.setOnClickListener(null)
        recordVoiceMessageHasTouchListeners = false
        updateViews()
    }

    /**
     * Both keyboards are closed before the callback, so the file menu opens over the collapsed
     * composer; updateViews then lets goneNotUsed keep the button visible.
     */
    fun setOnOpenFileMenuClickListener(listener: OnOpenFileMenuClickListener) {
        openFileMenu.setOnClickListener {
            hideAllKeyboard()
            listener.onClick()
        }
        updateViews()
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setOnSendButtonTouchListener(listener: OnSendButtonTouchListener) {
        buttonSend.setOnTouchListener { view, motionEvent ->
            listener.onTouch(view, motionEvent)
        }
    }

    /**
     * The action depends on messageState at click time. States without a case, such as NO_SEND and
     * TELECONFERENCE, ignore the click.
     */
    fun setOnSendButtonClick(listener: OnSendButtonClickListener) {

        buttonSend.setOnClickListener {
            when (messageState) {
                MessageState.CONTAIN_TEXT -> {
                    // deleteSpaces rewrites the field with setText, which runs the text watcher
                    // again. If the trimmed text is empty, the state is already NO_SEND before the
                    // emptiness check shows its toast.
                    deleteSpaces(messageTextField)

                    if (isEmpty(messageTextField)) {
                        showToast(context, R.string.message_is_empty)
                        return@setOnClickListener
                    }

                    // The limit is 1000 characters. A 1001-character message shows
                    // message_too_big, sends nothing and keeps the text.
                    if ((messageTextField.text?.length ?: 0) > 1000) {
                        showToast(context, R.string.message_too_big)
                        return@setOnClickListener
                    }

                    listener.onSendTextMessage(messageTextField.text.toString())
                    // Clearing fires the watcher, which already sets NO_SEND. The setNewState
                    // below then returns early, while setReplyMessage(false) still redraws.
                    messageTextField.text?.clear()

                    setReplyMessage(false)

                    setNewState(MessageState.NO_SEND)
                }
                // With an attachment, empty text is allowed and sent. The state stays
                // CONTAIN_ATTACHMENT, because the watcher's changeState ignores that state.
                MessageState.CONTAIN_ATTACHMENT -> {
                    deleteSpaces(messageTextField)
                    if ((messageTextField.text?.length ?: 0) > 1000) {
                        showToast(context, R.string.message_too_big)
                        return@setOnClickListener
                    }
                    listener.onSendTextMessage(messageTextField.text.toString())
                    messageTextField.text?.clear()
                }
                MessageState.CONTAIN_VOICE -> {
                    listener.onSendAudioMessage()
                    setNewState(MessageState.NO_SEND)
                }
                MessageState.VOICE_MESSAGE_IN_RECORDING -> {
                    listener.onStopAndSendAudioMessage()
                    setNewState(MessageState.NO_SEND)
                }
                else -> {
                    // No action needed for other states
                }
            }
        }
    }

    /**
     * The flag is set before updateViews, so goneNotUsed keeps the record button visible.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setOnRecordTouchListener(listener: OnRecordVoiceMessageTouchListener) {
        recordVoiceMessageHasTouchListeners = true
        recordVoiceMessage.setOnTouchListener { view, motionEvent ->
            listener.onTouch(view, motionEvent)
        }
        updateViews()
    }

    fun setOnPlayRecordClickListener(listener: OnPlayRecordClickListener) {
        playRecordVoiceMessage.setOnClickListener {
            listener.onClick(playRecordVoiceMessage)
        }
    }

    /**
     * The state is reset to NO_SEND before the caller's callback, so the composer already shows
     * the text input when the callback runs.
     */
    fun setOnDeleteRecordClickListener(listener: OnDeleteRecordClickListener) {
        deleteRecordVoiceMessage.setOnClickListener {
            setNewState(MessageState.NO_SEND)
            listener.onClick()
        }
    }

    fun setAmplitudeArray(finalAmplitudeArray: List<Double>) {
        voiceRecordMessageWave.setAmplitudeArray(finalAmplitudeArray)
    }

    /**
     * updateVoiceMessageDuration and updateVoiceMessageDurationFinal each set one label, while
     * updateVoiceMessageTimer writes the same formatted time to both.
     */
    fun updateVoiceMessageDuration(time: Double) {
        recordVoiceMessageTime.text = TimeUtil.INSTANCE.getAudioMessageDuration(time)
    }

    fun updateVoiceMessageDurationFinal(time: Double) {
        recordVoiceMessageTimeFinal.text = TimeUtil.INSTANCE.getAudioMessageDuration(time)
    }

    fun updateVoiceMessageTimer(time: Double) {
        recordVoiceMessageTime.text = TimeUtil.INSTANCE.getAudioMessageDuration(time)
        recordVoiceMessageTimeFinal.text = TimeUtil.INSTANCE.getAudioMessageDuration(time)
    }

    fun addSimpleTextWatcher(onTextChanged: (String) -> Unit) {
        // A null text is passed on as an empty string.
        messageTextField.addSimpleTextWatcher { onTextChanged(it.orEmpty()) }
    }

    /**
     * Unlike hideKeyboard, this also deactivates the toggle, so keyboardIsActive reports false
     * afterwards.
     */
    fun hideAllKeyboard() {
        mutableKeyboard.deactivated()
        lvEmojiKeyboardMenu.visibility = View.GONE
        ApplicationIpPhone.getInputMethodManager()?.hideSoftInputFromWindow(messageTextField.windowToken, 0)
    }

    /**
     * Hides the soft keyboard and shows the emoji menu in its place, the reverse of showKeyboard.
     * hideAllKeyboard closes both.
     */
    fun hideKeyboard() {
        lvEmojiKeyboardMenu.visibility = View.VISIBLE
        ApplicationIpPhone.getInputMethodManager()?.hideSoftInputFromWindow(messageTextField.windowToken, 0)
    }

    /**
     * SHOW_IMPLICIT asks for the soft keyboard without forcing it.
     */
    fun showKeyboard() {
        lvEmojiKeyboardMenu.visibility = View.GONE
        ApplicationIpPhone.getInputMethodManager()?.showSoftInput(messageTextField, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * setSelectedMode hides the whole composer, and removeSelectedMode shows it again; neither
     * changes messageState.
     */
    fun setSelectedMode() {
        visibility = View.GONE
    }

    fun removeSelectedMode() {
        visibility = View.VISIBLE
    }

    fun removeBan() {
        editTextMessageLinearLayout.visibility = View.VISIBLE
        // Gives the emoji toggle back the click listener that setBaned removed.
        setOnKeyboardClickListener(null)
        lvEmojiKeyboardMenu.visibility = View.GONE
        findViewById<TextView>(R.id.banView)!!.visibility = View.GONE
    }

    /**
     * Tracks the toggle, which is activated while the emoji menu is meant to replace the soft
     * keyboard.
     */
    fun keyboardIsActive(): Boolean = mutableKeyboard.isActivated

    /**
     * An equal state returns without redrawing. That is why the flag setters (setSupportRoom,
     * setReplyMessage, setVoiceLock) call updateViews themselves.
     */
    fun setNewState(messageState: MessageState) {
        if (this.messageState == messageState) return
        this.messageState = messageState
        updateViews()
    }

    /**
     * Each of these three helpers sets one fixed group of views to the same visibility, so
     * updateViews can switch a whole group at once.
     */
    private fun setVisibilityToTextField(visibility: Int) {
        messageTextField.visibility = visibility
        recordVoiceMessage.visibility = visibility
        openFileMenu.visibility = visibility
        mutableKeyboard.visibility = visibility
    }

    private fun setVisibilityToAudioRecordField(visibility: Int) {
        recordState.visibility = visibility
        recordVoiceMessageTime.visibility = visibility
        icDropRecordVoiceMessage.visibility = visibility
        tvDropRecordVoiceMessage.visibility = visibility
    }

    private fun setVisibilityToAudioListeningField(visibility: Int) {
        deleteRecordVoiceMessage.visibility = visibility
        playRecordVoiceMessage.visibility = visibility
        voiceRecordMessageWave.visibility = visibility
        recordVoiceMessageTimeFinal.visibility = visibility
    }

    // Hides the buttons that have no listener attached
    private fun goneNotUsed() {
        // Without a toggle listener the emoji menu is hidden too, since nothing could open or
        // close it.
        if (!mutableKeyboard.hasOnClickListeners()) {
            mutableKeyboard.visibility = View.GONE
            lvEmojiKeyboardMenu.visibility = View.GONE
        }
        if (!sendLog.hasOnClickListeners()) sendLog.visibility = View.GONE
        if (!openFileMenu.hasOnClickListeners()) openFileMenu.visibility = View.GONE
        if (!recordVoiceMessageHasTouchListeners) recordVoiceMessage.visibility = View.GONE
    }

    /**
     * The button is made visible here, and the listener set next keeps goneNotUsed from hiding it.
     */
    fun setOnSendLogsClickListener(listener: OnSendLogsClickListener) {
        sendLog.visibility = View.VISIBLE
        sendLog.setOnClickListener { listener.onClick() }
    }

    /**
     * Only NO_SEND resets all three view groups; the other branches adjust a few views on top of
     * what the previous state left. For example, moving from NO_SEND to CONTAIN_TEXT hides record
     * and file menu and shows send, while the text field stays visible.
     */
    private fun updateViews() {
        when (messageState) {
            MessageState.NO_SEND -> {
                recordState.clearAnimation()
                setVisibilityToTextField(View.VISIBLE)
                setVisibilityToAudioRecordField(View.GONE)
                setVisibilityToAudioListeningField(View.GONE)
                // The send button is reset to its default look but hidden. The support-room and
                // reply steps then hide the record button again, and goneNotUsed runs last so
                // missing listeners win over them.
                buttonSend.isDefaultSendButton()
                buttonSend.visibility = View.GONE
                recordVoiceMessage.visibility = View.VISIBLE
                if (isSupportRoom) {
                    setViewSupportRoom()
                }
                if (isReply) {
                    setReplyView()
                }
                goneNotUsed()
            }
            // A support room keeps the file menu visible during an attachment, while record stays
            // hidden either way.
            MessageState.CONTAIN_ATTACHMENT -> {
                recordVoiceMessage.visibility = View.GONE
                openFileMenu.visibility = View.GONE
                buttonSend.visibility = View.VISIBLE
                if (isSupportRoom) {
                    recordVoiceMessage.visibility = View.GONE
                    openFileMenu.visibility = View.VISIBLE
                }
            }
            // The text-field group and the send button's visibility are left as they were; only
            // the recording group is swapped for the playback group.
            MessageState.CONTAIN_VOICE -> {
                recordState.clearAnimation()
                setVisibilityToAudioRecordField(View.GONE)
                setVisibilityToAudioListeningField(View.VISIBLE)
                recordVoiceMessage.visibility = View.GONE
                buttonSend.isDefaultSendButton()
            }
            // The tween animation on recordState runs only while recording. The NO_SEND and
            // CONTAIN_VOICE branches clear it.
            MessageState.VOICE_MESSAGE_IN_RECORDING -> {
                setVisibilityToTextField(View.GONE)
                setVisibilityToAudioRecordField(View.VISIBLE)
                recordVoiceMessage.visibility = View.GONE
                buttonSend.visibility = View.VISIBLE
                recordState.animation = AnimationUtils.loadAnimation(context, R.anim.tween)
                if (isVoiceLock) buttonSend.isLockVoiceSendButton()
                else buttonSend.isVoiceSendButton()
            }
            MessageState.CONTAIN_TEXT -> {
                recordVoiceMessage.visibility = View.GONE
                openFileMenu.visibility = View.GONE
                buttonSend.visibility = View.VISIBLE
                if (isSupportRoom) {
                    sendLog.visibility = View.GONE
                }
            }
            // The keyboard toggle's listener is removed here. A later NO_SEND then hides the
            // toggle through goneNotUsed until setOnKeyboardClickListener runs again.
            MessageState.TELECONFERENCE -> {
                openFileMenu.visibility = View.VISIBLE
                recordVoiceMessage.visibility = View.GONE
                sendLog.visibility = View.GONE
                emojiKeyboard.visibility = View.GONE
                lvEmojiKeyboardMenu.visibility = View.GONE
                mutableKeyboard.visibility = View.GONE
                mutableKeyboard.setOnClickListener(null)
            }
        }
    }


    private fun setReplyView() {
        recordVoiceMessage.visibility = View.GONE
        openFileMenu.visibility = View.GONE
    }

    private fun setViewSupportRoom() {
        sendLog.visibility = View.VISIBLE
        recordVoiceMessage.visibility = View.GONE
    }

    fun setSupportRoom(isSupport: Boolean) {
        this.isSupportRoom = isSupport
        updateViews()
    }

    /**
     * Elevation 10 lifts the composer above neighbouring views while mention suggestions show.
     * GONE also frees the shadow's space, unlike hideShadow's INVISIBLE.
     */
    fun setMentionMode(enable: Boolean) {
        if (enable) {
            elevation = 10f
            shadowMessage.visibility = View.GONE
        } else {
            elevation = 0f
            shadowMessage.visibility = View.VISIBLE
        }
    }

    fun setMentionUser(userName: String) {
        val text = getText().toString()
        val regex = Regex("(^| )(@\\S*)\\Z")

        var new = ""

        val matchResult = regex.find(text)
        if (matchResult?.groups?.get(1)?.value == " ")
            new = " "

        new += "@$userName "

        // This is the same expression as the Regex above. Because \Z anchors it at the end of the
        // text, replaceAll changes at most the last token.
        val pattern = Pattern.compile("(^| )(@\\S*)\\Z")
        val matcher = pattern.matcher(text)
        val result = matcher.replaceAll(new)

        setText(result)
    }

    /**
     * Only gaining focus is handled. Losing focus neither touches the emoji menu nor calls the
     * listener.
     */
    fun setOnEditTextFocusChangeListener(listener: OnEditTextFocusChangeListener?) {
        messageTextField.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                mutableKeyboard.deactivated()
                lvEmojiKeyboardMenu.visibility = View.GONE
                listener?.onFocus()
            }
        }
    }

    fun setEditTextClickListener(listener: OnEditTextClickListener?) {
        messageTextField.setOnClickListener {
            mutableKeyboard.deactivated()
            lvEmojiKeyboardMenu.visibility = View.GONE
            listener?.onClick()
        }
    }

    fun setEditTextLongClickListener(listener: View.OnLongClickListener?) {
        messageTextField.setOnLongClickListener { view ->
            mutableKeyboard.deactivated()
            lvEmojiKeyboardMenu.visibility = View.GONE
            listener?.onLongClick(view)
            // Returning false leaves the long press unconsumed, so the field's own long-press
            // handling, such as text selection, still runs.
            return@setOnLongClickListener false
        }
    }

    fun setOnKeyboardClickListener(listener: OnKeyboardClickListener?) {
        mutableKeyboard.setOnClickListener {
            // If the field did not yet have focus, requestFocus first runs the focus handler,
            // which deactivates the toggle. toggleActivation then starts from the deactivated
            // state.
            messageTextField.requestFocus()
            // When toggleActivation returns true, the emoji menu replaces the soft keyboard;
            // otherwise the soft keyboard comes back and the menu hides.
            if (mutableKeyboard.toggleActivation()) {
                hideKeyboard()
            } else {
                showKeyboard()
            }

            listener?.onClick()
        }

        // The redraw lets goneNotUsed see the new click listener, so the toggle reappears.
        updateViews()
    }

    fun setOnEditTextFullnessListener(listener: OnEditTextFullnessListener?) {
        messageTextField.addTextChangedListener(object : TextWatcher {
            private fun changeState(messageState: MessageState) {
                // While an attachment is pending, text edits must not switch the state away from
                // CONTAIN_ATTACHMENT.
                if (this@CustomEditMessage.messageState == MessageState.CONTAIN_ATTACHMENT) return
                setNewState(messageState)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // During a recording, text changes neither fire callbacks nor change state.
                if (WavRecorder.isRecording()) {
                    return
                }

                if (s.toString().isNotEmpty()) {
                    listener?.onNotEmpty()
                    if (!isSupportRoom) {
                        // The mention is the trailing @-token: "hi @an" gives "@an", while "hi @an
                        // there" gives "". It is not reported in support rooms.
                        val regex = Regex("(^| )(@\\S*)\\Z")
                        val matchResult = regex.find(s)

                        listener?.onMention(matchResult?.groups?.get(2)?.value ?: "")
                    }
                    changeState(MessageState.CONTAIN_TEXT)
                } else {
                    listener?.onEmpty()
                    // An empty field also leaves mention mode and restores the shadow.
                    setMentionMode(false)
                    changeState(MessageState.NO_SEND)
                }
            }

            override fun afterTextChanged(s: Editable?) {
                if (WavRecorder.isRecording()) {
                    return
                }

                // Each non-empty edit restarts the 15-second timer, so onTypingStop fires only 15
                // s after the last edit.
                if (s?.isNotEmpty() == true) {
                    typingJob?.cancel()
                    typingJob = launchTypingJob(listener)

                    typingScope.launch {
                        typingJob?.join()
                    }
                } else {
                    typingJob?.cancel()
                }
            }
        })
    }

    @JvmOverloads
    fun setEmojiSectionAdapter(userRecentEmojiList: List<String> = emptyList()) {
        emojiKeyboard.layoutManager = GridLayoutManager(
            context,
            EmojiKeyboardSectionCreate.COUNT_ITEMS_IN_ROW_EMOJI_KEYBOARD
        )

        emojiKeyboard.setHasFixedSize(true)

        val emojiAdapter = EmojisAdapter()

        val recentEmoji = getEmojiListFromStringList(userRecentEmojiList)

        emojiAdapter.setEmojis(EmojiManager.getAll().toList() + recentEmoji)

        emojiAdapter.setEmojiClickListener(object : EmojisAdapter.EmojiClickListener {
            override fun onClickEmojiUnicode(emojiUnicode: String) {
                appendEditText(emojiUnicode)
            }

            // Alias clicks are ignored; only the Unicode form is inserted into the field.
            override fun onClickEmojiAliases(aliases: String) {
            }
        })

        val sectionedAdapter: SectionedGridRecyclerViewAdapter =
            EmojiKeyboardSectionCreate.CreateSectionAdapter(
                context,
                emojiKeyboard,
                emojiAdapter,
                userRecentEmojiList.size
            )

        emojiKeyboard.adapter = sectionedAdapter
    }

    /**
     * The emoji keyboard's click handler also goes through this method to insert text.
     */
    fun appendEditText(text: String) {
        messageTextField.insertString(text)
    }

    fun getText(): Editable? {
        return messageTextField.text
    }

    fun setReplyMessage(statusReply: Boolean) {
        isReply = statusReply
        if (statusReply) {
            hideShadowMessage()
        } else {
            showShadowMessage()
        }
        updateViews()
    }

    fun setText(text: String) {
        // Clearing fires the text watcher. An empty argument therefore leaves the state to the
        // watcher and returns before CONTAIN_TEXT is set.
        messageTextField.text?.clear()
        if (text.isEmpty()) return
        // selectionStart is read after the clear. The cursor is then moved past the inserted text
        // by its length.
        val selectionStart = messageTextField.selectionStart
        messageTextField.setText(text)
        messageTextField.setSelection(selectionStart + text.length)
        setNewState(MessageState.CONTAIN_TEXT)
    }

    private fun deleteSpaces(text: AppCompatEditText) {
        // setText replaces the whole content and runs the text watcher with the trimmed text.
        text.setText(text.text.toString().deleteSpaces())
    }

    fun setVoiceLock(lock: Boolean) {
        // A new value triggers a redraw, which only changes the send button while in
        // VOICE_MESSAGE_IN_RECORDING.
        if (isVoiceLock == lock) return
        isVoiceLock = lock
        updateViews()
    }

    fun hideShadow() {
        // INVISIBLE keeps the shadow's space, unlike the GONE used in setMentionMode.
        shadowMessage.visibility = View.INVISIBLE
    }
}
