/*
 * Runnable that, each time it runs, refreshes the submit buttons of the held CreateMeetupActivity
 * through the static updateSubmitButtonsOf call.
 */
package app.meetups.listeners;

import com.fenroza.app.features.meetups.CreateMeetupActivity;

public class CreateMeetupReloadRunnable implements Runnable {

    public final CreateMeetupActivity activity;

    public CreateMeetupReloadRunnable(CreateMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CreateMeetupActivity.updateSubmitButtonsOf(activity);
    }
}
