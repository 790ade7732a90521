/*
 * Runnable that scrolls the form for the focused location input, with a target that depends on
 * whether the theme poster container is visible.
 */
package app.events.create.listeners;

import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.features.events.create.CreateEventActivity;

public class ScrollPosterRunnable implements Runnable {
    public final LayoutChangeListener parent;
    public final float scrollFactor;

    public ScrollPosterRunnable(LayoutChangeListener parent, float scrollFactor) {
        this.parent = parent;
        this.scrollFactor = scrollFactor;
    }

    @Override
    public void run() {
        // LayoutChangeListener passes the display density as scrollFactor. When the poster is
        // shown, the target is therefore 100 dp below the input's bottom edge, which is 300 px at
        // density 3.0. Otherwise the target is the input's top edge.
        int scrollOffset = (int) (scrollFactor * 100);
        if (parent.activity.findViewById(R.id.theme_poster_container).getVisibility() == View.VISIBLE) {
            CreateEventActivity.getScrollView(parent.activity).scrollTo(0, CreateEventActivity.getLocationInput(parent.activity).getBottom() + scrollOffset);
        } else {
            CreateEventActivity.getScrollView(parent.activity).scrollTo(0, CreateEventActivity.getLocationInput(parent.activity).getTop());
        }
    }
}
