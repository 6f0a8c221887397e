package org.cyberix.android.app.chats.util.view;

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
     * Inflates menuRedId and replaces the title of the item at index positionRedAction with
     * nameRedAction in red. The index counts items in the inflated menu and is not an item id, so
     * it must be in range.
     */
    public static final void bindMenuLayout(@NotNull PopupMenu $this$bindMenuLayout, int menuRedId, int positionRedAction, @NotNull String nameRedAction, @NotNull OnMenuItemClickListener listener) {
        Intrinsics.checkNotNullParameter($this$bindMenuLayout, "<this>");
        Intrinsics.checkNotNullParameter(nameRedAction, "nameRedAction");
        Intrinsics.checkNotNullParameter(listener, "listener");
        $this$bindMenuLayout.setGravity(GravityCompat.END);
        $this$bindMenuLayout.getMenuInflater().inflate(menuRedId, $this$bindMenuLayout.getMenu());
        MenuItem item = $this$bindMenuLayout.getMenu().getItem(positionRedAction);
        SpannableString styledText = new SpannableString((CharSequence)nameRedAction);
        // -65536 is 0xFFFF0000, opaque red as an ARGB int. The span covers the whole title.
        styledText.setSpan(new ForegroundColorSpan(-65536), 0, styledText.length(), 0);
        item.setTitle((CharSequence)styledText);
        $this$bindMenuLayout.setOnMenuItemClickListener(listener);
        // PopupMenu.setForceShowIcon is public only from API 29. Older releases go through
        // reflection.
        if (Build.VERSION.SDK_INT >= 29) {
            $this$bindMenuLayout.setForceShowIcon(true);
        } else {
            setForceShowIconForOldAndroidVersion($this$bindMenuLayout);
        }

    }

    /**
     * Forces the popup to show item icons by calling the hidden helper method via reflection.
     */
    public static final void setForceShowIconForOldAndroidVersion(@NotNull PopupMenu $this$setForceShowIconForOldAndroidVersion) {
        Intrinsics.checkNotNullParameter($this$setForceShowIconForOldAndroidVersion, "<this>");
        try {
            Field[] fields = $this$setForceShowIconForOldAndroidVersion.getClass().getDeclaredFields();
            Intrinsics.checkNotNullExpressionValue(fields, "getDeclaredFields(...)");

            for (Field field : fields) {
                if (Intrinsics.areEqual("mPopup", field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get($this$setForceShowIconForOldAndroidVersion);
                    Intrinsics.checkNotNull(menuPopupHelper);
                    Class classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    // getMethod sees public methods only, including inherited ones, and needs the
                    // exact primitive boolean parameter type.
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", Boolean.TYPE);
                    Intrinsics.checkNotNullExpressionValue(setForceIcons, "getMethod(...)");
                    setForceIcons.invoke(menuPopupHelper, true);
                    // Stops at the first field named mPopup.
                    break;
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Works like the single-item variant, but recolors every index listed in redActionPositions
     * and takes a view model to check room size.
     */
    public static final void bindMenuLayout(@NotNull PopupMenu $this$bindMenuLayout, int menuRedId, @NotNull HashMap<Integer, String> redActionPositions, @NotNull MessagesViewModel viewModel, @NotNull OnMenuItemClickListener listener) {
        Intrinsics.checkNotNullParameter($this$bindMenuLayout, "<this>");
        Intrinsics.checkNotNullParameter(redActionPositions, "redActionPositions");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Intrinsics.checkNotNullParameter(listener, "listener");
        $this$bindMenuLayout.setGravity(GravityCompat.END);
        $this$bindMenuLayout.getMenuInflater().inflate(menuRedId, $this$bindMenuLayout.getMenu());
        // The removal happens before recoloring, so the indexes in redActionPositions must count
        // items after leave_room_for_admin is gone when the room has fewer than two members.
        if (viewModel.getCurrentChatRoomMembers().size() < 2) {
            $this$bindMenuLayout.getMenu().removeItem(R.id.leave_room_for_admin);
        }

        // HashMap order does not matter here, because each entry only touches its own index.
        for (Map.Entry<Integer, String> entry : redActionPositions.entrySet()) {
            MenuItem item = $this$bindMenuLayout.getMenu().getItem(((Number)entry.getKey()).intValue());
            SpannableString styledText = new SpannableString((CharSequence)entry.getValue());
            styledText.setSpan(new ForegroundColorSpan(-65536), 0, styledText.length(), 0);
            item.setTitle((CharSequence)styledText);
        }

        $this$bindMenuLayout.setOnMenuItemClickListener(listener);
        if (Build.VERSION.SDK_INT >= 29) {
            $this$bindMenuLayout.setForceShowIcon(true);
        } else {
            setForceShowIconForOldAndroidVersion($this$bindMenuLayout);
        }

    }

    /**
     * Same as the variant above but without the member-count check, so indexes refer to the full
     * inflated menu.
     */
    public static final void bindMenuLayout(@NotNull PopupMenu $this$bindMenuLayout, int menuRedId, @NotNull HashMap<Integer, String> redActionPositions, @NotNull OnMenuItemClickListener listener) {
        Intrinsics.checkNotNullParameter($this$bindMenuLayout, "<this>");
        Intrinsics.checkNotNullParameter(redActionPositions, "redActionPositions");
        Intrinsics.checkNotNullParameter(listener, "listener");
        $this$bindMenuLayout.setGravity(GravityCompat.END);
        $this$bindMenuLayout.getMenuInflater().inflate(menuRedId, $this$bindMenuLayout.getMenu());

        for (Map.Entry<Integer, String> entry : redActionPositions.entrySet()) {
            MenuItem item = $this$bindMenuLayout.getMenu().getItem(((Number)entry.getKey()).intValue());
            SpannableString styledText = new SpannableString((CharSequence)entry.getValue());
            styledText.setSpan(new ForegroundColorSpan(-65536), 0, styledText.length(), 0);
            item.setTitle((CharSequence)styledText);
        }

        $this$bindMenuLayout.setOnMenuItemClickListener(listener);
        if (Build.VERSION.SDK_INT >= 29) {
            $this$bindMenuLayout.setForceShowIcon(true);
        } else {
            setForceShowIconForOldAndroidVersion($this$bindMenuLayout);
        }

    }
}
