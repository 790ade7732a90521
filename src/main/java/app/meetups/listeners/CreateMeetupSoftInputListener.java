/*
 * On click, switches the activity window to SOFT_INPUT_ADJUST_RESIZE, so the window is resized to
 * make room for the on-screen keyboard instead of being covered by it.
 */
package app.meetups.listeners;

import android.view.View;
import android.view.WindowManager;

import com.fenroza.app.features.meetups.CreateMeetupActivity;

public class CreateMeetupSoftInputListener implements View.OnClickListener {

    public final CreateMeetupActivity activity;

    public CreateMeetupSoftInputListener(CreateMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
