/*
 * Fixed spacing scale, held as private float constants and read through static getters. The scale
 * runs 2, 4, 6, 8, 12, 16, 20, 24, 32, 36 from xxxs to xxxl. defaultSpace (20) falls between l
 * (16) and xl (24) and matches neither of them.
 */
package org.cyberix.android.app.elph.ui.theme;

public final class SpacingKt {
    /**
     * The steps grow by 2 up to s (2 to 8), then by 4 up to xl (8 to 24), then by 8 to xxl (32)
     * and by 4 to xxxl (36).
     */
    private static final float xxxsSpace = 2;
    private static final float xxsSpace = 4;
    private static final float xsSpace = 6;
    private static final float sSpace = 8;
    private static final float mSpace = 12;
    private static final float lSpace = 16;
    private static final float defaultSpace = 20;
    private static final float xlSpace = 24;
    private static final float xxlSpace = 32;
    private static final float xxxlSpace = 36;

    public static final float getDefaultSpace() {
        return defaultSpace;
    }

    public static final float getLSpace() {
        return lSpace;
    }

    public static final float getMSpace() {
        return mSpace;
    }

    public static final float getSSpace() {
        return sSpace;
    }

    public static final float getXlSpace() {
        return xlSpace;
    }

    public static final float getXsSpace() {
        return xsSpace;
    }

    public static final float getXxlSpace() {
        return xxlSpace;
    }

    public static final float getXxsSpace() {
        return xxsSpace;
    }

    public static final float getXxxlSpace() {
        return xxxlSpace;
    }

    public static final float getXxxsSpace() {
        return xxxsSpace;
    }
}
