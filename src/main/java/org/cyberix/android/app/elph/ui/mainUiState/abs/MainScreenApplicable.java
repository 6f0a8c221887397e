package org.cyberix.android.app.elph.ui.mainUiState.abs;

/** Единый интерфейс «состояния интерфейса главного экрана». */
public interface MainScreenApplicable {
    /** Применить состояние. */
    void apply();
}
