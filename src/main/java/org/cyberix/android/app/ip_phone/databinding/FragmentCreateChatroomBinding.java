/*
 * Binds the eight required child views of the fragment_create_chatroom layout, among them an
 * EditText, an ImageView and a RecyclerView, to typed final fields under a ConstraintLayout root.
 * Callers get an instance from either inflate overload, which inflates and then calls bind, or
 * from bind on a tree they already hold. bind looks up each id in a fixed order and throws a
 * NullPointerException naming the first one absent, so a returned instance never has a null field.
 * The offline status view is held as a nested LayoutStatusTextBinding.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.cyberix.android.app.ip_phone.R;

public final class FragmentCreateChatroomBinding implements ViewBinding {
  /**
   * Cast from bind's argument and returned by getRoot; its type is fixed by that cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton btnCreateRoom;

  @NonNull
  public final View delimiter;

  @NonNull
  public final EditText edNameRoom;

  @NonNull
  public final ImageView iconRoom;

  @NonNull
  public final LayoutStatusTextBinding offlineStatusView;

  @NonNull
  public final RecyclerView rvCandidateUsersToNewRoom;

  @NonNull
  public final TextView tvErrorLoading;

  @NonNull
  public final TextView tvUsersCount;

  /**
   * Reachable only from bind, which passes it views already checked for null.
   */
  private FragmentCreateChatroomBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton btnCreateRoom, @NonNull View delimiter,
      @NonNull EditText edNameRoom, @NonNull ImageView iconRoom,
      @NonNull LayoutStatusTextBinding offlineStatusView,
      @NonNull RecyclerView rvCandidateUsersToNewRoom, @NonNull TextView tvErrorLoading,
      @NonNull TextView tvUsersCount) {
    this.rootView = rootView;
    this.btnCreateRoom = btnCreateRoom;
    this.delimiter = delimiter;
    this.edNameRoom = edNameRoom;
    this.iconRoom = iconRoom;
    this.offlineStatusView = offlineStatusView;
    this.rvCandidateUsersToNewRoom = rvCandidateUsersToNewRoom;
    this.tvErrorLoading = tvErrorLoading;
    this.tvUsersCount = tvUsersCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateChatroomBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateChatroomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is false even when attaching is wanted, because the
    // root is added by hand below; a true flag with a null parent fails there with
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_create_chatroom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The id variable always holds the id about to be checked, so for a layout lacking tvUsersCount
   * seven lookups succeed and the eighth break reports that id.
   */
  @NonNull
  public static FragmentCreateChatroomBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnCreateRoom;
      FloatingActionButton btnCreateRoom = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateRoom == null) {
        break missingId;
      }

      id = R.id.delimiter;
      View delimiter = ViewBindings.findChildViewById(rootView, id);
      if (delimiter == null) {
        break missingId;
      }

      id = R.id.edNameRoom;
      // Typed as EditText, so an id that resolves to another view type fails here with
      // ClassCastException rather than with the missing-view error.
      EditText edNameRoom = ViewBindings.findChildViewById(rootView, id);
      if (edNameRoom == null) {
        break missingId;
      }

      id = R.id.iconRoom;
      ImageView iconRoom = ViewBindings.findChildViewById(rootView, id);
      if (iconRoom == null) {
        break missingId;
      }

      id = R.id.offlineStatusView;
      View offlineStatusView = ViewBindings.findChildViewById(rootView, id);
      if (offlineStatusView == null) {
        break missingId;
      }
      LayoutStatusTextBinding binding_offlineStatusView = LayoutStatusTextBinding.bind(offlineStatusView);

      id = R.id.rvCandidateUsersToNewRoom;
      RecyclerView rvCandidateUsersToNewRoom = ViewBindings.findChildViewById(rootView, id);
      if (rvCandidateUsersToNewRoom == null) {
        break missingId;
      }

      id = R.id.tvErrorLoading;
      TextView tvErrorLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorLoading == null) {
        break missingId;
      }

      id = R.id.tvUsersCount;
      TextView tvUsersCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUsersCount == null) {
        break missingId;
      }

      return new FragmentCreateChatroomBinding((ConstraintLayout) rootView, btnCreateRoom, delimiter,
          edNameRoom, iconRoom, binding_offlineStatusView, rvCandidateUsersToNewRoom, tvErrorLoading,
          tvUsersCount);
    }
    // Builds the message from the resource name of the id that failed, not from its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
