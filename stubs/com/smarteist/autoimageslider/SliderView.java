/*
 * Stand-in for the auto image slider library, which is not served here. This view shows its
 * adapter's current page and, while auto cycling, turns to the next page every scrollTimeInSec
 * seconds on the main thread. It draws no indicator and no transition.
 */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

/**
 * A one-page-at-a-time slider over a {@link SliderViewAdapter}.
 */
public class SliderView extends FrameLayout {

    public static final int AUTO_CYCLE_DIRECTION_RIGHT = 0;
    public static final int AUTO_CYCLE_DIRECTION_LEFT = 1;
    public static final int AUTO_CYCLE_DIRECTION_BACK_AND_FORTH = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            showNextPage();
            handler.postDelayed(this, scrollTimeInSec * 1000L);
        }
    };

    private SliderViewAdapter<?> adapter;
    private int currentPosition;
    private int scrollTimeInSec = 2;
    private int autoCycleDirection = AUTO_CYCLE_DIRECTION_RIGHT;
    // In back-and-forth mode, whether the next turn goes forward.
    private boolean forward = true;
    private boolean autoCycling;
    private IndicatorAnimationType indicatorAnimation;
    private SliderAnimations sliderTransformAnimation;
    private boolean indicatorVisible = true;
    private boolean indicatorEnabled = true;

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter<?> sliderAdapter) {
        if (adapter != null) {
            adapter.attachTo(null);
        }
        adapter = sliderAdapter;
        if (adapter != null) {
            adapter.attachTo(this);
        }
        currentPosition = 0;
        forward = true;
        showCurrentPage();
    }

    public SliderViewAdapter<?> getSliderAdapter() {
        return adapter;
    }

    public void setIndicatorAnimation(IndicatorAnimationType animation) {
        indicatorAnimation = animation;
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
        sliderTransformAnimation = animation;
    }

    /** One of the AUTO_CYCLE_DIRECTION_ constants. */
    public void setAutoCycleDirection(int direction) {
        autoCycleDirection = direction;
    }

    /** Seconds between page turns while auto cycling (from the next turn on). */
    public void setScrollTimeInSec(int seconds) {
        scrollTimeInSec = seconds;
    }

    public void setIndicatorVisibility(boolean visible) {
        indicatorVisible = visible;
    }

    public void setIndicatorEnabled(boolean enabled) {
        indicatorEnabled = enabled;
    }

    /** Turns the page every scrollTimeInSec seconds from now on. */
    public void startAutoCycle() {
        handler.removeCallbacks(cycle);
        autoCycling = true;
        handler.postDelayed(cycle, scrollTimeInSec * 1000L);
    }

    public int getCurrentPagePosition() {
        return currentPosition;
    }

    void onDataSetChanged() {
        showCurrentPage();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoCycling) {
            handler.removeCallbacks(cycle);
            handler.postDelayed(cycle, scrollTimeInSec * 1000L);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Auto cycling pauses while the view is off screen and resumes when it comes back.
        handler.removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }

    private void showNextPage() {
        int count = adapter == null ? 0 : adapter.getCount();
        if (count < 2) {
            return;
        }
        if (autoCycleDirection == AUTO_CYCLE_DIRECTION_LEFT) {
            currentPosition = (currentPosition - 1 + count) % count;
        } else if (autoCycleDirection == AUTO_CYCLE_DIRECTION_BACK_AND_FORTH) {
            if (forward && currentPosition == count - 1) {
                forward = false;
            } else if (!forward && currentPosition == 0) {
                forward = true;
            }
            currentPosition += forward ? 1 : -1;
        } else {
            currentPosition = (currentPosition + 1) % count;
        }
        showCurrentPage();
    }

    private void showCurrentPage() {
        removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) {
            currentPosition = 0;
            return;
        }
        if (currentPosition >= count) {
            currentPosition = count - 1;
        }
        addView(pageView(adapter, currentPosition));
    }

    private <VH extends SliderViewAdapter.ViewHolder> View pageView(SliderViewAdapter<VH> pages,
            int position) {
        VH holder = pages.onCreateViewHolder(this);
        pages.onBindViewHolder(holder, position);
        return holder.itemView;
    }
}
