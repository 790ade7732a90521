/*
 * Cancels the page's pending stage4Runnable on its handler, then shows the page's error state,
 * swallowing any exception that call throws.
 */
package app.widget.list.animation;

import com.fenroza.app.custom.widgets.animationutil.LoadingPage;

public class DismissLoadingRunnable implements Runnable {
    public final LoadingPage page;

    public DismissLoadingRunnable(LoadingPage object) {
        page = object;
    }

    @Override
    public void run() {
        LoadingPage.getHandler(page).removeCallbacks(page.stage4Runnable);
        try {
            page.showError();
        } catch (Exception e) { /* ignore */ }
    }
}
