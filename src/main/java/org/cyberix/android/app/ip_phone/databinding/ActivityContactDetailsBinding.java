/*
 * Binds the activity_contact_details layout: a LinearLayout root whose eleven required children
 * are resolved by ID and exposed as public final fields. One of those fields is a nested
 * LayoutReturnToConferenceBinding. inflate builds the view tree and passes its root to bind, and
 * bind may also be called on a view inflated elsewhere. bind checks the children one at a time and
 * throws a NullPointerException naming the first ID it cannot find, so a returned binding has
 * every field set.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class ActivityContactDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView contactCall;

  @NonNull
  public final TextView contactDetailsDepartment;

  @NonNull
  public final TextView contactDetailsName;

  @NonNull
  public final TextView contactDetailsNumber;

  @NonNull
  public final RecyclerView contactDetailsRv;

  @NonNull
  public final AppCompatImageView contactPresenceStatus;

  @NonNull
  public final TextView recyclerViewEmpty;

  @NonNull
  public final TextView textCallList;

  @NonNull
  public final LayoutReturnToConferenceBinding textViewReturnToConferenceContactsDetail;

  @NonNull
  public final Toolbar toolbar;

  /**
   * A Guideline is a ConstraintLayout helper, yet it is still required here, so removing it from
   * the layout makes bind throw.
   */
  @NonNull
  public final Guideline topGuideline;

  private ActivityContactDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView contactCall, @NonNull TextView contactDetailsDepartment,
      @NonNull TextView contactDetailsName, @NonNull TextView contactDetailsNumber,
      @NonNull RecyclerView contactDetailsRv, @NonNull AppCompatImageView contactPresenceStatus,
      @NonNull TextView recyclerViewEmpty, @NonNull TextView textCallList,
      @NonNull LayoutReturnToConferenceBinding textViewReturnToConferenceContactsDetail,
      @NonNull Toolbar toolbar, @NonNull Guideline topGuideline) {
    this.rootView = rootView;
    this.contactCall = contactCall;
    this.contactDetailsDepartment = contactDetailsDepartment;
    this.contactDetailsName = contactDetailsName;
    this.contactDetailsNumber = contactDetailsNumber;
    this.contactDetailsRv = contactDetailsRv;
    this.contactPresenceStatus = contactPresenceStatus;
    this.recyclerViewEmpty = recyclerViewEmpty;
    this.textCallList = textCallList;
    this.textViewReturnToConferenceContactsDetail = textViewReturnToConferenceContactsDetail;
    this.toolbar = toolbar;
    this.topGuideline = topGuideline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the layout is inflated free-standing and never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attachToRoot false lets the root pick up layout params
    // for that parent while the returned view stays the layout root. Attaching, when requested,
    // happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_contact_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactDetailsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // A failed lookup leaves the labeled block early with id set to the ID just searched, skipping
    // the constructor. For example, if contact_details_rv is missing, the four lookups before it
    // succeed and the message names contact_details_rv.
    missingId: {
      id = R.id.contact_call;
      ImageView contactCall = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (contactCall == null) {
        break missingId;
      }

      id = R.id.contact_details_department;
      TextView contactDetailsDepartment = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contactDetailsDepartment == null) {
        break missingId;
      }

      id = R.id.contact_details_name;
      TextView contactDetailsName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contactDetailsName == null) {
        break missingId;
      }

      id = R.id.contact_details_number;
      TextView contactDetailsNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contactDetailsNumber == null) {
        break missingId;
      }

      id = R.id.contact_details_rv;
      RecyclerView contactDetailsRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (contactDetailsRv == null) {
        break missingId;
      }

      id = R.id.contact_presence_status;
      // Cast to AppCompatImageView rather than ImageView, so the view in the layout must be that
      // class or a subclass, or the cast throws ClassCastException.
      AppCompatImageView contactPresenceStatus = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (contactPresenceStatus == null) {
        break missingId;
      }

      id = R.id.recycler_view_empty;
      TextView recyclerViewEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewEmpty == null) {
        break missingId;
      }

      id = R.id.text_call_list;
      TextView textCallList = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textCallList == null) {
        break missingId;
      }

      id = R.id.text_view_return_to_conference_contacts_detail;
      View textViewReturnToConferenceContactsDetail = ViewBindings.findChildViewById(rootView, id);
      if (textViewReturnToConferenceContactsDetail == null) {
        break missingId;
      }
      // The included view is wrapped by LayoutReturnToConferenceBinding.bind before toolbar and
      // top_guideline are looked up, so an exception from that call is raised ahead of any report
      // about those two.
      LayoutReturnToConferenceBinding binding_textViewReturnToConferenceContactsDetail = LayoutReturnToConferenceBinding.bind(textViewReturnToConferenceContactsDetail);

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      // Only reached after every lookup succeeded; rootView must be a LinearLayout for the cast to
      // work.
      return new ActivityContactDetailsBinding((LinearLayout) rootView, contactCall,
          contactDetailsDepartment, contactDetailsName, contactDetailsNumber, contactDetailsRv,
          contactPresenceStatus, recyclerViewEmpty, textCallList,
          binding_textViewReturnToConferenceContactsDetail, toolbar, topGuideline);
    }
    // getResourceName converts the numeric id left by the failed lookup into a readable resource
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
