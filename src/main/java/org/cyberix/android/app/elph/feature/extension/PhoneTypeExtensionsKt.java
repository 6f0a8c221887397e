package org.cyberix.android.app.elph.feature.extension;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.startup.StartupException;

import kotlin.ResultKt;
import kotlin.ResultKt$$ExternalSyntheticCheckNotZero0;

import org.cyberix.android.app.elph.feature.contacts.model.PhoneTypeUiModel;
import org.cyberix.android.app.ip_phone.R;

/**
 * Extension functions for types of [PhoneTypeUiModel].
 */
public final class PhoneTypeExtensionsKt {
    /**
     * Returns the label for a phone type. COMMON, MOBILE and WORK each have a string. Any other
     * constant throws StartupException, so a new PhoneTypeUiModel value needs a branch here.
     */
    public static final String getDisplayedName(PhoneTypeUiModel $this$displayedName, Composer $composer, int $changed) {
        String stringResource;
        ResultKt.checkNotNullParameter("<this>", $this$displayedName);
        ComposerImpl $composer2 = (ComposerImpl) $composer;
        $composer2.startReplaceableGroup(-589653857);
        if ($this$displayedName == PhoneTypeUiModel.COMMON) {
            stringResource = ResultKt$$ExternalSyntheticCheckNotZero0.m($composer2, 855074436, R.string.common_type, $composer2, false);
        } else {
            if ($this$displayedName == PhoneTypeUiModel.MOBILE) {
                stringResource = ResultKt$$ExternalSyntheticCheckNotZero0.m($composer2, 855074380, R.string.mobile_type, $composer2, false);
            } else {
                if ($this$displayedName == PhoneTypeUiModel.WORK) {
                    stringResource = ResultKt$$ExternalSyntheticCheckNotZero0.m($composer2, 855074326, R.string.work_type, $composer2, false);
                } else {
                    // The group is opened and closed before throwing, which keeps this branch's
                    // start and end calls paired.
                    $composer2.startReplaceableGroup(855073900);
                    $composer2.end(false);
                    throw new StartupException(11);
                }
            }
        }
        $composer2.end(false);
        return stringResource;
    }
}
