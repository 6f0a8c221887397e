/*
 * Lets the user choose which audio codecs are enabled and in what order, then hands the edited
 * settings back to the caller. onCreate reads a ServiceSettings parcel from the launching intent
 * and shows its codec priorities through the inner adapter, where rows are checked on or off and
 * reordered by dragging through the ItemTouchHelper. Checkbox changes and moves write priorities
 * straight into the adapter's CodecPriority entries; only the apply menu action copies that list
 * into the settings and returns it with the activity result. The up button and a conference
 * starting both close the screen without setting a result.
 */
package org.cyberix.android.app.elph.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import org.cyberix.android.app.elph.ActivityCode;
import org.cyberix.android.app.elph.sip.data.CodecPriority;
import org.cyberix.android.app.elph.sip.data.ServiceSettings;
import org.cyberix.android.app.elph.utils.CodecUtils;
import org.cyberix.android.app.ip_phone.R;
import org.cyberix.android.app.logging.Logger;

public class AudioCodecsActivity extends SettingsActivity {

    private static final String TAG = "ServiceSettingsActivity";

    /**
     * Settings being edited; taken from the launch intent or a fresh default, and sent back in the
     * result on apply.
     */
    private ServiceSettings serviceSettings;

    private AddFilterAdapter addFilterAdapter;

    private RecyclerView audioCodecsRecycler;

    private Toolbar mToolbar;

    /**
     * Kept as a field so each row's drag handle can start a drag on its own view holder.
     */
    private ItemTouchHelper actionsTouchHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audiocodecs_settings);

        initMenu();

        // A missing extra falls back to a new ServiceSettings so the screen still opens with a
        // default codec list.
        serviceSettings = getIntent().getParcelableExtra("serviceSettings");
        if (serviceSettings == null) serviceSettings = new ServiceSettings();

        this.audioCodecsRecycler = (RecyclerView) findViewById(R.id.audioCodecsRecycler);
        addFilterAdapter = new AddFilterAdapter(serviceSettings.getCodecPriorities());
        audioCodecsRecycler.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.divider);
        // Throws IllegalArgumentException when the drawable is missing
        itemDecoration.setDrawable(drawable);

        audioCodecsRecycler.addItemDecoration(itemDecoration);
        audioCodecsRecycler.setAdapter(addFilterAdapter);

        // Only vertical dragging is enabled; the swipe directions are 0, so onSwiped never has
        // anything to handle.
        actionsTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Called as the dragged row passes over another row; the adapter swaps the two
                // entries and renumbers their priorities, and returning true tells the helper the
                // move was applied.
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                addFilterAdapter.moveItem(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

            }

            // Builds the flags from the drag and swipe directions given to the SimpleCallback
            // constructor.
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                final int dragFlags = getDragDirs(recyclerView, viewHolder);
                final int swipeFlags = getSwipeDirs(recyclerView, viewHolder);
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Dims the row while it is being dragged; clearView sets its alpha back to 1 when
                // the drag ends.
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
                    viewHolder.itemView.setAlpha((float) 0.8);
                }
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Does not call super, so it performs the default reset of elevation and
                // translation itself and adds the alpha reset.
                View itemView = viewHolder.itemView;
                // Restore the elevation saved while the item was dragged
                Object previousElevation = itemView.getTag(R.id.item_touch_helper_previous_elevation);
                if (previousElevation instanceof Float) {
                    ViewCompat.setElevation(itemView, (Float) previousElevation);
                }
                itemView.setTag(R.id.item_touch_helper_previous_elevation, null);

                viewHolder.itemView.setTranslationX(0.0F);
                viewHolder.itemView.setTranslationY(0.0F);

                viewHolder.itemView.setAlpha(1f);
            }
        });

        actionsTouchHelper.attachToRecyclerView(audioCodecsRecycler);

        transitionToConference = findViewById(R.id.text_view_return_to_conference_settings_audiocodecs);
    }

    @Override
    public void onConferenceStatusChanged(boolean isConference) {
        // A conference starting closes this screen without applying any edits.
        if (isConference) {
            finish();
        }
    }

    private void applySettings() {
        // Refuses to save a list in which every codec is disabled; the user gets a toast and the
        // screen stays open.
        if (isAnyCodecOn()) {
            serviceSettings.setCodecPriorities(addFilterAdapter.getCodecPriorities());
            finishCodecsEdit();
        } else {
            Toast.makeText(this, getString(R.string.select_codec), Toast.LENGTH_SHORT).show();
        }
    }

    private void finishCodecsEdit() {
        Intent intent = new Intent();
        // Returned under the same key it was read from in onCreate.
        intent.putExtra("serviceSettings", serviceSettings);
        // The caller receives ActivityCode.AUDIO_CODECS_ACTIVITY_CODE as the result code, not
        // RESULT_OK.
        setResult(ActivityCode.AUDIO_CODECS_ACTIVITY_CODE, intent);
        finish();
    }

    private void initMenu() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(getString(R.string.audio_codecs_settings));
        mToolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(mToolbar);
        // The action bar was set on the line before, so it is present here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private boolean isAnyCodecOn() {
        // Returns true at the first entry whose priority is not PRIORITY_DISABLED; an empty list
        // gives false.
        for (CodecPriority item : addFilterAdapter.getCodecPriorities()) {
            if (item.getPriority() != CodecPriority.PRIORITY_DISABLED) return true;
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_apply, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up leaves without calling applySettings, so edits made here are not returned.
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_apply:
                applySettings();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    public class AddFilterAdapter extends RecyclerView.Adapter<AddFilterAdapter.ViewHolder> {

        /**
         * The adapter's own ordered list; its order is both the display order and the order saved
         * on apply.
         */
        private ArrayList<CodecPriority> codecPriorities = new ArrayList<>();

        public AddFilterAdapter(ArrayList<CodecPriority> prioritiesList) {
            // Sorts the caller's list in place, then numbers the entries: a zero priority stays 0
            // and any other becomes its 1-based index, so sorted priorities [5, 0, 2] become [1,
            // 0, 3].
            Collections.sort(prioritiesList, CodecUtils.sortByClosestCodec());

            for (int i = 0; i < prioritiesList.size(); i++) {
                CodecPriority codecPriority = prioritiesList.get(i);
                codecPriority.setPriority(codecPriority.getPriority() == 0 ? 0 : i + 1);
                codecPriorities.add(codecPriority);
            }
        }

        public ArrayList<CodecPriority> getCodecPriorities() {
            return codecPriorities;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Logger.i(TAG, "onCreateViewHolder");
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_audiocodec_item, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Logger.i(TAG, "onBindViewHolder");

            holder.setupView(position);
        }

        @Override
        public int getItemCount() {
            return codecPriorities.size();
        }

        public void moveItem(int fromPosition, int toPosition) {

            // Each enabled entry takes the other's index plus PRIORITY_MAX before the swap, so its
            // priority follows its new row; disabled entries keep PRIORITY_DISABLED. E.g. moving
            // an enabled entry from 2 to 1 gives it 1 + PRIORITY_MAX.
            if (codecPriorities.get(fromPosition).getPriority() != CodecPriority.PRIORITY_DISABLED)
                codecPriorities.get(fromPosition).setPriority(toPosition + CodecPriority.PRIORITY_MAX);

            if (codecPriorities.get(toPosition).getPriority() != CodecPriority.PRIORITY_DISABLED)
                codecPriorities.get(toPosition).setPriority(fromPosition + CodecPriority.PRIORITY_MAX);

            Collections.swap(codecPriorities, fromPosition, toPosition);
            // A move notification lets RecyclerView animate just these two rows instead of
            // redrawing the whole list.
            notifyItemMoved(fromPosition, toPosition);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private TextView mTextView;

            private CheckBox mCheckBox;

            private ImageView mDragHandleImage;

            private CodecPriority mCodecPriority;

            /**
             * Position captured at bind time; the checkbox listener uses it to derive the priority
             * when the row is checked.
             */
            private int mPosition;

            @SuppressLint("ClickableViewAccessibility")
            public ViewHolder(View itemView) {
                super(itemView);

                mTextView = itemView.findViewById(R.id.codecTitle);
                mCheckBox = itemView.findViewById(R.id.codecUsageCheckbox);
                mDragHandleImage = itemView.findViewById(R.id.dragHandleImage);

                // Tapping anywhere on the row toggles the checkbox, which fires the checked-change
                // listener set in setupView.
                itemView.setOnClickListener(v -> {
                    onItemClick(v);
                });

                // Pressing the handle starts the drag at once rather than after a long press;
                // returning false leaves the event to the view's other handling.
                mDragHandleImage.setOnTouchListener((view, motionEvent) -> {
                    if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        actionsTouchHelper.startDrag(this);
                    }
                    return false;
                });
            }

            private void onItemClick(View itemView) {
                mCheckBox.setChecked(!mCheckBox.isChecked());
            }

            public void setupView(int position) {
                mPosition = position;
                mCodecPriority = codecPriorities.get(position);

                String codecName = mCodecPriority.getCodecName() + " ";
                // G.722 is labelled and treated as 8 kHz regardless of its reported rate; every
                // other codec uses its reported rate.
                int sampleRate = mCodecPriority.getCodecName().equals("G.722") ? 8 : mCodecPriority.getCodecSampleRateInKhz();

                // With a DTMF mode other than 0, codecs above 8 kHz get a disabled checkbox; e.g.
                // a 16 kHz codec under mode 1 cannot be enabled.
                mCheckBox.setEnabled(!(serviceSettings.getDtmfMode() != 0 && sampleRate > 8));

                codecName += sampleRate + " " + getString(R.string.khz);
                mTextView.setText(codecName);
                // Recycled holders still carry the previous row's listener, so it is cleared
                // first; otherwise setChecked would write this row's state into the previous
                // CodecPriority.
                mCheckBox.setOnCheckedChangeListener(null);
                mCheckBox.setChecked(mCodecPriority.getPriority() != CodecPriority.PRIORITY_DISABLED);

                mCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    // A disabled box can still be checked through the row click handler, so this
                    // undoes it: the toast explains why, and the uncheck re-enters this listener
                    // with isChecked false.
                    if (!mCheckBox.isEnabled() && isChecked) {
                        Toast.makeText(mCheckBox.getContext(), R.string.this_codec_only_available_rfc2833, Toast.LENGTH_SHORT).show();
                        mCheckBox.setChecked(false);
                        mCodecPriority.setPriority(CodecPriority.PRIORITY_DISABLED);
                        return;
                    }
                    Logger.i(TAG, "onCheckedChanged " + isChecked);
                    if (!isChecked) {
                        mCodecPriority.setPriority(CodecPriority.PRIORITY_DISABLED);
                    } else {
                        // Re-enabling gives the bound position plus PRIORITY_MAX, the same
                        // numbering moveItem uses.
                        mCodecPriority.setPriority(mPosition + CodecPriority.PRIORITY_MAX);
                    }
                });
            }
        }
    }
}
