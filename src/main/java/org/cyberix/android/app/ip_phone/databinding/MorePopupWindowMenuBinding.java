/*
 * Gives typed access to the "more" popup menu: three clickable LinearLayout entries, two TextViews
 * and the LinearLayout root. inflate builds the menu and passes it to bind. bind checks the child
 * ids in order and throws, naming the first one it cannot find. The root also fills
 * morePopupMenuLinear, so that field, rootView and getRoot_2 all refer to the same view.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class MorePopupWindowMenuBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout makeAudioCallMore;

  @NonNull
  public final LinearLayout makeConference;

  @NonNull
  public final LinearLayout makeVideoCallMore;

  /**
   * The root itself, exposed under a second name.
   */
  @NonNull
  public final LinearLayout morePopupMenuLinear;

  @NonNull
  public final TextView tvMakeAudioCallMore;

  @NonNull
  public final TextView tvMakeVideoCallMore;

  private MorePopupWindowMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout makeAudioCallMore, @NonNull LinearLayout makeConference,
      @NonNull LinearLayout makeVideoCallMore, @NonNull LinearLayout morePopupMenuLinear,
      @NonNull TextView tvMakeAudioCallMore, @NonNull TextView tvMakeVideoCallMore) {
    this.rootView = rootView;
    this.makeAudioCallMore = makeAudioCallMore;
    this.makeConference = makeConference;
    this.makeVideoCallMore = makeVideoCallMore;
    this.morePopupMenuLinear = morePopupMenuLinear;
    this.tvMakeAudioCallMore = tvMakeAudioCallMore;
    this.tvMakeVideoCallMore = tvMakeVideoCallMore;
  }

  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  @NonNull
  public LinearLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static MorePopupWindowMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MorePopupWindowMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the add below depends only on attachToParent.
    View root = inflater.inflate(R.layout.more_popup_window_menu, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MorePopupWindowMenuBinding bind(@NonNull View rootView) {
    // On a missing child the block is left with id holding the id that was not found.
    int id;
    missingId: {
      id = R.id.make_audio_call_more;
      LinearLayout makeAudioCallMore = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (makeAudioCallMore == null) {
        break missingId;
      }

      id = R.id.make_conference;
      LinearLayout makeConference = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (makeConference == null) {
        break missingId;
      }

      id = R.id.make_video_call_more;
      LinearLayout makeVideoCallMore = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (makeVideoCallMore == null) {
        break missingId;
      }

      // Taken from the root partway through the lookups, so it needs no id check, leaves id
      // unchanged and can never be the view named in the error.
      LinearLayout morePopupMenuLinear = (LinearLayout) rootView;

      id = R.id.tv_make_audio_call_more;
      TextView tvMakeAudioCallMore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMakeAudioCallMore == null) {
        break missingId;
      }

      id = R.id.tv_make_video_call_more;
      TextView tvMakeVideoCallMore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMakeVideoCallMore == null) {
        break missingId;
      }

      // Reached only once all five child lookups succeed; the root cast requires a LinearLayout.
      return new MorePopupWindowMenuBinding((LinearLayout) rootView, makeAudioCallMore,
          makeConference, makeVideoCallMore, morePopupMenuLinear, tvMakeAudioCallMore,
          tvMakeVideoCallMore);
    }
    // Resolves the failed id to its resource name for the exception message, for example one
    // ending in id/make_conference.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
