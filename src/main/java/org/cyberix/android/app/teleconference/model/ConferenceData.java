package org.cyberix.android.app.teleconference.model;

import android.text.TextUtils;

import lombok.Getter;
import lombok.Setter;

@Getter
public class ConferenceData {

  @Getter
  @Setter
  private String id = "";

  /**
   * A conference exists only when id is neither null nor empty. id starts empty.
   */
  public boolean isConferenceExist() {
    return !TextUtils.isEmpty(id);
  }
}
