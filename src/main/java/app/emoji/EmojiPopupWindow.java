/*
 * Shows a keyboard-sized popup of emoji pages at the bottom of the anchor view's window and ties
 * it to one EditText. A ViewPager holds a recent-emoji page followed by six category pages, with
 * tabs in a SlidingTabLayout. Taps reach EmojiSelectRelay, which inserts the emoji through
 * textInsertListener and calls onEmojiSelected here to record it as recent. bind must run first so
 * the insert, backspace and keyboard-toggle listeners exist, registerLayoutListener lets
 * GlobalLayoutWatcher size the popup to the soft keyboard, and dismiss saves the recent emojis.
 */
package app.emoji;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.fenroza.app.R;
import com.fenroza.app.custom.emoji.Emojicon;
import com.fenroza.app.custom.emoji.KeyBoardSwitchButton;
import com.fenroza.app.custom.widgets.SlidingTabLayout;

import app.ui.grid.BasePagerAdapter;
import app.ui.scroll.ScrollToggleListener;

import java.util.Arrays;
import java.util.List;

public class EmojiPopupWindow extends PopupWindow implements ViewPager.OnPageChangeListener, EmojiPickerCallback {
    public int currentPage = -1;
    /**
     * Last measured soft keyboard height in pixels, written by GlobalLayoutWatcher and then
     * applied as the popup height.
     */
    public int keyboardHeight = 0;
    /**
     * When true, the next layout pass that finds the keyboard open shows the popup and clears this
     * flag.
     */
    public boolean showPending = false;
    /**
     * Rewritten by GlobalLayoutWatcher on each layout pass; true while more than 100 pixels, after
     * the status bar, are hidden from the visible frame.
     */
    public boolean keyboardShown = false;
    public long lastShowTime;

    public Context context;
    /**
     * Set by bind; EmojiSelectRelay uses it to put a tapped emoji into the EditText.
     */
    public EmojiGridPage.EmojiSelectListener textInsertListener;
    /**
     * Set by bind to an EditTextBackspaceTarget, which BackspaceClickListener casts and reads.
     */
    public BackspaceListener backspaceListener;
    /**
     * Set by bind to a KeyboardToggleBinder; GlobalLayoutWatcher casts it to reach the switch
     * button and this popup.
     */
    public KeyboardChangeListener keyboardToggleListener;
    /**
     * Gets setScrollEnabled(true) when the keyboard is first seen open and setScrollEnabled(false)
     * on each pass while it is closed.
     */
    public ScrollToggleListener dataListener;

    public ViewPager viewPager;
    public View anchorView;
    public SlidingTabLayout tabLayout;
    public PagerAdapter pagerAdapter;

    public static interface BackspaceListener {

    }

    public static interface KeyboardChangeListener {

    }

    public EmojiPopupWindow(Context context, View anchorView) {
        super(context);
        this.context = context;
        this.anchorView = anchorView;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View emojiRootView = inflater.inflate(R.layout.emoji_window, null, false);
        this.viewPager = (ViewPager) emojiRootView.findViewById(R.id.emoji_pager);
        this.viewPager.setOnPageChangeListener(this);
        // Page order fixes the tabs: index 0 is the recent page and indexes 1 to 6 are the
        // categories. onEmojiSelected searches this same list for the recent page.
        this.pagerAdapter = new EmojiPagerAdapter(this.context, Arrays.asList(
                new RecentEmojiPage(this.context, null, null, this),
                new EmojiGridPage(this.context, PlaceData.firstCategory, this, this),
                new EmojiGridPage(this.context, PlaceData.secondCategory, this, this),
                new EmojiGridPage(this.context, PlaceData.thirdCategory, this, this),
                new EmojiGridPage(this.context, PlaceData.fourthCategory, this, this),
                new EmojiGridPage(this.context, PlaceData.fifthCategory, this, this),
                new EmojiGridPage(this.context, PlaceData.sixthCategory, this, this)));
        viewPager.setAdapter(pagerAdapter);
        // no recent emojis yet: open the first category instead
        if (PostSubmitter.getInstance(this.context).size() == 0)
            viewPager.setCurrentItem(1);
        View delButton = emojiRootView.findViewById(R.id.emoji_backspace);
        // Backspace fires on touch down, and the repeat runnable is posted for 1000 ms later; 50
        // is stored as the repeat interval.
        RepeatTouchListener delButtonTouchListener = new RepeatTouchListener(1000, 50,
                new BackspaceClickListener(this));
        delButton.setOnTouchListener(delButtonTouchListener);
        tabLayout = (SlidingTabLayout) emojiRootView.findViewById(R.id.tabs);
        tabLayout.setCustomTabColorizer(new TabColorizer(this));
        tabLayout.setDistributeEvenly(true);
        tabLayout.setUsingImageAsTitle(true);
        tabLayout.setCustomTabView(R.layout.emoji_tab_item, R.id.emoji_tab_title);
        tabLayout.setViewPager(viewPager);
        setContentView(emojiRootView);
        // Requests that the soft keyboard stay visible while this popup window is up.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Starting height from the keyboard_height dimension; GlobalLayoutWatcher replaces it with
        // the measured keyboard height once the keyboard is seen open.
        int emojiPopUpHeight = (int) context.getResources().getDimension(R.dimen.keyboard_height);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(emojiPopUpHeight);
        setBackgroundDrawable(null);
    }

    /**
     * The recent emojis are saved each time the popup closes, after the window itself has been
     * dismissed.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        PostSubmitter.getInstance(context).persist();
    }

    @Override
    public void onPageSelected(int position) {
        if (currentPage == position)
            return;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Keyboard tracking depends on this call; without it keyboardShown, keyboardHeight and
     * showPending are never updated by GlobalLayoutWatcher.
     */
    public void registerLayoutListener() {
        final GlobalLayoutWatcher layoutWatcher = new GlobalLayoutWatcher(this);
        anchorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutWatcher);
    }

    /**
     * Places the popup against the bottom of the window that holds the anchor view, with no
     * offset.
     */
    public void showWindow() {
        this.showAtLocation(this.anchorView, Gravity.BOTTOM, 0, 0);
    }

    public boolean isKeyboardShown() {
        return keyboardShown;
    }

    /**
     * Records the picked emoji on the first RecentEmojiPage in the pager. With the constructor's
     * page list that page is at index 0, so the loop stops on its first pass.
     */
    @Override
    public void onEmojiSelected(Context context, Emojicon emojicon) {
        RecentEmojiPage recentPage = null;
        for (EmojiGridPage page : ((EmojiPagerAdapter) viewPager.getAdapter()).pages) {
            if (page instanceof RecentEmojiPage) {
                recentPage = (RecentEmojiPage) page;
                break;
            }
        }
        recentPage.addRecent(context, emojicon);
    }

    /**
     * Touch handler for the backspace key. On ACTION_DOWN it clicks at once and posts
     * repeatRunnable for uptime plus initialDelay, tagged with the pressed view as token; up,
     * cancel or outside removes everything posted with that token. With delays 1000 and 50, a
     * press at uptime 5000 deletes once and schedules the runnable for 6000.
     */
    public static class RepeatTouchListener implements View.OnTouchListener {
        public View pressedView;
        public Handler handler = new Handler();
        public int initialDelay;
        public final int repeatInterval;
        public Runnable repeatRunnable = new RepeatRunnable(this);
        public final View.OnClickListener clickListener;

        public RepeatTouchListener(int pInitialDelay, int pRepeatInterval, View.OnClickListener pClickListener) {
            if (pClickListener == null) {
                throw new IllegalArgumentException("null runnable");
            }
            // Zero is accepted for both delays; only negative values are rejected.
            if (pInitialDelay < 0 || pRepeatInterval < 0) {
                throw new IllegalArgumentException("negative interval");
            }
            this.initialDelay = pInitialDelay;
            this.repeatInterval = pRepeatInterval;
            this.clickListener = pClickListener;
        }

        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pressedView = view;
                    // Clears a runnable still pending from an earlier press, so only one is ever
                    // scheduled.
                    handler.removeCallbacks(repeatRunnable);
                    handler.postAtTime(repeatRunnable, pressedView, SystemClock.uptimeMillis() + initialDelay);
                    clickListener.onClick(view);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    handler.removeCallbacksAndMessages(pressedView);
                    pressedView = null;
                    return true;
            }
            return false;
        }
    }

    /**
     * Serves the views that each page built in its constructor. The view object itself is the key
     * returned from instantiateItem, so isViewFromObject is an identity test.
     */
    public static class EmojiPagerAdapter extends BasePagerAdapter {
        public List<EmojiGridPage> pages;

        public EmojiPagerAdapter(Context context, List<EmojiGridPage> pages) {
            this.pages = pages;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = pages.get(position).view;
            // Each page view is added at index 0 on instantiate and removed again in destroyItem.
            container.addView(v, 0);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg1 == arg0;
        }

        @Override
        public int getCount() {
            return pages.size();
        }
    }

    /**
     * Full display height in pixels from the default display; GlobalLayoutWatcher uses it as the
     * total against which the visible frame is measured.
     */
    public final int getScreenHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

	public void setDataListener(ScrollToggleListener listener){
		this.dataListener = listener;
	}
	
	/**
	 * If either argument is null the popup stays unbound and its listeners keep their earlier
	 * values.
	 */
	public void bind(final EditText editText, final KeyBoardSwitchButton switchButton) {
        if(editText == null || switchButton == null)
            return;
        this.textInsertListener = new EditTextEmojiInserter(this, editText);
        this.backspaceListener = new EditTextBackspaceTarget(this, editText);

        setOnDismissListener(new KeyboardDismissListener(this, switchButton));

        this.keyboardToggleListener = new KeyboardToggleBinder(this, switchButton);

        switchButton.setKeyBoardChangedListener(new KeyboardChangeBinder(this, editText));
    }

}
