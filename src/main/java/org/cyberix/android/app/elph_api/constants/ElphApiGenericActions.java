/*
 * Action names used to route requests. ADDRESS_BOOK is the action AddressBookRequest reports by
 * default, and MEETING_START holds the same "meeting/start" value as the constant of that name in
 * ElphApiTeleconferenceActions.
 */
package org.cyberix.android.app.elph_api.constants;

public final class ElphApiGenericActions {
    public static final int $stable = 0;

    public static final String ADDRESS_BOOK = "address-book";

    public static final String AUTH = "auth";

    public static final String EVENT = "event";

    public static final String GET_ELPH_API_VERSION = "info/getElphApiVersion";

    public static final String GRAPHQL = "graphql";

    public static final ElphApiGenericActions INSTANCE = new ElphApiGenericActions();

    public static final String LOGIN = "login";

    public static final String MEETING_START = "meeting/start";

    public static final String SSW_VERSION = "mediator/getSswVersion";

    private ElphApiGenericActions() {
    }
}
