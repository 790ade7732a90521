/*
 * Click handler that asks the business place activity to open its people list; the clicked view is
 * not used.
 */
package app.checkin.businessplace;

import android.view.View;

import com.fenroza.app.features.checkin.BusinessPlaceActivity;

public class PeopleListClickListener implements View.OnClickListener {

    private final BusinessPlaceActivity activity;

    public PeopleListClickListener(BusinessPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openPeopleList();
    }
}
