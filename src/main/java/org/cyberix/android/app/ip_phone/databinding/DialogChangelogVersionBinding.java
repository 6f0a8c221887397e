/*
 * Binds the dialog_changelog_version layout to typed fields: an HtmlTextView, a close image, an ok
 * button, two text views and an inner FrameLayout. Both inflate overloads build the tree and pass
 * it to bind. bind looks up each child in a fixed order and throws with the resource name of the
 * first one it cannot find. The root is a FrameLayout and is kept separately for getRoot.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.elph.ui.view.HtmlTextView;
import org.cyberix.android.app.ip_phone.R;

public final class DialogChangelogVersionBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HtmlTextView changelog;

  @NonNull
  public final ImageView close;

  @NonNull
  public final AppCompatButton ok;

  @NonNull
  public final TextView tvVersionName;

  @NonNull
  public final FrameLayout versionContainer;

  @NonNull
  public final TextView whatsnew;

  /**
   * Private: bind is the only caller, and it passes only views it has found.
   */
  private DialogChangelogVersionBinding(@NonNull FrameLayout rootView,
      @NonNull HtmlTextView changelog, @NonNull ImageView close, @NonNull AppCompatButton ok,
      @NonNull TextView tvVersionName, @NonNull FrameLayout versionContainer,
      @NonNull TextView whatsnew) {
    this.rootView = rootView;
    this.changelog = changelog;
    this.close = close;
    this.ok = ok;
    this.tvVersionName = tvVersionName;
    this.versionContainer = versionContainer;
    this.whatsnew = whatsnew;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangelogVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangelogVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the returned view is the layout's own root and the cast in
    // bind applies to it. Attaching happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_changelog_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangelogVersionBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.changelog;
      // A child with this id that is not an HtmlTextView throws ClassCastException rather than the
      // missing-view error.
      HtmlTextView changelog = (HtmlTextView) ViewBindings.findChildViewById(rootView, id);
      if (changelog == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.ok;
      AppCompatButton ok = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.tvVersionName;
      TextView tvVersionName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      id = R.id.versionContainer;
      // This FrameLayout is a child found by id, separate from the root FrameLayout in rootView,
      // so versionContainer and getRoot() return different views.
      FrameLayout versionContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (versionContainer == null) {
        break missingId;
      }

      id = R.id.whatsnew;
      TextView whatsnew = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (whatsnew == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all six children are found; a root of another
      // type throws ClassCastException here.
      return new DialogChangelogVersionBinding((FrameLayout) rootView, changelog, close, ok,
          tvVersionName, versionContainer, whatsnew);
    }
    // With close and whatsnew both absent, the search stops at close, because it comes first, and
    // only close is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
