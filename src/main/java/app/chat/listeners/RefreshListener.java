package app.chat.listeners;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Swipe-to-refresh listener that reloads the conversation summary by calling the host's
 * resetSummary on each pull.
 */
public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MessageSummaryView host;

    public RefreshListener(MessageSummaryView host) {
        this.host = host;
    }

    @Override
    public void onRefresh() {
        host.resetSummary();
    }
}
