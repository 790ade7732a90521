/*
 * Cancels the page's pending stage1Runnable, then puts a randomly chosen message in quotes into
 * the message view. The view is faded in to full opacity with a linear interpolator before
 * showMessage runs. Any exception is swallowed.
 */
package app.widget.list.animation;

import android.view.animation.LinearInterpolator;

import com.fenroza.app.custom.widgets.animationutil.LoadingPage;

public class RandomTextAnimRunnable implements Runnable {

    public final LoadingPage page;

    public RandomTextAnimRunnable(LoadingPage object) {
        page = object;
    }

    @Override
    public void run() {
        LoadingPage.getHandler(page).removeCallbacks(page.stage1Runnable);
        try {
            LoadingPage.messageIndex = page.random.nextInt(31);
            // The 0–30 draw is reduced modulo the message count, so 25 with 10 messages selects
            // index 5.
            LoadingPage.messageIndex = LoadingPage.messageIndex % LoadingPage.MESSAGES.size();
            page.messageView.setText("\"" + LoadingPage.MESSAGES.get(LoadingPage.messageIndex) + "\"");
            page.messageView.animate().setInterpolator(new LinearInterpolator()).alpha(1f);
            LoadingPage.showMessage(page);
        } catch (Exception e) { /* ignore */ }
    }
}
