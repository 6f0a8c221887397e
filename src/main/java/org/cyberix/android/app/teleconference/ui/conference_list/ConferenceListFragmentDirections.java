/*
 * Offers the navigation actions that leave the conference list screen. Each is an
 * ActionOnlyNavDirections that carries only an action id and no arguments.
 */
package org.cyberix.android.app.teleconference.ui.conference_list;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import org.cyberix.android.app.ip_phone.R;

public class ConferenceListFragmentDirections {
  /**
   * Private, so the class is used only through its static factories.
   */
  private ConferenceListFragmentDirections() {
  }

  public static NavDirections actionConferenceListFragmentToDialpadFragment() {
    return new ActionOnlyNavDirections(R.id.action_conferenceListFragment_to_dialpadFragment);
  }

  public static NavDirections actionConferenceListFragmentToChatsNavGraph() {
    return new ActionOnlyNavDirections(R.id.action_conferenceListFragment_to_chats_nav_graph);
  }
}
