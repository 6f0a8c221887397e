/*
 * Binds the eight required child views of the fragment_create_conversation layout to typed final
 * fields under a ConstraintLayout root. The inflate overloads produce the view tree and hand it to
 * bind, the only caller of the private constructor. bind checks ids one after another and throws
 * on the first that finds no view, naming it by resource name. The offline status view is wrapped
 * in a LayoutStatusTextBinding before it is stored.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class FragmentCreateConversationBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind supplies it by casting its argument to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View delimiter;

  @NonNull
  public final ImageView iconGroup;

  @NonNull
  public final LinearLayout lvCreateChat;

  @NonNull
  public final LayoutStatusTextBinding offlineStatusView;

  @NonNull
  public final RecyclerView rvAddConversation;

  @NonNull
  public final TextView tvContacts;

  @NonNull
  public final TextView tvCreateGroup;

  @NonNull
  public final TextView tvError;

  /**
   * Stores views bind has already found; no argument can be null on this path.
   */
  private FragmentCreateConversationBinding(@NonNull ConstraintLayout rootView,
      @NonNull View delimiter, @NonNull ImageView iconGroup, @NonNull LinearLayout lvCreateChat,
      @NonNull LayoutStatusTextBinding offlineStatusView,
      @NonNull RecyclerView rvAddConversation, @NonNull TextView tvContacts,
      @NonNull TextView tvCreateGroup, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.delimiter = delimiter;
    this.iconGroup = iconGroup;
    this.lvCreateChat = lvCreateChat;
    this.offlineStatusView = offlineStatusView;
    this.rvAddConversation = rvAddConversation;
    this.tvContacts = tvContacts;
    this.tvCreateGroup = tvCreateGroup;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately by addView so it happens only when asked, and it then needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_create_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For a tree that has every view except tvError, seven lookups succeed, the eighth returns null,
   * and the exception names tvError's resource entry.
   */
  @NonNull
  public static FragmentCreateConversationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.delimiter;
      View delimiter = ViewBindings.findChildViewById(rootView, id);
      if (delimiter == null) {
        break missingId;
      }

      id = R.id.iconGroup;
      ImageView iconGroup = ViewBindings.findChildViewById(rootView, id);
      if (iconGroup == null) {
        break missingId;
      }

      // The id is lv_create_chat while the field is lvCreateChat, so an error for this view shows
      // the underscored name.
      id = R.id.lv_create_chat;
      LinearLayout lvCreateChat = ViewBindings.findChildViewById(rootView, id);
      if (lvCreateChat == null) {
        break missingId;
      }

      id = R.id.offlineStatusView;
      View offlineStatusView = ViewBindings.findChildViewById(rootView, id);
      if (offlineStatusView == null) {
        break missingId;
      }
      // Runs only after the null check above; the field receives this binding, not the raw view.
      LayoutStatusTextBinding binding_offlineStatusView = LayoutStatusTextBinding.bind(offlineStatusView);

      id = R.id.rvAddConversation;
      RecyclerView rvAddConversation = ViewBindings.findChildViewById(rootView, id);
      if (rvAddConversation == null) {
        break missingId;
      }

      id = R.id.tvContacts;
      TextView tvContacts = ViewBindings.findChildViewById(rootView, id);
      if (tvContacts == null) {
        break missingId;
      }

      id = R.id.tvCreateGroup;
      TextView tvCreateGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateGroup == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      return new FragmentCreateConversationBinding((ConstraintLayout) rootView, delimiter, iconGroup,
          lvCreateChat, binding_offlineStatusView, rvAddConversation, tvContacts, tvCreateGroup,
          tvError);
    }
    // id still holds the value set before the failed lookup, since every break comes straight
    // after one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
