/*
 * Recomputes the activity's overlay alpha from the list view's current scroll offset on every
 * scroll callback. Changes in scroll state are ignored.
 */
package app.checkin.businessplace;

import android.widget.AbsListView;

import com.fenroza.app.features.checkin.BusinessPlaceActivity;

public class PlaceScrollListener implements AbsListView.OnScrollListener {

    private final BusinessPlaceActivity activity;

    public PlaceScrollListener(BusinessPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The callback's own position arguments are not used; the offset comes only from
        // listView.getCurrentScrollY.
        activity.updateOverlayAlpha(activity.listView.getCurrentScrollY());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
