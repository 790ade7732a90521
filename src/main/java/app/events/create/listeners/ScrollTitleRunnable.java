/*
 * Runnable that scrolls the form so the activity title view sits just below the top of the scroll
 * view.
 */
package app.events.create.listeners;

import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.features.events.create.CreateEventActivity;

public class ScrollTitleRunnable implements Runnable {
    public final LayoutChangeListener parent;
    public final float scrollFactor;

    public ScrollTitleRunnable(LayoutChangeListener parent, float scrollFactor) {
        this.parent = parent;
        this.scrollFactor = scrollFactor;
    }

    @Override
    public void run() {
        View titleView = parent.activity.findViewById(R.id.c_event_what_activity_title);
        // With the density passed as scrollFactor this leaves 50 dp above the title; at density
        // 2.0, a title at y=400 scrolls to 300.
        int scrollOffset = (int) (scrollFactor * 50);
        CreateEventActivity.getScrollView(parent.activity).scrollTo(0, titleView.getTop() - scrollOffset);
    }
}
