/*
 * Listens for changes to a place's live checked-in count and passes each value to its
 * CheckInPeopleView. The listener stores the count on the view, writes it into the view's count
 * text and reloads the people list. It also updates a count label in the activity of the view's
 * count listener, when one is registered.
 */
package app.place.checkin;

import android.widget.TextView;

import com.fenroza.app.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.checkin.businessplace.PeopleCountListener;

public class CheckInCountListener implements ValueEventListener {
    public final CheckInPeopleView checkInView;

    public CheckInCountListener(CheckInPeopleView checkInPeopleView) {
        checkInView = checkInPeopleView;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // An absent database node gives a null value, and then none of the updates below run.
        Long count = (Long) dataSnapshot.getValue();
         checkInView.setCheckInCount(checkInView, count);
        if (checkInView.getCheckInCount(checkInView) != null) {
            checkInView.getCheckInCountText(checkInView).setText(checkInView.getCheckInCount(checkInView).toString());
            checkInView.refreshCheckInPeopleList(checkInView);
            // The registered listener must be a PeopleCountListener, because its activity field is
            // reached through a cast.
            if (checkInView.getCountListener(checkInView) != null) {
                CheckInPeopleView.OnNewCheckInListener listener = checkInView.getCountListener(checkInView);
                Long checkInCount = checkInView.getCheckInCount(checkInView);
                ((TextView) ((PeopleCountListener) listener).activity.findViewById(R.id.textview_placecheckin_people_count))
                        .setText(checkInCount.toString());
            }
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
