/*
 * Retry handler for the loading page: it sets the fragment's page back to 0, then triggers a load.
 */
package app.chat.ui;

import com.fenroza.app.custom.widgets.animationutil.LoadingPage;

public class ChatRequestRetryListener implements LoadingPage.LoadingListener {

    public final ChatRequestListFragment fragment;

    public ChatRequestRetryListener(ChatRequestListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.page = 0;
        ChatRequestListFragment.triggerLoad(fragment);
    }
}
