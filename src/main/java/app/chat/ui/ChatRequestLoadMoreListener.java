/*
 * Click handler for the load-more footer: it reaches the fragment through the load callback it
 * holds and triggers another load.
 */
package app.chat.ui;

import android.view.View;

public class ChatRequestLoadMoreListener implements View.OnClickListener {

    public final ChatRequestsLoadCallback requestCallback;

    public ChatRequestLoadMoreListener(ChatRequestsLoadCallback requestCallback) {
        this.requestCallback = requestCallback;
    }

    @Override
    public void onClick(View v) {
        ChatRequestListFragment.triggerLoad(requestCallback.fragment);
    }
}
