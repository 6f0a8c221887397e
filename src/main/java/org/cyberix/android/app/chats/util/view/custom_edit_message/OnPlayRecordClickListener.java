package org.cyberix.android.app.chats.util.view.custom_edit_message;

import android.widget.ImageView;

import org.jetbrains.annotations.NotNull;

/**
 * Listener that observes click on play recording
 */
public interface OnPlayRecordClickListener {
    /**
     * Passes the clicked ImageView itself, so one handler can serve several views.
     */
    void onClick(@NotNull ImageView view);
}
