/*
 * Copies a view's current height into the activity's fake header as its minimum height. If it runs
 * before that view is laid out, getHeight returns 0 and the minimum height becomes 0.
 */
package app.events.adapter;

import android.view.View;

import com.fenroza.app.features.events.EventsListActivty;

public class SetMinHeightRunnable implements Runnable {
    public final EventsListActivty activity;
    public final View           view;

    public SetMinHeightRunnable(EventsListActivty activity, View imageButton) {
        this.activity   = activity;
        this.view       = imageButton;
    }

    @Override
    public void run() {
        EventsListActivty.getFakeHeaderView(activity).setMinimumHeight(view.getHeight());
    }
}
