/*
 * Binds the seven required child views of the fragment_choosing_user_in_new_chatroom layout to
 * typed final fields, with a ConstraintLayout as root. The inflate overloads create the tree and
 * pass its root to bind. bind checks each id in turn and builds the object through the private
 * constructor only when every view is found. The first missing id stops the walk and is reported
 * by resource name in a NullPointerException. The offline status view is stored as a
 * LayoutStatusTextBinding rather than a raw View.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.cyberix.android.app.ip_phone.R;

public final class FragmentChoosingUserInNewChatroomBinding implements ViewBinding {
  /**
   * Set from the view passed to bind, cast to ConstraintLayout, and returned as is by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton btnToCreateRoom;

  @NonNull
  public final View delimiter;

  @NonNull
  public final LayoutStatusTextBinding offlineStatusView;

  @NonNull
  public final RecyclerView rvInviteAvailableUserAdapter;

  @NonNull
  public final RecyclerView rvInvitedUserInRoom;

  @NonNull
  public final TextView tvContacts;

  @NonNull
  public final TextView tvErrorLoading;

  /**
   * Only bind calls this, and only once all seven views are non-null.
   */
  private FragmentChoosingUserInNewChatroomBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton btnToCreateRoom, @NonNull View delimiter,
      @NonNull LayoutStatusTextBinding offlineStatusView,
      @NonNull RecyclerView rvInviteAvailableUserAdapter,
      @NonNull RecyclerView rvInvitedUserInRoom, @NonNull TextView tvContacts,
      @NonNull TextView tvErrorLoading) {
    this.rootView = rootView;
    this.btnToCreateRoom = btnToCreateRoom;
    this.delimiter = delimiter;
    this.offlineStatusView = offlineStatusView;
    this.rvInviteAvailableUserAdapter = rvInviteAvailableUserAdapter;
    this.rvInvitedUserInRoom = rvInvitedUserInRoom;
    this.tvContacts = tvContacts;
    this.tvErrorLoading = tvErrorLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChoosingUserInNewChatroomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChoosingUserInNewChatroomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; it is done below with addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_choosing_user_in_new_chatroom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and each one sets id first; if delimiter is missing,
   * btnToCreateRoom is found, the second lookup returns null, and the remaining five are skipped.
   */
  @NonNull
  public static FragmentChoosingUserInNewChatroomBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnToCreateRoom;
      FloatingActionButton btnToCreateRoom = ViewBindings.findChildViewById(rootView, id);
      if (btnToCreateRoom == null) {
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
      // Wrapped only after the null check, and the resulting binding is what the offlineStatusView
      // field holds.
      LayoutStatusTextBinding binding_offlineStatusView = LayoutStatusTextBinding.bind(offlineStatusView);

      id = R.id.rvInviteAvailableUserAdapter;
      RecyclerView rvInviteAvailableUserAdapter = ViewBindings.findChildViewById(rootView, id);
      if (rvInviteAvailableUserAdapter == null) {
        break missingId;
      }

      id = R.id.rvInvitedUserInRoom;
      RecyclerView rvInvitedUserInRoom = ViewBindings.findChildViewById(rootView, id);
      if (rvInvitedUserInRoom == null) {
        break missingId;
      }

      id = R.id.tvContacts;
      TextView tvContacts = ViewBindings.findChildViewById(rootView, id);
      if (tvContacts == null) {
        break missingId;
      }

      id = R.id.tvErrorLoading;
      TextView tvErrorLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorLoading == null) {
        break missingId;
      }

      return new FragmentChoosingUserInNewChatroomBinding((ConstraintLayout) rootView,
          btnToCreateRoom, delimiter, binding_offlineStatusView, rvInviteAvailableUserAdapter,
          rvInvitedUserInRoom, tvContacts, tvErrorLoading);
    }
    // Only a break reaches here, so id is the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
