/*
 * Chooses which main-screen state applies for a given view binding and returns it for the caller
 * to apply.
 */
package org.cyberix.android.app.elph.ui.mainUiState.abs;

import org.cyberix.android.app.ip_phone.databinding.ActivityMainBinding;

/** Фабрика «какое состояние сейчас применимо». */
public interface ApplicableProvider {
    MainScreenApplicable getApplicable(ActivityMainBinding vb);
}
