/*
 * Wraps the fragment_select_file layout so callers reach its five child views through typed final
 * fields instead of repeated lookups. Callers go through inflate, which builds the view tree and
 * hands its root to bind, or they call bind directly on a tree that was inflated elsewhere. bind
 * resolves every child once, then either returns a fully populated instance or throws. The private
 * constructor is called only from bind, after every null check has passed, so no field of an
 * instance is ever null.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class FragmentSelectFileBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires; its static
   * type is LinearLayout, so bind has to cast the root it is given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View delimiter;

  @NonNull
  public final RecyclerView filesLastName;

  @NonNull
  public final LinearLayout internalStorage;

  @NonNull
  public final TextView recentFilesText;

  @NonNull
  public final TextView recentStorage;

  private FragmentSelectFileBinding(@NonNull LinearLayout rootView, @NonNull View delimiter,
      @NonNull RecyclerView filesLastName, @NonNull LinearLayout internalStorage,
      @NonNull TextView recentFilesText, @NonNull TextView recentStorage) {
    this.rootView = rootView;
    this.delimiter = delimiter;
    this.filesLastName = filesLastName;
    this.internalStorage = internalStorage;
    this.recentFilesText = recentFilesText;
    this.recentStorage = recentStorage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectFileBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is not attached
    // anywhere, which suits a caller that attaches the root itself later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach because, with attaching on, inflate returns the parent
    // rather than the layout's root, and bind needs the root; parent is still passed so the root's
    // layout params are built for that container.
    View root = inflater.inflate(R.layout.fragment_select_file, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, otherwise this line
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectFileBinding bind(@NonNull View rootView) {
    // Breaks out of the block with id set to the first missing view.
    int id;
    // Each step sets id before it searches, so a break leaves id on the view that was not found;
    // e.g. with delimiter present and filesLastName absent, id is R.id.filesLastName when the
    // throw is reached.
    missingId: {
      id = R.id.delimiter;
      View delimiter = ViewBindings.findChildViewById(rootView, id);
      if (delimiter == null) {
        break missingId;
      }

      id = R.id.filesLastName;
      // The cast throws ClassCastException if a view with this id exists but is not a
      // RecyclerView, so a type mismatch fails differently from a missing view.
      RecyclerView filesLastName = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (filesLastName == null) {
        break missingId;
      }

      id = R.id.internalStorage;
      LinearLayout internalStorage = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (internalStorage == null) {
        break missingId;
      }

      id = R.id.recentFilesText;
      TextView recentFilesText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (recentFilesText == null) {
        break missingId;
      }

      id = R.id.recentStorage;
      TextView recentStorage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (recentStorage == null) {
        break missingId;
      }

      // Casting rootView fails with ClassCastException unless the layout's root is a LinearLayout.
      return new FragmentSelectFileBinding((LinearLayout) rootView, delimiter, filesLastName,
          internalStorage, recentFilesText, recentStorage);
    }
    // getResourceName returns the full package:type/entry name, so the message ends in something
    // like id/filesLastName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
