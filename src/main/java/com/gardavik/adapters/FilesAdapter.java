/*
 * Lists plain file paths and shows each path's file name, a separator between rows and, in
 * selection mode, a delete icon. Row taps go to a PairIntListener and delete taps go to an
 * AttachmentManager.ItemActionListener, each with the row's adapter position. Either listener may
 * be null, and its taps are then ignored.
 */
package com.gardavik.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.demohrm.R;
import com.gardavik.listeners.PairIntListener;
import com.gardavik.progress.AttachmentManager;
import com.gardavik.util.FileUtils;
import com.gardavik.util.ViewUtils;

import java.util.ArrayList;

public class FilesAdapter extends RecyclerView.Adapter<FilesAdapter.FileViewHolder> {
    private Context context;
    private ArrayList<String> filePaths;
    private PairIntListener itemListener;
    private AttachmentManager.ItemActionListener fileOptionsListener;
    /**
     * Starts false, so delete icons stay hidden until setSelectionMode(true) is called and the
     * rows are bound again.
     */
    private boolean selectionMode;

    public FilesAdapter(Context context, ArrayList<String> filePaths, PairIntListener pairIntListener,
                        AttachmentManager.ItemActionListener itemActionListener) {
        this.context = context;
        this.filePaths = filePaths;
        this.itemListener = pairIntListener;
        this.fileOptionsListener = itemActionListener;
    }

    @Override
    public void onBindViewHolder(@NonNull FileViewHolder holder, int i) {
        ViewUtils.setVisible(selectionMode, holder.deleteButton);
        // Only the last row hides its separator: with three paths, rows 0 and 1 show it and row 2
        // does not. Adding or removing a path changes which row is last, so refreshItems is needed
        // to rebind the earlier rows.
        ViewUtils.setVisible(i != filePaths.size() - 1, holder.separator);
        holder.nameView.setText(FileUtils.getFileName(filePaths.get(i)));
    }

    @NonNull
    @Override
    public FileViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new FileViewHolder(LayoutInflater.from(context).inflate(R.layout.row_files, viewGroup,
                false));
    }

    @Override
    public int getItemCount() {
        return filePaths.size();
    }

    /**
     * Only stores the flag; rows already on screen keep their icons until they are bound again,
     * for example after refreshItems.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public class FileViewHolder extends RecyclerView.ViewHolder {
        ImageView deleteButton;
        TextView nameView;
        View separator;

        public FileViewHolder(@NonNull View view) {
            super(view);
            deleteButton = view.findViewById(R.id.iv_file_delete);
            nameView = view.findViewById(R.id.tv_file_name);
            separator = view.findViewById(R.id.separator);

            view.setOnClickListener(this::onRowClick);
            deleteButton.setOnClickListener(this::onDeleteClick);
        }

        private void onRowClick(View v) {
            // The first value is always -1 here, and the row's position is sent as the second
            // value.
            if (itemListener != null)
                itemListener.onIntPair(-1, getAdapterPosition());
        }

        private void onDeleteClick(View v) {
            if (fileOptionsListener != null)
                fileOptionsListener.onItemAction(getAdapterPosition());
        }
    }

    /**
     * Shows the list again after the caller changed it.
     */
    public void refreshItems() {
        notifyDataSetChanged();
    }
}
