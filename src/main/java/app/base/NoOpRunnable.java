/*
 * Runnable whose run does nothing; the side pane argument is not kept.
 */
package app.base;

public class NoOpRunnable implements Runnable {
    public NoOpRunnable(BaseSidePaneActivity baseSidePaneActivity) {
    }

    @Override
    public void run() {
    }
}
