/*
 * Callback interface with one method that takes no arguments and returns nothing.
 */
package org.cyberix.android.app.elph.ui.util;

public interface OnSavingCompleteListener {
    void onSavingComplete();
}
