/*
 * Inflates a menu into a PopupMenu anchored to the end side, paints chosen item titles red,
 * attaches a click listener and forces item icons to show. The overloads differ in how red items
 * are given: one position with one title, or a map from position to title; one also drops the
 * leave-room item for rooms with fewer than two members. Icons use the platform setter on Android
 * 10 and later, and a reflective call otherwise.
 */
package org.cyberix.android.app.chats.util.view;

import android.graphics.Color;
import android.os.Build;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.PopupMenu.OnMenuItemClickListener;

import androidx.core.view.GravityCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.cyberix.android.app.chats.viewmodel.MessagesViewModel;
import org.cyberix.android.app.ip_phone.R;
import org.jetbrains.annotations.NotNull;

/**
 * Extension functions to work with PopupMenu views
 */
public final class PopupMenuKt {

    /**
     * Colors the item at positionRedAction red by replacing its title with nameRedAction; the
     * position must be a valid index into the inflated menu.
     */
    public static final void bindMenuLayout(@NotNull PopupMenu popupMenu, int menuRedId, int positionRedAction, @NotNull String nameRedAction, @NotNull OnMenuItemClickListener listener) {
        Intrinsics.checkNotNullParameter(popupMenu, "<this>");
        Intrinsics.checkNotNullParameter(nameRedAction, "nameRedAction");
        Intrinsics.checkNotNullParameter(listener, "listener");
        popupMenu.setGravity(GravityCompat.END);
        popupMenu.getMenuInflater().inflate(menuRedId, popupMenu.getMenu());
        MenuItem item = popupMenu.getMenu().getItem(positionRedAction);
        SpannableString styledText = new SpannableString(nameRedAction);
        // The span covers the whole title.
        styledText.setSpan(new ForegroundColorSpan(Color.RED), 0, styledText.length(), 0);
        // The menu resource's own title for this item is overwritten, so only nameRedAction is
        // shown.
        item.setTitle(styledText);
        popupMenu.setOnMenuItemClickListener(listener);
        // Q is API 29; older versions lack PopupMenu.setForceShowIcon, so the helper reaches the
        // same setting by reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            popupMenu.setForceShowIcon(true);
        } else {
            setForceShowIconForOldAndroidVersion(popupMenu);
        }

    }

    /**
     * Forces the popup to show item icons by calling the hidden helper method via reflection.
     */
    public static final void setForceShowIconForOldAndroidVersion(@NotNull PopupMenu popupMenu) {
        Intrinsics.checkNotNullParameter(popupMenu, "<this>");
        try {
            Field[] fields = popupMenu.getClass().getDeclaredFields();
            Intrinsics.checkNotNullExpressionValue(fields, "getDeclaredFields(...)");

            // Scans declared fields for the one named mPopup; if none matches, the loop ends and
            // nothing changes.
            for (Field field : fields) {
                if (Intrinsics.areEqual("mPopup", field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popupMenu);
                    Intrinsics.checkNotNull(menuPopupHelper);
                    // The method is looked up on the helper's runtime class and called with true;
                    // getMethod finds only public methods.
                    Class classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", Boolean.TYPE);
                    Intrinsics.checkNotNullExpressionValue(setForceIcons, "getMethod(...)");
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception exception) {
            // Any reflective failure, such as a missing field or method or denied access, is only
            // printed, so the menu still shows, just without icons.
            exception.printStackTrace();
        }

    }

    /**
     * Like the single-item overload, but redActionPositions maps item index to red title, and
     * leave_room_for_admin is removed when the current room has fewer than two members.
     */
    public static final void bindMenuLayout(@NotNull PopupMenu popupMenu, int menuRedId, @NotNull HashMap<Integer, String> redActionPositions, @NotNull MessagesViewModel viewModel, @NotNull OnMenuItemClickListener listener) {
        Intrinsics.checkNotNullParameter(popupMenu, "<this>");
        Intrinsics.checkNotNullParameter(redActionPositions, "redActionPositions");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Intrinsics.checkNotNullParameter(listener, "listener");
        popupMenu.setGravity(GravityCompat.END);
        popupMenu.getMenuInflater().inflate(menuRedId, popupMenu.getMenu());
        // Removal happens before titles are colored, so map keys index the menu after removal; if
        // the removed item sat before an index, that index points one item further on.
        if (viewModel.getCurrentChatRoomMembers().size() < 2) {
            popupMenu.getMenu().removeItem(R.id.leave_room_for_admin);
        }

        for (Map.Entry<Integer, String> entry : redActionPositions.entrySet()) {
            MenuItem item = popupMenu.getMenu().getItem(entry.getKey().intValue());
            SpannableString styledText = new SpannableString(entry.getValue());
            styledText.setSpan(new ForegroundColorSpan(Color.RED), 0, styledText.length(), 0);
            item.setTitle(styledText);
        }

        popupMenu.setOnMenuItemClickListener(listener);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            popupMenu.setForceShowIcon(true);
        } else {
            setForceShowIconForOldAndroidVersion(popupMenu);
        }

    }

    /**
     * Same as the map overload without the member-count check, so no item is removed and the keys
     * index the inflated menu directly.
     */
    public static final void bindMenuLayout(@NotNull PopupMenu popupMenu, int menuRedId, @NotNull HashMap<Integer, String> redActionPositions, @NotNull OnMenuItemClickListener listener) {
        Intrinsics.checkNotNullParameter(popupMenu, "<this>");
        Intrinsics.checkNotNullParameter(redActionPositions, "redActionPositions");
        Intrinsics.checkNotNullParameter(listener, "listener");
        popupMenu.setGravity(GravityCompat.END);
        popupMenu.getMenuInflater().inflate(menuRedId, popupMenu.getMenu());

        for (Map.Entry<Integer, String> entry : redActionPositions.entrySet()) {
            MenuItem item = popupMenu.getMenu().getItem(entry.getKey().intValue());
            SpannableString styledText = new SpannableString(entry.getValue());
            styledText.setSpan(new ForegroundColorSpan(Color.RED), 0, styledText.length(), 0);
            item.setTitle(styledText);
        }

        popupMenu.setOnMenuItemClickListener(listener);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            popupMenu.setForceShowIcon(true);
        } else {
            setForceShowIconForOldAndroidVersion(popupMenu);
        }

    }
}
