/*
 * Turns a menu XML resource into plain data. getMenuFromRes inflates the resource into a
 * standalone MenuBuilder. inflateMenuItemsFromXml then reads that menu by position and copies each
 * entry's icon and title into the attachment MenuItem model.
 */
package org.cyberix.android.app.chats.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MenuInflater;

import androidx.appcompat.view.menu.MenuBuilder;
import kotlin.ranges.RangesKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;

import org.cyberix.android.app.chats.adpaters.attachments.MenuItem;

public final class MenuUtilsKt {
    /**
     * The MenuBuilder is not attached to any view or activity, so it only serves as a container
     * for MenuInflater to fill; a null context fails the not-null check.
     */
    @SuppressLint({"RestrictedApi"})
    public static final MenuBuilder getMenuFromRes(Context context, int menuRes) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        MenuBuilder menuBuilder = new MenuBuilder(context);
        new MenuInflater(context).inflate(menuRes, menuBuilder);
        return menuBuilder;
    }

    @SuppressLint({"RestrictedApi"})
    public static final List<org.cyberix.android.app.chats.adpaters.attachments.MenuItem> inflateMenuItemsFromXml(
            Context context, int menuRes) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        MenuBuilder menuFromRes = getMenuFromRes(context, menuRes);
        // Positions run from 0 up to but not including size(), so an empty menu yields an empty
        // list and entries keep their XML order.
        Iterable until = RangesKt.until(0, menuFromRes.size());
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(until, 10));
        Iterator it = until.iterator();
        while (it.hasNext()) {
            android.view.MenuItem item = menuFromRes.getItem(((IntIterator) it).nextInt());
            // Each copied entry gets a click action that does nothing and returns Unit.
            arrayList.add(new org.cyberix.android.app.chats.adpaters.attachments.MenuItem(
                    item.getIcon(), item.getTitle(), () -> kotlin.Unit.INSTANCE));
        }
        return arrayList;
    }
}
