/*
 * Marker interface with no members for payload response types.
 */
package org.cyberix.android.app.elph_api.model.payload;

public interface BaseElphApiPayloadResponse {}
