/*
 * Describes a request by action name, service type and JSON payload.
 */
package org.cyberix.android.app.elph_api.service;

import kotlinx.serialization.json.JsonObject;

public interface ElphApiRequest {

    String getAction();

    ElphApiServiceType getServiceType();

    JsonObject getPayload();
}
