/*
 * Binds the views of the fragment_chats layout to typed final fields so callers reach them without
 * repeated lookups. Both inflate methods end in bind, and a caller that already holds an inflated
 * root can call bind directly. bind looks up twelve required child ids in a fixed order. It either
 * builds the object through the private constructor or throws on the first id it cannot find. The
 * offline status child is kept as a LayoutStatusTextBinding, and the root must be a
 * CoordinatorLayout because bind casts it.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.chats.ui.views.CustomSearchEditText;
import org.cyberix.android.app.chats.ui.views.ExtendableFAB;
import org.cyberix.android.app.ip_phone.R;

public final class FragmentChatsBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; bind fills it by casting the view it received, so a
   * root of any other type fails with ClassCastException before an instance exists.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView chatRooms;

  @NonNull
  public final RecyclerView chatRoomsSearchResult;

  @NonNull
  public final ConstraintLayout containerSearch;

  @NonNull
  public final CustomSearchEditText edSearchRoom;

  @NonNull
  public final ExtendableFAB floatingActionButton;

  /**
   * Holds the LayoutStatusTextBinding that bind built from the view with id offlineStatusView, not
   * that view itself.
   */
  @NonNull
  public final LayoutStatusTextBinding offlineStatusView;

  @NonNull
  public final NestedScrollView roomsNestedScrollView;

  @NonNull
  public final LinearLayout rvRoomsLayout;

  @NonNull
  public final Toolbar toolbarSearch;

  @NonNull
  public final TextView tvChatAuthError;

  @NonNull
  public final TextView tvNameChats;

  @NonNull
  public final TextView tvNotFindRoom;

  /**
   * Private so that only bind creates instances, after every lookup has returned non-null; it just
   * stores its arguments.
   */
  private FragmentChatsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView chatRooms, @NonNull RecyclerView chatRoomsSearchResult,
      @NonNull ConstraintLayout containerSearch, @NonNull CustomSearchEditText edSearchRoom,
      @NonNull ExtendableFAB floatingActionButton,
      @NonNull LayoutStatusTextBinding offlineStatusView,
      @NonNull NestedScrollView roomsNestedScrollView, @NonNull LinearLayout rvRoomsLayout,
      @NonNull Toolbar toolbarSearch, @NonNull TextView tvChatAuthError,
      @NonNull TextView tvNameChats, @NonNull TextView tvNotFindRoom) {
    this.rootView = rootView;
    this.chatRooms = chatRooms;
    this.chatRoomsSearchResult = chatRoomsSearchResult;
    this.containerSearch = containerSearch;
    this.edSearchRoom = edSearchRoom;
    this.floatingActionButton = floatingActionButton;
    this.offlineStatusView = offlineStatusView;
    this.roomsNestedScrollView = roomsNestedScrollView;
    this.rvRoomsLayout = rvRoomsLayout;
    this.toolbarSearch = toolbarSearch;
    this.tvChatAuthError = tvChatAuthError;
    this.tvNameChats = tvNameChats;
    this.tvNotFindRoom = tvNotFindRoom;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has no parent to build layout params for the root from;
   * use the three-argument form when those params matter.
   */
  @NonNull
  public static FragmentChatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so its layout params apply to the root, yet attaching is left to the
    // step below; passing true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_chats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is written to id just before its lookup, so a break leaves id at the view that was
   * missing; for example, if only tvNotFindRoom is absent, eleven lookups succeed and the message
   * names R.id.tvNotFindRoom's resource entry.
   */
  @NonNull
  public static FragmentChatsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.chatRooms;
      // findChildViewById searches below rootView, not rootView itself, and returns null when no
      // descendant carries the id.
      RecyclerView chatRooms = ViewBindings.findChildViewById(rootView, id);
      if (chatRooms == null) {
        break missingId;
      }

      id = R.id.chatRoomsSearchResult;
      RecyclerView chatRoomsSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomsSearchResult == null) {
        break missingId;
      }

      // The id uses an underscore while the field is camel case, so an error for this view names
      // container_search.
      id = R.id.container_search;
      ConstraintLayout containerSearch = ViewBindings.findChildViewById(rootView, id);
      if (containerSearch == null) {
        break missingId;
      }

      id = R.id.edSearchRoom;
      CustomSearchEditText edSearchRoom = ViewBindings.findChildViewById(rootView, id);
      if (edSearchRoom == null) {
        break missingId;
      }

      id = R.id.floatingActionButton;
      ExtendableFAB floatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButton == null) {
        break missingId;
      }

      id = R.id.offlineStatusView;
      View offlineStatusView = ViewBindings.findChildViewById(rootView, id);
      if (offlineStatusView == null) {
        break missingId;
      }
      // The wrap runs only after the null check above, so LayoutStatusTextBinding.bind is never
      // handed a missing view.
      LayoutStatusTextBinding binding_offlineStatusView = LayoutStatusTextBinding.bind(offlineStatusView);

      id = R.id.roomsNestedScrollView;
      NestedScrollView roomsNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (roomsNestedScrollView == null) {
        break missingId;
      }

      id = R.id.rvRoomsLayout;
      LinearLayout rvRoomsLayout = ViewBindings.findChildViewById(rootView, id);
      if (rvRoomsLayout == null) {
        break missingId;
      }

      id = R.id.toolbarSearch;
      Toolbar toolbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearch == null) {
        break missingId;
      }

      id = R.id.tvChatAuthError;
      TextView tvChatAuthError = ViewBindings.findChildViewById(rootView, id);
      if (tvChatAuthError == null) {
        break missingId;
      }

      id = R.id.tvNameChats;
      TextView tvNameChats = ViewBindings.findChildViewById(rootView, id);
      if (tvNameChats == null) {
        break missingId;
      }

      id = R.id.tvNotFindRoom;
      TextView tvNotFindRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvNotFindRoom == null) {
        break missingId;
      }

      return new FragmentChatsBinding((CoordinatorLayout) rootView, chatRooms,
          chatRoomsSearchResult, containerSearch, edSearchRoom, floatingActionButton,
          binding_offlineStatusView, roomsNestedScrollView, rvRoomsLayout, toolbarSearch,
          tvChatAuthError, tvNameChats, tvNotFindRoom);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
