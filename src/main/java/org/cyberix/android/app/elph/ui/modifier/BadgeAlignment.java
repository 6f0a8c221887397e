package org.cyberix.android.app.elph.ui.modifier;

import androidx.compose.ui.unit.LayoutDirection;

public interface BadgeAlignment {
    Companion COMPANION = Companion.INSTANCE;

    /** Вычисляет позицию бейджа с учётом направления раскладки. */
    long align_LJ_T1hE(float size, long space, LayoutDirection layoutDirection);

    // --- Встроенные реализации ---
    final class Companion {
        /**
         * Bias pairs are (horizontal, vertical) within -1..1: -1 is start or top, 1 is end or
         * bottom, 0 is centre.
         */
        private static final BadgeAlignment TopStart = new BadgeBiasAlignment(-1f, -1f);
        private static final BadgeAlignment TopEnd = new BadgeBiasAlignment(1f, -1f);
        private static final BadgeAlignment Center = new BadgeBiasAlignment(0f, 0f);
        private static final BadgeAlignment BottomStart = new BadgeBiasAlignment(-1f, 1f);
        private static final BadgeAlignment BottomEnd = new BadgeBiasAlignment(1f, 1f);

        /**
         * Declared after the five shared alignments, so they are set before INSTANCE exists.
         */
        static final Companion INSTANCE = new Companion();

        public BadgeAlignment getTopStart() {
            return TopStart;
        }

        public BadgeAlignment getTopEnd() {
            return TopEnd;
        }

        public BadgeAlignment getCenter() {
            return Center;
        }

        public BadgeAlignment getBottomStart() {
            return BottomStart;
        }

        public BadgeAlignment getBottomEnd() {
            return BottomEnd;
        }

        /**
         * The private constructor keeps INSTANCE as the only Companion.
         */
        private Companion() {}
    }
}
