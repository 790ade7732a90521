/*
 * Wraps the submit-button refresh as a Runnable, so it can be passed wherever a Runnable is
 * accepted, while keeping a final reference to the activity it refreshes.
 */
package app.meetups.listeners;

import com.fenroza.app.features.meetups.CreateMeetupActivity;

/**
 * Calls CreateMeetupActivity.updateSubmitButtonsOf for the held activity whenever run.
 */
public class CreateMeetupRefreshRunnable implements Runnable {

    public final CreateMeetupActivity activity;

    public CreateMeetupRefreshRunnable(CreateMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CreateMeetupActivity.updateSubmitButtonsOf(activity);
    }
}
