package org.cyberix.android.app.chats.util.view.custom_edit_message;

import android.view.MotionEvent;
import android.view.View;

import org.jetbrains.annotations.NotNull;

/**
 * Listener that observes touch event on record of voice message icon
 */
public interface OnRecordVoiceMessageTouchListener {
    /**
     * Has the same shape as View.OnTouchListener.onTouch; the boolean reports whether the event
     * was handled.
     */
    boolean onTouch(@NotNull View view, @NotNull MotionEvent event);
}
