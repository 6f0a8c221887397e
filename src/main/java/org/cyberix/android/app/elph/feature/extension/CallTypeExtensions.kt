package org.cyberix.android.app.elph.feature.extension

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.service.call_history.domain.entity.CallType

/** The label of a call type; null stands for a conference. */
val CallType?.displayedName: String
    @Composable get() = when (this) {
        null -> stringResource(R.string.conference)
        CallType.INCOMING -> stringResource(R.string.incoming_call_type)
        CallType.OUTGOING -> stringResource(R.string.outgoing_call_type)
        CallType.MISSED -> stringResource(R.string.missed_call_type)
        CallType.REJECTED -> stringResource(R.string.rejected_call_type)
    }

/** The filter label; null stands for the unfiltered "all" option. */
val CallType?.displayedFilterName: String
    @Composable get() = when (this) {
        null -> stringResource(R.string.all)
        CallType.INCOMING -> stringResource(R.string.incoming)
        CallType.OUTGOING -> stringResource(R.string.outgoing)
        CallType.MISSED -> stringResource(R.string.missed)
        CallType.REJECTED -> stringResource(R.string.rejected)
    }

/** Only null (a conference) gets the video icon. */
val CallType?.displayedIcon: Painter
    @Composable get() = painterResource(if (this == null) R.drawable.ic_video_call_outline else R.drawable.ic_call_outline)
