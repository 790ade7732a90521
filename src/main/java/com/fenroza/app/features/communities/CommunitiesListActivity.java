/*
 * Shows three tabs of communities, each a separate CommunitiesListFragment told apart only by a
 * "TYPE" string in its arguments. onCreate binds views through ButterKnife, creates the fragments,
 * sets their arguments, then adds them to a pager adapter before attaching it to the ViewPager. In
 * order, the tab titles RECOMMENDED, MEMBER and YOURS map to SUGGESTED_COMMUNITIES,
 * JOINED_COMMUNITY and CREATED_COMMUNITIES.
 */
package com.fenroza.app.features.communities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.fenroza.app.R;
import com.fenroza.app.features.communities.fragment.CommunitiesListFragment;

import app.base.BaseActivity;
import app.communities.callbacks.CommunitiesTabListener;

import java.util.ArrayList;
import java.util.List;

public class CommunitiesListActivity extends BaseActivity {

    public CommunitiesPagerAdapter pagerAdapter;

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public ImageView headerBack;

    /**
     * The same three instances are given their arguments and then paged, so each page is the
     * fragment configured here.
     */
    public CommunitiesListFragment suggestedFragment, joinedFragment, createdFragment;
    public boolean isFirstLoad = false;

    public static void start(Context context) {
        Intent starter = new Intent(context, CommunitiesListActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_list);

        // Fills viewPager, tabLayout and headerBack; it must run before any of them are used
        // below.
        ButterKnife.bind(this);

        headerBack.setOnClickListener(v -> onBackPressed());

        suggestedFragment = new CommunitiesListFragment();
        joinedFragment = new CommunitiesListFragment();
        createdFragment = new CommunitiesListFragment();
        // Arguments are set before the fragments reach the FragmentManager, because setArguments
        // is rejected once a fragment is active.
        setFragmentType("SUGGESTED_COMMUNITIES", suggestedFragment);
        setFragmentType("JOINED_COMMUNITY", joinedFragment);
        setFragmentType("CREATED_COMMUNITIES", createdFragment);

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(new CommunitiesTabListener(this));

        pagerAdapter = new CommunitiesPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addPage(suggestedFragment, "RECOMMENDED");
        pagerAdapter.addPage(joinedFragment, "MEMBER");
        pagerAdapter.addPage(createdFragment, "YOURS");
        pagerAdapter.notifyDataSetChanged();
        // With three pages, a limit of 2 keeps every page alive. From page 0, pages 1 and 2 are
        // both within two steps, so switching tabs does not tear fragments down.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
    }

    public final void setFragmentType(String type, CommunitiesListFragment fragment) {
        Bundle args = new Bundle();
        args.putString("TYPE", type);
        fragment.setArguments(args);
    }

    /**
     * Serves a fixed, pre-built list of fragments instead of creating them in getItem, with titles
     * kept in a parallel list.
     */
    class CommunitiesPagerAdapter extends FragmentStatePagerAdapter {

        public final List<CommunitiesListFragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public CommunitiesPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Keeps the two lists index-aligned: page i uses fragments[i] and titles[i]. The second
         * argument is stored as the tab title.
         */
        public void addPage(CommunitiesListFragment fragment, String type) {
            fragments.add(fragment);
            titles.add(type);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every item as unchanged means notifyDataSetChanged keeps existing page
            // fragments in place instead of recreating them.
            return POSITION_UNCHANGED;
        }
    }
}
