package org.cyberix.android.app.elph.feature.extension;

import _COROUTINE._BOUNDARY;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.startup.StartupException;

import kotlin.ResultKt$$ExternalSyntheticCheckNotZero0;

import org.cyberix.android.app.ip_phone.R;
import org.cyberix.android.app.service.call_history.domain.entity.CallType;

/**
 * Extension properties and functions for types of [CallType].
 */
public final class CallTypeExtensionsKt {
    /**
     * Returns the label for a call type. Null means a conference and gets the conference label. A
     * non-null type with no entry in WhenMappings throws.
     */
    public static final String getDisplayedName(CallType $this$displayedName, Composer $composer, int $changed) {
        int p1;
        String value;
        ComposerImpl $composer2 = (ComposerImpl) $composer;
        // Each call site uses its own group key so the composer can tell the groups apart across
        // recompositions. Every group started here is ended before returning.
        $composer2.startReplaceableGroup(328228498);
        // Null has no ordinal to index with, so it gets the -1 case, which no mapping entry ever
        // holds.
        if ($this$displayedName == null) {
            p1 = -1;
        } else {
            p1 = CallTypeExtensionsKt.WhenMappings.$EnumSwitchMapping$0[$this$displayedName.ordinal()];
        }
        switch (p1) {
            case -1:
                value = ResultKt$$ExternalSyntheticCheckNotZero0.m($composer2, 855074817, R.string.conference, $composer2, false);
                break;
            case 1:
                value = ResultKt$$ExternalSyntheticCheckNotZero0.m($composer2, 855074874, R.string.incoming_call_type, $composer2, false);
                break;
            case 2:
                value = ResultKt$$ExternalSyntheticCheckNotZero0.m($composer2, 855074939, R.string.outgoing_call_type, $composer2, false);
                break;
            case 3:
                value = ResultKt$$ExternalSyntheticCheckNotZero0.m($composer2, 855075002, R.string.missed_call_type, $composer2, false);
                break;
            case 4:
                value = ResultKt$$ExternalSyntheticCheckNotZero0.m($composer2, 855075065, R.string.rejected_call_type, $composer2, false);
                break;
            // Any type whose mapping entry is still 0 lands here, for example a CallType constant
            // added without a case.
            default:
                $composer2.startReplaceableGroup(855073900);
                $composer2.end(false);
                throw new StartupException(11);
        }
        $composer2.end(false);
        return value;
    }

    /**
     * Returns the filter label. Here null stands for the unfiltered "all" option, while
     * getDisplayedName treats null as a conference.
     */
    public static final String getDisplayedFilterName(CallType $this$displayedFilterName, Composer $composer, int $changed) {
        int p0;
        String value;
        ComposerImpl $composer2 = (ComposerImpl) $composer;
        $composer2.startReplaceableGroup(362809490);
        if ($this$displayedFilterName == null) {
            p0 = -1;
        } else {
            p0 = CallTypeExtensionsKt.WhenMappings.$EnumSwitchMapping$0[$this$displayedFilterName.ordinal()];
        }
        switch (p0) {
            case -1:
                value = ResultKt$$ExternalSyntheticCheckNotZero0.m($composer2, 1689079582, R.string.all, $composer2, false);
                break;
            case 1:
                value = ResultKt$$ExternalSyntheticCheckNotZero0.m($composer2, 1689079632, R.string.incoming, $composer2, false);
                break;
            case 2:
                value = ResultKt$$ExternalSyntheticCheckNotZero0.m($composer2, 1689079687, R.string.outgoing, $composer2, false);
                break;
            case 3:
                value = ResultKt$$ExternalSyntheticCheckNotZero0.m($composer2, 1689079740, R.string.missed, $composer2, false);
                break;
            case 4:
                value = ResultKt$$ExternalSyntheticCheckNotZero0.m($composer2, 1689079793, R.string.rejected, $composer2, false);
                break;
            default:
                $composer2.startReplaceableGroup(1689078276);
                $composer2.end(false);
                throw new StartupException(11);
        }
        $composer2.end(false);
        return value;
    }

    /**
     * Only null (a conference) gets the video icon. Every non-null type, mapped or not, gets the
     * plain call icon and never throws.
     */
    public static final Painter getDisplayedIcon(CallType $this$displayedIcon, Composer $composer, int $changed) {
        Painter painterResource;
        int p0;
        ComposerImpl $composer2 = (ComposerImpl) $composer;
        $composer2.startReplaceableGroup(15852304);
        if ($this$displayedIcon == null) {
            p0 = -1;
        } else {
            p0 = CallTypeExtensionsKt.WhenMappings.$EnumSwitchMapping$0[$this$displayedIcon.ordinal()];
        }
        switch (p0) {
            case -1:
                $composer2.startReplaceableGroup(713844133);
                painterResource = _BOUNDARY.painterResource(R.drawable.ic_video_call_outline, $composer2);
                $composer2.end(false);
                break;
            default:
                $composer2.startReplaceableGroup(713844200);
                painterResource = _BOUNDARY.painterResource(R.drawable.ic_call_outline, $composer2);
                $composer2.end(false);
                break;
        }
        $composer2.end(false);
        return painterResource;
    }

    /**
     * Maps CallType ordinals to switch cases 1 to 4. Unlisted ordinals stay 0 and hit the default
     * branch.
     */
    public static final class WhenMappings {
        public static final int[] $EnumSwitchMapping$0;

        static {
            int[] mapping = new int[CallType.values().length];
            // If a constant is missing at runtime, the NoSuchFieldError is swallowed and its entry
            // stays 0, so the mapping still builds.
            try {
                mapping[CallType.INCOMING.ordinal()] = 1;
            } catch (NoSuchFieldError e) {}
            try {
                mapping[CallType.OUTGOING.ordinal()] = 2;
            } catch (NoSuchFieldError e) {}
            try {
                mapping[CallType.MISSED.ordinal()] = 3;
            } catch (NoSuchFieldError e) {}
            try {
                mapping[CallType.REJECTED.ordinal()] = 4;
            } catch (NoSuchFieldError e) {}
            $EnumSwitchMapping$0 = mapping;
        }
    }
}
