package org.cyberix.android.app.chats.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.room.util.CursorUtil;

import com.bumptech.glide.GeneratedAppGlideModule;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.HardwareConfigState;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.util.Util;

import java.io.File;
import java.util.List;

/**
 * Entry point to Glide that returns {@link GlideRequests} instead of plain request managers.
 */
public final class GlideApp {
    private GlideApp() {
    }

    /**
     * Equivalent to calling {@link Glide#get(Context)}.
     */
    public static Glide get(Context context) {
        return Glide.get(context);
    }

    /**
     * @param context the context used to locate the cache directory
     * @param cacheName the name of the cache directory
     */
    public static File getPhotoCacheDir(Context context, String cacheName) {
        return Glide.getPhotoCacheDir(context, cacheName);
    }

    /**
     * Returns the default disk cache directory.
     */
    public static File getPhotoCacheDir(Context context) {
        // Same folder name Glide uses for its default internal disk cache.
        return Glide.getPhotoCacheDir(context, "image_manager_disk_cache");
    }

    /**
     * Replaces the {@link Glide} singleton with the given instance, tearing down any existing one.
     *
     * @param glide The singleton to use until {@link #tearDown()} is called.
     * @deprecated Use {@link #init(Context, GlideBuilder)} instead.
     */
    @Deprecated
    @SuppressLint("VisibleForTests")
    public static void init(Glide glide) {
        synchronized (Glide.class) {
            // Tearing down and replacing under the same lock on Glide.class keeps other threads
            // from seeing the old instance after teardown, or two instances at once.
            if (Glide.glide != null) {
                Glide.tearDown();
            }
            Glide.glide = glide;
        }
    }

    /**
     * Initializes the {@link Glide} singleton with the given builder, tearing down any existing one.
     */
    @SuppressLint("VisibleForTests")
    public static void init(Context context, GlideBuilder builder) {
        // Looked up before the lock is taken, so this lookup does not run while Glide.class is
        // held.
        GeneratedAppGlideModule annotationGeneratedGlideModules = Glide.getAnnotationGeneratedGlideModules(context);
        synchronized (Glide.class) {
            if (Glide.glide != null) {
                Glide.tearDown();
            }
            Glide.initializeGlide(context, builder, annotationGeneratedGlideModules);
        }
    }

    @SuppressLint("VisibleForTests")
    public static void tearDown() {
        Glide.tearDown();
    }

    /**
     * Allows Glide to use {@link android.graphics.Bitmap.Config#HARDWARE} bitmaps again.
     * Must be called on the main thread.
     */
    @SuppressLint("VisibleForTests")
    public static void enableHardwareBitmaps() {
        HardwareConfigState instance = HardwareConfigState.getInstance();
        // Checked before the flag changes, so a call off the main thread throws and leaves the
        // flag as it was.
        Util.assertMainThread();
        instance.isHardwareConfigAllowedByAppState.set(true);
    }

    public static GlideRequests with(Context context) {
        // The cast holds only when the request manager factory in use creates GlideRequests; any
        // other manager throws ClassCastException here and in every overload below.
        return (GlideRequests) Glide.with(context);
    }

    public static GlideRequests with(FragmentActivity activity) {
        return (GlideRequests) Glide.getRetriever(activity).get(activity);
    }

    /**
     * @param fragment The fragment to use to scope Glide loads.
     * @deprecated Use {@link #with(Fragment)} instead.
     */
    @Deprecated
    public static GlideRequests with(android.app.Fragment fragment) {
        return (GlideRequests) Glide.getRetriever(fragment.getActivity()).get(fragment);
    }

    public static GlideRequests with(Activity activity) {
        return (GlideRequests) Glide.getRetriever(activity).get(activity);
    }

    public static GlideRequests with(Fragment fragment) {
        return (GlideRequests) Glide.getRetriever(fragment.getContext()).get(fragment);
    }

    /**
     * Scopes loads to the closest fragment containing the view, falling back to its activity,
     * or to the application context when called off the main thread or without an activity.
     */
    public static GlideRequests with(View view) {
        RequestManagerRetriever retriever = Glide.getRetriever(view.getContext());
        RequestManager manager;
        // Off the main thread no fragment or activity lookup is done, and loads are tied to the
        // application context rather than to any screen.
        if (Util.isOnBackgroundThread()) {
            manager = retriever.get(view.getContext().getApplicationContext());
        } else {
            CursorUtil.checkNotNull("Unable to obtain a request manager for a view without a Context",
                    view.getContext());
            Activity activity = RequestManagerRetriever.findActivity(view.getContext());
            if (activity != null) {
                if (activity instanceof FragmentActivity) {
                    FragmentActivity fragmentActivity = (FragmentActivity) activity;
                    // The retriever's scratch map is shared, so it is cleared before filling and
                    // again after the walk to drop the fragment and view references it holds.
                    ArrayMap tempViewToSupportFragment = retriever.tempViewToSupportFragment;
                    tempViewToSupportFragment.clear();
                    RequestManagerRetriever.findAllSupportFragmentsWithViews((List) fragmentActivity.getSupportFragmentManager().mFragmentStore
                            .getFragments(), tempViewToSupportFragment);
                    View activityRoot = fragmentActivity.findViewById(android.R.id.content);
                    Fragment fragment = null;
                    // Walk up the hierarchy until a view owned by a fragment is found.
                    for (; !view.equals(activityRoot); view = (View) view.getParent()) {
                        fragment = (Fragment) tempViewToSupportFragment.getOrDefault(view, null);
                        // The walk also ends at a view whose parent is not a View, which is the
                        // case for a view not attached under the content root.
                        if (fragment != null || !(view.getParent() instanceof View)) {
                            break;
                        }
                    }
                    tempViewToSupportFragment.clear();
                    // fragment stays null when the view is the content root itself or no fragment
                    // owns a view on the path, so the activity scopes the load.
                    manager = fragment != null ? retriever.get(fragment) : retriever.get(fragmentActivity);
                } else {
                    ArrayMap tempViewToFragment = retriever.tempViewToFragment;
                    tempViewToFragment.clear();
                    retriever.findAllFragmentsWithViews(activity.getFragmentManager(), tempViewToFragment);
                    View activityRoot = activity.findViewById(android.R.id.content);
                    android.app.Fragment fragment = null;
                    // Walk up the hierarchy until a view owned by a fragment is found.
                    for (; !view.equals(activityRoot); view = (View) view.getParent()) {
                        fragment = (android.app.Fragment) tempViewToFragment.getOrDefault(view, null);
                        if (fragment != null || !(view.getParent() instanceof View)) {
                            break;
                        }
                    }
                    tempViewToFragment.clear();
                    // Same fallback as the support branch, using the framework fragment manager.
                    manager = fragment == null ? retriever.get(activity) : retriever.get(fragment);
                }
            } else {
                // A context that is not backed by an activity also falls back to the application
                // scope.
                manager = retriever.get(view.getContext().getApplicationContext());
            }
        }
        return (GlideRequests) manager;
    }
}
