/*
 * Wraps the reactions_layout layout, whose root LinearLayout is its only bound view: bind casts
 * the root and stores it as both rootView and reactionsLayout, so getRoot and reactionsLayout
 * return the same object.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.cyberix.android.app.ip_phone.R;

public final class ReactionsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout reactionsLayout;

  private ReactionsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout reactionsLayout) {
    this.rootView = rootView;
    this.reactionsLayout = reactionsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReactionsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReactionsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reactions_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReactionsLayoutBinding bind(@NonNull View rootView) {
    // With no child lookups there is no resource ID to report, so a null root is rejected here
    // with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another class throws ClassCastException here.
    LinearLayout reactionsLayout = (LinearLayout) rootView;

    return new ReactionsLayoutBinding((LinearLayout) rootView, reactionsLayout);
  }
}
