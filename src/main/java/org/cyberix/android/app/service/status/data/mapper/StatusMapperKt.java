package org.cyberix.android.app.service.status.data.mapper;

import kotlin.jvm.internal.Intrinsics;

import org.cyberix.android.app.service.status.domain.entity.InAppStatus;
import org.cyberix.android.app.service.status.domain.entity.UserStatus;
import org.cyberix.android.app.service.status.fragment.ElphStatus;

public final class StatusMapperKt {
    /**
     * The receiver is checked for null under the name "<this>", as for an extension function.
     */
    public static final InAppStatus toInAppStatus(ElphStatus elphStatus) {
        Intrinsics.checkNotNullParameter(elphStatus, "<this>");
        // valueOf throws IllegalArgumentException if the status name has no matching UserStatus
        // constant.
        return new InAppStatus(elphStatus.getUserId(), elphStatus.getLastActivity(), UserStatus.valueOf(elphStatus.getStatus().toString()), elphStatus.getAdditionalStatus().getAdditionalElphStatus().getEmoji(), elphStatus.getAdditionalStatus().getAdditionalElphStatus().getText(), elphStatus.getAdditionalStatus().getAdditionalElphStatus().getExp());
    }
}
