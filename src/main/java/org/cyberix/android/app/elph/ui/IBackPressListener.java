package org.cyberix.android.app.elph.ui;

/**
 * Implementers return false to let the caller continue default back handling.
 */
public interface IBackPressListener {
    /**
     * Возвращает true, если нажатие обработано. Иначе false.
     */
    boolean onBackPressed();
}
