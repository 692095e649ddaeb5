/*
 * Lists file attachments as buttons in one of three row styles, chosen by the itemType fixed at
 * construction and used for every position. Type 1 rows remove the tapped file from the list. Type
 * 2 rows and all other types pass the tapped Attachment to the OnFileItemClickListener. A null
 * file list counts as empty for counting and binding, and a null listener makes taps on type 2 and
 * other rows do nothing.
 */
package com.gardavik.adapters2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.gardavik.demohrm.R;
import com.gardavik.model.Attachment;

import java.util.ArrayList;

public final class FileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Returned for every position, so all rows in one adapter share a single layout.
     */
    private final int itemType;
    private final ArrayList<Attachment> files;
    /**
     * May be null.
     */
    private final OnFileItemClickListener listener;

    public FileListAdapter(int itemType, ArrayList<Attachment> files, OnFileItemClickListener listener) {
        this.itemType = itemType;
        this.files = files;
        this.listener = listener;
    }

    // Removes the clicked file from the list
    private static void onTaskFileClick(FileListAdapter adapter, int position, View view) {
        ArrayList<Attachment> fileList = adapter.files;
        if (fileList != null) {
            fileList.remove(position);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Passes the attachment at the bound position, or null when the list itself is null.
     */
    private static void onDownloadFileClick(FileListAdapter adapter, int position, View view) {
        OnFileItemClickListener itemClickListener = adapter.listener;
        if (itemClickListener != null) {
            ArrayList<Attachment> fileList = adapter.files;
            itemClickListener.onItemClick(fileList == null ? null : fileList.get(position));
        }
    }

    /**
     * Behaves the same as the download handler. The two differ only in which holder and layout
     * attach them.
     */
    private static void onFileViewClick(FileListAdapter adapter, int position, View view) {
        OnFileItemClickListener itemClickListener = adapter.listener;
        if (itemClickListener != null) {
            ArrayList<Attachment> fileList = adapter.files;
            itemClickListener.onItemClick(fileList == null ? null : fileList.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A constant, so RecyclerView never mixes row types within one adapter.
        return itemType;
    }

    @Override
    public long getItemId(int position) {
        // The base implementation returns RecyclerView.NO_ID, so items have no stable ids.
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        // The boxed count is unboxed on return, and a null list gives 0 rows.
        Integer num;
        ArrayList<Attachment> fileList = this.files;
        if (fileList == null) {
            num = 0;
        } else {
            num = fileList.size();
        }
        return num.intValue();
    }

    /**
     * The three branches differ only in holder class and click handler. In each one, the file name
     * stays null when the list or the entry is null.
     */
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TaskFileViewHolder) {
            TaskFileViewHolder taskFileViewHolder = (TaskFileViewHolder) holder;
            MaterialButton button = taskFileViewHolder.getButton();
            ArrayList<Attachment> fileList = this.files;
            String fileName = null;
            if (fileList != null) {
                Attachment attachment = fileList.get(position);
                if (attachment != null) {
                    fileName = attachment.getFileName();
                }
            }
            // Passing a null name to setText leaves the button text empty.
            button.setText(fileName);
            // The position is captured here. It stays valid because each removal rebinds every
            // row.
            taskFileViewHolder.getButton().setOnClickListener(view -> onTaskFileClick(this, position, view));
        } else if (holder instanceof DownloadFileViewHolder) {
            DownloadFileViewHolder downloadFileViewHolder = (DownloadFileViewHolder) holder;
            MaterialButton button = downloadFileViewHolder.getButton();
            ArrayList<Attachment> fileList = this.files;
            String fileName = null;
            if (fileList != null) {
                Attachment attachment = fileList.get(position);
                if (attachment != null) {
                    fileName = attachment.getFileName();
                }
            }
            button.setText(fileName);
            // Taps pass this row's attachment to the listener rather than changing the list.
            downloadFileViewHolder.getButton().setOnClickListener(view -> onDownloadFileClick(this, position, view));
        } else if (holder instanceof FileViewHolder) {
            FileViewHolder fileViewHolder = (FileViewHolder) holder;
            MaterialButton button = fileViewHolder.getButton();
            ArrayList<Attachment> fileList = this.files;
            String fileName = null;
            if (fileList != null) {
                Attachment attachment = fileList.get(position);
                if (attachment != null) {
                    fileName = attachment.getFileName();
                }
            }
            button.setText(fileName);
            // Same as the download branch, but uses the viewable-file layout.
            fileViewHolder.getButton().setOnClickListener(view -> onFileViewClick(this, position, view));
        }
    }

    // 1: task file, 2: downloadable file, otherwise: viewable file
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Every layout must contain btn_file, the one view each holder looks up.
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_file_task, parent, false);
            return new TaskFileViewHolder(view);
        } else if (viewType != 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_file_view, parent, false);
            return new FileViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_file_download, parent, false);
            return new DownloadFileViewHolder(view);
        }
    }

    /**
     * Called with the tapped attachment, which is null when the adapter's list is null.
     */
    public interface OnFileItemClickListener {
        void onItemClick(Attachment attachment);
    }

    /**
     * The three holders are identical apart from their class, and the class alone picks which
     * click handler onBindViewHolder attaches.
     */
    public static final class TaskFileViewHolder extends RecyclerView.ViewHolder {
        private final MaterialButton button;

        public TaskFileViewHolder(View view) {
            super(view);
            this.button = (MaterialButton) view.findViewById(R.id.btn_file);
        }

        public final MaterialButton getButton() {
            return this.button;
        }
    }

    public static final class DownloadFileViewHolder extends RecyclerView.ViewHolder {
        private final MaterialButton button;

        public DownloadFileViewHolder(View view) {
            super(view);
            this.button = (MaterialButton) view.findViewById(R.id.btn_file);
        }

        public final MaterialButton getButton() {
            return this.button;
        }
    }

    public static final class FileViewHolder extends RecyclerView.ViewHolder {
        private final MaterialButton button;

        public FileViewHolder(View view) {
            super(view);
            this.button = (MaterialButton) view.findViewById(R.id.btn_file);
        }

        public final MaterialButton getButton() {
            return this.button;
        }
    }
}
