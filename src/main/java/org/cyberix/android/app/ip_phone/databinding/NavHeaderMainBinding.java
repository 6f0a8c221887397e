/*
 * Gives typed access to the two text views of the nav_header_main layout, whose root is a
 * LinearLayout. The inflate overloads build the tree and hand it to bind, which looks up both
 * children by ID and throws if either is missing, so a finished instance has no null field.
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

public final class NavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView navAccountName;

  @NonNull
  public final TextView navAccountNumber;

  private NavHeaderMainBinding(@NonNull LinearLayout rootView, @NonNull TextView navAccountName,
      @NonNull TextView navAccountNumber) {
    this.rootView = rootView;
    this.navAccountName = navAccountName;
    this.navAccountNumber = navAccountNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so inflate returns the layout's own root; attaching, when asked, is
    // done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, report its ID.
    int id;
    // A failed lookup breaks out with id set to the ID tried, so nav_account_name is reported
    // first if both are missing.
    missingId: {
      id = R.id.nav_account_name;
      TextView navAccountName = ViewBindings.findChildViewById(rootView, id);
      if (navAccountName == null) {
        break missingId;
      }

      id = R.id.nav_account_number;
      TextView navAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (navAccountNumber == null) {
        break missingId;
      }

      // The root cast happens only after both lookups succeed; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new NavHeaderMainBinding((LinearLayout) rootView, navAccountName, navAccountNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
