package org.cyberix.android.app.elph.feature.extension;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Updater;

import org.cyberix.android.app.ip_phone.R;

/**
 * Расширения для создания заготовок для семантических свойств
 */
public final class SemanticExtensionsKt {
    /**
     * Accessibility text for a toggle: true reads as checked and false as unchecked. Both branches
     * share the one group opened above.
     */
    public static final String getCheckedContentDescription(boolean $this$checkedContentDescription, Composer $composer, int $changed) {
        String value;
        ComposerImpl $composer2 = (ComposerImpl) $composer;
        $composer2.startReplaceableGroup(-1249081128);
        if ($this$checkedContentDescription) {
            value = Updater.stringResource(R.string.checked_content_description, $composer2);
        } else {
            value = Updater.stringResource(R.string.unchecked_content_description, $composer2);
        }
        $composer2.end(false);
        return value;
    }
}
