/*
 * Abstract binding for the detail_call_history_item layout, which exposes no views. The inflate
 * overloads and bind return the concrete binding that the runtime creates for it.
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
 * Data-binding base for detail_call_history_item.
 */
public abstract class DetailCallHistoryItemBinding extends ViewDataBinding {
  public DetailCallHistoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DetailCallHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and attachToRoot is false, so the item's root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailCallHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<DetailCallHistoryItemBinding>inflateInternal(inflater, R.layout.detail_call_history_item, root, attachToRoot, null);
  }

  public static DetailCallHistoryItemBinding bind(@NonNull View view) {
    // Passes a null component, and the cast relies on the view's layout being
    // detail_call_history_item.
    return (DetailCallHistoryItemBinding)bind(null, view, R.layout.detail_call_history_item);
  }
}
