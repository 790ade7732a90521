/*
 * Scrolls the college form's scrollView2 to its bottom, reaching the activity through the
 * KeyboardLayoutListener that posted it.
 */
package app.college.listeners;

import android.view.View;

public class ScrollDownRunnable implements Runnable {
    public final KeyboardLayoutListener layoutListener;

    public ScrollDownRunnable(KeyboardLayoutListener listener) {
        this.layoutListener = listener;
    }

    @Override
    public void run() {
        layoutListener.activity.scrollView2.fullScroll(View.FOCUS_DOWN);
    }
}
