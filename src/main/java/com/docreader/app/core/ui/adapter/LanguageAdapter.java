/*
 * Shows a list of language entries as RecyclerView rows, each with a flag image and a name, and
 * reports the entry of a tapped row to a listener. setItems replaces the whole list and redraws
 * every row. onCreateViewHolder inflates item_language, and onBindViewHolder fills the holder's
 * two views and sets the tap handler.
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
import com.docreader.app.core.listener.LanguageListener;
import com.docreader.app.core.model.LanguageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The languages the app offers, one row each (flag, name); a tap selects the language.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageHolder> {

    private final Context context;
    private final LanguageListener listener;
    /**
     * Starts empty, so getItemCount is 0 until setItems runs.
     */
    private List<LanguageItem> items = new ArrayList<>();

    public LanguageAdapter(Context context, LanguageListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setItems(List<LanguageItem> items) {
        // Copies the list, so later changes to the caller's list don't change what the adapter
        // counts and binds. A null list becomes an empty one instead of failing in getItemCount.
        this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LanguageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_language, parent, false);
        return new LanguageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageHolder holder, int position) {
        LanguageItem item = items.get(position);
        holder.ivFlag.setImageResource(item.getFlag());
        holder.tvLanguageName.setText(item.getName());
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the row is tapped, not taken from onBindViewHolder,
            // because rows can move after binding. NO_POSITION, or a missing listener, ends the
            // tap without reporting anything.
            int pos = holder.getBindingAdapterPosition();
            if (pos == RecyclerView.NO_POSITION || listener == null) return;
            listener.onLanguageSelected(items.get(pos));
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Row views of item_language.xml. */
    public static class LanguageHolder extends RecyclerView.ViewHolder {
        final ImageView ivFlag;
        final TextView tvLanguageName;

        LanguageHolder(@NonNull View itemView) {
            super(itemView);
            ivFlag = itemView.findViewById(R.id.ivFlag);
            tvLanguageName = itemView.findViewById(R.id.tvLanguageName);
        }
    }
}
