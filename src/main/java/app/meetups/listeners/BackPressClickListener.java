/*
 * Click handler that makes a view act like the back key by calling the live meetup activity's
 * onBackPressed.
 */
package app.meetups.listeners;

import android.view.View;

import com.fenroza.app.features.meetups.LiveMeetupActivity;

public class BackPressClickListener implements View.OnClickListener {
    public final LiveMeetupActivity activity;

    public BackPressClickListener(LiveMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
