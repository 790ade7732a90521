/*
 * Forwards every click on the view it is attached to to CreateMeetupActivity.submitMeetupOf,
 * holding the activity in a final field set once in the constructor.
 */
package app.meetups.listeners;

import android.view.View;

import com.fenroza.app.features.meetups.CreateMeetupActivity;

public class CreateMeetupClickListener implements View.OnClickListener {

    public final CreateMeetupActivity activity;

    public CreateMeetupClickListener(CreateMeetupActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // Every click on the attached view goes to CreateMeetupActivity.submitMeetupOf.
        CreateMeetupActivity.submitMeetupOf(activity);
    }
}
