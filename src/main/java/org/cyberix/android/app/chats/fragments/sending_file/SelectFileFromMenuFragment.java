/*
 * Lists up to 50 of the most recently modified entries in shared external storage as pickable
 * rows, plus an internal-storage button. onCreateView inflates the binding and queries MediaStore
 * through the activity's ContentResolver. It turns each usable row into a FileItem and hands the
 * list and the listener to FilesListAdapter. The same FileToChatListener is shared by the adapter
 * and by the internal-storage button, which calls its sendFile(). The query runs once per view
 * creation, and nothing here refreshes the list afterwards.
 */
package org.cyberix.android.app.chats.fragments.sending_file;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import org.cyberix.android.app.chats.adpaters.FilesListAdapter;
import org.cyberix.android.app.chats.adpaters.attachments.FileItem;
import org.cyberix.android.app.chats.util.listeners.FileToChatListener;
import org.cyberix.android.app.ip_phone.databinding.FragmentSelectFileBinding;

public final class SelectFileFromMenuFragment extends Fragment {

    /**
     * Assigned at the start of onCreateView and read for every later view access in that method.
     */
    private FragmentSelectFileBinding viewBinding;
    /**
     * Null when the no-arg constructor is used; then button taps do nothing and the adapter
     * receives null.
     */
    private FileToChatListener listener;

    /**
     * Used when the framework re-creates the fragment; it leaves listener null.
     */
    public SelectFileFromMenuFragment() {
    }

    public SelectFileFromMenuFragment(FileToChatListener listener) {
        this.listener = listener;
    }

    /**
     * True from API 30 (R) on. It picks the Bundle query form over the sort-order string form.
     */
    private final boolean supportsQueryArgs() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * Static click target that takes the fragment explicitly; checkNotNullParameter throws if it
     * is null, and the view argument is ignored.
     */
    private static final void onInternalStorageClick(SelectFileFromMenuFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.openFileDialog();
    }

    /**
     * Forwards the tap to the listener's sendFile(), and does nothing when there is no listener.
     */
    private final void openFileDialog() {
        FileToChatListener fileToChatListener = this.listener;
        if (fileToChatListener != null) {
            fileToChatListener.sendFile();
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        FragmentSelectFileBinding fragmentSelectFileBinding = FragmentSelectFileBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(fragmentSelectFileBinding, "inflate(...)");
        this.viewBinding = fragmentSelectFileBinding;

        // Base URI of the external files collection; each row's content URI is this plus its _ID.
        final Uri collection = MediaStore.Files.getContentUri("external");

        // Column order matters: the loop reads _ID, DISPLAY_NAME and MIME_TYPE by indexes 0, 1 and
        // 2.
        String[] projection = new String[] {
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.DATE_MODIFIED
        };

        ArrayList<FileItem> fileItemList = new ArrayList<>();
        Cursor cursor;
        final Uri uri = MediaStore.Files.getContentUri("external");
        // The 50 most recently modified files; newer platforms take sort and limit as query arguments
        if (supportsQueryArgs()) {
            Bundle queryArgs = new Bundle();
            String[] sortColumns = new String[] { MediaStore.Files.FileColumns.DATE_MODIFIED };
            queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, sortColumns);
                queryArgs.putInt(
                        ContentResolver.QUERY_ARG_SORT_DIRECTION,
                        ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);
                queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, 50);

            Context activity = getActivity();
            ContentResolver contentResolver = activity != null ? activity.getContentResolver() : null;
            // The cursor stays null when the fragment has no activity or the resolver is null, and
            // the list then stays empty.
            cursor = contentResolver != null ? contentResolver.query(collection, projection, queryArgs, null) : null;
        } else {
            Context activity = getActivity();
            ContentResolver contentResolver = activity != null ? activity.getContentResolver() : null;
            // Before API 30 the limit is appended to the sort-order string, giving a clause that
            // sorts by DATE_MODIFIED descending with LIMIT 50.
            cursor =
                    contentResolver != null ? contentResolver.query(
                            collection,
                            projection,
                            null,
                            null,
                            MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC LIMIT 50")
                            : null;
        }
        // A null cursor is skipped without error, leaving an empty adapter.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                String name = cursor.getString(1);
                String uriStringFile = ContentUris.withAppendedId(uri, id).toString();
                Intrinsics.checkNotNullExpressionValue(uriStringFile, "toString(...)");
                String type = cursor.getString(2);

                // Rows lacking a name or a MIME type are dropped, so fewer than 50 items may
                // appear.
                if (name != null && type != null) {
                    fileItemList.add(new FileItem(uriStringFile, name, type));
                }
            }
            // Closed once all rows are read; the FileItems hold only strings, not the cursor.
            cursor.close();
        }

        FragmentSelectFileBinding fragmentSelectFileBinding1 = this.viewBinding;
        // viewBinding was assigned above, so these checks never throw here; each access of the
        // property repeats the same check.
        if (fragmentSelectFileBinding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            throw null;
        }
        // false means items are not laid out in reverse.
        fragmentSelectFileBinding1.filesLastName.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        FragmentSelectFileBinding fragmentSelectFileBinding2 = this.viewBinding;
        if (fragmentSelectFileBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            throw null;
        }
        // The adapter gets the collected list and the same listener as the button.
        fragmentSelectFileBinding2.filesLastName.setAdapter(new FilesListAdapter(fileItemList, listener));
        FragmentSelectFileBinding fragmentSelectFileBinding3 = this.viewBinding;
        if (fragmentSelectFileBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            throw null;
        }
        // Taps on internal storage go through the static helper to openFileDialog.
        fragmentSelectFileBinding3.internalStorage.setOnClickListener(view -> onInternalStorageClick(this, view));

        FragmentSelectFileBinding fragmentSelectFileBinding4 = this.viewBinding;
        if (fragmentSelectFileBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            throw null;
        }
        // The binding's root is a LinearLayout and becomes the fragment's view.
        LinearLayout root = fragmentSelectFileBinding4.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }
}
