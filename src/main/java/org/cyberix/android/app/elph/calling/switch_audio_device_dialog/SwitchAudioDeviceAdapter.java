/*
 * Builds the list of audio routes shown in the switch-audio-device dialog and binds each route to
 * a row with a label, an icon and a radio button. The constructor picks one of three fixed route
 * lists from the headset and earpiece flags, and records the current route as the selected one.
 * When a row is clicked, the adapter redraws the previously selected row, stores the new route in
 * lastSelected and passes it to the listener. When a row gains focus, it checks its radio button
 * and posts a click a moment later, so focus navigation selects a route the same way a tap does.
 */
package org.cyberix.android.app.elph.calling.switch_audio_device_dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import org.cyberix.android.app.elph.audio.AudioRouter;
import org.cyberix.android.app.ip_phone.R;

public class SwitchAudioDeviceAdapter
        extends RecyclerView.Adapter
{
    public static final String TAG = "SwitchAudioDeviceAdapter";
    /**
     * Delay in milliseconds between a row gaining focus and its posted click.
     */
    private static final int PERFORM_CLICK_DELAY = 10;
    private final Context context;
    private List<Integer> audioDevices;
    private final OnItemClickListener onItemClickListener;
    /**
     * Route constant of the row drawn as checked; binding compares it by value with each list
     * entry.
     */
    private int lastSelected;



    public SwitchAudioDeviceAdapter(
            OnItemClickListener onItemClickListener,
            Context context,
            int currentAudioDevice,
            boolean headset,
            boolean earpiece)
    {
        this.context = context;
        fillAudioDeviceList(headset, earpiece);
        lastSelected = currentAudioDevice;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The headset flag wins, and the earpiece flag is ignored when headset is true. For example,
     * headset=false with earpiece=true gives three rows (earpiece, speaker, Bluetooth), while
     * headset=false with earpiece=false gives two rows (speaker, Bluetooth).
     */
    private void fillAudioDeviceList(boolean headset, boolean earpiece) {
        if (headset) {
            setAudioDeviceForBTAndHeadset();
        } else {
            if (earpiece) {
                setAudioDeviceForBT();
            } else {
                setAudioDeviceForBTWithoutEarpiece();
            }
        }
    }

    private void setAudioDeviceForBT() {
        // The list order here is the order of the rows on screen.
        audioDevices = Arrays.asList(
                AudioRouter.ROUTE_EARPIECE_BT_CONNECTED,
                AudioRouter.ROUTE_SPEAKER_BT_CONNECTED,
                AudioRouter.ROUTE_BT);
    }

    private void setAudioDeviceForBTAndHeadset() {
        audioDevices = Arrays.asList(
                AudioRouter.ROUTE_SPEAKER_BT_CONNECTED,
                AudioRouter.ROUTE_HEADSET_BT_CONNECTED,
                AudioRouter.ROUTE_BT
        );
    }

    private void setAudioDeviceForBTWithoutEarpiece() {
        audioDevices = Arrays.asList(
                AudioRouter.ROUTE_SPEAKER_BT_CONNECTED,
                AudioRouter.ROUTE_BT
        );
    }

    @Override
    public int getItemCount() {
        return audioDevices.size();
    }

    @Override
    public long getItemId(int position) {
        // An Integer's hashCode is its int value, so each route constant is its own id; the
        // fragment turns on stable ids, so routes within one list must stay distinct.
        return audioDevices.get(position).hashCode();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only ever creates SwitchAudioDeviceHolder.
        onBindViewHolder((SwitchAudioDeviceHolder) holder, position);
    }

    @Override
    public SwitchAudioDeviceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.device_type_item, parent, false);

                return new SwitchAudioDeviceHolder(v);
    }

    public void onBindViewHolder(SwitchAudioDeviceHolder holder, int position) {
        // Resets the recycled radio button; bind then checks it only when this row's route equals
        // lastSelected.
        holder.radiobuttonAudioDevice.setChecked(false);
        holder.bind(
                audioDevices.get(position),
                lastSelected == audioDevices.get(position));
    }

    public interface OnItemClickListener
    {
        void onItemClicked(int audioDeviceType);
    }

    public class SwitchAudioDeviceHolder extends RecyclerView.ViewHolder
    {
        private final TextView textAudioDevice;
        private final RadioButton radiobuttonAudioDevice;
        private final ImageView imageAudioDevice;
        private final View divider;

        public SwitchAudioDeviceHolder(View view)
        {
            super(view);

            textAudioDevice = view.findViewById(R.id.text_audio_device);
            radiobuttonAudioDevice = view.findViewById(R.id.radiobutton_audio_device);
            imageAudioDevice = view.findViewById(R.id.image_audio_device);
            divider = view.findViewById(R.id.device_type_item_divider);
        }

        /**
         * Hides the divider under the final row by comparing the bound position with the adapter's
         * item count.
         */
        private void goneDividerForLastElement()
        {
            if (getBindingAdapterPosition() == getItemCount() - 1) {
                divider.setVisibility(View.GONE);
            }
        }

        /**
         * Sets the label and icon for a route; an unknown constant keeps whatever text and icon
         * the holder already showed, but still gets the tint below.
         */
        private void setCallNameByType(int deviceType)
        {
            switch (deviceType) {
                case AudioRouter.ROUTE_EARPIECE_BT_CONNECTED:
                    textAudioDevice.setText(context.getString(R.string.earpiece_device));
                    imageAudioDevice.setImageResource(R.drawable.ic_earpiece_device);
                    break;
                case AudioRouter.ROUTE_SPEAKER_BT_CONNECTED:
                    textAudioDevice.setText(context.getString(R.string.speaker_device));
                    imageAudioDevice.setImageResource(R.drawable.ic_speaker_device);
                    break;
                case AudioRouter.ROUTE_BT:
                    textAudioDevice.setText(context.getString(R.string.bluetooth_device));
                    imageAudioDevice.setImageResource(R.drawable.ic_bluetooth_earphone_device);
                    break;
                case AudioRouter.ROUTE_HEADSET_BT_CONNECTED:
                    textAudioDevice.setText(context.getString(R.string.headset_device));
                    imageAudioDevice.setImageResource(R.drawable.ic_headset_device);
                    break;
                default:
                    break;
            }
            imageAudioDevice.setColorFilter(context.getResources().getColor(R.color.speaker_device_color));
        }

        /**
         * isInteractable is true when this row's route is the selected one, and it only sets the
         * radio button's checked state.
         */
        public void bind(final int audioDeviceType, boolean isInteractable) {
            radiobuttonAudioDevice.setChecked(isInteractable);
            setCallNameByType(audioDeviceType);
            goneDividerForLastElement();

            itemView.setOnFocusChangeListener((view, onFocus) -> {

                if(onFocus) {
                    radiobuttonAudioDevice.setChecked(true);
                    // Posting the click to the main looper lets the focus change finish before the
                    // click listener runs; that listener can end up dismissing the dialog.
                    new Handler(Looper.getMainLooper())
                            .postDelayed(view::performClick,  SwitchAudioDeviceAdapter.PERFORM_CLICK_DELAY);
                }
            });

            itemView.setOnClickListener(v -> {
                // indexOf boxes the int and returns -1 when the current route is not among the
                // rows, and in that case no old row is redrawn.
                int previousPosition = audioDevices.indexOf(lastSelected);
                if (previousPosition >= 0) {
                    notifyItemChanged(previousPosition);
                }
                lastSelected = audioDeviceType;
                // The dialog's listener reports the route to the host and then dismisses the
                // dialog.
                onItemClickListener.onItemClicked(audioDeviceType);
            });
        }
    }
}
