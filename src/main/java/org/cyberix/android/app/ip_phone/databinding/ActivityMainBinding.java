/*
 * Gives callers typed access to the views of the activity_main layout through fields, so they need
 * no repeated lookups. Both inflate overloads end in bind, and bind is the only caller of the
 * private constructor. inflate builds the tree from the layout, adds it to a parent if asked, and
 * passes the root to bind. bind finds each required child by id in a fixed order and throws at the
 * first one that is absent. Otherwise it hands all of them to the constructor. The fields are
 * final, so a binding points at the same views for its whole life, and inflating again yields a
 * new binding.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.cyberix.android.app.chats.ui.views.CircleImageView;
import org.cyberix.android.app.chats.ui.views.CustomSearchEditText;
import org.cyberix.android.app.ip_phone.R;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot. The narrowed return
 * type lets code here use that root as a DrawerLayout without a cast.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The tree's root, cast to DrawerLayout in bind. It is what getRoot returns and is the same
   * instance as the public root field.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView btnChatBackButton;

  @NonNull
  public final ImageView btnCloseSelectMessagesMode;

  @NonNull
  public final ImageView btnCopySelectedMessage;

  @NonNull
  public final ImageView btnDeleteSelectedMessage;

  @NonNull
  public final ImageView btnEditRoom;

  @NonNull
  public final ImageView btnEditSelectedMessage;

  @NonNull
  public final ImageView btnForwardSelectedMessage;

  @NonNull
  public final ImageView btnToAddUserToRoom;

  @NonNull
  public final FragmentContainerView container;

  @NonNull
  public final CustomSearchEditText edSearchContacts;

  @NonNull
  public final CustomSearchEditText edSearchPhone;

  @NonNull
  public final ImageView icStatusIcon;

  @NonNull
  public final ImageView imgStatus;

  @NonNull
  public final CircleImageView ivRoomAvatar;

  @NonNull
  public final CircleImageView ivUserAvatar;

  @NonNull
  public final ImageView ivUserStatus;

  @NonNull
  public final LinearLayout lvCreateConference;

  @NonNull
  public final LinearLayout lvUsersName;

  @NonNull
  public final BottomNavigationView navigation;

  /**
   * Same object as rootView. bind obtains it by casting rather than by lookup, because
   * findChildViewById searches only below the view it is given and would not match the root
   * itself.
   */
  @NonNull
  public final DrawerLayout root;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ConstraintLayout rootUserAvatarLayout;

  @NonNull
  public final LinearLayout selectedMenuLayout;

  @NonNull
  public final TextView selectedMessagesCount;

  /**
   * Declared as a plain View, so callers get only View methods unless they cast it.
   */
  @NonNull
  public final View shadowBottomNavigation;

  /**
   * A nested binding, not a View. bind wraps the found child with
   * LayoutReturnToConferenceBinding.bind, so that layout's views are reached through this object
   * and its top view through its getRoot.
   */
  @NonNull
  public final LayoutReturnToConferenceBinding textViewReturnToConference;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvConferenceUsersCount;

  @NonNull
  public final TextView tvRegStatus;

  @NonNull
  public final TextView tvRoomName;

  @NonNull
  public final TextView tvSettingsTitle;

  @NonNull
  public final TextView tvSipNumber;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTyping;

  /**
   * Private, so every instance passes through bind, which checks each looked-up argument for null
   * before calling here. The arguments are stored exactly as given.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull ImageView btnChatBackButton,
      @NonNull ImageView btnCloseSelectMessagesMode, @NonNull ImageView btnCopySelectedMessage,
      @NonNull ImageView btnDeleteSelectedMessage, @NonNull ImageView btnEditRoom,
      @NonNull ImageView btnEditSelectedMessage, @NonNull ImageView btnForwardSelectedMessage,
      @NonNull ImageView btnToAddUserToRoom, @NonNull FragmentContainerView container,
      @NonNull CustomSearchEditText edSearchContacts, @NonNull CustomSearchEditText edSearchPhone,
      @NonNull ImageView icStatusIcon, @NonNull ImageView imgStatus,
      @NonNull CircleImageView ivRoomAvatar, @NonNull CircleImageView ivUserAvatar,
      @NonNull ImageView ivUserStatus, @NonNull LinearLayout lvCreateConference,
      @NonNull LinearLayout lvUsersName, @NonNull BottomNavigationView navigation,
      @NonNull DrawerLayout root, @NonNull ConstraintLayout rootContainer,
      @NonNull ConstraintLayout rootUserAvatarLayout, @NonNull LinearLayout selectedMenuLayout,
      @NonNull TextView selectedMessagesCount, @NonNull View shadowBottomNavigation,
      @NonNull LayoutReturnToConferenceBinding textViewReturnToConference,
      @NonNull Toolbar toolbar, @NonNull TextView tvConferenceUsersCount,
      @NonNull TextView tvRegStatus, @NonNull TextView tvRoomName,
      @NonNull TextView tvSettingsTitle, @NonNull TextView tvSipNumber, @NonNull TextView tvTitle,
      @NonNull TextView tvTyping) {
    this.rootView = rootView;
    this.btnChatBackButton = btnChatBackButton;
    this.btnCloseSelectMessagesMode = btnCloseSelectMessagesMode;
    this.btnCopySelectedMessage = btnCopySelectedMessage;
    this.btnDeleteSelectedMessage = btnDeleteSelectedMessage;
    this.btnEditRoom = btnEditRoom;
    this.btnEditSelectedMessage = btnEditSelectedMessage;
    this.btnForwardSelectedMessage = btnForwardSelectedMessage;
    this.btnToAddUserToRoom = btnToAddUserToRoom;
    this.container = container;
    this.edSearchContacts = edSearchContacts;
    this.edSearchPhone = edSearchPhone;
    this.icStatusIcon = icStatusIcon;
    this.imgStatus = imgStatus;
    this.ivRoomAvatar = ivRoomAvatar;
    this.ivUserAvatar = ivUserAvatar;
    this.ivUserStatus = ivUserStatus;
    this.lvCreateConference = lvCreateConference;
    this.lvUsersName = lvUsersName;
    this.navigation = navigation;
    this.root = root;
    this.rootContainer = rootContainer;
    this.rootUserAvatarLayout = rootUserAvatarLayout;
    this.selectedMenuLayout = selectedMenuLayout;
    this.selectedMessagesCount = selectedMessagesCount;
    this.shadowBottomNavigation = shadowBottomNavigation;
    this.textViewReturnToConference = textViewReturnToConference;
    this.toolbar = toolbar;
    this.tvConferenceUsersCount = tvConferenceUsersCount;
    this.tvRegStatus = tvRegStatus;
    this.tvRoomName = tvRoomName;
    this.tvSettingsTitle = tvSettingsTitle;
    this.tvSipNumber = tvSipNumber;
    this.tvTitle = tvTitle;
    this.tvTyping = tvTyping;
  }

  /**
   * Returns rootView rather than root, though both refer to the one DrawerLayout.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container and is attached
   * nowhere. The caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the inflater returns the layout's own root
    // rather than parent. A given parent only supplies layout params, and attaching is done by
    // hand below so that bind receives the layout root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When attachToParent is true, parent must be non-null, or the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view has been added. If bind throws, the inflated tree stays in the
    // parent.
    return bind(root);
  }

  /**
   * Accepts any view and checks that each required child exists. For example, if btnChatBackButton
   * is found but btnCloseSelectMessagesMode is not, id still holds R.id.btnCloseSelectMessagesMode
   * at the break, so that entry is the one named in the exception.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to the exception below.
    int id;
    // id is declared outside the labelled block so that its last value survives the break and
    // tells which lookup failed.
    missingId: {
      id = R.id.btnChatBackButton;
      // The generic result is cast to ImageView on assignment. A view that has this id but a
      // different class fails here with ClassCastException and never reaches the missing-id
      // message.
      ImageView btnChatBackButton = ViewBindings.findChildViewById(rootView, id);
      if (btnChatBackButton == null) {
        break missingId;
      }

      id = R.id.btnCloseSelectMessagesMode;
      ImageView btnCloseSelectMessagesMode = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseSelectMessagesMode == null) {
        break missingId;
      }

      id = R.id.btn_copy_selected_message;
      ImageView btnCopySelectedMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnCopySelectedMessage == null) {
        break missingId;
      }

      id = R.id.btn_delete_selected_message;
      ImageView btnDeleteSelectedMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteSelectedMessage == null) {
        break missingId;
      }

      id = R.id.btnEditRoom;
      ImageView btnEditRoom = ViewBindings.findChildViewById(rootView, id);
      if (btnEditRoom == null) {
        break missingId;
      }

      id = R.id.btn_edit_selected_message;
      ImageView btnEditSelectedMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnEditSelectedMessage == null) {
        break missingId;
      }

      id = R.id.btn_forward_selected_message;
      ImageView btnForwardSelectedMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnForwardSelectedMessage == null) {
        break missingId;
      }

      id = R.id.btnToAddUserToRoom;
      ImageView btnToAddUserToRoom = ViewBindings.findChildViewById(rootView, id);
      if (btnToAddUserToRoom == null) {
        break missingId;
      }

      id = R.id.container;
      FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ed_search_contacts;
      CustomSearchEditText edSearchContacts = ViewBindings.findChildViewById(rootView, id);
      if (edSearchContacts == null) {
        break missingId;
      }

      id = R.id.edSearchPhone;
      CustomSearchEditText edSearchPhone = ViewBindings.findChildViewById(rootView, id);
      if (edSearchPhone == null) {
        break missingId;
      }

      id = R.id.ic_status_icon;
      ImageView icStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (icStatusIcon == null) {
        break missingId;
      }

      id = R.id.imgStatus;
      ImageView imgStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgStatus == null) {
        break missingId;
      }

      id = R.id.ivRoomAvatar;
      CircleImageView ivRoomAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomAvatar == null) {
        break missingId;
      }

      id = R.id.ivUserAvatar;
      CircleImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.ivUserStatus;
      ImageView ivUserStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivUserStatus == null) {
        break missingId;
      }

      id = R.id.lv_create_conference;
      LinearLayout lvCreateConference = ViewBindings.findChildViewById(rootView, id);
      if (lvCreateConference == null) {
        break missingId;
      }

      id = R.id.lv_users_name;
      LinearLayout lvUsersName = ViewBindings.findChildViewById(rootView, id);
      if (lvUsersName == null) {
        break missingId;
      }

      id = R.id.navigation;
      BottomNavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      // This cast is not checked. If rootView is not a DrawerLayout, the result is
      // ClassCastException rather than the missing-view exception.
      DrawerLayout root = (DrawerLayout) rootView;

      id = R.id.root_container;
      ConstraintLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.rootUserAvatarLayout;
      ConstraintLayout rootUserAvatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootUserAvatarLayout == null) {
        break missingId;
      }

      id = R.id.selected_menu_layout;
      LinearLayout selectedMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectedMenuLayout == null) {
        break missingId;
      }

      id = R.id.selectedMessagesCount;
      TextView selectedMessagesCount = ViewBindings.findChildViewById(rootView, id);
      if (selectedMessagesCount == null) {
        break missingId;
      }

      id = R.id.shadowBottomNavigation;
      View shadowBottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (shadowBottomNavigation == null) {
        break missingId;
      }

      id = R.id.text_view_return_to_conference;
      // Looked up as a plain View, because the field holds a binding built from it, not the view's
      // own class.
      View textViewReturnToConference = ViewBindings.findChildViewById(rootView, id);
      if (textViewReturnToConference == null) {
        break missingId;
      }
      // Passes the found view to the nested binding's bind, which handles that layout's own
      // children. Anything it throws propagates out of this bind unchanged.
      LayoutReturnToConferenceBinding binding_textViewReturnToConference = LayoutReturnToConferenceBinding.bind(textViewReturnToConference);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_conference_users_count;
      TextView tvConferenceUsersCount = ViewBindings.findChildViewById(rootView, id);
      if (tvConferenceUsersCount == null) {
        break missingId;
      }

      id = R.id.tv_reg_status;
      TextView tvRegStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvRegStatus == null) {
        break missingId;
      }

      id = R.id.tvRoomName;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      id = R.id.tv_settings_title;
      TextView tvSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsTitle == null) {
        break missingId;
      }

      id = R.id.tv_sip_number;
      TextView tvSipNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSipNumber == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTyping;
      TextView tvTyping = ViewBindings.findChildViewById(rootView, id);
      if (tvTyping == null) {
        break missingId;
      }

      // The constructor receives rootView cast a second time, alongside root. Both fields
      // therefore end up as the same object.
      return new ActivityMainBinding((DrawerLayout) rootView, btnChatBackButton,
          btnCloseSelectMessagesMode, btnCopySelectedMessage, btnDeleteSelectedMessage, btnEditRoom,
          btnEditSelectedMessage, btnForwardSelectedMessage, btnToAddUserToRoom, container,
          edSearchContacts, edSearchPhone, icStatusIcon, imgStatus, ivRoomAvatar, ivUserAvatar,
          ivUserStatus, lvCreateConference, lvUsersName, navigation, root, rootContainer,
          rootUserAvatarLayout, selectedMenuLayout, selectedMessagesCount, shadowBottomNavigation,
          binding_textViewReturnToConference, toolbar, tvConferenceUsersCount, tvRegStatus,
          tvRoomName, tvSettingsTitle, tvSipNumber, tvTitle, tvTyping);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message reads
    // as a resource name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that catch it find the failing id's name in the
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
