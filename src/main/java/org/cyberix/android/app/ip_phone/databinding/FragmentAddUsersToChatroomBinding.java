/*
 * Gives typed access to the views of the fragment_add_users_to_chatroom layout: a floating add
 * button, two recycler lists, two text views, a delimiter and an included status-text layout.
 * Either inflate overload builds the view tree and passes it to bind. bind looks up seven children
 * by id in a fixed order and throws on the first one that is absent. An instance exists only after
 * every lookup succeeds, so none of its fields is null.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class FragmentAddUsersToChatroomBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton btnAddUserToRoom;

  @NonNull
  public final View delimiter;

  @NonNull
  public final LayoutStatusTextBinding offlineStatusView;

  @NonNull
  public final RecyclerView rvInviteUserToRoom;

  @NonNull
  public final RecyclerView rvInvitedUserInRoom;

  @NonNull
  public final TextView tvContacts;

  @NonNull
  public final TextView tvErrorLoading;

  /**
   * Private, so instances come only from bind, after every argument has been found.
   */
  private FragmentAddUsersToChatroomBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton btnAddUserToRoom, @NonNull View delimiter,
      @NonNull LayoutStatusTextBinding offlineStatusView,
      @NonNull RecyclerView rvInviteUserToRoom, @NonNull RecyclerView rvInvitedUserInRoom,
      @NonNull TextView tvContacts, @NonNull TextView tvErrorLoading) {
    this.rootView = rootView;
    this.btnAddUserToRoom = btnAddUserToRoom;
    this.delimiter = delimiter;
    this.offlineStatusView = offlineStatusView;
    this.rvInviteUserToRoom = rvInviteUserToRoom;
    this.rvInvitedUserInRoom = rvInvitedUserInRoom;
    this.tvContacts = tvContacts;
    this.tvErrorLoading = tvErrorLoading;
  }

  @NonNull
  public View getRoot() {
    // Returns the same object as getRoot_2, typed as a plain View.
    return getRoot_2();
  }

  @NonNull
  public ConstraintLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static FragmentAddUsersToChatroomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddUsersToChatroomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root afterwards when asked; with attachToParent true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_add_users_to_chatroom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddUsersToChatroomBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block to the error path with id still set; if
    // rvInviteUserToRoom is absent, for example, the remaining lookups are skipped and the message
    // names that id.
    missingId: {
      id = R.id.btnAddUserToRoom;
      FloatingActionButton btnAddUserToRoom = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (btnAddUserToRoom == null) {
        break missingId;
      }

      id = R.id.delimiter;
      View delimiter = ViewBindings.findChildViewById(rootView, id);
      if (delimiter == null) {
        break missingId;
      }

      id = R.id.offlineStatusView;
      View offlineStatusView = ViewBindings.findChildViewById(rootView, id);
      if (offlineStatusView == null) {
        break missingId;
      }
      // Bound only after its root was found, so bind never receives null here.
      LayoutStatusTextBinding binding_offlineStatusView = LayoutStatusTextBinding.bind(offlineStatusView);

      id = R.id.rvInviteUserToRoom;
      RecyclerView rvInviteUserToRoom = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvInviteUserToRoom == null) {
        break missingId;
      }

      id = R.id.rvInvitedUserInRoom;
      RecyclerView rvInvitedUserInRoom = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvInvitedUserInRoom == null) {
        break missingId;
      }

      id = R.id.tvContacts;
      TextView tvContacts = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContacts == null) {
        break missingId;
      }

      id = R.id.tvErrorLoading;
      TextView tvErrorLoading = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvErrorLoading == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails this cast with
      // ClassCastException rather than a missing-view error.
      return new FragmentAddUsersToChatroomBinding((ConstraintLayout) rootView, btnAddUserToRoom,
          delimiter, binding_offlineStatusView, rvInviteUserToRoom, rvInvitedUserInRoom,
          tvContacts, tvErrorLoading);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
