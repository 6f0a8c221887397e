/*
 * Compose helper that returns the list already remembered in the current composition slot. It
 * opens two nested replaceable groups and closes them in reverse order. When the slot is still
 * empty it throws instead of creating a list, so it only returns a value that was stored earlier.
 */
package org.cyberix.android.app.elph.ui.util;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

public final class ComposeUtilsKt {
    public static final <T> SnapshotStateList rememberData(Collection<? extends T> data, Composer composer, int $changed) {
        composer.startReplaceableGroup(982175736);
        composer.startReplaceableGroup(-492369756);
        Object remembered = composer.rememberedValue();
        if (remembered == Composer.Companion.getEmpty()) {
            // The reified type is not available here, so an empty slot cannot be filled
            Intrinsics.throwUndefinedForReified();
            throw null;
        }
        composer.endReplaceableGroup();
        SnapshotStateList it = (SnapshotStateList) remembered;
        composer.endReplaceableGroup();
        return it;
    }
}
