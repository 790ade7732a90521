/*
 * Cancels the page's pending stage3Runnable, then puts a randomly chosen message in quotes into
 * the page's message view and shows it. Any exception is swallowed.
 */
package app.widget.list.animation;

import com.fenroza.app.custom.widgets.animationutil.LoadingPage;

public class RandomTextAltRunnable implements Runnable {

    public final LoadingPage page;

    public RandomTextAltRunnable(LoadingPage vo) {
        page = vo;
    }

    @Override
    public void run() {
        LoadingPage.getHandler(page).removeCallbacks(page.stage3Runnable);
        try {
            LoadingPage.messageIndex = page.random.nextInt(31);
            // nextInt(31) yields 0–30, and the modulo keeps it inside the list; with 12 messages,
            // 30 becomes 6. An empty list makes the modulo throw, which the catch absorbs.
            LoadingPage.messageIndex = LoadingPage.messageIndex % LoadingPage.MESSAGES.size();
            page.messageView.setText("\"" + LoadingPage.MESSAGES.get(LoadingPage.messageIndex) + "\"");
            LoadingPage.showMessage(page);
        } catch (Exception e) { /* ignore */ }
    }
}
