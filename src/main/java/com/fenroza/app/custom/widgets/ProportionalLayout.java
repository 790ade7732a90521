package com.fenroza.app.custom.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose height follows its width: height = width * ratio (so 9f / 16f gives a
 * 16:9 box), kept between the minimum and maximum heights (in dp) when they are set. A ratio of
 * 0 leaves the height to the layout parameters as usual.
 */
public class ProportionalLayout extends FrameLayout {
    private float ratio;
    private int minHeightDp;
    private int maxHeightDp;

    public ProportionalLayout(Context context) {
        super(context);
    }

    public ProportionalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProportionalLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Height over width; takes effect at the next layout pass (callers request one).
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    /**
     * The least height in dp that the ratio may give; 0 for none.
     */
    public void setMinHeight(int minHeightDp) {
        this.minHeightDp = minHeightDp;
    }

    /**
     * The greatest height in dp that the ratio may give; 0 for none.
     */
    public void setMaxHeight(int maxHeightDp) {
        this.maxHeightDp = maxHeightDp;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio <= 0f) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = Math.round(width * ratio);
        float density = getResources().getDisplayMetrics().density;
        if (minHeightDp > 0) {
            height = Math.max(height, Math.round(minHeightDp * density));
        }
        if (maxHeightDp > 0) {
            height = Math.min(height, Math.round(maxHeightDp * density));
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
