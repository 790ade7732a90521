package app.emoji;

import android.os.SystemClock;

/**
 * Repeats the held view's click and schedules itself again after the repeat interval.
 */
public class RepeatRunnable implements Runnable {
    public final EmojiPopupWindow.RepeatTouchListener touchListener;

    public RepeatRunnable(EmojiPopupWindow.RepeatTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void run() {
        // The view is cleared on release, which ends the repeats.
        if (touchListener.pressedView == null) {
            return;
        }
        touchListener.handler.postAtTime(this, touchListener.pressedView,
                SystemClock.uptimeMillis() + touchListener.repeatInterval);
        touchListener.clickListener.onClick(touchListener.pressedView);
    }
}
