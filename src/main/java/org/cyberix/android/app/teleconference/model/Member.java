/*
 * Gson model of a conference member, whose JSON "id" field maps to memberId.
 */
package org.cyberix.android.app.teleconference.model;

import com.google.gson.annotations.SerializedName;

public class Member {

  public String role;
  @SerializedName("id")
  public MemberId memberId;
  public Boolean favorite;
  public Boolean voice;
  public Boolean destroyAfterLeave;
}
