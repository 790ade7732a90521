/*
 * Forwards each click on the submit view to the static CreateMeetupActivity.submitMeetupOf,
 * passing the activity given to the constructor, so the submit work happens there.
 */
package app.meetups.listeners;

import android.view.View;

import com.fenroza.app.features.meetups.CreateMeetupActivity;

public class CreateMeetupSubmitClickListener implements View.OnClickListener {
    private final CreateMeetupActivity activity;

    public CreateMeetupSubmitClickListener(CreateMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CreateMeetupActivity.submitMeetupOf(activity);
    }
}
