package app.meetups.listeners;

import com.fenroza.app.features.meetups.LiveMeetupActivity;

public final class LogTagRunnable implements Runnable {
    /**
     * Single shared instance; the private constructor allows no others, and run keeps no state.
     */
    public static final LogTagRunnable INSTANCE = new LogTagRunnable();

    private LogTagRunnable() {
    }

    @Override
    public final void run() {
        // Only reads the tag; nothing else is done
        String tag = LiveMeetupActivity.TAG;
    }
}
