/*
 * Binds the activity_waiting_config layout to typed fields: eight ImageViews, two TextViews and an
 * inner ConstraintLayout. inflate builds the tree and passes its root to bind. bind checks eleven
 * ids in a fixed order, each nested inside the previous success. It either returns an instance
 * whose fields are all non-null or throws NullPointerException naming the first absent id.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class ActivityWaitingConfigBinding {
    /**
     * Outer root, distinct from waitingImage, which is a second ConstraintLayout found beneath it.
     */
    private final ConstraintLayout rootView;
    public final ImageView waitingBigGear;
    public final ImageView waitingCircle;
    public final TextView waitingClarification;
    public final TextView waitingConfigString;
    public final ImageView waitingDiminishingCross1;
    public final ImageView waitingDiminishingCross2;
    public final ImageView waitingEllipse;
    /**
     * A container inside the root, looked up by id like the other views rather than taken from the
     * root.
     */
    public final ConstraintLayout waitingImage;
    public final ImageView waitingIncreasingCross1;
    public final ImageView waitingIncreasingCross2;
    public final ImageView waitingSmallGear;

    /**
     * Private and called only from bind. Many neighbouring parameters share the ImageView type, so
     * reordering them without matching the call in bind would still compile but swap views between
     * fields.
     */
    private ActivityWaitingConfigBinding(ConstraintLayout rootView, ImageView waitingBigGear, ImageView waitingCircle, TextView waitingClarification, TextView waitingConfigString, ImageView waitingDiminishingCross1, ImageView waitingDiminishingCross2, ImageView waitingEllipse, ConstraintLayout waitingImage, ImageView waitingIncreasingCross1, ImageView waitingIncreasingCross2, ImageView waitingSmallGear) {
        this.rootView = rootView;
        this.waitingBigGear = waitingBigGear;
        this.waitingCircle = waitingCircle;
        this.waitingClarification = waitingClarification;
        this.waitingConfigString = waitingConfigString;
        this.waitingDiminishingCross1 = waitingDiminishingCross1;
        this.waitingDiminishingCross2 = waitingDiminishingCross2;
        this.waitingEllipse = waitingEllipse;
        this.waitingImage = waitingImage;
        this.waitingIncreasingCross1 = waitingIncreasingCross1;
        this.waitingIncreasingCross2 = waitingIncreasingCross2;
        this.waitingSmallGear = waitingSmallGear;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Before each lookup, id is set to the id being searched, so whichever lookup returns null
     * leaves its id for the throw. For example, if the first seven views exist but waiting_image
     * does not, id is R.id.waiting_image and the message ends with "id/waiting_image".
     */
    public static ActivityWaitingConfigBinding bind(View rootView) {
        int id = R.id.waiting_big_gear;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.waiting_big_gear);
        if (imageView != null) {
            id = R.id.waiting_circle;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.waiting_circle);
            if (imageView2 != null) {
                id = R.id.waiting_clarification;
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.waiting_clarification);
                if (textView != null) {
                    id = R.id.waiting_config_string;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.waiting_config_string);
                    if (textView2 != null) {
                        id = R.id.waiting_diminishing_cross_1;
                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.waiting_diminishing_cross_1);
                        if (imageView3 != null) {
                            id = R.id.waiting_diminishing_cross_2;
                            ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.waiting_diminishing_cross_2);
                            if (imageView4 != null) {
                                id = R.id.waiting_ellipse;
                                ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.waiting_ellipse);
                                if (imageView5 != null) {
                                    id = R.id.waiting_image;
                                    // A view with this id but of an unrelated type would fail this
                                    // cast with ClassCastException instead of the missing-view
                                    // error.
                                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.waiting_image);
                                    if (constraintLayout != null) {
                                        id = R.id.waiting_increasing_cross_1;
                                        ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.waiting_increasing_cross_1);
                                        if (imageView6 != null) {
                                            id = R.id.waiting_increasing_cross_2;
                                            ImageView imageView7 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.waiting_increasing_cross_2);
                                            if (imageView7 != null) {
                                                id = R.id.waiting_small_gear;
                                                ImageView imageView8 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.waiting_small_gear);
                                                if (imageView8 != null) {
                                                    // All eleven lookups succeeded. The root cast throws
                                                    // ClassCastException if the layout's top element is
                                                    // not a ConstraintLayout.
                                                    return new ActivityWaitingConfigBinding((ConstraintLayout) rootView, imageView, imageView2, textView, textView2, imageView3, imageView4, imageView5, constraintLayout, imageView6, imageView7, imageView8);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs only when some lookup returned null; getResourceName converts the numeric id into
        // its "package:type/entry" name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ActivityWaitingConfigBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true. The tree is added before bind runs, so
     * a bind failure leaves it attached.
     */
    public static ActivityWaitingConfigBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View inflate = inflater.inflate(R.layout.activity_waiting_config, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }
}
