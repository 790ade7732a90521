/*
 * Forwards each click on the view it is attached to to the activity's sendMessage, and does
 * nothing else.
 */
package app.checkin.businessplace;

import android.view.View;

import com.fenroza.app.features.checkin.BusinessPlaceActivity;

public class SendClickListener implements View.OnClickListener {
    private final BusinessPlaceActivity activity;

    public SendClickListener(BusinessPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.sendMessage();
    }
}
