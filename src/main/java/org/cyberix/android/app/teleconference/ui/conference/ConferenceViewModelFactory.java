/*
 * Supplies ConferenceViewModel instances to a ViewModelProvider; the account data must be non-null
 * and is kept from construction.
 */
package org.cyberix.android.app.teleconference.ui.conference;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

import org.cyberix.android.app.elph.sip.data.SipAccountData;

public final class ConferenceViewModelFactory implements ViewModelProvider.Factory {
    public static final int $stable = 8;
    private final SipAccountData sipAccountData;

    public ConferenceViewModelFactory(SipAccountData sipAccountData) {
        Intrinsics.checkNotNullParameter(sipAccountData, "sipAccountData");
        this.sipAccountData = sipAccountData;
    }

    /**
     * Whatever class is requested, it returns a fresh ConferenceViewModel through an unchecked
     * cast to T. A null modelClass throws before anything is created.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        return (T) new ConferenceViewModel();
    }
}
