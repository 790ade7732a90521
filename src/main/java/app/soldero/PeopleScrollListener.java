/*
 * Paging listener for the discover list. When more items are needed, it repeats the load that the
 * activity's activeFilterType selects: default people, recently joined, or a community filter with
 * the stored type and argument id.
 */
package app.soldero;

import android.support.v7.widget.LinearLayoutManager;

import com.fenroza.app.features.peoplediscovery.DiscoverPeopleActivity;

import app.ui.scroll.RecyclerPagingListener;

public class PeopleScrollListener extends RecyclerPagingListener {

    public final DiscoverPeopleActivity activity;

    public PeopleScrollListener(DiscoverPeopleActivity activity, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.activity = activity;
    }

    @Override
    public void loadMore(int page, int totalItemsCount) {
        // Nothing loads while the adapter is missing or empty, so paging only continues a list
        // that already has results; an unmatched filter type also loads nothing.
        if (activity.adapter == null || activity.adapter.items.size() <= 0) return;
        if (activity.activeFilterType.equals(DiscoverPeopleActivity.defaultFilter)) {
            DiscoverPeopleActivity.startLoadingPeople(activity);
        } else if (activity.activeFilterType.equals(DiscoverPeopleActivity.recentFilter)) {
            DiscoverPeopleActivity.startLoadingRecentlyJoined(activity);
        } else if (activity.activeFilterType.equals(DiscoverPeopleActivity.userFilter)) {
            DiscoverPeopleActivity.startCommunityFilter(activity,
                    DiscoverPeopleActivity.getFilterType(activity),
                    DiscoverPeopleActivity.getFilterArgId(activity));
        }
    }
}
