/*
 * Supplies two argument-free navigation actions leaving the detail image screen, one toward the
 * chat room conversation and one toward chat room info. Each wraps its action id in
 * ActionOnlyNavDirections.
 */
package org.cyberix.android.app.chats.fragments.detail;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import org.cyberix.android.app.ip_phone.R;

public class DetailImageFragmentDirections {
  private DetailImageFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionDetailImageFragmentToChatRoomConversationFragment() {
    return new ActionOnlyNavDirections(R.id.action_detailImageFragment_to_chatRoomConversationFragment);
  }

  @NonNull
  public static NavDirections actionDetailImageFragmentToChatRoomInfoFragment() {
    return new ActionOnlyNavDirections(R.id.action_detailImageFragment_to_chatRoomInfoFragment);
  }
}
