/*
 * Arranges the children in one horizontal row in which each child after the first starts overlap
 * pixels left of where the previous one ended, vertically centred, without applying
 * RelativeLayout's own layout rules. addItem inserts at index 0, so the newest item is leftmost
 * and pushes the older ones right. Children at index maxItemCount or beyond are made invisible but
 * still take space. onMeasure fits the height to the tallest child when the spec allows, and the
 * layout transition fades in appearing children.
 */
package com.fenroza.app.custom.widgets;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class OverlappingQueueLayout extends RelativeLayout {

    /**
     * The number of pixels each child after the first is shifted left. setOverlap does not request
     * a layout, so a new value shows at the next layout pass.
     */
    public int overlap = 0;
    public int maxItemCount = 7;

    public OverlappingQueueLayout(Context context) {
        super(context);
        init(context);

    }



    public final void init(Context context) {

        LayoutTransition transition = new LayoutTransition();

        // LayoutTransition supplies the target, so the animator is created with null; appearing
        // children fade in over 500 ms.
        transition.setAnimator(LayoutTransition.APPEARING, ObjectAnimator.ofFloat(null, "alpha", 0f, 1f).setDuration(500));
        setLayoutTransition(transition);
    }

    public OverlappingQueueLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init(context);

    }

    public OverlappingQueueLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        int currentPositionX = getPaddingLeft();
        final int paddingTop = getPaddingTop();
        // For example, with padding 0, no margins, overlap 10 and three children 40 px wide, the
        // left edges are 0, 30 and 60, and currentPositionX becomes 40, 70 and 100.
        for (int index = 0; index < getChildCount(); index++) {
            final View child = getChildAt(index);
            if (child.getVisibility() != GONE) {
                final int childWidth = child.getMeasuredWidth();
                final int childHeight = child.getMeasuredHeight();
                final int lm;
                final int rm;
                final int tm;
                final int bm;

                if (child.getLayoutParams() != null && child.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams margin = (MarginLayoutParams) child.getLayoutParams();
                    // Only index 0 is exempt, even when that child is GONE and another child ends
                    // up first on screen.
                    lm = index == 0 ? margin.leftMargin : margin.leftMargin - overlap;
                    rm = margin.rightMargin;
                    tm = margin.topMargin;
                    bm = margin.bottomMargin;
                } else {
                    lm = index == 0 ? 0 : -overlap;
                    rm = 0;
                    tm = 0;
                    bm = 0;
                }

                // Centres the child within the full height b - t and then adds the top padding and
                // margin; a 40 px child in a 60 px tall layout gets 10.
                int centerYOffset = (b - t - childHeight) / 2;

                child.layout(
                        currentPositionX + lm,
                        paddingTop + tm + centerYOffset,
                        currentPositionX + lm + childWidth,
                        paddingTop + tm + childHeight + centerYOffset);

                // Advances by the child's width plus its margins, so the negative left margin
                // caused by overlap also pulls the next child left.
                currentPositionX = currentPositionX + childWidth + lm + rm;

                // GONE children are skipped above and keep their state; the other children past
                // the limit become INVISIBLE and still occupy width.
                if (index < maxItemCount) {
                    child.setVisibility(VISIBLE);
                } else {
                    child.setVisibility(INVISIBLE);
                }
            }

        }


    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Lets RelativeLayout measure the children first, so getMeasuredHeight below returns valid
        // values.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int maxHeightItem = 0;
        int maxHeight = 0;
        int paddingTop = getPaddingTop();
        int paddingBotton = getPaddingBottom();

        for (int index = 0; index < getChildCount(); index++) {
            final View child = getChildAt(index);
            if (child.getVisibility() != GONE) {
                final int childHeight = child.getMeasuredHeight();

                int tm;
                int bm;
                if (child.getLayoutParams() != null && child.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {

                    ViewGroup.MarginLayoutParams margin = (MarginLayoutParams) child.getLayoutParams();
                    tm = margin.topMargin;
                    bm = margin.bottomMargin;

                } else {
                    tm = 0;
                    bm = 0;
                }

                maxHeightItem = Math.max(maxHeightItem, childHeight + tm + bm);

            }
        }

        // maxHeight starts at 0, so this is the tallest child with its margins plus vertical
        // padding.
        maxHeight += maxHeightItem + paddingTop + paddingBotton;
        // && binds tighter than ||, so the content height is used when the mode is UNSPECIFIED, or
        // AT_MOST with content under the limit; otherwise the spec size is used. For example,
        // AT_MOST 200 with content 52 gives 52, and EXACTLY 100 gives 100. Width is always the
        // spec size.
        setMeasuredDimension(width, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST && maxHeight < height ? maxHeight : height);
    }

    public void setOverlap(int overlap) {
        this.overlap = overlap;
    }

    public void addItem(View view) {
        // Index 0 puts the new view leftmost; once more than maxItemCount views exist, the oldest
        // ones pass the limit and turn invisible at the next layout.
        addView(view, 0);
    }

    public void setMaxItemCount(int maxItemCount) {
        this.maxItemCount = maxItemCount;
    }
}
