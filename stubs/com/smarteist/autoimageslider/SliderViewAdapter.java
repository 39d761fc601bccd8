/*
 * Stand-in for the auto image slider library, which is not served here. Here the adapter makes
 * and binds the page views that the stand-in SliderView shows, and tells that view when its data
 * changes.
 */
package com.smarteist.autoimageslider;

import android.view.View;
import android.view.ViewGroup;

/**
 * The pages of a {@link SliderView}: how many there are, and how to make and fill the view of one.
 */
public abstract class SliderViewAdapter<VH extends SliderViewAdapter.ViewHolder> {

    private SliderView sliderView;

    public abstract int getCount();

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH viewHolder, int position);

    /** Tells the slider this adapter is attached to that the pages changed. */
    public void notifyDataSetChanged() {
        if (sliderView != null) {
            sliderView.onDataSetChanged();
        }
    }

    void attachTo(SliderView view) {
        sliderView = view;
    }

    /** The view of one page. */
    public static abstract class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
