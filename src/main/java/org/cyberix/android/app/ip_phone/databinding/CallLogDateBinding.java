/*
 * Abstract data-binding holder for the call_log_date layout, exposing its one TextView
 * callLogDate. Every static inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.call_log_date. Those calls return whatever binding the
 * data-binding runtime maps to that layout, cast to this type.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.cyberix.android.app.ip_phone.R;

public abstract class CallLogDateBinding extends ViewDataBinding {
  @NonNull
  public final TextView callLogDate;

  public CallLogDateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView callLogDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.callLogDate = callLogDate;
  }

  @NonNull
  public static CallLogDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves to the (inflater, Object) overload with a null component, which inflates with a
    // null parent and attachToRoot false.
    return inflate(inflater, null);
  }

  @NonNull
  public static CallLogDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static CallLogDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CallLogDateBinding>inflateInternal(inflater, R.layout.call_log_date, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CallLogDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CallLogDateBinding>inflateInternal(inflater, R.layout.call_log_date, null, false, component);
  }

  /**
   * The view must come from call_log_date, because the runtime chooses the binding by that layout
   * id and the result is then cast to this type.
   */
  public static CallLogDateBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  @Deprecated
  public static CallLogDateBinding bind(@NonNull View view, @Nullable Object component) {
    return (CallLogDateBinding)bind(component, view, R.layout.call_log_date);
  }
}
