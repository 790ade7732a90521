/*
 * Reports tab selections on the communities list screen to analytics. It shares an isFirstLoad
 * flag with the activity, so the first selection it sees is never tracked.
 */
package app.communities.callbacks;

import android.support.design.widget.TabLayout;

import app.dialog.AppUtils;

import com.fenroza.app.features.communities.CommunitiesListActivity;

import util.text.StringUtils;

public class CommunitiesTabListener implements TabLayout.OnTabSelectedListener {

    public final CommunitiesListActivity activity;

    public CommunitiesTabListener(CommunitiesListActivity communitiesListActivity) {
        this.activity = communitiesListActivity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The first selection only sets isFirstLoad to true. Every later selection logs an event
        // built from the tab text, for example "Clicked on Popular tab".
        if (activity.isFirstLoad) {
            AppUtils.trackEvent(StringUtils.newBuilder("Clicked on ").append((Object) tab.getText()).append(" tab").toString());
        } else {
            activity.isFirstLoad = true;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


}
