/*
 * Sets the anchor view's minimum height to the place header's height minus the given header view's
 * height. For example, a 600 px place header and a 150 px header view give 450. Heights read
 * before layout are zero, so the value is only meaningful when this runs after layout.
 */
package app.checkin.businessplace;

import android.view.View;

import com.fenroza.app.features.checkin.BusinessPlaceActivity;

public class MinimumHeightRunnable implements Runnable {

    private final View anchorView;
    private final View headerView;
    private final BusinessPlaceActivity activity;

    public MinimumHeightRunnable(BusinessPlaceActivity activity, View anchorView, View headerView) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.headerView = headerView;
    }

    @Override
    public void run() {
        anchorView.setMinimumHeight(activity.placeHeaderView.getHeight() - headerView.getHeight());
    }
}
