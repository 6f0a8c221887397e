/*
 * Abstract binding for the contact_item layout, with no view fields of its own. Its static methods
 * inflate or bind that layout and return the concrete binding.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.cyberix.android.app.ip_phone.R;

/**
 * Data-binding base for contact_item.
 */
public abstract class ContactItemBinding extends ViewDataBinding {
  public ContactItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ContactItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and attachToRoot is false, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ContactItemBinding>inflateInternal(inflater, R.layout.contact_item, root, attachToRoot, null);
  }

  public static ContactItemBinding bind(@NonNull View view) {
    // The cast holds only for a view that was inflated from contact_item.
    return (ContactItemBinding)bind(null, view, R.layout.contact_item);
  }
}
