/*
 * Binds the views of the my_file_message_item layout to typed final fields for one file-message
 * row. The inflate overloads build the layout and hand its root to bind. bind looks up each
 * required child by id in a fixed order and passes the results to the private constructor. One
 * child is an included layout: it is found as a plain View and then wrapped in its own
 * LayoutRepliedMessageBinding, so callers reach its views through that nested object. bind throws
 * on the first required id it cannot find, so a returned binding never holds null views.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.chats.ui.views.DownloadButton;
import org.cyberix.android.app.ip_phone.R;

public final class MyFileMessageItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same instance as myFileMessageConstraintLayout, since bind
   * derives both from one cast of the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkboxSelectedMessage;

  @NonNull
  public final ConstraintLayout containerMyFileMessage;

  @NonNull
  public final ImageView icIsSendedFile;

  /**
   * Typed as the custom DownloadButton, so the view carrying this id in the layout must be that
   * class or a subclass. Otherwise bind fails with ClassCastException.
   */
  @NonNull
  public final DownloadButton ivFileIconMy;

  @NonNull
  public final ConstraintLayout myFileMessageConstraintLayout;

  @NonNull
  public final RecyclerView rvReactions;

  @NonNull
  public final TextView tvMyFileDownloadProgress;

  @NonNull
  public final TextView tvMyFileForwardMessage;

  @NonNull
  public final TextView tvMyFileMessageNameFile;

  @NonNull
  public final TextView tvMyFileMessageText;

  @NonNull
  public final TextView tvMyFileMessageTime;

  /**
   * A nested binding, not a view. Its getRoot gives the included view that bind found under
   * tvRepliedMessageText.
   */
  @NonNull
  public final LayoutRepliedMessageBinding tvRepliedMessageText;

  /**
   * Only bind calls this, after every argument has passed its null check; the constructor itself
   * does no checking.
   */
  private MyFileMessageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkboxSelectedMessage,
      @NonNull ConstraintLayout containerMyFileMessage, @NonNull ImageView icIsSendedFile,
      @NonNull DownloadButton ivFileIconMy,
      @NonNull ConstraintLayout myFileMessageConstraintLayout, @NonNull RecyclerView rvReactions,
      @NonNull TextView tvMyFileDownloadProgress, @NonNull TextView tvMyFileForwardMessage,
      @NonNull TextView tvMyFileMessageNameFile, @NonNull TextView tvMyFileMessageText,
      @NonNull TextView tvMyFileMessageTime,
      @NonNull LayoutRepliedMessageBinding tvRepliedMessageText) {
    this.rootView = rootView;
    this.checkboxSelectedMessage = checkboxSelectedMessage;
    this.containerMyFileMessage = containerMyFileMessage;
    this.icIsSendedFile = icIsSendedFile;
    this.ivFileIconMy = ivFileIconMy;
    this.myFileMessageConstraintLayout = myFileMessageConstraintLayout;
    this.rvReactions = rvReactions;
    this.tvMyFileDownloadProgress = tvMyFileDownloadProgress;
    this.tvMyFileForwardMessage = tvMyFileForwardMessage;
    this.tvMyFileMessageNameFile = tvMyFileMessageNameFile;
    this.tvMyFileMessageText = tvMyFileMessageText;
    this.tvMyFileMessageTime = tvMyFileMessageTime;
    this.tvRepliedMessageText = tvRepliedMessageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyFileMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyFileMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so a given parent serves only for layout params.
    // Attachment happens below and needs a non-null parent; a null parent with attachToParent true
    // throws NullPointerException in addView.
    View root = inflater.inflate(R.layout.my_file_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyFileMessageItemBinding bind(@NonNull View rootView) {
    // Tracks which id is being looked up, so that after a break the code below the block can name
    // the view that was missing.
    int id;
    // Each failed lookup jumps past the return to the throw. Only the first absent view is
    // reported, in the order checked: if containerMyFileMessage is missing, icIsSendedFile and
    // later ids are never looked up.
    missingId: {
      id = R.id.checkbox_selected_message;
      ImageView checkboxSelectedMessage = ViewBindings.findChildViewById(rootView, id);
      if (checkboxSelectedMessage == null) {
        break missingId;
      }

      id = R.id.containerMyFileMessage;
      ConstraintLayout containerMyFileMessage = ViewBindings.findChildViewById(rootView, id);
      if (containerMyFileMessage == null) {
        break missingId;
      }

      id = R.id.icIsSendedFile;
      ImageView icIsSendedFile = ViewBindings.findChildViewById(rootView, id);
      if (icIsSendedFile == null) {
        break missingId;
      }

      id = R.id.ivFileIconMy;
      // The generic lookup is cast by this assignment; a view of another class under this id
      // throws ClassCastException instead of taking the missing-id path.
      DownloadButton ivFileIconMy = ViewBindings.findChildViewById(rootView, id);
      if (ivFileIconMy == null) {
        break missingId;
      }

      // The root is not among the children that findChildViewById searches, so it is obtained by
      // cast. A root of another class throws ClassCastException.
      ConstraintLayout myFileMessageConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.rvReactions;
      RecyclerView rvReactions = ViewBindings.findChildViewById(rootView, id);
      if (rvReactions == null) {
        break missingId;
      }

      id = R.id.tvMyFileDownloadProgress;
      TextView tvMyFileDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvMyFileDownloadProgress == null) {
        break missingId;
      }

      id = R.id.tvMyFileForwardMessage;
      TextView tvMyFileForwardMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMyFileForwardMessage == null) {
        break missingId;
      }

      id = R.id.tvMyFileMessageNameFile;
      TextView tvMyFileMessageNameFile = ViewBindings.findChildViewById(rootView, id);
      if (tvMyFileMessageNameFile == null) {
        break missingId;
      }

      id = R.id.tvMyFileMessageText;
      TextView tvMyFileMessageText = ViewBindings.findChildViewById(rootView, id);
      if (tvMyFileMessageText == null) {
        break missingId;
      }

      id = R.id.tvMyFileMessageTime;
      TextView tvMyFileMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMyFileMessageTime == null) {
        break missingId;
      }

      id = R.id.tvRepliedMessageText;
      // Taken as a plain View because the id belongs to an included layout's root. The null check
      // above the wrap means LayoutRepliedMessageBinding.bind is never handed null.
      View tvRepliedMessageText = ViewBindings.findChildViewById(rootView, id);
      if (tvRepliedMessageText == null) {
        break missingId;
      }
      LayoutRepliedMessageBinding binding_tvRepliedMessageText = LayoutRepliedMessageBinding.bind(tvRepliedMessageText);

      // The root is cast a second time for the rootView parameter; it is the same object as
      // myFileMessageConstraintLayout.
      return new MyFileMessageItemBinding((ConstraintLayout) rootView, checkboxSelectedMessage,
          containerMyFileMessage, icIsSendedFile, ivFileIconMy, myFileMessageConstraintLayout,
          rvReactions, tvMyFileDownloadProgress, tvMyFileForwardMessage, tvMyFileMessageNameFile,
          tvMyFileMessageText, tvMyFileMessageTime, binding_tvRepliedMessageText);
    }
    // Reached only through a break. getResourceName gives the package:type/entry name of the id
    // that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
