package org.cyberix.android.app.service.status.data.mapper;

import kotlin.jvm.internal.Intrinsics;

import org.cyberix.android.app.service.status.domain.entity.InAppStatus;
import org.cyberix.android.app.service.status.domain.entity.UserStatus;
import org.cyberix.android.app.service.status.fragment.ElphStatus;
import org.cyberix.android.app.service.status.type.ElphUserStatusEnum;

public final class StatusMapperKt {
    /**
     * The receiver is checked for null under the name "<this>", as for an extension function.
     */
    public static final InAppStatus toInAppStatus(ElphStatus elphStatus) {
        Intrinsics.checkNotNullParameter(elphStatus, "<this>");
        // A server status the app does not know arrives as UNKNOWN__ and is shown as OFFLINE, the
        // status the app assumes when it has none; every other name has a matching UserStatus constant.
        return new InAppStatus(elphStatus.getUserId(), elphStatus.getLastActivity(), elphStatus.getStatus() == ElphUserStatusEnum.UNKNOWN__ ? UserStatus.OFFLINE : UserStatus.valueOf(elphStatus.getStatus().toString()), elphStatus.getAdditionalStatus().getAdditionalElphStatus().getEmoji(), elphStatus.getAdditionalStatus().getAdditionalElphStatus().getText(), elphStatus.getAdditionalStatus().getAdditionalElphStatus().getExp());
    }
}
