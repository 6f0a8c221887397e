/*
 * RecyclerView adapter that shows one row per FileItem with its name. When a row is tapped, it
 * passes the item's path, parsed as a URI, and its type to the FileToChatListener. The list and
 * listener are fixed at construction. Each bind reads the item at that position and installs a
 * click listener, which routes through handleFileClick to onFileClick.
 */
package org.cyberix.android.app.chats.adpaters;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.cyberix.android.app.chats.adpaters.attachments.FileItem;
import org.cyberix.android.app.chats.util.listeners.FileToChatListener;
import org.cyberix.android.app.ip_phone.R;

public final class FilesListAdapter extends RecyclerView.Adapter<FilesListAdapter.ViewHolder> {
    public static final int $stable = 8;
    private final List<FileItem> fileItems;
    private final FileToChatListener listener;

    /** Entry point used by the item click listener. */
    public static void handleFileClick(FilesListAdapter adapter, Uri uri, String type, View view) {
        onFileClick(adapter, uri, type, view);
    }

    private static final void onFileClick(FilesListAdapter adapter, Uri uri, String type, View view) {
        FileToChatListener fileToChatListener = adapter.listener;
        // A null listener makes taps do nothing.
        if (fileToChatListener != null) {
            fileToChatListener.addFile(uri, type);
        }
    }

    public FilesListAdapter(List<FileItem> fileItems, FileToChatListener listener) {
        // The list is kept by reference, not copied, so changes made to it by its owner show up in
        // later binds and counts.
        this.fileItems = fileItems;
        this.listener = listener;
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public static final int $stable = 8;
        private TextView fileName;

        public ViewHolder(View view) {
            super(view);
            // The name view is looked up once per holder, so binding does not search the view tree
            // again.
            this.fileName = (TextView) view.findViewById(R.id.fileItemFileName);
        }

        public final TextView getFileName() {
            return this.fileName;
        }

        public final void setFileName(TextView textView) {
            this.fileName = textView;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView add the row itself while still
        // applying the parent's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TextView fileName = holder.getFileName();
        fileName.setText(this.fileItems.get(position).getName());
        // Path and type are captured at bind time, so a tap reports the item as it was when bound
        // even if the list changes before the next bind.
        final Uri uriParse = Uri.parse(this.fileItems.get(position).getPath());
        final String type = this.fileItems.get(position).getType();
        // The click goes to onFileClick with this adapter, URI and type.
        holder.itemView.setOnClickListener(view -> handleFileClick(this, uriParse, type, view));
    }

    @Override
    public int getItemCount() {
        return this.fileItems.size();
    }
}
