/*
 * Swipe-to-refresh listener that forwards each pull on the community details screen to the
 * activity's refreshFeed. It keeps no state of its own.
 */
package app.communities.callbacks;

import android.support.v4.widget.SwipeRefreshLayout;

import com.fenroza.app.features.communities.CommunityDetailsActivity;

public class CommunityDetailsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final CommunityDetailsActivity activity;

    public CommunityDetailsRefreshListener(CommunityDetailsActivity communityDetailsActivity) {
        this.activity = communityDetailsActivity;
    }

    @Override
    public void onRefresh() {
        activity.refreshFeed();
    }
}
