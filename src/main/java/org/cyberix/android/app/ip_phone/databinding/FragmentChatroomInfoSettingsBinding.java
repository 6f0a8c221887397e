/*
 * Gives typed access to the views of the fragment_chatroom_info_settings layout: a room-name
 * field, a CircleImageView avatar, a photo-selection row, a save button, a delimiter and an
 * included status-text layout. inflate builds the tree and passes it to bind. bind looks up six
 * children by id in a fixed order and throws on the first miss, so an instance never holds a null
 * field.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.chats.ui.views.CircleImageView;
import org.cyberix.android.app.ip_phone.R;

public final class FragmentChatroomInfoSettingsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View delimiter;

  @NonNull
  public final EditText edChangeNameRoom;

  @NonNull
  public final CircleImageView ivGroupAvatar;

  @NonNull
  public final LayoutStatusTextBinding offlineStatusView;

  @NonNull
  public final Button saveSettingsButton;

  @NonNull
  public final LinearLayout selectPhotoButton;

  /**
   * Private, so instances come only from bind once every view is found.
   */
  private FragmentChatroomInfoSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View delimiter, @NonNull EditText edChangeNameRoom,
      @NonNull CircleImageView ivGroupAvatar, @NonNull LayoutStatusTextBinding offlineStatusView,
      @NonNull Button saveSettingsButton, @NonNull LinearLayout selectPhotoButton) {
    this.rootView = rootView;
    this.delimiter = delimiter;
    this.edChangeNameRoom = edChangeNameRoom;
    this.ivGroupAvatar = ivGroupAvatar;
    this.offlineStatusView = offlineStatusView;
    this.saveSettingsButton = saveSettingsButton;
    this.selectPhotoButton = selectPhotoButton;
  }

  @NonNull
  public View getRoot() {
    // Same object as getRoot_2, returned as a plain View.
    return getRoot_2();
  }

  @NonNull
  public ConstraintLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static FragmentChatroomInfoSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatroomInfoSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards only when asked; a true attachToParent requires a
    // non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_chatroom_info_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatroomInfoSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup breaks to the error path with id still set; if save_settings_button is
    // missing, for example, the four earlier lookups and the status binding have run and
    // select_photo_button is never looked up.
    missingId: {
      id = R.id.delimiter;
      View delimiter = ViewBindings.findChildViewById(rootView, id);
      if (delimiter == null) {
        break missingId;
      }

      id = R.id.edChangeNameRoom;
      EditText edChangeNameRoom = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (edChangeNameRoom == null) {
        break missingId;
      }

      id = R.id.ivGroupAvatar;
      // Cast to CircleImageView; another view type under this id throws ClassCastException rather
      // than the missing-view error.
      CircleImageView ivGroupAvatar = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGroupAvatar == null) {
        break missingId;
      }

      id = R.id.offlineStatusView;
      View offlineStatusView = ViewBindings.findChildViewById(rootView, id);
      if (offlineStatusView == null) {
        break missingId;
      }
      LayoutStatusTextBinding binding_offlineStatusView = LayoutStatusTextBinding.bind(offlineStatusView);

      id = R.id.save_settings_button;
      Button saveSettingsButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (saveSettingsButton == null) {
        break missingId;
      }

      id = R.id.select_photo_button;
      LinearLayout selectPhotoButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectPhotoButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentChatroomInfoSettingsBinding((ConstraintLayout) rootView, delimiter,
          edChangeNameRoom, ivGroupAvatar, binding_offlineStatusView, saveSettingsButton,
          selectPhotoButton);
    }
    // Reached only through a break; getResourceName converts the stored id into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
