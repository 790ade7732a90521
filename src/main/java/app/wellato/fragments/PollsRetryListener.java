/*
 * Restarts poll loading after an error: resetting page to 0 makes loadNextPage request page 1
 * again.
 */
package app.wellato.fragments;

import com.fenroza.app.custom.widgets.animationutil.LoadingPage;

public class PollsRetryListener implements LoadingPage.LoadingListener {

    public final PollsFragment fragment;

    public PollsRetryListener(PollsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {

        fragment.page = 0;
        fragment.loadNextPage();

    }

}
