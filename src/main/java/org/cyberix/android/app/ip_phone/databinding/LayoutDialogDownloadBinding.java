/*
 * Gives typed access to the views of the layout_dialog_download resource: a ConstraintLayout root
 * with one ProgressBar and five TextViews, one of which has a button-style name. Both inflate
 * overloads end in bind, which resolves the six children in a fixed order and stops at the first
 * one that is absent. Only a complete set reaches the private constructor, so every field of a
 * returned binding is non-null. The root stays private and is exposed only through getRoot.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class LayoutDialogDownloadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancelDownload;

  @NonNull
  public final ProgressBar pbDownload;

  @NonNull
  public final TextView tvDownloadCount;

  @NonNull
  public final TextView tvDownloadFileName;

  @NonNull
  public final TextView tvDownloadInProgress;

  @NonNull
  public final TextView tvDownloadPercentage;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private LayoutDialogDownloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancelDownload, @NonNull ProgressBar pbDownload,
      @NonNull TextView tvDownloadCount, @NonNull TextView tvDownloadFileName,
      @NonNull TextView tvDownloadInProgress, @NonNull TextView tvDownloadPercentage) {
    this.rootView = rootView;
    this.btnCancelDownload = btnCancelDownload;
    this.pbDownload = pbDownload;
    this.tvDownloadCount = tvDownloadCount;
    this.tvDownloadFileName = tvDownloadFileName;
    this.tvDownloadInProgress = tvDownloadInProgress;
    this.tvDownloadPercentage = tvDownloadPercentage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout parameters from, so the root's
    // own layout attributes only take effect once it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating rather than by the inflater; attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_dialog_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogDownloadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if the first five lookups succeed and tvDownloadPercentage is absent, id holds
    // R.id.tvDownloadPercentage when the block is left, so that name is reported.
    missingId: {
      id = R.id.btnCancelDownload;
      TextView btnCancelDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelDownload == null) {
        break missingId;
      }

      id = R.id.pbDownload;
      ProgressBar pbDownload = ViewBindings.findChildViewById(rootView, id);
      if (pbDownload == null) {
        break missingId;
      }

      id = R.id.tvDownloadCount;
      TextView tvDownloadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadCount == null) {
        break missingId;
      }

      id = R.id.tvDownloadFileName;
      TextView tvDownloadFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadFileName == null) {
        break missingId;
      }

      id = R.id.tvDownloadInProgress;
      TextView tvDownloadInProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadInProgress == null) {
        break missingId;
      }

      id = R.id.tvDownloadPercentage;
      TextView tvDownloadPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadPercentage == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here even though all six children were found.
      return new LayoutDialogDownloadBinding((ConstraintLayout) rootView, btnCancelDownload,
          pbDownload, tvDownloadCount, tvDownloadFileName, tvDownloadInProgress,
          tvDownloadPercentage);
    }
    // getResourceName returns the package:type/entry form of the id and throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
