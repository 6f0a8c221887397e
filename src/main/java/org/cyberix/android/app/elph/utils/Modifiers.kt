/*
 * Modifier extensions that attach semantics to Compose elements. setContentDescription sets the
 * accessibility description. setId sets a prefixed test tag and turns on the flag that exposes
 * test tags as resource ids.
 */
package org.cyberix.android.app.elph.utils

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId

fun Modifier.setContentDescription(contentDescription: String): Modifier =
    semantics { this.contentDescription = contentDescription }

/**
 * The resource-id flag lets UI Automator find this element as
 * "org.cyberix.android.app.ip_phone:id/<id>".
 */
@OptIn(ExperimentalComposeUiApi::class)
fun Modifier.setId(id: String): Modifier =
    semantics { testTagsAsResourceId = true }
        .testTag("org.cyberix.android.app.ip_phone:id/$id")
