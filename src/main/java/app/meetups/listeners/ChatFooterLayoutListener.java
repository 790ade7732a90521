package app.meetups.listeners;

import android.view.View;
import android.widget.ListAdapter;

import com.fenroza.app.features.meetups.LiveMeetupActivity;

/**
 * When the live meetup chat footer moves or grows (keyboard shown or hidden, input gaining
 * lines), the last message row is selected again so the newest message stays in view.
 */
public class ChatFooterLayoutListener implements View.OnLayoutChangeListener {
    public final LiveMeetupActivity activity;

    public ChatFooterLayoutListener(LiveMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The first layout (old values all 0) and layouts that leave the top edge in place change
        // nothing.
        if (oldBottom == 0 || top == oldTop) {
            return;
        }
        ListAdapter adapter = activity.messagesListView == null ? null : activity.messagesListView.getAdapter();
        if (adapter != null && adapter.getCount() > 0) {
            activity.messagesListView.setSelection(adapter.getCount() - 1);
        }
    }
}
