/*
 * Search screen that sends a text query to the post search endpoint and shows paged results in a
 * ViewPager of result tabs, holding a single posts tab. The query comes from the launch intent or
 * the search box; performSearch trims it, drops one leading '#', then resets every tab and asks
 * each for its first page. Each tab is a FrameLayout with a swipe-refresh list that counts its
 * requests to number pages. Through scroll callbacks, each tab also slides the shared header up
 * until only the sticky header shows. The static helpers at the end expose fields and actions to
 * the listener classes built in onCreate.
 */
package com.fenroza.app.features.search;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.custom.observablescrollview.ObservableListView;

import app.api.ApiClient;
import app.base.BaseSidePaneActivity;
import app.dialog.AppUtils;
import app.feed.adapter.ClearSearchClickListener;
import app.feed.adapter.FeedAdapter;
import app.feed.adapter.MenuDismissListener;
import app.feed.adapter.MinHeightRunnable;
import app.feed.adapter.NoOpSearchCallback;
import app.feed.adapter.RefreshListener;
import app.feed.adapter.ScrollLoadListener;
import app.feed.adapter.SearchEditorActionListener;
import app.feed.adapter.SearchMenuItemListener;
import app.feed.adapter.SearchResponseCallback;
import app.feed.adapter.SearchTabClickListener;
import app.feed.adapter.SearchTextWatcher;
import app.feed.adapter.SearchViewClickListener;
import app.postdetail.listeners.PostDetailAdapter;

import com.fenroza.app.custom.observablescrollview.ScrollCallbacks;
import com.fenroza.app.custom.observablescrollview.ScrollDirection;
import com.google.gson.JsonArray;

public class SearchActivity extends BaseSidePaneActivity {

    public EditText searchBox;
    public SearchResultsTab[] tabs;
    public ViewPager tabPager;
    public LinearLayout autosuggestLayout;
    public ListView autosuggestList;
    public View autosuggestHeader;
    public View autosuggestFooter;
    public TextView headerTitle;
    /**
     * Final, so every caller of getResultsCallback receives the same NoOpSearchCallback.
     */
    public final PostDetailAdapter.PostDetailListener resultsCallback = new NoOpSearchCallback(this);
    public String searchQuery = "";
    /**
     * Stays -1 until setCurrentTab stores an index; a query from the intent sets it back to -1
     * before searching.
     */
    public int currentTab = -1;

    public View headerLayout;
    public View stickyHeader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        headerLayout = findViewById(R.id.header_layout);
        stickyHeader = findViewById(R.id.sticky_header);

        searchBox = findViewById(R.id.search_edit_box);

        autosuggestList = (ListView) findViewById(R.id.autosuggest_listview);

        // Both autosuggest views go through these lazy ternaries; the fields are still null at
        // this point, so each is inflated once here and then kept.
        autosuggestList.addFooterView(
                autosuggestFooter != null ? autosuggestFooter : (autosuggestFooter = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_autosuggest_footer, null)));

        autosuggestList.addHeaderView(autosuggestHeader != null ? autosuggestHeader : (autosuggestHeader = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_autosuggest_header, null)));

        autosuggestHeader.setOnClickListener(new SearchTabClickListener(this));

        autosuggestLayout = findViewById(R.id.autosuggest_layout);
        // The suggestion panel starts hidden; performSearch and each tab's loadNextPage hide it
        // again.
        autosuggestLayout.setVisibility(View.GONE);

        Bundle extras = getIntent().getExtras();
        // The key matches the one launch writes, so the string passed to launch arrives here.
        if (extras != null && extras.containsKey("KEY_SERACH_STRING")) {
            searchQuery = extras.getString("KEY_SERACH_STRING", searchQuery);
        }

        headerTitle = findViewById(R.id.headerTextView);
        headerTitle.setText(R.string.title_activity_search);

        setupViews(BaseSidePaneActivity.selectedTab);

        View headerMenu = findViewById(R.id.header_menu);
        // The menu button is hidden but still given its listener, so making it visible is enough
        // to use it.
        headerMenu.setVisibility(View.GONE);

        headerMenu.setOnClickListener(new SearchViewClickListener(this));

        // Only the posts tab exists, so the pager's count is 1 and only title position 0 is asked
        // for.
        SearchResultsTab postsTab = new PostsResultsTab(this, 0);
        tabs = new SearchResultsTab[1];
        tabs[0] = postsTab;
        postsTab.primary = true;
        tabPager = findViewById(R.id.tab_pager);
        tabPager.setAdapter(new SearchTabsAdapter());

        searchBox.setOnEditorActionListener(new SearchEditorActionListener(this));

        searchBox.addTextChangedListener(new SearchTextWatcher(this));

        findViewById(R.id.edit_close).setOnClickListener(new ClearSearchClickListener(this));

        // A preset query runs only when longer than two characters: "abc" is placed in the box and
        // searched at once, while "ab" is only kept in the field.
        if (searchQuery != null && searchQuery.length() > 2) {
            searchBox.setText(searchQuery);
            // Focus is dropped and currentTab set back to -1 before performSearch reads the box.
            searchBox.clearFocus();
            currentTab = -1;
            performSearch();
        }

        refreshHeader();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Amounts to null or shorter than two characters: for null, "" or "a" the soft keyboard is
        // requested on resume.
        if (searchQuery == null || (searchQuery != null && (searchQuery.isEmpty() || searchQuery.length() < 2))) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    /**
     * Pages over the prebuilt tabs array instead of creating views. Each tab view is itself the
     * page object, added on instantiate and removed on destroy, so a tab keeps its list and
     * counters when the pager drops and re-adds it.
     */
    private class SearchTabsAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return tabs.length;
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            SearchResultsTab tab = tabs[position];
            collection.addView(tab);
            return tab;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View) view);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity works because instantiateItem returns the very view it added.
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getResources().getString(R.string.tab_title_posts);
                case 1:
                    return getResources().getString(R.string.tab_title_people);
                case 2:
                    return getResources().getString(R.string.tab_title_event);
            }
            return null;
        }
    }

    @Override
    public void navigateTo(String nextActivity) {
        // "SEARCH" is the value getSelectedTab reports for this screen; a request for it is
        // dropped, and every other target goes to the base class.
        if (!"SEARCH".equals(nextActivity)) {
            super.navigateTo(nextActivity);
        }
    }

    public class PostsResultsTab extends SearchResultsTab {

        public PostsResultsTab(Context context  , int tabIndex) {
            super(context ,tabIndex);
        }

        @Override
        public void reset() {
            // The only footer this tab adds is loadingFooter, so any footer count means it is
            // attached.
            if (resultsList.getFooterViewsCount() > 0) {
                resultsList.removeFooterView(loadingFooter);
            }
            // Zeroing requestCount makes the next loadNextPage ask for page 1 with the full-page
            // progress view.
            requestCount = 0;
            loading = false;
            pageNumber = 0;
            // An empty JsonArray replaces the items and the list is redrawn, so old results vanish
            // before new ones arrive.
            if (resultsList.getAdapter() != null) {
                FeedAdapter adapter = getResultsAdapter();
                adapter.items = new JsonArray();
                adapter.notifyDataSetChanged();
            }
        }

        /**
         * Returns null when no adapter is set. ListView wraps its adapter in a
         * HeaderViewListAdapter when header or footer views exist, so that wrapper is unwrapped,
         * and the else branch takes an unwrapped one; an adapter that is not a FeedAdapter fails
         * the cast.
         */
        public FeedAdapter getResultsAdapter() {
            FeedAdapter adapter = null;
            ListAdapter baseAdapter = resultsList.getAdapter();
            if (baseAdapter != null) {
                if (baseAdapter instanceof HeaderViewListAdapter) {
                    adapter = (FeedAdapter) ((HeaderViewListAdapter) baseAdapter).getWrappedAdapter();
                } else {
                    adapter = (FeedAdapter) baseAdapter;
                }
            }
            return adapter;
        }
    }

    public abstract class SearchResultsTab extends FrameLayout implements ScrollCallbacks {

        /**
         * loading and pageNumber are only cleared by reset in this class; requestCount both
         * numbers the pages sent and tells the first request from later ones.
         */
        public boolean loading = false;
        public int pageNumber = 0;
        /**
         * Scroll position from which the current drag measures the header offset; set to 0 on each
         * direction change.
         */
        public int scrollOrigin = 0;
        public View fakeHeader;
        public ObservableListView resultsList;
        public SwipeRefreshLayout refreshLayout;
        public int requestCount = 0;
        public final int tabIndex;
        /**
         * Lets listener classes handed a tab reach the enclosing activity.
         */
        public final SearchActivity activity = SearchActivity.this;
        public boolean primary = false;
        public View loadingFooter;
        public View progressView;
        public View noResultsView;

        public SearchResultsTab(Context context, int tabIndex) {
            super(context);
            this.tabIndex = tabIndex;
            View container = LayoutInflater.from(context).inflate(R.layout.view_search_result_page, this);
            progressView = container.findViewById(R.id.progress_bar);
            noResultsView = container.findViewById(R.id.no_results);
            // The footer is created once per tab and afterwards only added to or removed from the
            // list.
            loadingFooter = AppUtils.createLoadingFooter(context);
            resultsList = container.findViewById(R.id.search_results_list_view);
            fakeHeader = LayoutInflater.from(getContext()).inflate(R.layout.view_fake_header, null);

            // Shadow height in pixels, passed with this tab and the activity to MinHeightRunnable,
            // which is queued on headerLayout with post rather than run inside the constructor.
            int shadowHeight = context.getResources().getDimensionPixelSize(R.dimen.effective_shadow_height);
            headerLayout.post(new MinHeightRunnable(this, SearchActivity.this, shadowHeight));

            // Added as a list header, which is why getResultsAdapter has to unwrap a
            // HeaderViewListAdapter.
            resultsList.addHeaderView(fakeHeader);
            resultsList.setOnScrollListener(new ScrollLoadListener(this, SearchActivity.this));
            resultsList.setScrollViewCallbacks(this);

            refreshLayout = container.findViewById(R.id.swipe_refresh_layout);
            refreshLayout.setColorSchemeResources(R.color.swipe_refresh_color_2);
            refreshLayout.setOnRefreshListener(new RefreshListener(this,SearchActivity.this));
        }

        public abstract void reset();

        /**
         * Overridden to switch the pager to this tab with a smooth scroll instead of changing
         * drawing order.
         */
        @Override
        public void bringToFront() {
            tabPager.setCurrentItem(tabIndex, true);
        }

        // Hides the loading footer and the refresh spinner, fading the list back in after a refresh
        public void finishLoading() {
            if (resultsList.getFooterViewsCount() > 0) {
                resultsList.removeFooterView(loadingFooter);
            }
            // The fade from 0.35 to full opacity over 250 ms runs only when a pull-to-refresh was
            // active, not after a normal page load.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
                ObjectAnimator.ofFloat(resultsList, "alpha", 0.35f, 1.0f).setDuration(250).start();
            }
            // The full-page progress view is hidden in every case.
            showProgress(false);
        }

        public void loadNextPage() {
            autosuggestLayout.setVisibility(View.GONE);
            // After reset, the first call sends page 1 with the full-page progress view. The
            // second sends page 2 and appends loadingFooter, unless a footer is already shown.
            if (requestCount == 0) {
                showProgress(true);
            } else if (resultsList.getFooterViewsCount() == 0) {
                resultsList.addFooterView(loadingFooter);
            }
            // Incrementing before the call makes pages start at 1 and each request carry the next
            // number.
            requestCount++;
            ApiClient.apiService.search(searchQuery, "POST", requestCount, new SearchResponseCallback(this));
        }

        @Override
        public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
            // How far the header can slide: its height minus the sticky part that stays on screen.
            int actionBarHeight = headerLayout.getHeight() - stickyHeader.getHeight();

            if (dragging) {
                // At the start of a drag the origin is recorded only while the header is not yet
                // fully hidden; once it is hidden, the old origin stays.
                if (firstScroll) {
                    if (-actionBarHeight < headerLayout.getTranslationY()) {
                        scrollOrigin = scrollY;
                    }
                }
                // With a 150 px header and a 50 px sticky header the limit is 100. From origin
                // 200, scrollY 260 moves the header to -60, and scrollY 400 gives -200, bounded to
                // -100.
                float translationY = AppUtils.clamp(-(scrollY - scrollOrigin), -actionBarHeight, 0f);
                // A running show or hide animation is cancelled so it does not fight the
                // finger-driven offset; scrolls without dragging leave the header to
                // onDirectionChanged.
                headerLayout.animate().cancel();
                headerLayout.setTranslationY(translationY);
            }
        }

        @Override
        public void onDownMotionEvent() {

        }

        @Override
        public void onDirectionChanged(ScrollDirection scrollDirection) {
            scrollOrigin = 0;
            // Scrolling down shows the header at once; scrolling up hides it only when the list
            // has scrolled at least the slide distance.
            if (scrollDirection == ScrollDirection.DOWN) {
                showHeader();
            } else if (scrollDirection == ScrollDirection.UP) {
                int listScrollPosition = resultsList.getCurrentScrollY();
                int actionBarHeight = headerLayout.getHeight() - stickyHeader.getHeight();
                // With a slide distance of 100, a list scrolled 40 px keeps the header shown,
                // while one scrolled 120 px animates it to -100 over 200 ms.
                if (actionBarHeight <= listScrollPosition) {
                    float currentTranslation = headerLayout.getTranslationY();
                    float newTranslation = -(headerLayout.getHeight() - stickyHeader.getHeight());
                    // Skipped when already hidden, so a header at rest is not animated again.
                    if (currentTranslation != newTranslation) {
                        headerLayout.animate().cancel();
                        headerLayout.animate().translationY(newTranslation).setDuration(200).start();
                    }
                } else {
                    showHeader();
                }
            }
        }

        public final void showHeader() {
            // Animating only when the offset is nonzero avoids restarting a 200 ms animation on a
            // header already in place.
            if (headerLayout.getTranslationY() != 0) {
                headerLayout.animate().cancel();
                headerLayout.animate().translationY(0f).setDuration(200).start();
            }
        }

        public final void showProgress(boolean shouldShow) {
            progressView.setVisibility(shouldShow ? VISIBLE : GONE);
        }
    }

    /**
     * The keyboard and suggestion panel are hidden even when the query turns out empty.
     */
    public final void performSearch() {
        hideKeyboard();
        autosuggestLayout.setVisibility(View.GONE);
        searchQuery = searchBox.getText().toString().trim();
        // An empty or blank box leaves every tab's results untouched.
        if (searchQuery.isEmpty()) {
            return;
        }
        // One leading '#' is removed, so "#travel" searches "travel"; a lone "#" becomes an empty
        // query that is still sent.
        if (searchQuery.charAt(0) == '#') {
            searchQuery = searchQuery.substring(1);
        }

        // Each tab is reset before loading, so its request count restarts and the new query begins
        // at page 1.
        for (int i = 0 ; i < tabs.length; i++) {
            SearchResultsTab tab = tabs[i];
            tab.reset();
            tab.loadNextPage();
        }
    }

    // Static accessors for the listener classes.
    public static EditText getSearchBox(SearchActivity activity) {
        return activity.searchBox;
    }

    public static int getCurrentTab(SearchActivity activity) {
        return activity.currentTab;
    }

    /**
     * Returns the value stored, so a listener can assign and use it in one expression.
     */
    public static int setCurrentTab(SearchActivity activity, int currentTab) {
        activity.currentTab = currentTab;
        return currentTab;
    }

    public static PostDetailAdapter.PostDetailListener getResultsCallback(SearchActivity activity) {
        return activity.resultsCallback;
    }

    public static void triggerSearch(SearchActivity activity) {
        activity.performSearch();
    }

    public static void showMenu(SearchActivity activity, View menuTrigger) {
        activity.showTabMenu(menuTrigger);
    }

    // Empties every results tab.
    public static void clearResults(SearchActivity activity) {
        for (SearchResultsTab tab : activity.tabs) {
            tab.reset();
        }
    }

    // Returns the pager to the first results tab.
    public static void resetResults(SearchActivity activity) {
        activity.tabPager.setCurrentItem(0, false);
    }

    public static void showTabPager(SearchActivity activity) {
        activity.tabPager.setVisibility(View.VISIBLE);
        // The shadow container is revealed together with the pager.
        activity.findViewById(R.id.shadow_container).setVisibility(View.VISIBLE);
    }

    @Override
    public String getSelectedTab() {
        return "SEARCH";
    }

    public static void launch(Context packageContext, String searchString) {
        Intent intent = new Intent(packageContext, SearchActivity.class);
        // Written under the same key onCreate reads.
        intent.putExtra("KEY_SERACH_STRING", searchString);
        packageContext.startActivity(intent);
    }

    public final void showTabMenu(View menuTrigger) {
        // The popup takes the MenuStyle theme through the wrapper context.
        ContextThemeWrapper wrapper = new ContextThemeWrapper(this, R.style.MenuStyle);
        PopupMenu popup = new PopupMenu(wrapper, menuTrigger);
        popup.inflate(R.menu.menu_tab_screens);
        ImageView headerMenuIcon = findViewById(R.id.header_menu_icon);
        // The menu icon shows its selected image while the popup is open; the dismiss listener is
        // handed that icon.
        headerMenuIcon.setImageResource(R.drawable.header_menu_selected);

        popup.setOnMenuItemClickListener(new SearchMenuItemListener(this));

        popup.setOnDismissListener(new MenuDismissListener(this, headerMenuIcon));

        // Shown last, after both listeners are attached.
        popup.show();
    }
}
