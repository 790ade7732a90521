package app.chat.listeners;

import com.fenroza.app.custom.widgets.animationutil.LoadingPage;

/**
 * Loading-page retry listener that calls the host's resetSummary, so a retry performs the same
 * reset as a swipe refresh.
 */
public class RetryLoadingListener implements LoadingPage.LoadingListener {
    public final MessageSummaryView host;

    public RetryLoadingListener(MessageSummaryView host) {
        this.host = host;
    }

    @Override
    public void onRetry() {
        host.resetSummary();
    }
}
