/*
 * Binds the unread messages marker item, exposing its root container and its text. bind reuses the
 * root as containerDateMessage and requires one child text view; if that view is absent, it throws
 * and names its id.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class UnreadMessageItemBinding {
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, not a separate child.
   */
  public final ConstraintLayout containerDateMessage;

  public final TextView messageUnreadText;

  private UnreadMessageItemBinding(ConstraintLayout rootView,
      ConstraintLayout containerDateMessage, TextView messageUnreadText) {
    this.rootView = rootView;
    this.containerDateMessage = containerDateMessage;
    this.messageUnreadText = messageUnreadText;
  }

  public View getRoot() {
    return getRoot_2();
  }

  public ConstraintLayout getRoot_2() {
    return rootView;
  }

  public static UnreadMessageItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static UnreadMessageItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the marker's own root is returned; it is added to parent only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.unread_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UnreadMessageItemBinding bind(View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root of the wrong type fails with a ClassCastException before
      // the missing-view check.
      ConstraintLayout containerDateMessage = (ConstraintLayout) rootView;

      // The only id that can reach the exception below.
      id = R.id.messageUnreadText;
      TextView messageUnreadText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageUnreadText == null) {
        break missingId;
      }

      // containerDateMessage and rootView are passed as the same object.
      return new UnreadMessageItemBinding((ConstraintLayout) rootView, containerDateMessage,
          messageUnreadText);
    }
    // The exception message uses the resource name of messageUnreadText, the only view that can be
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
