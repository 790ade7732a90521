/*
 * Cancels the page's pending startRunnable, then makes the page's root view visible unless the
 * page has already been dismissed.
 */
package app.widget.list.animation;

import android.view.View;

import com.fenroza.app.custom.widgets.animationutil.LoadingPage;

public class ShowLoadingRunnable implements Runnable{
    public final LoadingPage page;

    public ShowLoadingRunnable(LoadingPage object) {
        page = object;
    }

    @Override
    public void run() {
        LoadingPage.getHandler(page).removeCallbacks(page.startRunnable);
        if (!LoadingPage.isDismissed(page))
            page.rootView.setVisibility(View.VISIBLE);
    }
}
