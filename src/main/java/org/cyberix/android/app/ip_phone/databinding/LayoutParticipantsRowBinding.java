/*
 * Gives typed access to the single child of the layout_participants_row resource, a TextView
 * inside a LinearLayout root. Both inflate overloads end in bind, which checks that child and
 * builds the binding only if it exists.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class LayoutParticipantsRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView participantTitle;

  /**
   * Private, so bind is the only way to create an instance, and it passes the view only after
   * checking it.
   */
  private LayoutParticipantsRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView participantTitle) {
    this.rootView = rootView;
    this.participantTitle = participantTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutParticipantsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutParticipantsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then attaches manually if asked; attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_participants_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutParticipantsRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With a single lookup, a failure here always reports R.id.participantTitle; a view of a class
    // other than TextView at that id throws ClassCastException instead.
    missingId: {
      id = R.id.participantTitle;
      TextView participantTitle = ViewBindings.findChildViewById(rootView, id);
      if (participantTitle == null) {
        break missingId;
      }

      return new LayoutParticipantsRowBinding((LinearLayout) rootView, participantTitle);
    }
    // getResourceName turns the id into its package:type/entry name for the message and throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
