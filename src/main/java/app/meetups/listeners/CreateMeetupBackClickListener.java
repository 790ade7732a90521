/*
 * Click handler that runs the activity's own back handling, as a back press would.
 */
package app.meetups.listeners;

import android.view.View;

import com.fenroza.app.features.meetups.CreateMeetupActivity;

public class CreateMeetupBackClickListener implements View.OnClickListener {

    public final CreateMeetupActivity activity;

    public CreateMeetupBackClickListener(CreateMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
