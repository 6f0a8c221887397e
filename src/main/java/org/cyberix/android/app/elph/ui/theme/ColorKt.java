package org.cyberix.android.app.elph.ui.theme;

import android.content.res.Configuration;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.graphics.Matrix;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

/**
 * Theme colors as packed color longs. All values are fixed, so the plain getters need no
 * composition.
 */
public final class ColorKt {

    /**
     * These literals exceed Integer.MAX_VALUE, so the L suffix is required.
     */
    private static final long brandLightPrimaryColor = Matrix.Color(4281506782L);

    private static final long brandDarkPrimaryColor = Matrix.Color(4279976299L);

    private static final long brandPrimarySolid = Matrix.Color(4281172411L);

    private static final long brandPrimaryMinor = Matrix.Color(4293129468L);

    private static final long brandPrimaryGhost = Matrix.Color(4293193718L);

    private static final long brandControl = Matrix.Color(4287871181L);

    private static final long blackFullColor = Matrix.Color(4282071867L);

    private static final long blackMinorColor = Matrix.Color(4287006342L);

    private static final long blackMediumColor = Matrix.Color(4289045925L);

    private static final long blackLightColor = Matrix.Color(4292072147L);

    private static final long blackGhostColor = Matrix.Color(4293783280L);

    private static final long blackLightGhostColor = Matrix.Color(4294112245L);

    private static final long whiteFullColor = Matrix.Color(4294967295L);

    private static final long greenColor = Matrix.Color(4280667043L);

    private static final long disableGreenColor = Matrix.Color(4279995261L);

    private static final long redColor = Matrix.Color(4294926189L);

    private static final long disableRedColor = Matrix.Color(4288563548L);

    private static final long disableYellowColor = Matrix.Color(4293645142L);

    public static final long getBlackFullColor() {
        return blackFullColor;
    }

    public static final long getBlackGhostColor() {
        return blackGhostColor;
    }

    public static final long getBlackLightColor() {
        return blackLightColor;
    }

    public static final long getBlackLightGhostColor() {
        return blackLightGhostColor;
    }

    public static final long getBlackMediumColor() {
        return blackMediumColor;
    }

    public static final long getBlackMinorColor() {
        return blackMinorColor;
    }

    public static final long getBrandControl() {
        return brandControl;
    }

    public static final long getBrandDarkPrimaryColor() {
        return brandDarkPrimaryColor;
    }

    public static final long getBrandLightPrimaryColor() {
        return brandLightPrimaryColor;
    }

    /**
     * Composable: call it only during composition. Reading LocalConfiguration makes callers
     * recompose when uiMode changes.
     */
    public static final long getBrandPrimary(Composer $composer, int $changed) {
        ComposerImpl composerImpl = (ComposerImpl) $composer;
        // This key identifies the group at this call site. Every start must be matched by the end
        // call below, or the composer's group nesting breaks.
        composerImpl.startReplaceableGroup(-1675352311);
        // 0x30 masks the night-mode bits of uiMode; both themes currently use the light brand color
        long brandPrimary = (((Configuration) composerImpl.consume(AndroidCompositionLocals_androidKt.LocalConfiguration)).uiMode & 48) == 32 ? getBrandLightPrimaryColor() : getBrandLightPrimaryColor();
        composerImpl.end(false);
        return brandPrimary;
    }

    public static final long getBrandPrimaryGhost() {
        return brandPrimaryGhost;
    }

    public static final long getBrandPrimaryMinor() {
        return brandPrimaryMinor;
    }

    public static final long getBrandPrimarySolid() {
        return brandPrimarySolid;
    }

    public static final long getDisableGreenColor() {
        return disableGreenColor;
    }

    public static final long getDisableRedColor() {
        return disableRedColor;
    }

    public static final long getDisableYellowColor() {
        return disableYellowColor;
    }

    public static final long getGreenColor() {
        return greenColor;
    }

    public static final long getRedColor() {
        return redColor;
    }

    public static final long getWhiteFullColor() {
        return whiteFullColor;
    }
}
