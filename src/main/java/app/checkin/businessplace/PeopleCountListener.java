/*
 * Shows the latest check-in count reported by CheckInPeopleView in the activity's people-count
 * text view. The view is looked up by id on every change, and the count must not be null because
 * toString is called on it.
 */
package app.checkin.businessplace;

import android.widget.TextView;

import app.place.checkin.CheckInPeopleView;

import com.fenroza.app.R;
import com.fenroza.app.features.checkin.BusinessPlaceActivity;

public class PeopleCountListener implements CheckInPeopleView.OnNewCheckInListener {

    public final BusinessPlaceActivity activity;

    public PeopleCountListener(BusinessPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckInCountChanged(Long count) {
        TextView peopleCount = (TextView) activity.findViewById(R.id.textview_placecheckin_people_count);
        peopleCount.setText(count.toString());
    }
}
