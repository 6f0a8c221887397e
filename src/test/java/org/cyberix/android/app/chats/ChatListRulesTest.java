/*
 * Robolectric tests that drive three chat UI pieces directly, without the main activity:
 * PagingDataScroller's load-more and rewind callbacks on a laid-out list, the headers
 * EmojiKeyboardSectionCreate adds to an emoji grid, and the pin entry of ChatsPopupMenuAdapter.
 * The helpers rows() and layout() give each list fixed-size blank rows and force a real measure
 * and layout pass, so the layout manager reports actual visible positions. Each test records
 * callbacks into plain lists and compares those lists with the expected calls.
 */
package org.cyberix.android.app.chats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.model.GlideUrl;

import java.util.ArrayList;
import java.util.List;

import org.cyberix.android.app.chats.adpaters.PagingDataScroller;
import org.cyberix.android.app.chats.adpaters.attachments.RoomItem;
import org.cyberix.android.app.chats.messages.popup_menu.adapter.ChatsPopupMenuAdapter;
import org.cyberix.android.app.chats.messages.popup_menu.adapter.EmojiKeyboardSectionCreate;
import org.cyberix.android.app.chats.messages.popup_menu.adapter.SectionedGridRecyclerViewAdapter;
import org.cyberix.android.app.chats.messages.util.PinRoomListener;
import org.cyberix.android.app.chats.util.RoomPopupWindowMenuTemplate;
import org.cyberix.android.app.chats.util.listeners.ChatRewinder;
import org.cyberix.android.app.ip_phone.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Rules the room list and the conversation rest on: paging while scrolling, the pin menu, emoji keyboard sections. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChatListRulesTest {
    /**
     * The application context, used where no activity window is needed: the emoji grid and the
     * popup menu.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds an adapter of count blank 100x100 rows, so a list laid out 1000 pixels high shows
     * exactly ten of them; binding is empty because only positions matter.
     */
    private static RecyclerView.Adapter<RecyclerView.ViewHolder> rows(int count) {
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View v = new View(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                // ViewHolder is abstract, hence the empty anonymous subclass.
                return new RecyclerView.ViewHolder(v) { };
            }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
            @Override public int getItemCount() { return count; }
        };
    }

    private static void layout(RecyclerView rv) {
        // Runs the tasks already posted to the main looper first, so the forced layout below sees
        // the adapter and any pending scroll.
        shadowOf(Looper.getMainLooper()).idle();
        // Exact 100 by 1000 specs, then layout at the same bounds, make the layout manager attach
        // children and report visible positions without a real window pass.
        rv.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 100, 1000);
    }

    @Test
    public void scrollerLoadsMoreOnceNearTheEndAndOffersRewind() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(rows(12));
        activity.setContentView(rv);
        layout(rv);
        List<Long> requested = new ArrayList<>();
        List<Boolean> rewind = new ArrayList<>();
        PagingDataScroller scroller = new PagingDataScroller();
        // With 12 rows and ten on screen, a threshold of 10 means the list is already near its end
        // at the top.
        scroller.setVisibleThreshold(10);
        // Records each value handed to the load-more listener; the test expects the adapter's item
        // count, 12.
        scroller.setOnLoadMoreListener(requested::add);
        scroller.setChatRewinder(new ChatRewinder() {
            @Override public void buttonRewindAvailable(boolean available) { rewind.add(available); }
            @Override public void chatScrolledToBegin() { }
        });
        // Two scroll events with the same list state must still yield a single request.
        scroller.onScrolled(rv, 0, 10);
        scroller.onScrolled(rv, 0, 10);
        assertEquals(List.of(12L), requested);
        // At the top of the list the last rewind report is expected to be false.
        assertEquals(Boolean.FALSE, rewind.get(rewind.size() - 1));

        // After jumping to the last row and laying out again, the next scroll event is expected to
        // report rewind as available.
        rv.scrollToPosition(11);
        layout(rv);
        scroller.onScrolled(rv, 0, 10);
        assertEquals(Boolean.TRUE, rewind.get(rewind.size() - 1));
    }

    @Test
    public void emojiKeyboardHeadersShiftItemPositions() {
        RecyclerView rv = new RecyclerView(context);
        // The span count is the number of emoji per row, so a header spanning all of it fills a
        // row.
        GridLayoutManager grid = new GridLayoutManager(context, EmojiKeyboardSectionCreate.COUNT_ITEMS_IN_ROW_EMOJI_KEYBOARD);
        rv.setLayoutManager(grid);
        SectionedGridRecyclerViewAdapter adapter = EmojiKeyboardSectionCreate.CreateSectionAdapter(context, rv, rows(1500), 0);
        // Eight category headers are added before their first emoji (no recent ones)
        assertEquals(1508, adapter.getItemCount());
        // The first sectioned position is the first category's header, not an emoji.
        assertTrue(adapter.isSectionHeaderPosition(0));
        // Category index 2 maps to one past its raw start, the slot of its own header. For a raw
        // start p, the first category's header and this one come before its first emoji, so the
        // header sits at p+1.
        assertEquals(EmojiKeyboardSectionCreate.POSITION_ANIMALS_NATURE + 1, EmojiKeyboardSectionCreate.getCategoryPosition(2, false));
        // Continuing that example, the first emoji of that category sits at sectioned p+2 and maps
        // back to raw position p.
        assertEquals(EmojiKeyboardSectionCreate.POSITION_ANIMALS_NATURE, adapter.sectionedPositionToPosition(EmojiKeyboardSectionCreate.POSITION_ANIMALS_NATURE + 2));
        // A header at position 0 spans the full row, while an emoji at position 1 takes one cell.
        assertEquals(EmojiKeyboardSectionCreate.COUNT_ITEMS_IN_ROW_EMOJI_KEYBOARD, grid.getSpanSizeLookup().getSpanSize(0));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(1));
    }

    @Test
    public void roomMenuPinsAnUnpinnedRoomAndUnpinsAPinnedOne() {
        List<String> calls = new ArrayList<>();
        PinRoomListener pins = new PinRoomListener() {
            @Override public void pinRoom(String roomId) { calls.add("pin " + roomId); }
            @Override public void unpinRoom(String roomId) { calls.add("unpin " + roomId); }
        };
        // The menu reports its close through this listener after a tap, which the expected calls
        // place after every pin or unpin.
        ChatsPopupMenuAdapter menu = new ChatsPopupMenuAdapter();
        menu.setOnCloseMessageMenuListener(() -> calls.add("close"));
        // The single item 0 is the entry the assertions read as Pin or Unpin.
        menu.setMenuItems(List.of(0));
        List<CharSequence> labels = new ArrayList<>();
        // A sequence of -1 marks an unpinned room, 0 or more a pinned one
        for (long sequence : new long[]{-1L, 0L}) {
            RoomItem room = new RoomItem("r1", "room", "Room", "c", null, new GlideUrl("http://127.0.0.1/avatar/r1"),
                    false, false, false, false, "room", "", "", "", null, null, 0L, null, -1L, null, -1L, sequence, null);
            // A fresh template per pass binds the menu to the room with the current sequence and
            // to the recording pin listener.
            menu.setRoomPopupWindowMenuTemplate(new RoomPopupWindowMenuTemplate(room, pins));
            RecyclerView.ViewHolder holder = menu.onCreateViewHolder(new FrameLayout(context), 0);
            menu.onBindViewHolder(holder, 0);
            // The label is read before the click, so it shows what the entry offers for that
            // room's state.
            labels.add(((TextView) holder.itemView.findViewById(R.id.menu_text)).getText());
            // A click calls the pin listener for the room id and then the close listener, giving
            // the pairs checked below.
            holder.itemView.performClick();
        }
        assertEquals(List.of(context.getString(R.string.pin), context.getString(R.string.unpin)), labels);
        assertEquals(List.of("pin r1", "close", "unpin r1", "close"), calls);
    }
}
