/*
 * Binds the system message item, exposing the sending date text and the message text under a
 * ConstraintLayout root. inflate creates the view tree and hands it to bind, which looks up both
 * texts in order. If either is absent, bind throws with the resource name of the first missing id;
 * otherwise it returns the binding.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class SystemMessageItemBinding {
  /**
   * Private root; getRoot returns it as a View and getRoot_2 as a ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final TextView messageSendingDate;

  public final TextView tvSystemMessage;

  /**
   * Reached only from bind after both lookups succeeded.
   */
  private SystemMessageItemBinding(ConstraintLayout rootView,
      TextView messageSendingDate, TextView tvSystemMessage) {
    this.rootView = rootView;
    this.messageSendingDate = messageSendingDate;
    this.tvSystemMessage = tvSystemMessage;
  }

  public View getRoot() {
    return getRoot_2();
  }

  public ConstraintLayout getRoot_2() {
    return rootView;
  }

  public static SystemMessageItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SystemMessageItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns this item's root rather than the parent; attachToParent then
    // adds it by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.system_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SystemMessageItemBinding bind(View rootView) {
    int id;
    // A break out of this block leaves id at the lookup that failed, which the exception below
    // reports.
    missingId: {
      id = R.id.messageSendingDate;
      TextView messageSendingDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageSendingDate == null) {
        break missingId;
      }

      id = R.id.tvSystemMessage;
      TextView tvSystemMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSystemMessage == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast fails.
      return new SystemMessageItemBinding((ConstraintLayout) rootView, messageSendingDate,
          tvSystemMessage);
    }
    // Builds the exception message from the resource name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
