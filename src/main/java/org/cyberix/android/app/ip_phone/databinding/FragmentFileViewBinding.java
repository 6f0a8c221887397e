/*
 * Binds the fragment_file_view layout: a LinearLayout root holding an attached container, a
 * delimiter view, a FrameLayout listOfFiles and three ImageViews, fileMenu, photoMenu and
 * videoMenu. bind fetches the six children in the order the fields are declared and builds the
 * binding only once all are present. The inflate overloads inflate without attaching, optionally
 * add the root to the parent, then bind.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class FragmentFileViewBinding implements ViewBinding {

    @NonNull
    public final LinearLayout attached;

    /**
     * Typed as a plain View, so any widget carrying the delimiter id is accepted without a cast.
     */
    @NonNull
    public final View delimiter;

    @NonNull
    public final ImageView fileMenu;

    @NonNull
    public final FrameLayout listOfFiles;

    @NonNull
    public final ImageView photoMenu;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView videoMenu;

    /**
     * Parameter order follows the lookup order in bind: root, attached, delimiter, fileMenu,
     * listOfFiles, photoMenu, videoMenu. The three ImageViews share a type, so swapping them still
     * compiles but wires the wrong view to a field.
     */
    private FragmentFileViewBinding(@NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull View view, @NonNull ImageView imageView, @NonNull FrameLayout frameLayout, @NonNull ImageView imageView2, @NonNull ImageView imageView3) {
        this.rootView = linearLayout;
        this.attached = linearLayout2;
        this.delimiter = view;
        this.fileMenu = imageView;
        this.listOfFiles = frameLayout;
        this.photoMenu = imageView2;
        this.videoMenu = imageView3;
    }

    @NonNull
    public static FragmentFileViewBinding bind(@NonNull View view) {
        // id is updated before each lookup so the final throw names the first absent view. For
        // example, with attached, delimiter and fileMenu found but listOfFiles absent, the message
        // names listOfFiles and the two remaining menus are never searched.
        int id = R.id.attached;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.attached);
        if (linearLayout != null) {
            id = R.id.delimiter;
            View findChildViewById = ViewBindings.findChildViewById(view, R.id.delimiter);
            if (findChildViewById != null) {
                id = R.id.fileMenu;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.fileMenu);
                if (imageView != null) {
                    id = R.id.listOfFiles;
                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.listOfFiles);
                    if (frameLayout != null) {
                        id = R.id.photoMenu;
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.photoMenu);
                        if (imageView2 != null) {
                            id = R.id.videoMenu;
                            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.videoMenu);
                            if (imageView3 != null) {
                                // The root cast needs a LinearLayout. Any other root type raises
                                // ClassCastException here instead of the missing-view exception.
                                return new FragmentFileViewBinding((LinearLayout) view, linearLayout, findChildViewById, imageView, frameLayout, imageView2, imageView3);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static FragmentFileViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentFileViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is used only for layout params. With attachToParent true, viewGroup must be
        // non-null for addView.
        View inflate = layoutInflater.inflate(R.layout.fragment_file_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
