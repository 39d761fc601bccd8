/*
 * Shows bookmarked files in RecyclerView rows that reuse FileAdapter's holder, icon choice and
 * info line, so the bookmark and file lists look alike. setItems copies the given list and redraws
 * every row. Each click handler reads the row's current position when it is tapped and passes that
 * item to the listener, either to open it or to remove the bookmark.
 */
package com.docreader.app.core.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.document.filereader.R;
import com.docreader.app.core.file.data.model.FileItem;
import com.docreader.app.core.listener.BookmarkActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Bookmarked files, in rows like {@link FileAdapter}'s (item_file.xml) whose button removes the
 * bookmark; a tap on the row opens the file through the {@link BookmarkActionListener}.
 */
public class BookmarkAdapter extends RecyclerView.Adapter<FileAdapter.FileHolder> {

    private final Context context;
    private final BookmarkActionListener listener;
    private List<FileItem> items = new ArrayList<>();

    public BookmarkAdapter(Context context, BookmarkActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setItems(List<FileItem> items) {
        // Copied so that later changes to the caller's list cannot make the count disagree with
        // the rows; null gives an empty list.
        this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FileAdapter.FileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_file, parent, false);
        return new FileAdapter.FileHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FileAdapter.FileHolder holder, int position) {
        FileItem item = items.get(position);
        holder.ivFileIcon.setImageResource(FileAdapter.iconFor(item.getPath()));
        holder.tvFileName.setText(item.getName());
        holder.tvFileInfo.setText(FileAdapter.infoLine(context, item));
        holder.btnRowAction.setText(R.string.adapter_row_remove);
        holder.itemView.setOnClickListener(v -> {
            // Read at tap time rather than from the bound position, which can be stale after the
            // list changes. NO_POSITION means the row is being removed, so the tap is dropped, as
            // it is when there is no listener.
            int pos = holder.getBindingAdapterPosition();
            if (pos == RecyclerView.NO_POSITION || listener == null) return;
            listener.onItemClick(items.get(pos), pos);
        });
        holder.btnRowAction.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (pos == RecyclerView.NO_POSITION || listener == null) return;
            listener.removeBookmark(items.get(pos), pos);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
