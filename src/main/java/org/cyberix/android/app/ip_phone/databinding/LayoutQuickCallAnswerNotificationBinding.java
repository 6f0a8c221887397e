/*
 * Binds the quick call answer notification layout, a LinearLayout holding four buttons, to typed
 * fields. Either inflate overload inflates the layout and hands its root to bind. bind fetches the
 * four buttons in order, from button1 to button4, and stops at the first that is not found. It
 * then reports that button's resource name in a NullPointerException rather than returning a
 * partly filled binding. The root and buttons are final, so one instance always refers to the
 * views of a single inflated layout.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class LayoutQuickCallAnswerNotificationBinding {
  /**
   * Holds the inflated root; bind casts it to LinearLayout, so the layout's top element must be
   * one.
   */
  private final LinearLayout rootView;

  public final Button quickCallAnswerCustomNotificationButton1;

  public final Button quickCallAnswerCustomNotificationButton2;

  public final Button quickCallAnswerCustomNotificationButton3;

  public final Button quickCallAnswerCustomNotificationButton4;

  private LayoutQuickCallAnswerNotificationBinding(LinearLayout rootView,
      Button quickCallAnswerCustomNotificationButton1,
      Button quickCallAnswerCustomNotificationButton2,
      Button quickCallAnswerCustomNotificationButton3,
      Button quickCallAnswerCustomNotificationButton4) {
    this.rootView = rootView;
    this.quickCallAnswerCustomNotificationButton1 = quickCallAnswerCustomNotificationButton1;
    this.quickCallAnswerCustomNotificationButton2 = quickCallAnswerCustomNotificationButton2;
    this.quickCallAnswerCustomNotificationButton3 = quickCallAnswerCustomNotificationButton3;
    this.quickCallAnswerCustomNotificationButton4 = quickCallAnswerCustomNotificationButton4;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutQuickCallAnswerNotificationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly, keeping parent's layout parameters; attachToParent then
   * adds the root with addView, so parent must not be null when it is true.
   */
  public static LayoutQuickCallAnswerNotificationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_quick_call_answer_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutQuickCallAnswerNotificationBinding bind(View rootView) {
    // Updated before each lookup, so after a break it identifies the button that was missing; if
    // button3 is absent, button1 and button2 have been found and id is the button3 ID.
    int id;
    missingId: {
      id = R.id.quick_call_answer_custom_notification_button1;
      Button quickCallAnswerCustomNotificationButton1 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (quickCallAnswerCustomNotificationButton1 == null) {
        break missingId;
      }

      id = R.id.quick_call_answer_custom_notification_button2;
      Button quickCallAnswerCustomNotificationButton2 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (quickCallAnswerCustomNotificationButton2 == null) {
        break missingId;
      }

      id = R.id.quick_call_answer_custom_notification_button3;
      Button quickCallAnswerCustomNotificationButton3 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (quickCallAnswerCustomNotificationButton3 == null) {
        break missingId;
      }

      id = R.id.quick_call_answer_custom_notification_button4;
      Button quickCallAnswerCustomNotificationButton4 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (quickCallAnswerCustomNotificationButton4 == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views.
      return new LayoutQuickCallAnswerNotificationBinding((LinearLayout) rootView,
          quickCallAnswerCustomNotificationButton1, quickCallAnswerCustomNotificationButton2,
          quickCallAnswerCustomNotificationButton3, quickCallAnswerCustomNotificationButton4);
    }
    // Resolves the failing ID to a resource name such as the package, type and entry, and puts it
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
