/*
 * Sets the given view's minimum height to the activity_vertical_margin dimension, turned into
 * whole pixels for the current screen density, each time the runnable runs.
 */
package app.meetups.listeners;

import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.features.meetups.LiveMeetupActivity;

public class LiveMeetupMinHeightRunnable implements Runnable {
    public final LiveMeetupActivity activity;
    public final View view;

    public LiveMeetupMinHeightRunnable(LiveMeetupActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        view.setMinimumHeight(activity.getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin));
    }
}
