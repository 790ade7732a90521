/*
 * Runs on the Timer's own thread and posts each tick to the timerCounter view, so the countdown
 * runs on the UI thread. It holds the timer so a tick can cancel it.
 */
package app.meetups.listeners;

import com.fenroza.app.features.meetups.LiveMeetupActivity;

import java.util.Timer;
import java.util.TimerTask;

public class LiveMeetupTimerTask extends TimerTask {
    public final LiveMeetupActivity activity;
    public final Timer timer;

    public LiveMeetupTimerTask(LiveMeetupActivity activity, Timer timer) {
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    public void run() {
        activity.timerCounter.post(new LiveMeetupTickRunnable(this));
    }
}
