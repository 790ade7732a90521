/*
 * Lowers the request count shown on the list screen by one per call, stopping at zero, and copies
 * the new value into its text view.
 */
package app.chat.ui;

import com.fenroza.app.features.chat.ChatRequestListActivty;

public class ChatRequestCountUpdater implements ChatRequestListFragment.Listener {

    public final ChatRequestListActivty activity;

    public ChatRequestCountUpdater(ChatRequestListActivty activty) {
        this.activity = activty;
    }

    @Override
    public void decrementCount() {
        if (activity.requestCount > 0) {
            activity.requestCount--;
            activity.requestCountText.setText(String.valueOf(activity.requestCount));
        }
    }
}
