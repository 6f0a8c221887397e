/*
 * Wraps the fragment_share_message layout, giving typed access to an ExtendableFAB, a LinearLayout
 * and a RecyclerView below a ConstraintLayout root. inflate creates the view tree and calls bind
 * with its root. bind checks the three children in a fixed order and either builds the instance or
 * throws an exception naming the first one it could not find.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.chats.ui.views.ExtendableFAB;
import org.cyberix.android.app.ip_phone.R;

public final class FragmentShareMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExtendableFAB floatingActionButton;

  @NonNull
  public final LinearLayout rvRoomsLayout;

  @NonNull
  public final RecyclerView rvShareMessage;

  /**
   * Only bind calls this, after all three lookups succeeded, so every field is non-null.
   */
  private FragmentShareMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExtendableFAB floatingActionButton, @NonNull LinearLayout rvRoomsLayout,
      @NonNull RecyclerView rvShareMessage) {
    this.rootView = rootView;
    this.floatingActionButton = floatingActionButton;
    this.rvRoomsLayout = rvRoomsLayout;
    this.rvShareMessage = rvShareMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach because it would then return parent instead of the
    // layout's root; parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_share_message, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent has to be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareMessageBinding bind(@NonNull View rootView) {
    // Breaks out of the block with id set to the first missing view.
    int id;
    // id is assigned before each lookup, so a break carries the missing view's id to the code
    // after the block; e.g. if only rvShareMessage is absent, id is R.id.rvShareMessage.
    missingId: {
      id = R.id.floatingActionButton;
      // The cast requires the view with this id to be an ExtendableFAB; another type throws
      // ClassCastException instead of the missing-view error.
      ExtendableFAB floatingActionButton = (ExtendableFAB) ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButton == null) {
        break missingId;
      }

      id = R.id.rvRoomsLayout;
      // Only a LinearLayout passes this cast; any other view type with this id throws
      // ClassCastException.
      LinearLayout rvRoomsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rvRoomsLayout == null) {
        break missingId;
      }

      id = R.id.rvShareMessage;
      RecyclerView rvShareMessage = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvShareMessage == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which throws ClassCastException if the layout's root
      // has another type.
      return new FragmentShareMessageBinding((ConstraintLayout) rootView, floatingActionButton,
          rvRoomsLayout, rvShareMessage);
    }
    // The message carries the full package:type/entry resource name of the id that caused the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
