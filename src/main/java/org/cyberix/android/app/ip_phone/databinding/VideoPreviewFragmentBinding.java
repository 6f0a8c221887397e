/*
 * Binds the video preview screen, exposing the media3 player view, the message editor, an exit
 * button, a border view and a top guideline under a ConstraintLayout root. inflate creates the
 * tree and hands its root to bind, which looks up five children in a fixed order. bind throws on
 * the first child missing and otherwise builds the binding through the private constructor.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.media3.ui.PlayerView;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.chats.util.view.custom_edit_message.CustomEditMessage;
import org.cyberix.android.app.ip_phone.R;

public final class VideoPreviewFragmentBinding {
  private final ConstraintLayout rootView;

  /**
   * Kept as a plain View, so any view type carrying this id satisfies the binding.
   */
  public final View borderEdMessage;

  public final ImageView btnExitFragment;

  public final CustomEditMessage editMessageVideoPreview;

  /**
   * A ConstraintLayout guideline, which is why it is found among the root's children like the
   * other views.
   */
  public final Guideline guidelineTop;

  /**
   * Found by the id video_view, which is spelled differently from the field name.
   */
  public final PlayerView videoView;

  /**
   * Only bind calls this, with every view already checked for null.
   */
  private VideoPreviewFragmentBinding(ConstraintLayout rootView,
      View borderEdMessage, ImageView btnExitFragment,
      CustomEditMessage editMessageVideoPreview, Guideline guidelineTop,
      PlayerView videoView) {
    this.rootView = rootView;
    this.borderEdMessage = borderEdMessage;
    this.btnExitFragment = btnExitFragment;
    this.editMessageVideoPreview = editMessageVideoPreview;
    this.guidelineTop = guidelineTop;
    this.videoView = videoView;
  }

  public View getRoot() {
    return getRoot_2();
  }

  public ConstraintLayout getRoot_2() {
    return rootView;
  }

  public static VideoPreviewFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static VideoPreviewFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the screen root is returned; attachToParent then adds it to
    // parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.video_preview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VideoPreviewFragmentBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so on a break it names the first missing view, and the
    // remaining lookups are skipped.
    missingId: {
      id = R.id.borderEdMessage;
      // No cast is needed, since the field type is View.
      View borderEdMessage = ViewBindings.findChildViewById(rootView, id);
      if (borderEdMessage == null) {
        break missingId;
      }

      id = R.id.btnExitFragment;
      ImageView btnExitFragment = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnExitFragment == null) {
        break missingId;
      }

      id = R.id.editMessageVideoPreview;
      CustomEditMessage editMessageVideoPreview = (CustomEditMessage) ViewBindings.findChildViewById(rootView, id);
      if (editMessageVideoPreview == null) {
        break missingId;
      }

      id = R.id.guidelineTop;
      Guideline guidelineTop = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.video_view;
      PlayerView videoView = (PlayerView) ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here and fails with a ClassCastException if it is
      // another type.
      return new VideoPreviewFragmentBinding((ConstraintLayout) rootView, borderEdMessage,
          btnExitFragment, editMessageVideoPreview, guidelineTop, videoView);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
