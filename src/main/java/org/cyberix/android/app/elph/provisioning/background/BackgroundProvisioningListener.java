/*
 * Callbacks through which a background provisioning run reports its outcome: an HTTP status code,
 * a Throwable from one of several failing stages, or the final ResponseConfig.
 */
package org.cyberix.android.app.elph.provisioning.background;

import org.cyberix.android.app.elph.provisioning.model.ResponseConfig;

public interface BackgroundProvisioningListener {
    void onHttpCodeError(int httpCodeResponse);

    void onUserConfigurationErrorResponse(Throwable throwable);

    void onAuthzConfigurationErrorResponse(Throwable throwable);

    void onAuthorizationConfigurationErrorEndpoint(Throwable throwable);

    void onRefreshTokenErrorResponse(Throwable throwable);

    void onResponseConfig(ResponseConfig responseConfig);
}
