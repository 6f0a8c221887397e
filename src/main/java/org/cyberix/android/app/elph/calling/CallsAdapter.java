/*
 * Shows a list of CallerInfo entries in a RecyclerView, one row each with the name, the phone
 * number in parentheses and the elapsed call time. Taps are forwarded to an
 * OnCallItemClickListener together with that row's call id. setContactsList replaces the whole
 * list at once. Each row's click handler looks its call up by the current adapter position and
 * then redraws every row.
 */
package org.cyberix.android.app.elph.calling;

import android.annotation.SuppressLint;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.cyberix.android.app.elph.sip.CallerInfo;
import org.cyberix.android.app.elph.sip.CallerInfoUtilsKt;
import org.cyberix.android.app.ip_phone.R;
import org.cyberix.android.app.ip_phone.databinding.ViewCallerInfoBinding;
import org.cyberix.android.app.logging.Logger;

public class CallsAdapter extends RecyclerView.Adapter<CallsAdapter.CallsViewHolder> {

    private final String TAG = "CallsAdapter";

    /**
     * Null until setContactsList is first called; getItemCount reports 0 in that state, so
     * onBindViewHolder is not reached before a list exists.
     */
    private ArrayList<CallerInfo> callsList;

    /** On captured calls item click listener. */
    private final OnCallItemClickListener onCallItemClickListener;

    public CallsAdapter(OnCallItemClickListener listener) {
        onCallItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        if (callsList == null) {
            return 0;
        } else {
            return callsList.size();
        }
    }

    /**
     * Путь инициализации дальнейшего заполнения информации.
     */
    public void setContactsList(ArrayList<CallerInfo> list) {
        // Keeps the caller's list object itself, and a full refresh follows because old and new
        // contents are not compared.
        callsList = list;
        Logger.d(TAG, "setContactsList size:" + list.size());
        notifyDataSetChanged();
    }

    /* ********************************************************************************************
     *
     * Методы для вставки данных.
     *
     */

    @Override
    public CallsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.d(TAG, "onCreateViewHolder");

        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final ViewCallerInfoBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.view_caller_info, parent, false);

        return new CallsViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull CallsViewHolder holder, int position) {
        holder.bind(callsList.get(position));
    }

    /* ********************************************************************************************
     *
     * ViewHolder - содержит все данные об элементе.
     *
     */

    public class CallsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ViewCallerInfoBinding itemBinding;

        public CallsViewHolder(ViewCallerInfoBinding binding) {
            super(binding.getRoot());
            this.itemBinding = binding;
        }

        @SuppressLint("SetTextI18n")
        public void bind(CallerInfo info) {

            itemBinding.viewCallerTitle.setText(info.getName());
            itemBinding.viewCallerSubtitle.setText("(" + CallerInfoUtilsKt.getPhoneNumber(info)
                    + ")");
            // formatElapsedTime renders seconds as MM:SS or H:MM:SS; for example, 75 seconds shows
            // as "01:15".
            itemBinding.viewCallerTimeDuration.setText(DateUtils.formatElapsedTime(
                    info.getCallDurationSeconds()));

            // Both the whole row and the action button route to this holder's onClick, which tells
            // them apart by view id.
            itemBinding.viewCallerActionButton.setVisibility(View.VISIBLE);
            this.itemView.setOnClickListener(this);
            itemBinding.viewCallerActionButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Logger.d(TAG, "onClick current position:" + getAdapterPosition());

            // NO_POSITION means the row was removed or the data changed since the last layout, so
            // the adapter redraws instead of reading a stale index.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                notifyDataSetChanged();
                return;
            }

            // A tap on the action button means hang up; a tap anywhere else on the row selects the
            // call.
            if (v.getId() == R.id.view_caller_action_button) {
                onCallItemClickListener.onHangupClicked(getAdapterPosition(),
                        callsList.get(getAdapterPosition()).getCallId());
            } else {
                onCallItemClickListener.onCallClicked(getAdapterPosition(),
                        callsList.get(getAdapterPosition()).getCallId());
            }

            // Every handled tap redraws all rows, so the list reflects whatever state the listener
            // changed.
            notifyDataSetChanged();
        }
    }

    /**
     * Both callbacks receive the row position and the call id taken from that row's CallerInfo.
     */
    public interface OnCallItemClickListener {
        void onCallClicked(int position, int currentCallId);
        void onHangupClicked(int position, int currentCallId);
    }
}
