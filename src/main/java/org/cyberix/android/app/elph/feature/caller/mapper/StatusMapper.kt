/*
 * Copies an InAppStatus's user status, emoji, text and expiry into a CallerStatusUiModel, field
 * for field.
 */
package org.cyberix.android.app.elph.feature.caller.mapper

import org.cyberix.android.app.elph.feature.caller.model.CallerStatusUiModel
import org.cyberix.android.app.service.status.domain.entity.InAppStatus

fun InAppStatus.toCallerStatusUiModel() = CallerStatusUiModel(userStatus, emoji, text, expire)
