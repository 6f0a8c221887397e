package org.cyberix.android.app.elph.feature.caller.mapper;

import kotlin.jvm.internal.Intrinsics;


import org.cyberix.android.app.elph.feature.caller.model.CallerStatusUiModel;
import org.cyberix.android.app.service.status.domain.entity.InAppStatus;

public final class StatusMapperKt {

    /**
     * Copies the four status fields one-to-one, in the same order.
     */
    public static final CallerStatusUiModel toCallerStatusUiModel(InAppStatus inAppStatus) {
        Intrinsics.checkNotNullParameter(inAppStatus, "<this>");
        return new CallerStatusUiModel(inAppStatus.getUserStatus(), inAppStatus.getEmoji(), inAppStatus.getText(), inAppStatus.getExpire());
    }

}
