/*
 * Resets the fragment to page 0 and starts a load, so the next request asks for page 1.
 * requestPage's isLoading and isFinished checks still apply.
 */
package app.chat.ui;

public class ReloadRunnable implements Runnable {
    public final ChatRequestListFragment fragment;

    public ReloadRunnable(ChatRequestListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.page = 0;
        ChatRequestListFragment.triggerLoad(fragment);
    }
}
