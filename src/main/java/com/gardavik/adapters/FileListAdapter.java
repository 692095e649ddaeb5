package com.gardavik.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.gardavik.demohrm.R;
import com.gardavik.model.Attachment;

import java.util.ArrayList;

/**
 * The files of a bill, one button each named after the file; a tap hands the file to the listener.
 */
public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileViewHolder> {

    public interface FileClickListener {
        void onFileClick(Attachment fileModel);
    }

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
        return new FileViewHolder(LayoutInflater.from(context).inflate(R.layout.row_file_view, parent, false));
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, int position) {
        Attachment file = files.get(position);
        holder.button.setText(file.getFileName());
        holder.button.setOnClickListener(view -> listener.onFileClick(file));
    }

    @Override
    public int getItemCount() {
        return files == null ? 0 : files.size();
    }

    static final class FileViewHolder extends RecyclerView.ViewHolder {
        final MaterialButton button;

        FileViewHolder(View view) {
            super(view);
            button = view.findViewById(R.id.btn_file);
        }
    }
}
