/*
 * Binds the activity_contacts layout, whose ConstraintLayout root holds a CustomSearchEditText,
 * two FrameLayouts, a toolbar and a TextView, each stored in a public final field. inflate creates
 * the tree and passes its root to bind. bind finds each child by ID and throws a
 * NullPointerException naming the first one that is absent. Unlike the return-to-conference fields
 * of the other bindings shown, textViewReturnToConferenceContacts is bound as a plain TextView and
 * not as a nested binding.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.chats.ui.views.CustomSearchEditText;
import org.cyberix.android.app.ip_phone.R;

public final class ActivityContactsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomSearchEditText edSearchPhone;

  @NonNull
  public final FrameLayout journalContainer;

  @NonNull
  public final FrameLayout journalRootContainer;

  @NonNull
  public final Toolbar journalToolbar;

  /**
   * Typed as TextView, so its view in this layout must be a TextView or a subclass; no nested
   * binding is offered for it.
   */
  @NonNull
  public final TextView textViewReturnToConferenceContacts;

  private ActivityContactsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomSearchEditText edSearchPhone, @NonNull FrameLayout journalContainer,
      @NonNull FrameLayout journalRootContainer, @NonNull Toolbar journalToolbar,
      @NonNull TextView textViewReturnToConferenceContacts) {
    this.rootView = rootView;
    this.edSearchPhone = edSearchPhone;
    this.journalContainer = journalContainer;
    this.journalRootContainer = journalRootContainer;
    this.journalToolbar = journalToolbar;
    this.textViewReturnToConferenceContacts = textViewReturnToConferenceContacts;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params; attaching is done by addView
    // below, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Any null result breaks out of this block to the throw with id still holding the ID searched,
    // so a missing journal_container is reported even if later views are also absent.
    missingId: {
      id = R.id.edSearchPhone;
      CustomSearchEditText edSearchPhone = (CustomSearchEditText) ViewBindings.findChildViewById(rootView, id);
      if (edSearchPhone == null) {
        break missingId;
      }

      id = R.id.journal_container;
      FrameLayout journalContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (journalContainer == null) {
        break missingId;
      }

      id = R.id.journal_root_container;
      FrameLayout journalRootContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (journalRootContainer == null) {
        break missingId;
      }

      id = R.id.journal_toolbar;
      Toolbar journalToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (journalToolbar == null) {
        break missingId;
      }

      id = R.id.text_view_return_to_conference_contacts;
      TextView textViewReturnToConferenceContacts = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewReturnToConferenceContacts == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout for this cast; this line is reached only after all
      // five lookups found their views.
      return new ActivityContactsBinding((ConstraintLayout) rootView, edSearchPhone, journalContainer,
          journalRootContainer, journalToolbar, textViewReturnToConferenceContacts);
    }
    // The numeric id is converted to its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
