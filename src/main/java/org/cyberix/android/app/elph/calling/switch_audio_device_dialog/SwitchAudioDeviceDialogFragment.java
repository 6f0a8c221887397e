/*
 * Dialog that lists the available audio routes and reports the user's choice to its host activity.
 * newInstance packs the current route and the headset and earpiece availability into the
 * arguments, onCreate reads them back, and onCreateView builds the adapter and the vertical list
 * from them. The host must implement SwitchAudioDeviceDialogListener, which onAttach checks.
 * Choosing a row calls onDialogPositiveClick and then onDialogClick, and then dismisses the
 * dialog. Cancelling through the cancel text or the system calls onDialogNegativeClick and then
 * onDialogClick.
 */
package org.cyberix.android.app.elph.calling.switch_audio_device_dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.cyberix.android.app.ip_phone.R;

public class SwitchAudioDeviceDialogFragment extends DialogFragment
{
    public static String TAG = "SwitchAudioDeviceDialogFragment";
    /**
     * newInstance writes these keys as literal strings, so the literals there must stay equal to
     * these values.
     */
    private final String CURRENT_AUDIO_DEVICE_BUNDLE = "CURRENT_AUDIO_DEVICE";
    private final String HEADSET_IS_AVAILABLE_BUNDLE = "HEADSET_IS_AVAILABLE";
    private final String EARPIECE_IS_AVAILABLE_BUNDLE = "EARPIECE_IS_AVAILABLE";
    SwitchAudioDeviceDialogListener listener;
    private int currentAudioDevice;
    private boolean headset;
    private boolean earpiece;

    public static SwitchAudioDeviceDialogFragment newInstance(int currentAudioDevice,
                                                              boolean headsetIsAvailable,
                                                              boolean earpieceIsAvailable) {
        Bundle args = new Bundle();

        SwitchAudioDeviceDialogFragment switchAudioDeviceDialogFragment = new SwitchAudioDeviceDialogFragment();

        args.putInt("CURRENT_AUDIO_DEVICE", currentAudioDevice);
        args.putBoolean("HEADSET_IS_AVAILABLE", headsetIsAvailable);
        args.putBoolean("EARPIECE_IS_AVAILABLE", earpieceIsAvailable);
        switchAudioDeviceDialogFragment.setArguments(args);
        return switchAudioDeviceDialogFragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // The host context is the only source of the listener, and every callback goes through
            // it.
            listener = (SwitchAudioDeviceDialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement SwitchAudioDeviceDialogListener");
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // This runs both for the cancel text, which calls cancel(), and for the system cancelling
        // the dialog.
        listener.onDialogNegativeClick();
        listener.onDialogClick();

        super.onCancel(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the current route and the headset flag are required here; a missing earpiece key is
        // not checked.
        if ((getArguments() == null) ||
                !getArguments().containsKey(CURRENT_AUDIO_DEVICE_BUNDLE) ||
                !getArguments().containsKey(HEADSET_IS_AVAILABLE_BUNDLE)) {
            throw new IllegalStateException("Listener provider is missing");
        }

        currentAudioDevice = getArguments().getInt(CURRENT_AUDIO_DEVICE_BUNDLE);
        headset = getArguments().getBoolean(HEADSET_IS_AVAILABLE_BUNDLE);
        // getBoolean returns false when the key is absent, so a missing earpiece flag means no
        // earpiece row.
        earpiece = getArguments().getBoolean(EARPIECE_IS_AVAILABLE_BUNDLE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This local listener shadows the field, which is why the field is reached through
        // this.listener.
        final SwitchAudioDeviceAdapter.OnItemClickListener listener = audioDeviceType -> {
            this.listener.onDialogPositiveClick(audioDeviceType);
            this.listener.onDialogClick();

            dismiss();
        };

        SwitchAudioDeviceAdapter adapter = new SwitchAudioDeviceAdapter(
                listener,
                getContext(),
                currentAudioDevice,
                headset,
                earpiece
        );
        // Stable ids come from the adapter's getItemId, which is the route constant itself.
        adapter.setHasStableIds(true);
        View view = inflater.inflate(R.layout.fragment_dialog_switch_audio_device, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_dialog_switch);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // With no item animator, notifyItemChanged redraws the old row at once, without a change
        // animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);

        TextView cancelTextView = view.findViewById(R.id.dialog_switch_cancel);
        cancelTextView.setOnClickListener(v -> getDialog().cancel());

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog window exists by onResume; it is widened to the full width and its height is
        // fitted to the content.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wrb = window.getAttributes();
        wrb.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wrb.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(wrb);
    }

    public interface SwitchAudioDeviceDialogListener
    {
        void onDialogPositiveClick(int audioDeviceType);
        void onDialogNegativeClick();
        void onDialogClick();
    }
}
