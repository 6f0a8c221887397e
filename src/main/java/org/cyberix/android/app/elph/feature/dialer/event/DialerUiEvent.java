/*
 * Defines three dialer screen events as singleton classes that implement a common interface. Each
 * class has a private constructor and one shared INSTANCE. Its equals matches any object of the
 * same class, its hashCode returns a fixed constant and its toString returns the class's simple
 * name. Events can therefore be compared by value or by identity with the same result.
 */
package org.cyberix.android.app.elph.feature.dialer.event;

/**
 * UI event.
 */
public interface DialerUiEvent {
    final class AutoSecretary implements DialerUiEvent {
        public static final int $stable = 0;

        /** object instance. */
        public static final AutoSecretary INSTANCE = new AutoSecretary();

        /**
         * Private so that ordinary code cannot create more objects and INSTANCE stays the one to
         * pass around.
         */
        private AutoSecretary() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // A null argument fails instanceof, so equals(null) returns false.
            return o instanceof AutoSecretary;
        }

        @Override
        public int hashCode() {
            // A constant hash agrees with equals, because every AutoSecretary object counts as
            // equal to every other.
            return -1285646590;
        }

        @Override
        public String toString() {
            return "AutoSecretary";
        }
    }

    /**
     * Make a call.
     */
    final class Call implements DialerUiEvent {
        public static final int $stable = 0;

        /** object instance. */
        public static final Call INSTANCE = new Call();

        private Call() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Matches on class alone, since Call carries no fields to compare.
            return o instanceof Call;
        }

        @Override
        public int hashCode() {
            return -936545275;
        }

        @Override
        public String toString() {
            return "Call";
        }
    }

    /**
     * Close Dialer screen.
     */
    final class Close implements DialerUiEvent {
        public static final int $stable = 0;

        /** object instance. */
        public static final Close INSTANCE = new Close();

        private Close() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return o instanceof Close;
        }

        @Override
        public int hashCode() {
            // Fixed value, so hashing stays consistent with the class-only equals above.
            return 1032198449;
        }

        @Override
        public String toString() {
            return "Close";
        }
    }
}
