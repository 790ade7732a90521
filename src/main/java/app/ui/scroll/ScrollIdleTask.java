/*
 * Runnable that calls onScrollIdle on the listener given at construction whenever it runs, such as
 * from a delayed Handler post.
 */
package app.ui.scroll;

/**
 * Dispatches {@link DirectionalScrollListener#onScrollIdle()} event via
 * Handlers.
 */
public class ScrollIdleTask implements Runnable {

    public final DirectionalScrollListener listener;

    public ScrollIdleTask(DirectionalScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onScrollIdle();
    }
}
