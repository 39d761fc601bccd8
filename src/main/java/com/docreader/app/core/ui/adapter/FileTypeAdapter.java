/*
 * Shows the home screen's document-type tiles in a RecyclerView. setFileTypes copies the list and
 * redraws, and each bind fills a tile from its FileType. A tap hands the tapped type and its
 * current position to the FileTypeListener.
 */
package com.docreader.app.core.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.document.filereader.R;
import com.docreader.app.core.listener.FileTypeListener;
import com.docreader.app.core.model.FileType;

import java.util.ArrayList;
import java.util.List;

/**
 * Tiles of the document types (icon, name, number of files); a tap selects the type.
 */
public class FileTypeAdapter extends RecyclerView.Adapter<FileTypeAdapter.TypeHolder> {

    private final Context context;
    private final FileTypeListener listener;
    private List<FileType> fileTypes = new ArrayList<>();

    public FileTypeAdapter(Context context, FileTypeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setFileTypes(List<FileType> fileTypes) {
        // Copied so that changes to the caller's list cannot make getItemCount disagree with the
        // tiles; null gives no tiles.
        this.fileTypes = fileTypes == null ? new ArrayList<>() : new ArrayList<>(fileTypes);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_file_type, parent, false);
        return new TypeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TypeHolder holder, int position) {
        FileType type = fileTypes.get(position);
        holder.ivTypeIcon.setImageResource(type.getIcon());
        holder.tvTypeName.setText(type.getName());
        // String.valueOf is needed because TextView.setText(int) would treat the number as a
        // string resource id. The number shown is the stored count, not the size of the type's
        // file list.
        holder.tvTypeCount.setText(String.valueOf(type.getCount()));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time; NO_POSITION, for a row on its way out, or a null
            // listener drops the tap.
            int pos = holder.getBindingAdapterPosition();
            if (pos == RecyclerView.NO_POSITION || listener == null) return;
            listener.onFileTypeSelected(fileTypes.get(pos), pos);
        });
    }

    @Override
    public int getItemCount() {
        return fileTypes.size();
    }

    /** Tile views of item_file_type.xml. */
    public static class TypeHolder extends RecyclerView.ViewHolder {
        final ImageView ivTypeIcon;
        final TextView tvTypeName;
        final TextView tvTypeCount;

        TypeHolder(@NonNull View itemView) {
            super(itemView);
            ivTypeIcon = itemView.findViewById(R.id.ivTypeIcon);
            tvTypeName = itemView.findViewById(R.id.tvTypeName);
            tvTypeCount = itemView.findViewById(R.id.tvTypeCount);
        }
    }
}
