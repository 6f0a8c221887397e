/*
 * Declares the data-binding class for the top video-call toolbar: four CallActionButtonVideo
 * buttons, a duration TextView and two LinearLayouts. The class is abstract, and its fields are
 * set only through the constructor, which a concrete subclass calls with views it has already
 * resolved. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.layout_top_video_tools. Each bind overload ends in ViewDataBinding.bind with the same
 * layout id, and both kinds pass along an optional component, null by default.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.cyberix.android.app.elph.ui.view.CallActionButtonVideo;
import org.cyberix.android.app.ip_phone.R;

public abstract class LayoutTopVideoToolsBinding extends ViewDataBinding {
  @NonNull
  public final CallActionButtonVideo buttonDtmfVideo;

  @NonNull
  public final CallActionButtonVideo buttonHoldVideo;

  @NonNull
  public final CallActionButtonVideo buttonMoreVideo;

  /**
   * A LinearLayout kept separate from buttonMoreVideo, so the two can be handled on their own.
   */
  @NonNull
  public final LinearLayout buttonMoreVideoLinear;

  @NonNull
  public final CallActionButtonVideo buttonTransferVideo;

  @NonNull
  public final TextView durationTextViewVideo;

  /**
   * One of the two LinearLayout fields; nothing here says which of them is the layout root.
   */
  @NonNull
  public final LinearLayout videoToolsButtons;

  /**
   * The superclass constructor runs first with the root and local field count, and then the view
   * fields are stored.
   */
  public LayoutTopVideoToolsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CallActionButtonVideo buttonDtmfVideo, CallActionButtonVideo buttonHoldVideo,
      CallActionButtonVideo buttonMoreVideo, LinearLayout buttonMoreVideoLinear,
      CallActionButtonVideo buttonTransferVideo, TextView durationTextViewVideo,
      LinearLayout videoToolsButtons) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonDtmfVideo = buttonDtmfVideo;
    this.buttonHoldVideo = buttonHoldVideo;
    this.buttonMoreVideo = buttonMoreVideo;
    this.buttonMoreVideoLinear = buttonMoreVideoLinear;
    this.buttonTransferVideo = buttonTransferVideo;
    this.durationTextViewVideo = durationTextViewVideo;
    this.videoToolsButtons = videoToolsButtons;
  }

  @NonNull
  public static LayoutTopVideoToolsBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves to the deprecated (inflater, component) overload with a null component, so no
    // parent is used.
    return inflate(inflater, null);
  }

  @NonNull
  public static LayoutTopVideoToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes a null component; the root is attached only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static LayoutTopVideoToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates with no parent and without attaching.
    return ViewDataBinding.<LayoutTopVideoToolsBinding>inflateInternal(inflater, R.layout.layout_top_video_tools, null, false, component);
  }

  @NonNull
  @Deprecated
  public static LayoutTopVideoToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflating and binding happen inside inflateInternal, which returns the bound instance
    // for this layout.
    return ViewDataBinding.<LayoutTopVideoToolsBinding>inflateInternal(inflater, R.layout.layout_top_video_tools, root, attachToRoot, component);
  }

  public static LayoutTopVideoToolsBinding bind(@NonNull View view) {
    // Uses a null component.
    return bind(view, null);
  }

  @Deprecated
  public static LayoutTopVideoToolsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed so ViewDataBinding.bind knows which layout the view belongs to; the
    // result is cast to this type.
    return (LayoutTopVideoToolsBinding)bind(component, view, R.layout.layout_top_video_tools);
  }
}
