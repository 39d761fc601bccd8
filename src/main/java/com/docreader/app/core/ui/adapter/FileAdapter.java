/*
 * Lists document files in RecyclerView rows: an icon chosen by extension, the name, a
 * size-and-date line and one action button. The button's meaning depends on the constructor used:
 * more actions for a FileItemListener, removal for a HistoryItemListener. The adapter keeps
 * allItems, the full list, and shownItems, what the rows display. setItems fills both lists, the
 * Filter rebuilds shownItems from allItems by name, and each sort reorders both so that a later
 * filter keeps the order. Positions handed to listeners index shownItems; BookmarkAdapter and
 * FolderAdapter reuse iconFor, and BookmarkAdapter also uses infoLine.
 */
package com.docreader.app.core.ui.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.document.filereader.R;
import com.docreader.app.core.file.FileUtils;
import com.docreader.app.core.file.data.model.FileItem;
import com.docreader.app.core.listener.FileItemListener;
import com.docreader.app.core.listener.HistoryItemListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * List of document files (icon, name, size and date, one action button). With a
 * {@link FileItemListener} the button asks for more actions; with a {@link HistoryItemListener}
 * it removes the row's entry. Keeps the full list and the shown (filtered) list; sorting applies
 * to both.
 */
public class FileAdapter extends RecyclerView.Adapter<FileAdapter.FileHolder> implements Filterable {

    private final Context context;
    private final FileItemListener fileItemListener;
    private final HistoryItemListener historyItemListener;
    // Both lists are replaced, never changed in place, so a running filter reads a stable list.
    private volatile List<FileItem> allItems = new ArrayList<>();
    /**
     * Indexed by onBindViewHolder and the click handlers; after filtering it can be a subset of
     * allItems.
     */
    private List<FileItem> shownItems = new ArrayList<>();
    /**
     * Created on the first getFilter call and reused for every later search.
     */
    private Filter filter;

    public FileAdapter(Context context, FileItemListener listener) {
        this.context = context;
        this.fileItemListener = listener;
        this.historyItemListener = null;
    }

    public FileAdapter(Context context, HistoryItemListener listener) {
        this.context = context;
        this.fileItemListener = null;
        this.historyItemListener = listener;
    }

    /** Replaces the full and the shown list with a copy of {@code items}. */
    public void setItems(List<FileItem> items) {
        List<FileItem> copy = items == null ? new ArrayList<>() : new ArrayList<>(items);
        allItems = copy;
        // A separate copy, so sorting or filtering one list never reorders the other in place; any
        // active filter is dropped until it runs again.
        shownItems = new ArrayList<>(copy);
        notifyDataSetChanged();
    }

    /** The items currently shown. */
    public List<FileItem> getItems() {
        // The live list, not a copy; each sort, filter or setItems replaces it, so a reference
        // held from here goes stale.
        return shownItems;
    }

    public void sortByNameAscending() {
        // Case is ignored, so "b.pdf" and "A.doc" sort as A.doc, then b.pdf; a null name counts as
        // "" and comes first.
        sort((a, b) -> nameOf(a).compareToIgnoreCase(nameOf(b)));
    }

    public void sortByNameDescending() {
        sort((a, b) -> nameOf(b).compareToIgnoreCase(nameOf(a)));
    }

    /** Largest first. */
    public void sortBySize() {
        // The arguments are swapped to b, a for descending order, and Long.compare avoids the
        // overflow that subtracting two longs could hit.
        sort((a, b) -> Long.compare(b.getSize(), a.getSize()));
    }

    /** Newest last-modified time first. */
    public void sortByDate() {
        sort((a, b) -> Long.compare(b.getLastModified(), a.getLastModified()));
    }

    private void sort(Comparator<FileItem> comparator) {
        // Both lists are sorted as fresh copies and then swapped in, so a filter still running
        // keeps reading the old allItems unchanged.
        List<FileItem> all = new ArrayList<>(allItems);
        Collections.sort(all, comparator);
        List<FileItem> shown = new ArrayList<>(shownItems);
        Collections.sort(shown, comparator);
        allItems = all;
        shownItems = shown;
        notifyDataSetChanged();
    }

    private static String nameOf(FileItem item) {
        // Null names become "", so comparisons and the filter never call a method on null.
        return item.getName() == null ? "" : item.getName();
    }

    /** Keeps the items whose name contains the keyword, ignoring case; an empty keyword keeps all. */
    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // performFiltering runs on the Filter's worker thread, so the volatile field
                    // is read once into a local.
                    List<FileItem> source = allItems;
                    // Trimmed and lowercased with Locale.ROOT, the same way names are lowercased
                    // below; for example, " Rep " matches "Report.pdf".
                    String keyword = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
                    List<FileItem> result = new ArrayList<>();
                    for (FileItem item : source) {
                        if (keyword.isEmpty() || nameOf(item).toLowerCase(Locale.ROOT).contains(keyword)) {
                            result.add(item);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = result;
                    results.count = result.size();
                    return results;
                }

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // publishResults runs on the main thread; null values leave no rows shown.
                    shownItems = results.values == null
                            ? new ArrayList<>() : (List<FileItem>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
        return filter;
    }

    @NonNull
    @Override
    public FileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_file, parent, false);
        return new FileHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FileHolder holder, int position) {
        FileItem item = shownItems.get(position);
        holder.ivFileIcon.setImageResource(iconFor(item.getPath()));
        holder.tvFileName.setText(item.getName());
        holder.tvFileInfo.setText(infoLine(context, item));
        // Set on every bind because holders are recycled; the label shows which listener the
        // button serves.
        holder.btnRowAction.setText(historyItemListener != null
                ? R.string.adapter_row_remove : R.string.adapter_row_more);
        holder.itemView.setOnClickListener(v -> {
            // Taken at tap time, since the bound position can be stale after a sort or filter;
            // NO_POSITION marks a row that is being removed.
            int pos = holder.getBindingAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            FileItem clicked = shownItems.get(pos);
            if (fileItemListener != null) {
                fileItemListener.onItemClick(clicked, pos);
            } else if (historyItemListener != null) {
                historyItemListener.onItemClick(clicked, pos);
            }
        });
        holder.btnRowAction.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            FileItem clicked = shownItems.get(pos);
            if (fileItemListener != null) {
                fileItemListener.onMoreClick(clicked, pos);
            } else if (historyItemListener != null) {
                historyItemListener.onRemoveClick(clicked, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return shownItems.size();
    }

    /** Icon of a document by its extension; the generic file icon when unknown. */
    static int iconFor(String path) {
        // Lowercased and trimmed, so "PDF" maps to the same icon as "pdf"; a null path gets the
        // generic icon.
        String extension = path == null ? "" : FileUtils.getExtension(path).toLowerCase(Locale.ROOT).trim();
        switch (extension) {
            case "pdf":
                return R.drawable.ic_pdf_file;
            case "doc":
            case "docx":
                return R.drawable.ic_doc_file;
            case "xls":
            case "xlsx":
                return R.drawable.ic_xlx_file;
            case "ppt":
            case "pptx":
                return R.drawable.ic_ppt_file;
            case "txt":
                return R.drawable.ic_txt_file;
            case "csv":
                return R.drawable.ic_csv_file;
            case "rtf":
                return R.drawable.ic_rtf_file;
            default:
                return R.drawable.ic_all_file;
        }
    }

    /** "size | dd/MM/yyyy HH:mm". */
    static String infoLine(Context context, FileItem item) {
        String size = Formatter.formatShortFileSize(context, item.getSize());
        // A new formatter is built on each call, so it picks up the current default locale.
        String date = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
                .format(new Date(item.getLastModified()));
        // The string resource adapter_file_info joins the size and the date into one line.
        return context.getString(R.string.adapter_file_info, size, date);
    }

    /** Row views of item_file.xml. */
    public static class FileHolder extends RecyclerView.ViewHolder {
        final ImageView ivFileIcon;
        final TextView tvFileName;
        final TextView tvFileInfo;
        /**
         * A TextView used as the row's single button; its label and click action are set on each
         * bind.
         */
        final TextView btnRowAction;

        FileHolder(@NonNull View itemView) {
            super(itemView);
            ivFileIcon = itemView.findViewById(R.id.ivFileIcon);
            tvFileName = itemView.findViewById(R.id.tvFileName);
            tvFileInfo = itemView.findViewById(R.id.tvFileInfo);
            btnRowAction = itemView.findViewById(R.id.btnRowAction);
        }
    }
}
