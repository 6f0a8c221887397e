package org.cyberix.android.app.elph.ui.util;

import androidx.compose.animation.core.Motion$$ExternalSyntheticOutline0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import java.util.Collection;

import kotlin.ResultKt;

public final class ComposeUtilsKt {
    /**
     * Returns the list already remembered at this call site. It never creates one: an empty slot
     * ends in an exception.
     */
    public static final <T> SnapshotStateList rememberData(Collection<? extends T> data, Composer composer, int $changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        Object remembered = Motion$$ExternalSyntheticOutline0.m(composerImpl, 982175736, -492369756);
        if (remembered == Composer$Companion.Empty) {
            // The reified type is not available here, so an empty slot cannot be filled
            ResultKt.throwUndefinedForReified();
            throw null;
        }
        // The two end calls pair with the two group keys passed above. Dropping one unbalances the
        // composer.
        composerImpl.end(false);
        SnapshotStateList it = (SnapshotStateList) remembered;
        composerImpl.end(false);
        return it;
    }
}
