package com.gardavik.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.demohrm.R;
import com.gardavik.model.Attachment;

import java.util.ArrayList;

/**
 * The files of a request, one name a row; a tap on a row hands its file to the listener.
 */
public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileViewHolder> {

    private final Context context;
    private final ArrayList<Attachment> files;
    private final FileClickListener listener;

    public FileListAdapter(Context context, ArrayList<Attachment> files, FileClickListener listener) {
        this.context = context;
        this.files = files;
        this.listener = listener;
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FileViewHolder(LayoutInflater.from(context).inflate(R.layout.row_popup_file, parent, false));
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, int position) {
        Attachment file = files.get(position);
        holder.name.setText(file.getFileName());
        holder.itemView.setOnClickListener(v -> listener.onFileClick(file));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public static class FileViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public FileViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_file_name);
        }
    }

    public interface FileClickListener {
        void onFileClick(Attachment attachment);
    }
}
