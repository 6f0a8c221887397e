/*
 * Binds the text-entry layout: a LinearLayout root holding a message EditText, send and smile
 * ImageViews, two inner LinearLayouts, a RecyclerView and a plain View. inflate builds
 * R.layout.layout_text_field and calls bind. bind looks up seven children in a fixed order and
 * stops at the first one not found. The root itself is stored both as rootView and as
 * textFieldMenu, so any change made through either field shows on the same view.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class LayoutTextFieldBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnSendImage;

  @NonNull
  public final EditText edMessageMenu;

  @NonNull
  public final ImageView ivSmileButton;

  @NonNull
  public final LinearLayout layoutTextField;

  @NonNull
  public final LinearLayout lvEmojiKeyBoardMenu;

  @NonNull
  public final RecyclerView rvEmojiKeyBoardMenu;

  /**
   * Typed as a plain View, so the layout may use any view class for it.
   */
  @NonNull
  public final View shadowEdMessage;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final LinearLayout textFieldMenu;

  private LayoutTextFieldBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnSendImage,
      @NonNull EditText edMessageMenu, @NonNull ImageView ivSmileButton,
      @NonNull LinearLayout layoutTextField, @NonNull LinearLayout lvEmojiKeyBoardMenu,
      @NonNull RecyclerView rvEmojiKeyBoardMenu, @NonNull View shadowEdMessage,
      @NonNull LinearLayout textFieldMenu) {
    this.rootView = rootView;
    this.btnSendImage = btnSendImage;
    this.edMessageMenu = edMessageMenu;
    this.ivSmileButton = ivSmileButton;
    this.layoutTextField = layoutTextField;
    this.lvEmojiKeyBoardMenu = lvEmojiKeyBoardMenu;
    this.rvEmojiKeyBoardMenu = rvEmojiKeyBoardMenu;
    this.shadowEdMessage = shadowEdMessage;
    this.textFieldMenu = textFieldMenu;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static LayoutTextFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTextFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; attaching happens below and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_text_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTextFieldBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and the first miss leaves the block; if edMessageMenu and
    // shadowEdMessage were both absent, the exception names edMessageMenu only, since the later
    // lookup never runs.
    missingId: {
      id = R.id.btnSendImage;
      ImageView btnSendImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnSendImage == null) {
        break missingId;
      }

      id = R.id.edMessageMenu;
      // Cast to EditText, so a view of another class with this id throws ClassCastException rather
      // than the missing-view error.
      EditText edMessageMenu = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (edMessageMenu == null) {
        break missingId;
      }

      id = R.id.ivSmileButton;
      ImageView ivSmileButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSmileButton == null) {
        break missingId;
      }

      id = R.id.layoutTextField;
      LinearLayout layoutTextField = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTextField == null) {
        break missingId;
      }

      id = R.id.lvEmojiKeyBoardMenu;
      LinearLayout lvEmojiKeyBoardMenu = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lvEmojiKeyBoardMenu == null) {
        break missingId;
      }

      id = R.id.rvEmojiKeyBoardMenu;
      // Cast to RecyclerView; no adapter or layout manager is set here.
      RecyclerView rvEmojiKeyBoardMenu = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvEmojiKeyBoardMenu == null) {
        break missingId;
      }

      id = R.id.shadowEdMessage;
      // No cast is needed, which makes this the only lookup that cannot fail on type.
      View shadowEdMessage = ViewBindings.findChildViewById(rootView, id);
      if (shadowEdMessage == null) {
        break missingId;
      }

      // Not looked up, because findChildViewById searches only below the root and cannot return
      // the root itself.
      LinearLayout textFieldMenu = (LinearLayout) rootView;

      return new LayoutTextFieldBinding((LinearLayout) rootView, btnSendImage, edMessageMenu,
          ivSmileButton, layoutTextField, lvEmojiKeyBoardMenu, rvEmojiKeyBoardMenu, shadowEdMessage,
          textFieldMenu);
    }
    // id is the first id in the order above that was not found under the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
