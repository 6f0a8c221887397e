/*
 * Builds chat views in code under Robolectric and drives them with direct calls. DownloadButton is
 * clicked through its states, CustomSearchEditText gets synthetic touch events and text, and
 * BasicScrollWatcher is fed scroll deltas. Listeners record into plain lists, and each test
 * compares the whole list, so a missing callback and an extra one both fail.
 */
package org.cyberix.android.app.chats.ui.views;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import org.cyberix.android.app.chats.util.BasicScrollWatcher;
import org.cyberix.android.app.elph.feature.search.component.searchbar.CustomEditSearchTextKt;
import org.cyberix.android.app.chats.util.ScrollDirection;
import org.cyberix.android.app.ip_phone.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Rules the chat views rest on: the file button's taps by state, the search field's clear icon, the list's scroll direction. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChatViewsTest {
    /**
     * Wrapping the application in AppTheme lets the views built here resolve attributes from the
     * app's theme.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @Test
    public void downloadButtonTapFollowsItsState() {
        DownloadButton button = new DownloadButton(context, null);
        List<String> taps = new ArrayList<>();
        button.addOnClickListener(new DownloadButton.OnClickListener() {
            @Override public void onIdleButtonClick(View v) { taps.add("download"); }
            @Override public void onCancelButtonClick(View v) { taps.add("cancel"); }
            @Override public void onFinishButtonClick(View v) { taps.add("open"); }
        });
        // A new button is idle, so this tap goes to onIdleButtonClick.
        button.performClick();
        button.setDeterminate();
        // In the determinate state a tap goes to onCancelButtonClick.
        button.performClick();
        button.setCancelable(false);
        // Once it is not cancelable, the determinate button's tap reaches no listener, which is
        // why five taps yield four entries.
        button.performClick();
        button.setFinish();
        // A finished button routes the tap to onFinishButtonClick.
        button.performClick();
        button.setOnFinishUploadClickListener(v -> taps.add("stop upload"));
        // After setOnFinishUploadClickListener, the finished button's tap goes to that listener
        // instead of onFinishButtonClick, and the state stays finished.
        button.performClick();
        assertEquals(List.of("download", "cancel", "open", "stop upload"), taps);
        assertEquals(DownloadButton.STATE_FINISHED, button.getState());
    }

    @Test
    public void searchFieldReportsItsClearIcon() {
        CustomSearchEditText field = new CustomSearchEditText(context, null);
        field.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cross, 0);
        // A 400 by 80 layout places the right drawable at the right edge, which the touch
        // coordinates below rely on.
        field.layout(0, 0, 400, 80);
        List<CustomSearchEditText.DrawableClickListener.DrawablePosition> taps = new ArrayList<>();
        field.setDrawableClickListener(taps::add);
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP at x 395 falls on the cross icon at the right edge and reports RIGHT; the
        // one at x 100 is over the text and reports nothing.
        field.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 395, 40, 0));
        field.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 40, 0));
        assertEquals(List.of(CustomSearchEditText.DrawableClickListener.DrawablePosition.RIGHT), taps);
    }

    @Test
    public void searchFieldInitAgainReportsToTheLatestOnly() { // the search screen inits the activity's field on each view it makes
        CustomSearchEditText field = new CustomSearchEditText(context, null);
        List<String> texts = new ArrayList<>();
        CustomEditSearchTextKt.init(field, () -> Unit.INSTANCE, t -> { texts.add("stale " + t); return Unit.INSTANCE; }, false);
        CustomEditSearchTextKt.init(field, () -> Unit.INSTANCE, t -> { texts.add(t); return Unit.INSTANCE; }, false);
        // The change reaches only the second init's text callback; the first would have added
        // "stale 300".
        field.setText("300");
        assertEquals(List.of("300"), texts);
    }

    @Test
    public void scrollWatcherReportsTurnsOnly() {
        List<ScrollDirection> turns = new ArrayList<>();
        androidx.recyclerview.widget.RecyclerView list = new androidx.recyclerview.widget.RecyclerView(context);
        BasicScrollWatcher watcher = new BasicScrollWatcher(d -> { turns.add(d); return kotlin.Unit.INSTANCE; });
        // A first positive dy is a change of direction and reports UP.
        watcher.onScrolled(list, 0, 10);
        // A further positive dy keeps the direction, so nothing is reported.
        watcher.onScrolled(list, 0, 5);
        // A negative dy turns to DOWN; dy 0 afterwards reports nothing, giving the two-entry list.
        watcher.onScrolled(list, 0, -3);
        watcher.onScrolled(list, 0, 0);
        assertEquals(List.of(ScrollDirection.UP, ScrollDirection.DOWN), turns);
    }
}
