/*
 * Error identifiers kept as string constants, each equal to its own name; the private constructor
 * leaves INSTANCE as the only instance.
 */
package org.cyberix.android.app.elph_api.constants;

public final class ElphApiErrors {
    public static final int $stable = 0;

    public static final ElphApiErrors INSTANCE = new ElphApiErrors();

    public static final String NOT_CONNECTED_TO_SERVER = "NOT_CONNECTED_TO_SERVER";

    public static final String UNKNOWN_ERROR_OCCURRED = "UNKNOWN_ERROR_OCCURRED";

    private ElphApiErrors() {
    }
}
