/*
 * Shows the entries of one folder in a RecyclerView, and setFolderList copies the list it is
 * given. Each bind asks the file system at that moment whether the entry is a directory. A
 * directory gets the folder icon and its counts; a document gets the icon FileAdapter.iconFor
 * picks, with the info line hidden. A tap hands the entry and its current position to the
 * FolderListener.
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
import com.docreader.app.core.listener.FolderListener;
import com.docreader.app.core.model.FolderItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Entries of one folder: sub-folders (folder icon, name, "n folders, m files") and documents
 * (icon by extension, name). A tap hands the entry to the {@link FolderListener}.
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderHolder> {

    private final Context context;
    private final FolderListener listener;
    private List<FolderItem> folderList = new ArrayList<>();

    public FolderAdapter(Context context, FolderListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setFolderList(List<FolderItem> folderList) {
        // A copy, so later changes by the caller cannot disagree with the rows; null gives an
        // empty folder.
        this.folderList = folderList == null ? new ArrayList<>() : new ArrayList<>(folderList);
        notifyDataSetChanged();
    }

    public List<FolderItem> getFolderList() {
        // Returns the adapter's own list, not a copy, so any change made to it shows only after a
        // notify call.
        return folderList;
    }

    @NonNull
    @Override
    public FolderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_folder, parent, false);
        return new FolderHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FolderHolder holder, int position) {
        FolderItem item = folderList.get(position);
        File file = item.getFile();
        holder.tvFolderName.setText(file == null ? "" : file.getName());
        // isDirectory asks the file system at bind time, so an entry deleted since loading falls
        // into the document branch. A null file takes that branch too and gets the generic icon.
        if (file != null && file.isDirectory()) {
            holder.ivFolderIcon.setImageResource(R.drawable.ic_folder_shape);
            // adapter_folder_info is filled with the sub-folder count first and the document count
            // second, for example 2 and 5.
            holder.tvFolderInfo.setText(context.getString(R.string.adapter_folder_info,
                    item.getFolderCount(), item.getFileCount()));
            holder.tvFolderInfo.setVisibility(View.VISIBLE);
        } else {
            holder.ivFolderIcon.setImageResource(FileAdapter.iconFor(file == null ? null : file.getPath()));
            // Both the text and the visibility are reset because holders are recycled; a row once
            // bound to a folder would otherwise keep its counts.
            holder.tvFolderInfo.setText("");
            holder.tvFolderInfo.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> {
            // Read at tap time, since the bound position may be stale; NO_POSITION or a missing
            // listener drops the tap.
            int pos = holder.getBindingAdapterPosition();
            if (pos == RecyclerView.NO_POSITION || listener == null) return;
            listener.onFolderItemClick(folderList.get(pos), pos);
        });
    }

    @Override
    public int getItemCount() {
        return folderList.size();
    }

    /** Row views of item_folder.xml. */
    public static class FolderHolder extends RecyclerView.ViewHolder {
        final ImageView ivFolderIcon;
        final TextView tvFolderName;
        final TextView tvFolderInfo;

        FolderHolder(@NonNull View itemView) {
            super(itemView);
            ivFolderIcon = itemView.findViewById(R.id.ivFolderIcon);
            tvFolderName = itemView.findViewById(R.id.tvFolderName);
            tvFolderInfo = itemView.findViewById(R.id.tvFolderInfo);
        }
    }
}
