/*
 * Hosts a tab pager where position 0 shows a LikeMindedInterestFragment and every other position a
 * PollsFragment, with the tab count taken from the follow_tab_names string array. onCreate reads
 * which tab to open, connects the SlidingTabLayout to the ViewPager, and adds colour, page-change
 * and click helpers that are each given this activity. It then selects the tab.
 */
package com.fenroza.app.features.wellato;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.fenroza.app.R;
import app.base.BaseSidePaneActivity;
import app.base.HomeActivity;
import app.ui.invite.HidingToolbarFragment;
import com.fenroza.app.custom.widgets.SlidingTabLayout;
import app.wellato.fragments.PollsFragment;
import app.wellato.fragments.TabClickListener;
import app.wellato.fragments.TabIndicatorColors;
import app.wellato.fragments.TabPageChangeListener;

public class WellaToActivity extends HomeActivity {

    /**
     * Because the field is static, its value outlives the activity: after a launch with "open_tab"
     * 1, a later launch without the extra still opens tab 1.
     */
    public static int initialTab = 0;

    public ViewPager viewPager;
    public SlidingTabLayout tabLayout;
    public PollsFragment otherTabFragment;
    public LikeMindedInterestFragment interestFragment;
    public View filterLayout;

    /**
     * Returns filterLayout, which onCreate looks up; it is null before onCreate runs.
     */
    public static View getFilterLayout(WellaToActivity activity) {
        return activity.filterLayout;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_follow);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Checking for the key first means a missing key keeps the earlier tab instead of
            // resetting it to getInt's default of 0.
            if (bundle.get("open_tab") != null) {
                initialTab = bundle.getInt("open_tab");
            }
        }

        TextView headerTextView = (TextView) findViewById(R.id.headerTextView);

        headerTextView.setText("My Interests");


        filterLayout = findViewById(R.id.linearlayout_improve_match_filter_polls);

        tabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.tabs_screen_pager);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));

        viewPager.getAdapter().notifyDataSetChanged();
        tabLayout.setCustomTabView(R.layout.tab_view_improve_nw, R.id.tab_text);
        tabLayout.setDistributeEvenly(true);
        tabLayout.setBackgroundColor(getResources().getColor(R.color.follow_tabs_bg));
        tabLayout.setTabTitleTextColor(getResources().getColor(R.color.follow_tabs_text));
        tabLayout.setViewPager(viewPager);
        tabLayout.setCustomTabColorizer(new TabIndicatorColors(this));
        tabLayout.setOnPageChangeListener(new TabPageChangeListener(this));
        tabLayout.setOnTabClickListener(new TabClickListener(this));
        viewPager.setCurrentItem(initialTab);

        refreshHeader();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each time this screen comes to the front, it sets the shared side-pane selection to
        // "FOLLOW".
        BaseSidePaneActivity.selectedTab = "FOLLOW";
    }


    /**
     * Each fragment is created once per activity and cached in a field, so later pager requests
     * for a position get the same instance.
     */
    public static HidingToolbarFragment getTabFragment(WellaToActivity activity, int position) {
        HidingToolbarFragment hidingToolbarFragment = null;
        if (position == 0) {
            if (activity.interestFragment == null) {
                activity.interestFragment = new LikeMindedInterestFragment();
            }
            hidingToolbarFragment = activity.interestFragment;
        } else {
            if (activity.otherTabFragment == null) {
                activity.otherTabFragment = new PollsFragment();
            }
            hidingToolbarFragment = activity.otherTabFragment;
        }
        return hidingToolbarFragment;
    }


    class TabPagerAdapter extends FragmentStatePagerAdapter {
        public String[] tabNames;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            // The titles and the tab count come from the same array. Adding an entry adds a tab,
            // and getTabFragment serves it with the one shared PollsFragment.
            tabNames = WellaToActivity.this.getResources().getStringArray(R.array.follow_tab_names);
        }

        @Override
        public int getCount() {
            return tabNames.length;
        }

        @Override
        public Fragment getItem(int i) {
            return WellaToActivity.getTabFragment(WellaToActivity.this, i);
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return tabNames[i];
        }
    }
}
