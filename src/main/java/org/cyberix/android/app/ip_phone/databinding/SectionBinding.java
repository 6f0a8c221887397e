/*
 * Binds the section header layout, whose root is a single TextView that also serves as
 * sectionText. There are no children to look up, so bind only rejects a null root and casts it.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.cyberix.android.app.ip_phone.R;

public final class SectionBinding {
  private final TextView rootView;

  /**
   * The same object as rootView, since the header has no child views.
   */
  public final TextView sectionText;

  private SectionBinding(TextView rootView, TextView sectionText) {
    this.rootView = rootView;
    this.sectionText = sectionText;
  }

  public View getRoot() {
    return getRoot_2();
  }

  public TextView getRoot_2() {
    return rootView;
  }

  public static SectionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SectionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SectionBinding bind(View rootView) {
    // The only possible missing-view error here, because the root itself is the only view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws a ClassCastException if the root is not a TextView.
    TextView sectionText = (TextView) rootView;

    return new SectionBinding((TextView) rootView, sectionText);
  }
}
