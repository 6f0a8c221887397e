package org.cyberix.android.app.elph_api.model.payload;

/**
 * Implementations pair a type string with a BaseElphApiPayloadResponse body.
 */
public interface BaseElphApiPayload {

    String getType();

    BaseElphApiPayloadResponse getPayload();
}
