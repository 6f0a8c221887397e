/*
 * Holds the current conference id. A null or empty id means no conference exists.
 */
package org.cyberix.android.app.teleconference.model;

import android.text.TextUtils;

public class ConferenceData {

  private String id = "";

  public String getId() { return id; }

  public void setId(String id) { this.id = id; }

  public boolean isConferenceExist() {
    return !TextUtils.isEmpty(id);
  }
}
