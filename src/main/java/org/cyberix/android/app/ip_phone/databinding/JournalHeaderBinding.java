/*
 * Declares the abstract data-binding type for the journal_header layout and its static factories.
 * The inflate and bind methods delegate to ViewDataBinding, passing the journal_header layout id,
 * and the data binding library chooses the concrete instance. The overloads without a
 * bindingComponent pass null, and the deprecated overloads accept one explicitly.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import org.cyberix.android.app.ip_phone.R;

public abstract class JournalHeaderBinding extends ViewDataBinding {
  public JournalHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static JournalHeaderBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static JournalHeaderBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // inflateInternal receives the root and attachToRoot as given, so attaching is left to the
    // library rather than done here.
    return ViewDataBinding.<JournalHeaderBinding>inflateInternal(inflater, R.layout.journal_header, root, attachToRoot, bindingComponent);
  }

  public static JournalHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, (Object) null);
  }

  @Deprecated
  public static JournalHeaderBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    // With a null parent and false for attach, the inflated view has no container layout params
    // and is returned detached.
    return ViewDataBinding.<JournalHeaderBinding>inflateInternal(inflater, R.layout.journal_header, null, false, bindingComponent);
  }

  public static JournalHeaderBinding bind(View view) {
    return bind(view, null);
  }

  @Deprecated
  public static JournalHeaderBinding bind(View view, Object bindingComponent) {
    // This resolves to ViewDataBinding's static bind with the journal_header layout id, and the
    // cast expects the library to map that layout to a JournalHeaderBinding subclass.
    return (JournalHeaderBinding)bind(bindingComponent, view, R.layout.journal_header);
  }
}
