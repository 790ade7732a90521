/*
 * Builds a TabIndicatorView strip inside this horizontal scroll view and keeps it in step with a
 * ViewPager. setViewPager moves this layout's own page listener onto the pager and then builds one
 * tab per page, using the tab settings made before the call. During a swipe,
 * InternalViewPagerListener moves the indicator by page and offset and scrolls the strip to keep
 * that tab in view. On selection it marks the selected tab. Each pager callback is then passed on
 * to the listener from setOnPageChangeListener.
 */
package com.fenroza.app.custom.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.grid.TabIndicatorView;

/**
 * A strip of tabs for a ViewPager, one per page, titled with the adapter's page titles, with an
 * indicator under the selected tab that follows the pager as it is swiped (drawn by
 * TabIndicatorView). Tabs can come from a custom layout (setCustomTabView), share the width
 * evenly (setDistributeEvenly), and show an image instead of a title (setUsingImageAsTitle: the
 * custom layout's title view then keeps its own image, and shows the selection by its selected
 * state). A tap on a tab selects its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Gives the indicator and divider colors of each tab.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);

        int getDividerColor(int position);
    }

    /**
     * A TabColorizer under the name some screens implement.
     */
    public interface TabColorProvider extends TabColorizer {
    }

    /**
     * Told when a tab is tapped, before its page is selected.
     */
    public interface OnTabClickListener {
        /**
         * Default is a no-op, so implementers override only what they need.
         */
        default void onTabClick(int position) {
        }
    }

    /**
     * Scaled by screen density: at density 2 this is 48 px, the gap kept left of a tab scrolled
     * into view.
     */
    private static final int TITLE_OFFSET_DIPS = 24;
    private static final int TAB_VIEW_PADDING_DIPS = 16;
    private static final int TAB_VIEW_TEXT_SIZE_SP = 12;

    private final int titleOffset;
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private boolean distributeEvenly;
    private boolean usingImageAsTitle;
    /**
     * Null keeps each title's own text color.
     */
    private Integer tabTitleTextColor;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener viewPagerPageChangeListener;
    /**
     * Kept so it can be removed from the pager when another pager is set.
     */
    private ViewPager.OnPageChangeListener internalPageChangeListener;
    private OnTabClickListener onTabClickListener;
    private final TabIndicatorView tabStrip;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Makes the strip at least as wide as this view, so evenly weighted tabs have the full
        // width to share.
        setFillViewport(true);
        titleOffset = (int) (TITLE_OFFSET_DIPS * getResources().getDisplayMetrics().density);
        tabStrip = new TabIndicatorView(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.customColors = tabColorizer;
        tabStrip.invalidate();
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setUsingImageAsTitle(boolean usingImageAsTitle) {
        this.usingImageAsTitle = usingImageAsTitle;
    }

    /**
     * Colors the titles of the tabs; applies to the tabs built after it.
     */
    public void setTabTitleTextColor(int color) {
        // Stored for tabs built later, and applied now to the titles that findTitle finds; tabs
        // without a TextView title are skipped.
        tabTitleTextColor = color;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView title = findTitle(tabStrip.getChildAt(i));
            if (title != null) {
                title.setTextColor(color);
            }
        }
    }

    /**
     * Also told of the pager's page changes; the pager's own listener is taken by this layout.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPagerPageChangeListener = listener;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        onTabClickListener = listener;
    }

    /**
     * Each tab is inflated from layoutResId, and its title set on the view textViewId.
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    /**
     * Builds one tab per page of the pager's adapter, which must be set already.
     */
    public void setViewPager(ViewPager viewPager) {
        // Old tabs and the old pager's listener go first, so a replaced pager no longer moves this
        // strip; a null pager leaves it empty.
        tabStrip.removeAllViews();
        if (this.viewPager != null && internalPageChangeListener != null) {
            this.viewPager.removeOnPageChangeListener(internalPageChangeListener);
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            internalPageChangeListener = new InternalViewPagerListener();
            viewPager.addOnPageChangeListener(internalPageChangeListener);
            populateTabStrip();
        }
    }

    /**
     * Bold, centered, 12 sp, all caps, with 16 dp padding and the theme's selectableItemBackground
     * for touch feedback.
     */
    private TextView createDefaultTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_VIEW_TEXT_SIZE_SP);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TypedValue outValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        textView.setBackgroundResource(outValue.resourceId);
        textView.setAllCaps(true);
        int padding = (int) (TAB_VIEW_PADDING_DIPS * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    private void populateTabStrip() {
        final PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = null;
            View tabTitleView = null;
            if (tabViewLayoutId != 0) {
                // Inflated with the strip as parent but not attached, so the view gets
                // LinearLayout parameters from its XML, which the cast below relies on.
                tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
                tabTitleView = tabView.findViewById(tabViewTextViewId);
            }
            if (tabView == null) {
                tabView = createDefaultTabView(getContext());
            }
            // Without a custom title view, a tab that is itself a TextView serves as its title.
            if (tabTitleView == null && tabView instanceof TextView) {
                tabTitleView = tabView;
            }
            if (distributeEvenly) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                if (lp == null) {
                    lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
                }
                // Width 0 with weight 1 gives each tab an equal share: 3 tabs on a 360 px strip
                // get 120 px each.
                lp.width = 0;
                lp.weight = 1;
                tabView.setLayoutParams(lp);
            }
            // With an image as title the text is not set, so the custom title view keeps its
            // image.
            if (!usingImageAsTitle && tabTitleView instanceof TextView) {
                TextView title = (TextView) tabTitleView;
                title.setText(adapter.getPageTitle(i));
                if (tabTitleTextColor != null) {
                    title.setTextColor(tabTitleTextColor);
                }
            }
            tabView.setOnClickListener(new TabClickListener(i));
            tabStrip.addView(tabView);
            // Both the tab and its title view take the selected state, so selector drawables on
            // either can show the current page.
            boolean selected = i == viewPager.getCurrentItem();
            tabView.setSelected(selected);
            if (tabTitleView != null) {
                tabTitleView.setSelected(selected);
            }
        }
        // The indicator starts under the pager's current page.
        tabStrip.selectedPosition = viewPager.getCurrentItem();
    }

    private TextView findTitle(View tabView) {
        // With a custom tab layout the title is looked up by id; otherwise the tab itself is the
        // title if it is a TextView.
        if (tabViewTextViewId != 0) {
            View title = tabView.findViewById(tabViewTextViewId);
            return title instanceof TextView ? (TextView) title : null;
        }
        return tabView instanceof TextView ? (TextView) tabView : null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            // Brings the current page's tab into view once the layout is attached.
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    private void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = tabStrip.getChildCount();
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }
        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            int targetScrollX = selectedChild.getLeft() + positionOffset;
            // The first tab at rest stays flush with the left edge. Others stop titleOffset short:
            // a tab at left 400 with offset 0 and titleOffset 48 scrolls to 352.
            if (tabIndex > 0 || positionOffset > 0) {
                targetScrollX -= titleOffset;
            }
            scrollTo(targetScrollX, 0);
        }
    }

    private void onStripPageOffset(int position, float positionOffset) {
        // The indicator's position and offset are updated before the redraw.
        tabStrip.selectedPosition = position;
        tabStrip.positionOffset = positionOffset;
        tabStrip.invalidate();
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int tabStripChildCount = tabStrip.getChildCount();
            if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount) {
                return;
            }
            onStripPageOffset(position, positionOffset);
            View selectedTitle = tabStrip.getChildAt(position);
            // positionOffset is the fraction of the way toward the next page: 0.5 on a 200 px tab
            // scrolls 100 px further.
            int extraOffset = selectedTitle != null
                    ? (int) (positionOffset * selectedTitle.getWidth())
                    : 0;
            scrollToTab(position, extraOffset);
            if (viewPagerPageChangeListener != null) {
                viewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Remembered so onPageSelected can tell a swipe, which onPageScrolled already tracks,
            // from a jump made at rest.
            scrollState = state;
            if (viewPagerPageChangeListener != null) {
                viewPagerPageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Only when idle, as after setCurrentItem without a drag, does the indicator jump
            // straight to the page.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                onStripPageOffset(position, 0f);
                scrollToTab(position, 0);
            }
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                View tab = tabStrip.getChildAt(i);
                tab.setSelected(position == i);
                // Title views are marked only for custom tab layouts; a default tab is its own
                // title and is already marked above.
                if (tabViewTextViewId != 0) {
                    View title = tab.findViewById(tabViewTextViewId);
                    if (title != null) {
                        title.setSelected(position == i);
                    }
                }
            }
            if (viewPagerPageChangeListener != null) {
                viewPagerPageChangeListener.onPageSelected(position);
            }
        }
    }

    private class TabClickListener implements OnClickListener {
        private final int position;

        TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The tab click listener is told first, then the pager moves to the tapped page.
            if (onTabClickListener != null) {
                onTabClickListener.onTabClick(position);
            }
            viewPager.setCurrentItem(position);
        }
    }
}
