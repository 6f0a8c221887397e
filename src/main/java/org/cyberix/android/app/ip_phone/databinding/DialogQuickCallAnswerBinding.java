/*
 * Wraps the dialog_quick_call_answer layout, a LinearLayout root holding a header, a cancel
 * control and five message TextViews, and exposes each of them as a final field. inflate creates
 * the views and passes the root to bind, and bind can also be called on a tree that is already
 * inflated. bind looks up all seven children before constructing anything, so a binding exists
 * only when every view was found. Otherwise it throws a NullPointerException naming the first
 * missing ID. getRoot returns the LinearLayout for use as the dialog content.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class DialogQuickCallAnswerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView quickCallAnswerBtnCancel;

  @NonNull
  public final TextView quickCallAnswerHeader;

  @NonNull
  public final TextView quickCallAnswerMessageTextFirst;

  @NonNull
  public final TextView quickCallAnswerMessageTextFourth;

  @NonNull
  public final TextView quickCallAnswerMessageTextNew;

  @NonNull
  public final TextView quickCallAnswerMessageTextSecond;

  @NonNull
  public final TextView quickCallAnswerMessageTextThird;

  /**
   * The constructor is private so that instances come only from bind, which has already checked
   * that every argument is non-null.
   */
  private DialogQuickCallAnswerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView quickCallAnswerBtnCancel, @NonNull TextView quickCallAnswerHeader,
      @NonNull TextView quickCallAnswerMessageTextFirst,
      @NonNull TextView quickCallAnswerMessageTextFourth,
      @NonNull TextView quickCallAnswerMessageTextNew,
      @NonNull TextView quickCallAnswerMessageTextSecond,
      @NonNull TextView quickCallAnswerMessageTextThird) {
    this.rootView = rootView;
    this.quickCallAnswerBtnCancel = quickCallAnswerBtnCancel;
    this.quickCallAnswerHeader = quickCallAnswerHeader;
    this.quickCallAnswerMessageTextFirst = quickCallAnswerMessageTextFirst;
    this.quickCallAnswerMessageTextFourth = quickCallAnswerMessageTextFourth;
    this.quickCallAnswerMessageTextNew = quickCallAnswerMessageTextNew;
    this.quickCallAnswerMessageTextSecond = quickCallAnswerMessageTextSecond;
    this.quickCallAnswerMessageTextThird = quickCallAnswerMessageTextThird;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQuickCallAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuickCallAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps the layout params derived from parent
    // without letting the inflater attach the view. A null parent together with attachToParent
    // true throws on addView.
    View root = inflater.inflate(R.layout.dialog_quick_call_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuickCallAnswerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before it searches, so a break leaves id set to the view that failed.
    // The order of lookups here decides which ID is reported when several are missing: if both the
    // header and the fourth message text are absent, the header is named.
    missingId: {
      id = R.id.quick_call_answer_btn_cancel;
      TextView quickCallAnswerBtnCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (quickCallAnswerBtnCancel == null) {
        break missingId;
      }

      id = R.id.quick_call_answer_header;
      TextView quickCallAnswerHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (quickCallAnswerHeader == null) {
        break missingId;
      }

      id = R.id.quick_call_answer_message_text_first;
      TextView quickCallAnswerMessageTextFirst = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (quickCallAnswerMessageTextFirst == null) {
        break missingId;
      }

      id = R.id.quick_call_answer_message_text_fourth;
      TextView quickCallAnswerMessageTextFourth = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (quickCallAnswerMessageTextFourth == null) {
        break missingId;
      }

      id = R.id.quick_call_answer_message_text_new;
      TextView quickCallAnswerMessageTextNew = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (quickCallAnswerMessageTextNew == null) {
        break missingId;
      }

      id = R.id.quick_call_answer_message_text_second;
      TextView quickCallAnswerMessageTextSecond = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (quickCallAnswerMessageTextSecond == null) {
        break missingId;
      }

      id = R.id.quick_call_answer_message_text_third;
      TextView quickCallAnswerMessageTextThird = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (quickCallAnswerMessageTextThird == null) {
        break missingId;
      }

      // The root cast requires the layout's top-level view to be a LinearLayout, which matches the
      // type of the field and of getRoot.
      return new DialogQuickCallAnswerBinding((LinearLayout) rootView, quickCallAnswerBtnCancel,
          quickCallAnswerHeader, quickCallAnswerMessageTextFirst, quickCallAnswerMessageTextFourth,
          quickCallAnswerMessageTextNew, quickCallAnswerMessageTextSecond,
          quickCallAnswerMessageTextThird);
    }
    // getResourceName throws Resources.NotFoundException if the ID is not known to the resources
    // of rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
