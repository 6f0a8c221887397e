/*
 * Builds the section headers for the emoji grid and wraps the emoji adapter in a
 * SectionedGridRecyclerViewAdapter. Each category starts at its fixed base index plus offset, and
 * a recent section at 0 is added only when offset is non-zero. The built list is kept in a static
 * field so that getCategoryPosition can later turn a category-bar slot into that category's
 * section position. getCategoryPosition therefore needs CreateSectionAdapter to have run first,
 * and each new CreateSectionAdapter call replaces the list for every caller.
 */
package org.cyberix.android.app.chats.messages.popup_menu.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.cyberix.android.app.ip_phone.R;

public class EmojiKeyboardSectionCreate {
    public static int COUNT_ITEMS_IN_ROW_EMOJI_KEYBOARD = 8;

    public static int POSITION_EMOJI_RECENT = 0;
    public static int POSITION_EMOJI_PEOPLE = 0;

    public static int POSITION_ANIMALS_NATURE = 371;

    public static int POSITION_FOOD_DRINKS = 535;
    public static int POSITION_PLACES_TRAVEL = 639;
    public static int POSITION_ACTIVITY = 756;
    public static int POSITION_OBJECTS = 902;

    public static int POSITION_SYMBOLS = 1080;
    public static int POSITION_FLAGS = 1340;
    private static List<SectionedGridRecyclerViewAdapter.Section> sections;

    /**
     * With recent, the slot indexes the list directly, slot 0 being recent; without it, slot 0
     * gives 0 and slot n reads entry n-1, so slot 2 reads the animals section. Called before any
     * CreateSectionAdapter it throws NullPointerException on the null list, and a slot past the
     * end of the list throws IndexOutOfBoundsException.
     */
    public static int getCategoryPosition(int menuPosition, boolean isHaveRecentEmoji) {
        if (!isHaveRecentEmoji) {
            if (menuPosition == 0) {
                return 0;
            } else {
                return sections.get(menuPosition - 1).sectionedPosition;
            }
        } else {
            return sections.get(menuPosition).sectionedPosition;
        }
    }


    /**
     * Example: offset 24 puts recent at 0, people at 24, animals at 395 and flags at 1364; offset
     * 0 leaves out recent and starts people at 0.
     */
    public static SectionedGridRecyclerViewAdapter CreateSectionAdapter(final Context context, final RecyclerView rv,
                                                                        final RecyclerView.Adapter emojisAdapter, final int offset) {


        sections = new ArrayList<>();

        if (offset != 0) {
            sections.add(new SectionedGridRecyclerViewAdapter.Section(POSITION_EMOJI_RECENT, context.getString(R.string.emoji_recent)));
        }

        sections.add(new SectionedGridRecyclerViewAdapter.Section((POSITION_EMOJI_PEOPLE + offset), context.getString(R.string.emoji_people)));

        sections.add(new SectionedGridRecyclerViewAdapter.Section((POSITION_ANIMALS_NATURE + offset), context.getString(R.string.animals_nature)));
        sections.add(new SectionedGridRecyclerViewAdapter.Section((POSITION_FOOD_DRINKS + offset), context.getString(R.string.food_drinks)));
        sections.add(new SectionedGridRecyclerViewAdapter.Section((POSITION_PLACES_TRAVEL + offset), context.getString(R.string.places_travel)));
        sections.add(new SectionedGridRecyclerViewAdapter.Section((POSITION_ACTIVITY + offset), context.getString(R.string.activity)));
        sections.add(new SectionedGridRecyclerViewAdapter.Section((POSITION_OBJECTS + offset), context.getString(R.string.objects)));
        sections.add(new SectionedGridRecyclerViewAdapter.Section((POSITION_SYMBOLS + offset), context.getString(R.string.symbols)));
        sections.add(new SectionedGridRecyclerViewAdapter.Section((POSITION_FLAGS + offset), context.getString(R.string.flags)));


        // The array only gives toArray its element type and size; the add order above is the index
        // order that getCategoryPosition relies on.
        final SectionedGridRecyclerViewAdapter.Section[] dummy =
                new SectionedGridRecyclerViewAdapter.Section[sections.size()];
        SectionedGridRecyclerViewAdapter mSectionedAdapter = new
                SectionedGridRecyclerViewAdapter(context, R.layout.section, R.id.section_text, rv, emojisAdapter);

        mSectionedAdapter.setSections(sections.toArray(dummy));
        return mSectionedAdapter;
    }

}
