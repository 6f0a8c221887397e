/*
 * HTTP status codes kept as strings, so a code must be compared as text, for example "200" for OK
 * rather than the number 200.
 */
package org.cyberix.android.app.elph_api.constants;

public final class ElphApiResponseCodes {
    public static final int $stable = 0;

    public static final String BAD_GATEWAY = "502";

    public static final String FORBIDDEN = "403";

    public static final String INTERNAL_SERVER_ERROR = "500";

    public static final ElphApiResponseCodes INSTANCE = new ElphApiResponseCodes();

    public static final String OK = "200";

    public static final String UNAUTHORIZED = "401";

    private ElphApiResponseCodes() {
    }
}
