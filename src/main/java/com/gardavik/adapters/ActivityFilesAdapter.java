/*
 * Shows a list of Attachment rows, each with a name, an optional extra line and a delete icon,
 * backed by the caller's own ArrayList, which the adapter keeps by reference. Tapping the delete
 * icon removes that attachment from the shared list and animates the row out. Tapping elsewhere on
 * the row reports its position to the DownloadListener. A caller that edits the list directly must
 * call refresh so the rows are bound again.
 */
package com.gardavik.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.demohrm.R;
import com.gardavik.listeners.DownloadListener;
import com.gardavik.model.Attachment;
import com.gardavik.util.ViewUtils;

import java.util.ArrayList;

public class ActivityFilesAdapter extends RecyclerView.Adapter<ActivityFilesAdapter.ActivityFileViewHolder> {
    public static final String TAG = "ActivityFilesAdapter";
    /**
     * Same list object the caller passed in, so removals made here are seen by the caller too.
     */
    private ArrayList<Attachment> files;
    private boolean showDeleteIcon;
    private DownloadListener itemListener;
    private RecyclerView recyclerView;

    public ActivityFilesAdapter(Context context, ArrayList<Attachment> files, RecyclerView recyclerView,
                                boolean showDeleteIcon, DownloadListener itemListener) {
        this.files = files;
        this.recyclerView = recyclerView;
        this.showDeleteIcon = showDeleteIcon;
        this.itemListener = itemListener;
    }

    /**
     * Removes the entry before notifying, so the item count RecyclerView reads after
     * notifyItemRemoved already matches; returns the removed attachment's path for logging.
     */
    private String removeFileAt(int i) {
        String filePath = files.remove(i).getPath();
        notifyItemRemoved(i);

        return filePath;
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityFileViewHolder activityFileViewHolder, int i) {
        // Reads the holder's current adapter position rather than the index i it was given.
        int position = activityFileViewHolder.getAdapterPosition();

        String name = files.get(position).getName();
        String detail = files.get(position).getExtra();

        activityFileViewHolder.nameView.setText(name);

        // Rows without extra text hide the second line; other rows set it visible again, because a
        // recycled holder may still have it hidden.
        if (detail.isEmpty()) {
            ViewUtils.hide(activityFileViewHolder.extraView);
        } else {
            activityFileViewHolder.extraView.setVisibility(View.VISIBLE);
            activityFileViewHolder.extraView.setText(detail);
        }

        ViewUtils.setVisible(showDeleteIcon, activityFileViewHolder.deleteButton);
    }

    @NonNull
    @Override
    public ActivityFileViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ActivityFileViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_files_inside_activity,
                viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * Declared as an inner class so its click handlers can call removeFileAt and read itemListener
     * on the adapter.
     */
    public class ActivityFileViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView extraView;
        ImageView deleteButton;

        public ActivityFileViewHolder(@NonNull View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_file_name);
            extraView = view.findViewById(R.id.tv_file_extra);
            deleteButton = view.findViewById(R.id.iv_file_delete);

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row that is already gone or not yet laid out reports NO_POSITION; the tap
                    // is then ignored so remove is never called with -1.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION)
                        return;
                    String filePath = removeFileAt(position);

                    Log.e(TAG, "onFileDeleted: " + filePath);
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the row's adapter position to the listener; when no listener was
                    // given, the tap does nothing.
                    if (itemListener != null)
                        itemListener.onDownloadProgress(getAdapterPosition());
                }
            });
        }
    }

    /**
     * Shows the list again after the caller changed it.
     */
    public void refresh() {
        notifyDataSetChanged();
    }
}
