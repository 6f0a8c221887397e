package org.cyberix.android.app.elph.sip.listeners;

/**
 * Listener of account registration status change
 * Слушатель смены статуса регистрации аккаунта
 */
public interface FeaturedBuddyListener {
    /**
     * Ids used as keys in RegistrationListenerManager; adding a listener under an id that is
     * already present replaces the earlier listener.
     */
    int CONTACT_DETAILS_ACTIVITY_LISTENER_ID = 1;
    int FEATURED_VIEW_MODEL_LISTENER_ID = 2;
    Companion COMPANION = Companion.INSTANCE;
    /**
     * The callback method on account registration
     * Метод обратного вызова при регистрации аккаунта
     */
    void onRegistered();

    /**
     * The callback method on account deregistration
     * Метод обратного вызова при разрегистрации аккаунта
     */
    void onUnregistered();

    /**
     * Holds the same two ids as the interface constants above, so both sets must be kept equal.
     */
    final class Companion {
        public static final int CONTACT_DETAILS_ACTIVITY_LISTENER_ID = 1;
        public static final int FEATURED_VIEW_MODEL_LISTENER_ID = 2;
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }
}
