/*
 * One countdown tick on the UI thread. While seconds remain, it takes one off and redraws the
 * timer text. At zero or below, it stops the timer and shows that the chat has ended.
 */
package app.meetups.listeners;

import com.fenroza.app.features.meetups.LiveMeetupActivity;

public class LiveMeetupTickRunnable implements Runnable {
    public final LiveMeetupTimerTask task;

    public LiveMeetupTickRunnable(LiveMeetupTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (LiveMeetupActivity.getRemainingSeconds(task.activity) <= 0) {
            task.timer.cancel();
            task.timer.purge();
            LiveMeetupActivity.showChatEnded(task.activity);
        } else {
            LiveMeetupActivity.decrementRemainingSeconds(task.activity);
            task.activity.updateTimerText(LiveMeetupActivity.getRemainingSeconds(task.activity));
        }
    }
}
