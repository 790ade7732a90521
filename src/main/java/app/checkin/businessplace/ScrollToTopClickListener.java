/*
 * Click handler that asks the business place activity to scroll back to the top; the clicked view
 * is not used.
 */
package app.checkin.businessplace;

import android.view.View;

import com.fenroza.app.features.checkin.BusinessPlaceActivity;

public class ScrollToTopClickListener implements View.OnClickListener {

    private final BusinessPlaceActivity activity;

    public ScrollToTopClickListener(BusinessPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.scrollToTop();
    }
}
