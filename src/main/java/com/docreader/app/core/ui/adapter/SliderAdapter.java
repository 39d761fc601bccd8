/*
 * Supplies the pages of an image slider from a list of entries, each page an image resource above
 * a description. setItems swaps in a copy of the list and refreshes the slider. getCount sets the
 * number of pages, onCreateViewHolder inflates item_slider, and onBindViewHolder fills the two
 * views for a position.
 */
package com.docreader.app.core.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.document.filereader.R;
import com.docreader.app.core.model.IntroItem;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the upgrade screen's slider: a picture with its description underneath.
 */
public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderHolder> {

    private final Context context;
    /**
     * Empty until setItems runs, so the slider shows no pages before then.
     */
    private List<IntroItem> items = new ArrayList<>();

    public SliderAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<IntroItem> items) {
        // The copy keeps later edits to the caller's list from changing getCount without a
        // refresh. A null list means no pages.
        this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SliderHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_slider, parent, false);
        return new SliderHolder(view);
    }

    @Override
    public void onBindViewHolder(SliderHolder holder, int position) {
        IntroItem item = items.get(position);
        holder.ivSliderImage.setImageResource(item.getImage());
        holder.tvSliderDesc.setText(item.getDescription());
    }

    /** Page views of item_slider.xml. */
    public static class SliderHolder extends SliderViewAdapter.ViewHolder {
        final ImageView ivSliderImage;
        final TextView tvSliderDesc;

        public SliderHolder(View itemView) {
            super(itemView);
            ivSliderImage = itemView.findViewById(R.id.ivSliderImage);
            tvSliderDesc = itemView.findViewById(R.id.tvSliderDesc);
        }
    }
}
