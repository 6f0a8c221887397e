/*
 * Fixed elevation values, read through static getters over private float constants. They rise from
 * base card (2) through lifted card (4) and lifted card with shadow (8) to dialog (16).
 */
package org.cyberix.android.app.elph.ui.theme;

public final class ElevationKt {
    private static final float baseCardElevation = 2;
    private static final float liftedCardElevation = 4;

    private static final float liftedCardWithShadowElevation = 8;
    private static final float dialogElevation = 16;

    public static final float getBaseCardElevation() {
        return baseCardElevation;
    }

    public static final float getDialogElevation() {
        return dialogElevation;
    }

    public static final float getLiftedCardElevation() {
        return liftedCardElevation;
    }

    public static final float getLiftedCardWithShadowElevation() {
        return liftedCardWithShadowElevation;
    }
}
