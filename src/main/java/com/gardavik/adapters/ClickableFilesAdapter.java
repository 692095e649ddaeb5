/*
 * Lists Attachment rows that each show a name and a delete icon, and hands taps back to a
 * FileClickListener. Tapping the name asks to open that attachment; tapping the icon asks to
 * delete it. The adapter only reports the tap, so any change to the list and any refresh are left
 * to the listener's owner.
 */
package com.gardavik.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.demohrm.R;
import com.gardavik.model.Attachment;

import java.util.ArrayList;

public final class ClickableFilesAdapter extends RecyclerView.Adapter<ClickableFilesAdapter.ClickableFileViewHolder> {
    private final ArrayList<Attachment> files;
    private final FileClickListener listener;

    /**
     * Both callbacks receive the Attachment bound to the tapped row, not its position.
     */
    public interface FileClickListener {
        void onFileOpen(Attachment fileModel);

        void onFileDelete(Attachment fileModel);
    }

    public ClickableFilesAdapter(Context context, ArrayList<Attachment> fileList, FileClickListener onFilesClickListener) {
        super();
        this.files = fileList;
        this.listener = onFilesClickListener;
    }

    /**
     * Both helpers forward the bound attachment to the adapter's listener without a null check, so
     * the listener must be non-null once rows can be tapped.
     */
    private static final void openFile(ClickableFilesAdapter adapter, Attachment fileModel, View it) {
        adapter.listener.onFileOpen(fileModel);
    }

    private static final void deleteFile(ClickableFilesAdapter adapter, Attachment fileModel, View it) {
        adapter.listener.onFileDelete(fileModel);
    }

    @Override
    public void onBindViewHolder(ClickableFileViewHolder holder, int i) {
        // Marks the holder as not recyclable, so RecyclerView will not reuse it for another
        // position while this flag is set.
        holder.setIsRecyclable(false);
        try {
            // Each bind puts this position's attachment into fresh lambdas, so a later tap reports
            // the attachment shown when the row was bound. Any exception while binding is printed,
            // and the row keeps whatever it showed before.
            final Attachment fileModel = this.files.get(i);
            holder.getNameView().setText(fileModel.getName());
            holder.getNameView().setOnClickListener(view -> openFile(ClickableFilesAdapter.this, fileModel, view));
            holder.getDeleteButton().setOnClickListener(view -> deleteFile(ClickableFilesAdapter.this, fileModel, view));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public ClickableFileViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_files, parent, false);
        return new ClickableFileViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.files.size();
    }

    public static final class ClickableFileViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final ImageView deleteButton;

        public ClickableFileViewHolder(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.tv_file_name);
            this.deleteButton = itemView.findViewById(R.id.iv_file_delete);
        }

        public final ImageView getDeleteButton() {
            return this.deleteButton;
        }

        public final TextView getNameView() {
            return this.nameView;
        }
    }
}
