/*
 * Binds the bottom menu shown while messages are selected: forward and reply sections, an image
 * view, a shadow view and two text labels. Both inflate overloads inflate the layout and pass its
 * root to bind. bind finds each child by ID and stops at the first that is absent, throwing with
 * that ID's resource name. The root is also exposed under a second field, so callers can reach the
 * same LinearLayoutCompat through either getRoot or layoutSelectingMessagesBottomMenu.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class LayoutSelectingMessagesBottomMenuBinding {
  /**
   * Same object as layoutSelectingMessagesBottomMenu; both are assigned the root passed to bind.
   */
  private final LinearLayoutCompat rootView;

  public final LinearLayout ivForwardMessageMenuLayout;

  public final ImageView ivSmieButtosn;

  public final LinearLayoutCompat layoutSelectingMessagesBottomMenu;

  public final LinearLayout replyMessageMenuLayout;

  public final View shadowSelected;

  public final TextView tvForwardMenu;

  public final TextView tvReplyMenu;

  private LayoutSelectingMessagesBottomMenuBinding(LinearLayoutCompat rootView,
      LinearLayout ivForwardMessageMenuLayout, ImageView ivSmieButtosn,
      LinearLayoutCompat layoutSelectingMessagesBottomMenu,
      LinearLayout replyMessageMenuLayout, View shadowSelected,
      TextView tvForwardMenu, TextView tvReplyMenu) {
    this.rootView = rootView;
    this.ivForwardMessageMenuLayout = ivForwardMessageMenuLayout;
    this.ivSmieButtosn = ivSmieButtosn;
    this.layoutSelectingMessagesBottomMenu = layoutSelectingMessagesBottomMenu;
    this.replyMessageMenuLayout = replyMessageMenuLayout;
    this.shadowSelected = shadowSelected;
    this.tvForwardMenu = tvForwardMenu;
    this.tvReplyMenu = tvReplyMenu;
  }

  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static LayoutSelectingMessagesBottomMenuBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, then calls addView on parent when attachToParent is set; a
   * null parent is only allowed when attachToParent is false.
   */
  public static LayoutSelectingMessagesBottomMenuBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_selecting_messages_bottom_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutSelectingMessagesBottomMenuBinding bind(View rootView) {
    // Holds the ID being looked up, so the code after the labelled block can name whichever view
    // broke out.
    int id;
    missingId: {
      id = R.id.ivForwardMessageMenuLayout;
      LinearLayout ivForwardMessageMenuLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ivForwardMessageMenuLayout == null) {
        break missingId;
      }

      id = R.id.ivSmieButtosn;
      ImageView ivSmieButtosn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSmieButtosn == null) {
        break missingId;
      }

      // The root view is itself the bottom menu layout
      LinearLayoutCompat layoutSelectingMessagesBottomMenu = (LinearLayoutCompat) rootView;

      // id is not reassigned for the root cast above, so a failure here reports
      // replyMessageMenuLayout, not the root.
      id = R.id.replyMessageMenuLayout;
      LinearLayout replyMessageMenuLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (replyMessageMenuLayout == null) {
        break missingId;
      }

      id = R.id.shadowSelected;
      // Kept as a plain View, so no cast is applied.
      View shadowSelected = ViewBindings.findChildViewById(rootView, id);
      if (shadowSelected == null) {
        break missingId;
      }

      id = R.id.tvForwardMenu;
      TextView tvForwardMenu = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvForwardMenu == null) {
        break missingId;
      }

      id = R.id.tvReplyMenu;
      TextView tvReplyMenu = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReplyMenu == null) {
        break missingId;
      }

      // The root is cast again for the constructor; if it were not a LinearLayoutCompat, the
      // earlier cast would already have thrown a ClassCastException.
      return new LayoutSelectingMessagesBottomMenuBinding((LinearLayoutCompat) rootView,
          ivForwardMessageMenuLayout, ivSmieButtosn, layoutSelectingMessagesBottomMenu,
          replyMessageMenuLayout, shadowSelected, tvForwardMenu, tvReplyMenu);
    }
    // Only reached by a break, so id is always the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
