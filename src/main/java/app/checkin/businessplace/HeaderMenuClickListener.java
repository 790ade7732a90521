/*
 * Click handler that passes the clicked view to the business place activity, which shows its
 * header menu for it.
 */
package app.checkin.businessplace;

import android.view.View;

import com.fenroza.app.features.checkin.BusinessPlaceActivity;

public class HeaderMenuClickListener implements View.OnClickListener {
    private final BusinessPlaceActivity activity;

    public HeaderMenuClickListener(BusinessPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showHeaderMenu(view);
    }
}
