/*
 * Callback that receives an intent and request code to launch for a result.
 */
package org.cyberix.android.app.chats.util;

import android.content.Intent;

public interface OnStartActivityResultListener {
    void startActivityResult(Intent intent, int requestCode);
}
