/*
 * Gives typed access to the views of the fragment_chatroom_info layout, whose top view is a
 * ScrollView: three included layouts held as nested bindings, a member list and an offline text
 * view. inflate builds the tree and passes it to bind, which looks up five children by id in order
 * and throws on the first miss. The scroll field is not looked up but taken from the root itself,
 * so it and the private root are the same object.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class FragmentChatroomInfoBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AddUserButtonLayoutBinding addUserButtonLayout;

  @NonNull
  public final ChatroomInfoHeaderBinding chatroomInfoHeader;

  @NonNull
  public final LayoutStatusTextBinding offlineStatusView;

  @NonNull
  public final RecyclerView rvUsersInRoom;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView tvOfflineInChatRoomInfo;

  /**
   * Private, so instances come only from bind with all five lookups already successful.
   */
  private FragmentChatroomInfoBinding(@NonNull ScrollView rootView,
      @NonNull AddUserButtonLayoutBinding addUserButtonLayout,
      @NonNull ChatroomInfoHeaderBinding chatroomInfoHeader,
      @NonNull LayoutStatusTextBinding offlineStatusView, @NonNull RecyclerView rvUsersInRoom,
      @NonNull ScrollView scroll, @NonNull TextView tvOfflineInChatRoomInfo) {
    this.rootView = rootView;
    this.addUserButtonLayout = addUserButtonLayout;
    this.chatroomInfoHeader = chatroomInfoHeader;
    this.offlineStatusView = offlineStatusView;
    this.rvUsersInRoom = rvUsersInRoom;
    this.scroll = scroll;
    this.tvOfflineInChatRoomInfo = tvOfflineInChatRoomInfo;
  }

  @NonNull
  public View getRoot() {
    // Same ScrollView as getRoot_2 and the scroll field, returned as a plain View.
    return getRoot_2();
  }

  @NonNull
  public ScrollView getRoot_2() {
    return rootView;
  }

  @NonNull
  public static FragmentChatroomInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatroomInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root afterwards when asked; parent must be non-null in that
    // case because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_chatroom_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatroomInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup breaks to the error path with id still naming that view, so only the first
    // missing view is reported.
    missingId: {
      id = R.id.add_user_button_layout;
      View addUserButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (addUserButtonLayout == null) {
        break missingId;
      }
      AddUserButtonLayoutBinding binding_addUserButtonLayout = AddUserButtonLayoutBinding.bind(addUserButtonLayout);

      id = R.id.chatroom_info_header;
      View chatroomInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (chatroomInfoHeader == null) {
        break missingId;
      }
      ChatroomInfoHeaderBinding binding_chatroomInfoHeader = ChatroomInfoHeaderBinding.bind(chatroomInfoHeader);

      id = R.id.offlineStatusView;
      View offlineStatusView = ViewBindings.findChildViewById(rootView, id);
      if (offlineStatusView == null) {
        break missingId;
      }
      LayoutStatusTextBinding binding_offlineStatusView = LayoutStatusTextBinding.bind(offlineStatusView);

      id = R.id.rvUsersInRoom;
      RecyclerView rvUsersInRoom = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvUsersInRoom == null) {
        break missingId;
      }

      // Needs no lookup or null check: the root itself is the scroll view, and the cast throws
      // ClassCastException if the layout's top view is not a ScrollView.
      ScrollView scroll = (ScrollView) rootView;

      id = R.id.tvOfflineInChatRoomInfo;
      TextView tvOfflineInChatRoomInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineInChatRoomInfo == null) {
        break missingId;
      }

      return new FragmentChatroomInfoBinding((ScrollView) rootView, binding_addUserButtonLayout,
          binding_chatroomInfoHeader, binding_offlineStatusView, rvUsersInRoom, scroll,
          tvOfflineInChatRoomInfo);
    }
    // Reached only through a break; getResourceName turns the stored id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
